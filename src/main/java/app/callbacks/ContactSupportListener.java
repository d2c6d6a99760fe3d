/*
 * Opens the system chooser for an email message to support, with the app name in the subject. If
 * no app can take the intent, a short toast is shown instead.
 */
package app.callbacks;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import evdavik.pasatiempos.MainActivity;
import evdavik.pasatiempos.R;

public class ContactSupportListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public ContactSupportListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent i = new Intent(Intent.ACTION_SEND);
        // The message/rfc822 type limits the chooser to apps that handle email.
        i.setType("message/rfc822");
        i.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@puzzle-games.example"});
        i.putExtra(Intent.EXTRA_SUBJECT, "Error ".concat(activity.getString(R.string.app_name)));
        try {
            activity.startActivity(Intent.createChooser(i, activity.getString(R.string.enviar_mensaje)));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(activity,
                    "There are no email clients installed.", Toast.LENGTH_SHORT).show();
        }
    }
}
