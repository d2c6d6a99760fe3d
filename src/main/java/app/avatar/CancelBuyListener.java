/*
 * Cancels the purchase confirmation dialog from its negative button and leaves the items and coins
 * unchanged.
 */
package app.avatar;

import android.content.DialogInterface;

public class CancelBuyListener implements DialogInterface.OnClickListener {

    public CancelBuyListener(AvatarAdapter adapter){
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
