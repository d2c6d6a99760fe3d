/*
 * Click handler for the video notice's button that runs no code of its own.
 */
package app.menu;

import android.content.DialogInterface;

/**
 * "Aceptar" of the "watch the whole video" message: only closes it.
 */
public class VideoNoticeOkListener implements DialogInterface.OnClickListener {

    public final BaseActivity activity;

    public VideoNoticeOkListener(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * The empty body means the click changes no app state.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
