package evdavik.pasatiempos.zzdebug;

import android.app.Activity;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import evdavik.pasatiempos.Games2Steps;

@RunWith(RobolectricTestRunner.class)
public class G2ClockTest {
    @Test
    public void clock() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        final TextView tv = new TextView(a);
        a.setContentView(tv);
        final int[] ticks = {0};
        new CountDownTimer(120000, 1) {
            public void onTick(long l) { ticks[0]++; tv.setText("" + l); }
            public void onFinish() { System.out.println("DBG finished at " + SystemClock.elapsedRealtime()); }
        }.start();
        System.out.println("DBG start " + SystemClock.elapsedRealtime());
        Games2Steps.idle(5);
        System.out.println("DBG after " + SystemClock.elapsedRealtime() + " ticks=" + ticks[0]);
    }
}
