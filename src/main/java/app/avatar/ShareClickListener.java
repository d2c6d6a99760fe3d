/*
 * Asks before sharing. It shows an alert with the preg_compartir message. Its positive button runs
 * ShareImageListener and its negative button runs CancelShareListener.
 */
package app.avatar;

import android.app.AlertDialog;
import android.view.View;

import evdavik.pasatiempos.R;

public class ShareClickListener implements View.OnClickListener {
    public final AvatarEditor owner;
    public ShareClickListener(AvatarEditor owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder =
                new AlertDialog.Builder(this.owner.activity);
        builder.setTitle(R.string.atencion);
        builder.setMessage(
                this.owner
                        .activity
                        .getString(R.string.preg_compartir)
        );
        builder.setPositiveButton(
                R.string.aceptar,
                new ShareImageListener(this.owner)
        );
        builder.setNegativeButton(
                R.string.cancelar,
                new CancelShareListener(this.owner)
        );
        // Nothing is saved or shared until the user picks a button; a cancel leaves the editor
        // state unchanged.
        AlertDialog alert = builder.create();
        alert.show();
    }
}
