/*
 * One click listener serves two dialogs, chosen by kind. Built with a ConsentDialog (kind 0), it
 * opens the privacy policy activity. Built with a SettingsDialog (kind 1), it opens an email app
 * with a prefilled support message. target holds the dialog and is cast back to the matching type
 * on every click, so the constructors always set kind and target together.
 */
package app.ui;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;

import evdavik.pasatiempos.PoliticaPrivacidadActivity;
import evdavik.pasatiempos.R;

/**
 * Открывает политику конфиденциальности или отправляет письмо через Email
 */
public final class ClickHandler implements View.OnClickListener {
    public final int kind;
    public final Object target;
    @Override public final void onClick(View v) {
        switch (kind) {
            case 0: {
                ConsentDialog self = (ConsentDialog) target;
                Intent intent = new Intent(self.activity, PoliticaPrivacidadActivity.class);
                self.activity.startActivity(intent);
                return;
            }
            default: {
                SettingsDialog self = (SettingsDialog) target;
                // Stays empty if the package info cannot be read, so the subject then ends in " -
                // V".
                String versionName = "";
                try {
                    PackageInfo pInfo = self.activity.getPackageManager()
                            .getPackageInfo(self.activity.getPackageName(), 0);
                    versionName = pInfo.versionName;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                emailIntent.setData(Uri.parse("mailto:"));
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                // ACTION_SEND carries the recipient and the subject. The mailto: ACTION_SENDTO
                // selector limits the handling apps to email clients.
                sendIntent.putExtra(Intent.EXTRA_EMAIL,
                        new String[]{"support@studio.example"});
                sendIntent.putExtra(Intent.EXTRA_SUBJECT,
                        self.activity.getString(R.string.app_name) + " - V" + versionName);
                sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                sendIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                sendIntent.setSelector(emailIntent);
                // Nothing is started if no app can handle the intent, which avoids an
                // ActivityNotFoundException.
                if (sendIntent.resolveActivity(self.activity.getPackageManager()) != null) {
                    self.activity.startActivity(sendIntent);
                }
                return;
            }
        }
    }

    public ClickHandler(ConsentDialog p1) { this.kind = 0; this.target = p1; }
    public ClickHandler(SettingsDialog p1) { this.kind = 1; this.target = p1; }
}
