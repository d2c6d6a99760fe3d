/*
 * Checks for a previous crash marker. If the marker file exists, it is deleted and the call
 * returns true. Otherwise the call returns true only when core.f() gives a non-null string that
 * core.i.h accepts.
 */
package e6;

import android.util.Log;

import java.util.concurrent.Callable;

public class w_2 implements Callable {
    public final v_2 d;

    public w_2(v_2 crashController) {
            this.d = crashController;
        }

        @Override
        public Object call() {
            q_2 core = this.d.f;
            boolean present = core.c.h().exists();
            boolean found = false;
            if (!present) {
                String preExistingSession = core.f();
                if (preExistingSession != null && core.i.h(preExistingSession)) {
                    found = true;
                }
                return found;
            }
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d("FirebaseCrashlytics", "Found previous crash marker.", (Throwable) null);
            }
            core.c.h().delete();
            return true;
        }

}
