/*
 * Drops focus from the editor's name field when the keyboard's Done action fires in the text view;
 * other actions pass through untouched.
 */
package app.sytetix.listeners;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import evdavik.pasatiempos.SyteTix.AvatarEditor;

public class ClearFocusOnDoneListener implements TextView.OnEditorActionListener {
    /**
     * Owner instance.
     * Set in {@link #ClearFocusOnDoneListener(AvatarEditor)}.
     */
    public final AvatarEditor owner;
    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        if (i == EditorInfo.IME_ACTION_DONE) {
            owner.nameInput.clearFocus();
        }
        // Returning false leaves the action unconsumed, so the text view's own action handling
        // still runs.
        return false;
    }

    public ClearFocusOnDoneListener(AvatarEditor instance) {
        owner = instance;
    }
}
