package app.ui;

import android.app.Activity;

/**
 * Shared state for async work: the callback to notify when it finishes, and the parent activity.
 * callback starts null.
 */
public class CallbackHolder {
    /**
     * Interfaz de comunicacion para ejecutar un callback
     *
     */
    public interface Callback {
        void onDone();

        /** The dialog that waited for the work was closed: the work is done. */
        default void onDismissed() {
            onDone();
        }
    }

    /**
     * En cualquier momentos se conoce al elemento de listener a notificar cuando termina de forma asincrona
     */
    public Callback callback = null;

    /**
     * Referencia a la actividad padre, para poder usar sus metodos y recursos
     */
    public Activity activity;
}
