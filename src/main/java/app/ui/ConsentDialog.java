/*
 * Shows a blocking data-consent dialog. Its accept button stores "aceptadoPrivacidad" = true in
 * the default shared preferences and closes the dialog. A link opens the privacy policy through
 * ClickHandler. The dialog's width is sized from the screen width before it is shown.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import evdavik.pasatiempos.R;
import evdavik.pasatiempos.complementos.GameDataStore;

/**
 * Запрашивает разрешение на использование данных
 */
public class ConsentDialog {

    public SharedPreferences preferences;
    public Activity activity;

    public ConsentDialog(Activity activity) {
        this.activity = activity;
        preferences = PreferenceManager.getDefaultSharedPreferences(activity);
    }

    public void showConsentDialog() {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back presses and outside taps cannot close it; only the accept button does.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.eu_consent);
        dialog.getWindow().getAttributes().windowAnimations = R.style.animationdialog;

        int height = GameDataStore.getScreenHeight(activity);
        int width = GameDataStore.getScreenWidth(activity);

        LinearLayout llEuConsent = dialog.findViewById(R.id.ll_eu_consent);

        ViewGroup.LayoutParams params = llEuConsent.getLayoutParams();
        // Sets 80% of the screen width, for example 864 px on a 1080 px wide screen. The layout
        // params object is changed in place.
        params.width = (int) (width * 0.8);

        Button btnHeLeidoYAcepto = (Button) dialog.findViewById(R.id.btnHeLeidoYAcepto);

        btnHeLeidoYAcepto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p1)
            {
                SharedPreferences.Editor editor = preferences.edit();
                // commit writes synchronously, so the flag is stored before the dialog closes.
                editor.putBoolean("aceptadoPrivacidad", true); editor.commit();
                dialog.dismiss();
            }
        });

        TextView txtEnvioSugerencia = dialog.findViewById(R.id.txtPoliticaPrivacidad);
        txtEnvioSugerencia.setClickable(true);
        txtEnvioSugerencia.setOnClickListener(new ClickHandler(this));

        // Tall screens get 90% instead. A 2340 x 1080 screen has a ratio of about 2.17, which is
        // above 1.8, so the width becomes 972 px.
        if ((Double.valueOf(height) / Double.valueOf(width)) > 1.8) {
            llEuConsent.getLayoutParams().width = (int) (width * 0.9);
        }

        dialog.show();
    }
}
