/*
 * Restores the main screen when the avatar dialog closes, and requires the editor's activity to be
 * a MainActivity. On the first dismiss it hides the change-logo hint and stores tocadoLogo. It
 * reloads the logo bitmap only when avatarChanged was set, then refreshes the coins, re-enables
 * the buttons and clears avatarDialog.
 */
package app.avatar;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.view.View;

import evdavik.pasatiempos.MainActivity;
import evdavik.pasatiempos.R;
import evdavik.pasatiempos.complementos.GameDataStore;

public class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final AvatarEditor owner;
    public DialogDismissListener(AvatarEditor owner){
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface arg0) {
        boolean cambioAvatar = this.owner.avatarChanged;
        MainActivity mainActivity = (MainActivity) this.owner.activity;

        // Aviso para cambiar el logo
        SharedPreferences sharedPref = mainActivity
                .prefs;
        // The flag defaults to false, so only the first dismiss writes it and hides the hint.
        // Later dismisses skip this block.
        boolean muestraAviso = sharedPref.getBoolean("tocadoLogo", false);
        if (!muestraAviso) {
            SharedPreferences.Editor editor = mainActivity
                    .prefs
                    .edit();
            editor.putBoolean("tocadoLogo", true);
            // commit writes synchronously and returns a success flag, which is ignored here.
            editor.commit();
            mainActivity
                    .findViewById(R.id.txtTocaCambiarLogo)
                    .setVisibility(View.GONE);
        }
        if (cambioAvatar) {
            Bitmap bmpLogo = GameDataStore.getAvatarBitmap(
                    mainActivity
                            .getApplicationContext()
            );
            mainActivity
                    .logoImage
                    .setImageBitmap(bmpLogo);
        }
        // Purchases in the editor spent coins: the totals are shown again on every dismiss.
        mainActivity
                .refreshCoins(null);
        mainActivity
                .setButtonsClickable(true);
        mainActivity
                .avatarDialog = null;
    }
}
