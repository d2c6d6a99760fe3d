package app.menu;

import android.content.DialogInterface;

/**
 * "Aceptar" of the "watch the whole video" message: only closes it.
 */
public class PercentageUtil implements DialogInterface.OnClickListener {

    public final MainActivity2 activity;

    public PercentageUtil(MainActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
