package app.scores;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.state.Player;

import java.util.ArrayList;

public class TabPagerAdapter extends FragmentStateAdapter {
	
	//La actividad que aloja los fragmentos
	public FragmentActivity hostActivity;
	public ArrayList<Player> games;
	
	//El constructor. Le pasaremos la actividad que lo va a utilizar y la lista de juegos
	public TabPagerAdapter(FragmentActivity fragmentActivity,

                           ArrayList<Player> g) {
		super(fragmentActivity);
		hostActivity = fragmentActivity;
		games=g;
	}

	@Override
	public int getItemCount() {
		// Always two pages, however many entries games holds; adding a page means changing this
		// count.
		return 2;//El número de fragmentos gestionados por el pager (en nuestro caso dos)
	}

	//Página 0: puntuaciones; página 1: logros
	@Override
	public Fragment createFragment(int position) {
		if (position == 0) {
			return new ScoresFragment();
		}
		return new AchievementsFragment();
	}


}
