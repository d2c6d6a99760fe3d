/*
 * Closes the given dialog when the view is tapped. dismiss runs any dismiss listener but no cancel
 * listener, and the editor argument is not kept.
 */
package app.avatar;

import android.app.Dialog;
import android.view.View;

public class DismissDialogClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public DismissDialogClickListener(
            AvatarEditor avatarEditor,
            Dialog dialog
    ) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
