/*
 * Handles an uncaught exception in three steps. It schedules SplashActivity to start again with a
 * "crash" extra set to true, finishes the activity it was built with, and then kills the process.
 */
package app.ui;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import evdavik.pasatiempos.SplashActivity;
import evdavik.pasatiempos.complementos.MyApplication;

/**
 *Reinicia la aplicacion si crashea.
 */
public class CrashRestartHandler implements Thread.UncaughtExceptionHandler {
    public Activity activity;
    public CrashRestartHandler(Activity pActivity) {
        activity = pActivity;
    }
    @Override
    public void uncaughtException(Thread thread, Throwable exception) {
        Intent intent = new Intent (activity, SplashActivity.class);
        intent.putExtra("crash", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TASK
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        // FLAG_IMMUTABLE is required for PendingIntents on Android 12 and later, and FLAG_ONE_SHOT
        // lets this intent fire only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(MyApplication.instance.getBaseContext(),
                0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager mgr = (AlarmManager)MyApplication.instance.getBaseContext().getSystemService(Context.ALARM_SERVICE);
        // A trigger time of now makes the alarm due at once, and the system delivers it apart from
        // this process, which is killed below.
        mgr.set(AlarmManager.RTC, System.currentTimeMillis(), pendingIntent);
        activity.finish();
        // The exception is neither logged nor rethrown; the process ends here.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
