/*
 * Forwards each dialog dismissal to the owner's callback field, which is read at dismiss time, so
 * a replaced callback is the one called.
 */
package app.ui;

import android.content.DialogInterface;

/**
 * An OnDismissListener that serves as a callback.
 */
public class DialogDismissListener implements DialogInterface.OnDismissListener {

    public final CallbackHolder owner;

    public DialogDismissListener(CallbackHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        owner.callback.onDismissed();
    }
}
