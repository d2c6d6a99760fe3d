package app.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import app.menu.MainActivity2;

import evdavik.pasatiempos.R;

import java.io.IOException;
import java.io.InputStream;

/**
 * Builds and shows the settings dialog. It holds the activity, preferences and progress dialog
 * that its click listeners and sign-in callbacks reach back into.
 */
public class SettingsDialog {
    public Activity activity;
    public SharedPreferences preferences;
    public Dialog dialog;
    public ProgressDialog progressDialog;
    public TextView languageText;
    public SettingsListener listener = null;

    /**
     * Height comes before width here, but Bitmap.createBitmap takes width first. For example,
     * captureView(v, 200, 100) gives a bitmap 100 wide and 200 tall; whatever the view draws
     * outside it is clipped.
     */
    public final Bitmap captureView(View view, int height, int width){
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * isRestore picks the sign-in callback. Restore shows the plain loading message; the other
     * path shows the sync message.
     */
    public final void showConfirmDialog(String message, final boolean isRestore) {
        new AlertDialog.Builder(this.activity)
                .setTitle(R.string.atencion)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        if (isRestore) {
                            // The progress dialog must exist before sign-in starts, because both
                            // callbacks call progressDialog.dismiss().
                            SettingsDialog.this.showProgress(false);
                            MainActivity2 loginManager = new MainActivity2();
                            // context must be set before trySilentSignIn, because the callbacks
                            // read it from this same instance.
                            loginManager.context = SettingsDialog.this.activity;
                            loginManager.trySilentSignIn(new RestorePurchaseCallback(SettingsDialog.this, loginManager));
                        } else {
                            SettingsDialog.this.showProgress(true);
                            MainActivity2 loginManager = new MainActivity2();
                            loginManager.context = SettingsDialog.this.activity;
                            loginManager.trySilentSignIn(new BuyPurchaseCallback(SettingsDialog.this, loginManager));
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    // Cancel only closes the alert; no sign-in is started.
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }

    /**
     * Mostrar Dialog con información
     *
     * @param message Mensaje
     */
    public final void showInfoDialog(String message) {
        new AlertDialog.Builder(this.activity)
                .setTitle(R.string.informacion)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }

    /**
     * Interfaz que se establece para estar comunicado con la actividad o fragmento desde donde se llama al cuadro de dialogo
     *
     */
    public interface SettingsListener extends ActionListener {

        void onConnectGpgChanged(boolean enabled);
        void onDismiss();

        void onMusicChanged(boolean enabled);

        void onTrackChanged(boolean next);

        void onRestoreRequested();

        //Las flechas de canción (anterior/siguiente) llegan como onAction
        default void onAction(boolean next) {
            onTrackChanged(next);
        }
    }

    public interface ActionListener {
        void onAction(boolean next);
    }

    //Muestra el progress loading
    public final void showProgress(boolean load_sync) {
        progressDialog = new ProgressDialog(activity, android.R.style.Theme_DeviceDefault_Light_Dialog);
        progressDialog.setTitle(activity.getString(R.string.cargando));

        if (load_sync) {
            progressDialog.setMessage(activity.getString(R.string.sincronizar_datos));
        } else {
            progressDialog.setMessage(activity.getString(R.string.cargando2));
        }

        // The dialog is not cancelable, so only code that calls dismiss() can close it.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Wires every control in settings_screen. listener must be set first: dismissing the dialog
     * and toggling music or GPG call it directly.
     */
    public void show2(Activity ctx) {
        activity = ctx;
        dialog = new Dialog(activity);
        // requestWindowFeature must run before setContentView, or Android throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.settings_screen);

        dialog.getWindow().getAttributes().windowAnimations = R.style.animationdialog;

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                listener.onDismiss();
            }
        });

        preferences = PreferenceManager.getDefaultSharedPreferences(activity);

        final SwitchCompat switchSonido = dialog.findViewById(R.id.switchSonido);

        languageText = dialog.findViewById(R.id.txtIdiomaValue);

        languageText.setText(activity.getString(R.string.summary_idioma));

        languageText.setOnClickListener(new LanguageMenuClickListener(this, switchSonido));

        final ImageView imgAntCancion = dialog.findViewById(R.id.imgAntCancion);
        imgAntCancion.setOnClickListener(new SaveClickListener(this, 0));

        final ImageView imgSigCancion = dialog.findViewById(R.id.imgSigCancion);
        imgSigCancion.setOnClickListener(new RecoverClickListener(this, 0));

        SwitchCompat switchMusica = dialog.findViewById(R.id.switchMusica);

        // A missing "Cancion" key counts as on. When it is off, both track buttons start with
        // disabled images. Each checked state is set before its listener is attached, so setting
        // it here writes nothing and notifies nothing.
        if (preferences.getBoolean("Cancion", true)) {
            switchMusica.setChecked(true);
        } else {
            switchMusica.setChecked(false);
            imgAntCancion.setImageResource(R.drawable.ant_cancion_disabled);
            imgSigCancion.setImageResource(R.drawable.sig_cancion_disabled);
        }

        switchMusica.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    imgAntCancion.setImageResource(R.drawable.ant_cancion);
                    imgSigCancion.setImageResource(R.drawable.sig_cancion);
                    listener.onMusicChanged(true);
                } else {
                    imgAntCancion.setImageResource(R.drawable.ant_cancion_disabled);
                    imgSigCancion.setImageResource(R.drawable.sig_cancion_disabled);
                    listener.onMusicChanged(false);
                }
            }
        });

        // This only ever checks the switch. When the stored value is false, the switch keeps the
        // state from the layout.
        if (preferences.getBoolean("Sonido", true)) {
            switchSonido.setChecked(true);
        }

        switchSonido.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean("Sonido", isChecked);
                // commit() writes synchronously, so the value is stored before the handler
                // returns.
                editor.commit();
            }
        });

        SwitchCompat switchVibracion = (SwitchCompat) dialog.findViewById(R.id.switchVibracion);

        if (preferences.getBoolean("Vibracion", true)) {
            switchVibracion.setChecked(true);
        }

        switchVibracion.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean("Vibracion", isChecked);
                editor.commit();
            }
        });

        TextView link = (TextView) dialog.findViewById(R.id.txtPoliticaPrivacidad);
        link.setClickable(true);
        link.setPaintFlags(link.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        link.setOnClickListener(new PrivacyPolicyClickListener(this));

        LinearLayout ll = (LinearLayout) dialog.findViewById(R.id.rl6);
        ll.setOnClickListener(new ClickHandler(this));

        SwitchCompat switchConectarGPG = dialog.findViewById(R.id.switchConectarGPG);

        // Toggling saves the value, closes the dialog (which also fires the dismiss listener) and
        // then reports the new state.
        switchConectarGPG.setChecked(preferences.getBoolean("ConnectGPG", true));

        switchConectarGPG.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean("ConnectGPG", isChecked);
                editor.commit();
                dialog.dismiss();
                listener.onConnectGpgChanged(isChecked);
            }
        });

        // The same listener classes also serve the track images. Those get 0; these buttons get 1.
        dialog.findViewById(R.id.btnGuardar).setOnClickListener(new SaveClickListener(this, 1));
        dialog.findViewById(R.id.btnRecuperar).setOnClickListener(new RecoverClickListener(this, 1));

        // The dialog is not shown while the activity is finishing. Any exception from show() is
        // dropped, so the dialog may simply not appear.
        if (!activity.isFinishing()) {
            try {
                dialog.show();
            } catch (Exception e) {
            }
        }

    }

    /**
     * Open and decode failures both surface as IOException. A null decode is caught and wrapped
     * again, so its message becomes "File cannot be opened: File cannot be opened: It's value is
     * null".
     */
    public final Bitmap loadAssetBitmap(String name) throws IOException {
        Bitmap bitmap = null;

        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            InputStream stream = activity.getAssets().open(name);
            bitmap = BitmapFactory.decodeStream(stream, null, options);
            stream.close();
            if (bitmap == null) {
                throw new IOException("File cannot be opened: It's value is null");
            }
        } catch (IOException ex) {
            throw new IOException("File cannot be opened: " + ex.getMessage());
        }

        return bitmap;
    }

}
