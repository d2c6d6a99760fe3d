/*
 * Closes the given dialog on a click; only the dialog is stored, and the editor passed to the
 * constructor is not kept.
 */
package app.sytetix.listeners;

import android.app.Dialog;
import android.view.View;

import evdavik.pasatiempos.SyteTix.AvatarEditor;

public class DismissDialogListener implements View.OnClickListener {
    /**
     * dialog field.
     * Set in {@link #DismissDialogListener(AvatarEditor, Dialog)}.
     */
    public final Dialog dialog;

    public DismissDialogListener(AvatarEditor owner, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
