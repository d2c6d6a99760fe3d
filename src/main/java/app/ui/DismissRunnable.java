/*
 * Closes a dialog when it is posted with a delay. Closing the dialog fires that dialog's dismiss
 * listener.
 */
package app.ui;

import android.app.Dialog;

/**
 * Запускает закрытие диалога по таймингу
 */
public class DismissRunnable implements Runnable {
    public final Dialog dialog;
    public DismissRunnable(PlayerDrawDialog owner, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.dismiss();
    }
}
