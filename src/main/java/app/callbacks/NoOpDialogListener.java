/*
 * Gives a dialog button a listener with no action. The activity passed in is not stored.
 */
package app.callbacks;

import android.content.DialogInterface;

import evdavik.pasatiempos.DialogCompraActivity;

public class NoOpDialogListener implements DialogInterface.OnClickListener {
    public NoOpDialogListener(DialogCompraActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Nothing to do; the dialog just closes.
    }
}
