/*
 * Handles the OK button of the insufficient-coins alert. The AlertDialog closes itself after a
 * button click, so no further step is needed.
 */
package app.avatar;

import android.content.DialogInterface;

public class DismissOkListener implements DialogInterface.OnClickListener {

    public DismissOkListener(AvatarAdapter adapter) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        //do nothing
    }
}
