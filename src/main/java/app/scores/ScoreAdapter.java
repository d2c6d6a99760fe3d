/*
 * Feeds a list of Player rows into a ListView, one row per Player. The constructor switches the
 * app's locale to the language that GameDataStore reports. getView inflates a row or reuses a
 * recycled one through the ScoreHolder kept in its tag. It then fills the row from the Player's
 * hidden, active and solo flags: a locked panel, three scores, or a single score, with time
 * formatting in solo mode.
 */
package app.scores;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.state.Player;

import evdavik.pasatiempos.R;
import evdavik.pasatiempos.complementos.GameDataStore;

import java.util.ArrayList;
import java.util.Locale;

//Clase que va a gestionar la lista de puntuaciones
public class ScoreAdapter extends BaseAdapter {

	//Los fonts que se van a utilizar
	public Typeface boldFont, comicFont, secretFont;

	//La actividad que va a utilizar este adaptador
	public Activity activity;

	//Los juegos en la lista
	public ArrayList<Player> games;

	//El constructor
	@SuppressWarnings("deprecation")
	public ScoreAdapter(Activity a, ArrayList<Player> g) {
		activity = a;
		games = g;
		String lan;
		
		// Any exception from the language lookup or the locale update is swallowed, so the app
		// keeps its current locale. Locale.setDefault changes the default for the whole process,
		// not just this list.
		try {
    	lan = GameDataStore.getChosenLanguage(a);
    	//Cambiamos el idioma
    	Locale loc = new Locale(lan);
    	Locale.setDefault(loc);
    	Configuration config = new Configuration();
    	config.locale = loc;
    	activity.getResources().updateConfiguration(config,
    			activity.getResources().getDisplayMetrics());
		}
		catch(Exception lanex) {
		}
	}
	
	public int getCount() {
		return games.size();
	}

	public Object getItem(int pos) {
		return games.get(pos);
	}

	/**
	 * The id is simply the position, so ids move if the games list is reordered.
	 */
	public long getItemId(int pos) {
		return pos;
	}
	
	//Los elementos de la lista no son seleccionables
	public boolean isEnabled(int position) {
		// Returning false makes every row non-clickable and non-selectable.
		return false;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;

		// The typeface fields start null and are loaded once, on the first getView call. Every
		// later row reuses them instead of reading the asset files again.
		if (boldFont==null) boldFont = Typeface.createFromAsset(activity.getResources().getAssets(),"fonts/Comfortaa-Bold.ttf");
		if (comicFont==null) comicFont = Typeface.createFromAsset(activity.getResources().getAssets(),"fonts/HVD_Comic_Serif_Pro.otf");
		if (secretFont==null) secretFont = Typeface.createFromAsset(activity.getResources().getAssets(),"fonts/Top_Secret.ttf");
		
		ScoreHolder holder;

		// A null convertView means no recycled row is available, so a row is inflated and its
		// ScoreHolder is stored with setTag. A recycled row must have been built here, because the
		// else branch casts its tag back to ScoreHolder.
		if (view == null) {
			view = View.inflate(activity, R.layout.row_puntuaciones, null);
			holder = new ScoreHolder();
			holder.icon = view.findViewById(R.id.iconJuego);
			holder.nameText = view.findViewById(R.id.txtNomJuego);
			holder.starsLayout = view.findViewById(R.id.llEstrellas);
			holder.easyLayout = view.findViewById(R.id.llFacil);
			holder.mediumLayout = view.findViewById(R.id.llMedio);
			LinearLayout hardLayout = view.findViewById(R.id.llDificil);
			holder.easyLabel = view.findViewById(R.id.txtFacil);
			holder.mediumLabel = view.findViewById(R.id.txtMedio);
			holder.hardLabel = view.findViewById(R.id.txtDificil);
			holder.easyScore = view.findViewById(R.id.txtPuntFacil);
			holder.mediumScore = view.findViewById(R.id.txtPuntMedio);
			holder.hardScore= view.findViewById(R.id.txtPuntDificil);
			holder.lockedLayout = view.findViewById(R.id.rlBloqueado);
			holder.lockedText = view.findViewById(R.id.txtBloqueado);
			holder.nameText.setTypeface(boldFont);
			holder.easyLabel.setTypeface(comicFont);
			holder.mediumLabel.setTypeface(comicFont);
			holder.hardLabel.setTypeface(comicFont);
			holder.easyScore.setTypeface(boldFont);
			holder.mediumScore.setTypeface(boldFont);
			holder.hardScore.setTypeface(boldFont);
	
			// Converts 0.6 dp to pixels for the shadow radius and both offsets. At a density of
			// 2.0 this gives 1.2 px.
			float relSombra = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.6f, activity.getResources().getDisplayMetrics());
			holder.easyLabel.setShadowLayer(relSombra, relSombra, relSombra, Color.BLACK);
			holder.mediumLabel.setShadowLayer(relSombra, relSombra, relSombra, Color.BLACK);
			holder.hardLabel.setShadowLayer(relSombra, relSombra, relSombra, Color.BLACK);
			holder.easyScore.setShadowLayer(relSombra, relSombra, relSombra, Color.BLACK);
			holder.mediumScore.setShadowLayer(relSombra, relSombra, relSombra, Color.BLACK);
			holder.hardScore.setShadowLayer(relSombra, relSombra, relSombra, Color.BLACK);
	
			holder.lockedText.setTypeface(secretFont);
			holder.lockedText.setShadowLayer(relSombra, relSombra, relSombra, Color.BLACK);
			
			view.setTag(holder);
		} else {
			holder = (ScoreHolder) view.getTag();
		}

