package ui;

import app.ui.CallbackHolder;

/**
 * The name Cinco dados Pro uses for the achievement dialog's done callback.
 */
public final class PopupHelper {
    public interface Callback extends CallbackHolder.Callback {
    }
}
