package evdavik.pasatiempos.Menu.Estadisticas;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import app.menu.BaseActivity;
import app.scores.AchievementsFragment;
import app.scores.ScoresFragment;
import app.scores.TabPagerAdapter;
import app.state.Player;
import evdavik.pasatiempos.R;
import evdavik.pasatiempos.complementos.GameDataStore;

import java.util.ArrayList;

/**
 * Statistics screen: the scores and the achievements of every game, one page each.
 */
public class EstadisticasActivity extends BaseActivity
{
    public ViewPager2 viewPager;
    public ArrayList<Player> games;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_estadisticas);

        //Los fragmentos leen la actividad y los juegos de sus campos estáticos
        games = GameDataStore.getGames(this);
        ScoresFragment.activity = this;
        ScoresFragment.games = games;
        AchievementsFragment.activity = this;
        AchievementsFragment.games = games;

        viewPager = (ViewPager2) findViewById(R.id.viewPagerEstadisticas);
        viewPager.setAdapter(new TabPagerAdapter(this, games));
    }

    /**
     * The two tab buttons choose the page.
     */
    public void tabClicked(View v)
    {
        viewPager.setCurrentItem(v.getId() == R.id.btnTabLogros ? 1 : 0);
    }
}
