/*
 * Robolectric test of the statistics screen. Records and an achievement are saved through
 * GameDataStore and MenuJuegosActivity while the "Idioma" preference is "es", the preference is
 * then switched to "en", and the statistics activity is opened from the menu's button. The scores
 * page and the achievements page are each reached as fragments after a forced layout, and single
 * list rows are read through their adapters.
 */
package evdavik.pasatiempos.Menu.Estadisticas;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.NumberFormat;
import java.util.Locale;

import app.scores.AchievementsFragment;
import app.scores.ScoresFragment;
import app.state.ScoreFormatter;
import evdavik.pasatiempos.Menu.MenuJuegosActivity;
import evdavik.pasatiempos.R;
import evdavik.pasatiempos.complementos.GameDataStore;

@RunWith(RobolectricTestRunner.class)
public class EstadisticasActivityTest {

    /**
     * ScoreFormatter's fields are static and outlive a test, so each test sets the same prefix,
     * suffix and grouping number format for the default locale.
     */
    @Before
    public void setKeys() {
        ScoreFormatter.prefix = "pasatiempos-puntuaciones";
        ScoreFormatter.suffix = "pasatiempos-datos";
        NumberFormat format = NumberFormat.getNumberInstance(Locale.getDefault());
        format.setGroupingUsed(true);
        ScoreFormatter.formatter = format;
    }

    /**
     * A layout pass at 1000 by 2000 pixels and an idle main looper let the fragments of the
     * current tab attach; the first fragment of the asked type is returned, else the test fails
     * with its name.
     */
    private static <T extends Fragment> T page(EstadisticasActivity stats, Class<T> type) {
        stats.getWindow().getDecorView().measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        stats.getWindow().getDecorView().layout(0, 0, 1000, 2000);
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : stats.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    @Test
    public void statisticsShowStoredRecordAndAchievement() {
        // stored while the app is in Spanish, shown while it is in English
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        prefs.edit().putString("Idioma", "es").commit();
        MenuJuegosActivity menu = Robolectric.buildActivity(MenuJuegosActivity.class).setup().get();
        // memoria (index 6) is a timed game without levels; sopaletras (index 0) has levels
        GameDataStore.saveRecord(menu, false, "memoria", "65000");
        GameDataStore.saveRecord(menu, false, "sopaletras_medio", "340");
        menu.saveAchievement("logro_memoria");
        prefs.edit().putString("Idioma", "en").commit();

        menu.findViewById(R.id.btnStatistics).performClick();
        Intent intent = shadowOf(menu).getNextStartedActivity();
        assertEquals(EstadisticasActivity.class.getName(), intent.getComponent().getClassName());
        EstadisticasActivity stats = Robolectric.buildActivity(EstadisticasActivity.class, intent).setup().get();
        // The tab label is English although the data was saved under Spanish, so the screen
        // follows the language current when it starts.
        assertEquals("Achievements", ((TextView) stats.findViewById(R.id.btnTabLogros)).getText().toString());

        ListView scores = page(stats, ScoresFragment.class).listView;
        View memoria = scores.getAdapter().getView(6, null, scores);
        // A timed game shows its record in the txtPuntDificil column, formatted by formatTime.
        assertEquals(GameDataStore.formatTime(65000), ((TextView) memoria.findViewById(R.id.txtPuntDificil)).getText().toString());
        View sopa = scores.getAdapter().getView(0, null, scores);
        assertEquals("340", ((TextView) sopa.findViewById(R.id.txtPuntMedio)).getText().toString());
        // A level with no record shows "0".
        assertEquals("0", ((TextView) sopa.findViewById(R.id.txtPuntFacil)).getText().toString());

        stats.findViewById(R.id.btnTabLogros).performClick();
        AchievementsFragment logros = page(stats, AchievementsFragment.class);
        int total = 0;
        // The total counts every entry of every game, so the text reads "1/" and that total after
        // one achievement.
        for (app.state.Player g : GameDataStore.getGames(stats)) total += g.entries.size();
        assertEquals("1/" + total, logros.completedText.getText().toString());
        View row = logros.listView.getAdapter().getView(6, null, logros.listView);
        // The memoria row shows the second cup for its achievement, while row 0, with none, hides
        // its first cup.
        assertEquals(View.VISIBLE, row.findViewById(R.id.imgCopa2).getVisibility());
        View other = logros.listView.getAdapter().getView(0, null, logros.listView);
        assertEquals(View.GONE, other.findViewById(R.id.imgCopa1).getVisibility());
    }
}
