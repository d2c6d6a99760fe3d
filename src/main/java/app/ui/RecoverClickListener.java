package app.ui;

import android.view.View;

import evdavik.pasatiempos.R;

/**
 * Click callback of the settings dialog: mode 0 reports to the dialog's listener,
 * any other mode asks to confirm recovering.
 */
public final class RecoverClickListener implements View.OnClickListener {
    public final int mode;
    public final SettingsDialog owner;

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0: {
                SettingsDialog.ActionListener listener = owner.listener;
                if (listener != null) {
                    // Passes true to the listener, where SaveClickListener passes false for the
                    // same mode.
                    listener.onAction(true);
                }
                return;
            }
            default: {
                SettingsDialog dialog = owner;
                // false marks the confirmation as a recovery; SaveClickListener passes true.
                dialog.showConfirmDialog(dialog.activity.getString(R.string.confirmar_recuperar), false);
                return;
            }
        }
    }

    public RecoverClickListener(SettingsDialog owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }
}