		// The Player's score field is passed to setImageResource, so it must hold a drawable
		// resource id.
		holder.nameText.setText(games.get(position).playerName);
		holder.icon.setImageResource(games.get(position).score);
		
		// Visibility is set in both branches because a recycled row may still show the previous
		// Player's state.
		if (games.get(position).hidden==true) {
			holder.lockedLayout.setVisibility(View.VISIBLE);
			holder.starsLayout.setVisibility(View.GONE);
		}
		else {
			holder.lockedLayout.setVisibility(View.GONE);
			holder.starsLayout.setVisibility(View.VISIBLE);
		
			// Active Players show all three slots, filled from draws, losses and bestTime. The
			// third label is reset to dificil because the other branch overwrites it and recycled
			// rows keep it.
			if (games.get(position).active) {
				holder.easyLayout.setVisibility(View.VISIBLE);
				holder.mediumLayout.setVisibility(View.VISIBLE);
				holder.hardLabel.setText(activity.getString(R.string.dificil));
				if (!games.get(position).solo) {
					holder.easyScore.setText(games.get(position).draws);
					holder.mediumScore.setText(games.get(position).losses);
					holder.hardScore.setText(games.get(position).bestTime);
				}
				else {
					// In solo mode each value is parsed as a long and formatted as a time, so the
					// strings must be numeric here. For example, "90" goes to formatTime as 90.
					holder.easyScore.setText(GameDataStore.formatTime(Long.parseLong(games.get(position).draws)));
					holder.mediumScore.setText(GameDataStore.formatTime(Long.parseLong(games.get(position).losses)));
					holder.hardScore.setText(GameDataStore.formatTime(Long.parseLong(games.get(position).bestTime)));					
				}
			}
			else {
				// Inactive Players show only the third slot, holding the wins value. Its label is
				// puntos, or tiempo2 in solo mode, where wins is formatted as a time.
				holder.easyLayout.setVisibility(View.GONE);
				holder.mediumLayout.setVisibility(View.GONE);
				if (!games.get(position).solo) {
					holder.hardLabel.setText(activity.getString(R.string.puntos));
					holder.hardScore.setText(games.get(position).wins);
				}
				else {
					holder.hardLabel.setText(activity.getString(R.string.tiempo2));
					holder.hardScore.setText(GameDataStore.formatTime(Long.parseLong(games.get(position).wins)));
				}
			}//else
		}//else
		
		return (view);
	}

	//Clase para guardar la información de cada ítem
	public static class ScoreHolder {
		public ImageView icon;//El ícono del juego
		public TextView nameText;//El nombre del juego
		public LinearLayout easyLayout, mediumLayout;//Los layouts con las partidas ganadas, y las partidas perdidas
		public LinearLayout starsLayout;//El layout con las estrellas que se muestran en juegos con puntuación
		public TextView easyLabel, mediumLabel, hardLabel;//Las etiquetas de las puntuaciones
		public TextView easyScore, mediumScore, hardScore;//Las puntuaciones 
		public RelativeLayout lockedLayout;//El contenedor de la parte bloqueada
		public TextView lockedText;//El texto de la parte bloqueada
	}

}
