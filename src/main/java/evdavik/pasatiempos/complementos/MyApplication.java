/*
 * Stores the running Application in a static field when it is created, so code without an activity
 * can reach a context.
 */
package evdavik.pasatiempos.complementos;

import android.app.Application;

/**
 * The application object, kept in instance so that code without an activity at hand (the crash
 * handler) can reach a context.
 */
public class MyApplication extends Application {

    /**
     * Null until onCreate has run.
     */
    public static MyApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
