/*
 * Cancel button of the unlock dialog: it closes the dialog and leaves the coins and games
 * unchanged.
 */
package listeners;

import android.content.DialogInterface;

import evdavik.pasatiempos.Menu.MenuJuegosActivity;

/**
 * Cancel button of the unlock dialog of a locked game: it only closes the dialog.
 */
public class CancelGameListener implements DialogInterface.OnClickListener
{
    public final MenuJuegosActivity activity;

    public CancelGameListener(MenuJuegosActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // The activity field is not used by this method.
        dialog.dismiss();
    }
}
