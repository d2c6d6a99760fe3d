/*
 * Cancels the share confirmation dialog from its negative button, so nothing is saved or shared.
 */
package app.avatar;

import android.content.DialogInterface;

public class CancelShareListener implements DialogInterface.OnClickListener {
    public CancelShareListener(AvatarEditor avatarEditor) {
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
