package app.scores;

import android.app.Activity;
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

import java.util.ArrayList;

//Clase que va a gestionar la lista de logros
public class AchievementAdapter extends BaseAdapter {

	//Los fonts que se van a utilizar
	public Typeface boldFont, secretFont;

	//La actividad que va a utilizar este adaptador
	public Activity activity;

	//Los juegos en la lista
	public ArrayList<Player> games;

	/**
	 * Keeps the caller's list itself, so changes to those Player objects show on the next redraw.
	 */
	public AchievementAdapter(Activity a, ArrayList<Player> g) {
		activity = a;
		games = g;

	}//Constructor

	public int getCount() {
		return games.size();
	}

	public Object getItem(int pos) {
		return games.get(pos);
	}

	public long getItemId(int pos) {
		return pos;
	}
	
	//Los elementos de la lista no son seleccionables
	public boolean isEnabled(int position) {
		// Returning false for every position makes no row clickable or highlightable.
		return false;
	}

	/**
	 * The fonts load once per adapter, on the first call, and are reused for every row after that.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		
		//Cargamos los fonts de trofeos
		if (boldFont==null) boldFont = Typeface.createFromAsset(activity.getResources().getAssets(),"fonts/Comfortaa-Bold.ttf");
		if (secretFont==null) secretFont = Typeface.createFromAsset(activity.getResources().getAssets(),"fonts/Top_Secret.ttf");
		
		AchievementHolder holder;

		// A new row finds its views and styles them once. A recycled row already carries its
		// holder in the tag, so only the per-item state below is set again.
		if (view == null) {
			view = View.inflate(activity, R.layout.row_achievement, null);
			holder = new AchievementHolder();
			holder.icon = view.findViewById(R.id.iconJuego);
			holder.name = view.findViewById(R.id.txtNomJuego);
			holder.trophy1 = view.findViewById(R.id.imgCopa1);
			holder.trophy2 = view.findViewById(R.id.imgCopa2);
			holder.trophy3 = view.findViewById(R.id.imgCopa3);
			holder.description1 = view.findViewById(R.id.txtDescrip1);
			holder.description2 = view.findViewById(R.id.txtDescrip2);
			holder.description3 = view.findViewById(R.id.txtDescrip3);
			holder.trophiesLayout = view.findViewById(R.id.llCopas);
			holder.container1 = view.findViewById(R.id.llContenedorCopa1);
			LinearLayout container2 = view.findViewById(R.id.llContenedorCopa2);
			holder.container3 = view.findViewById(R.id.llContenedorCopa3);
			holder.lockedLayout= view.findViewById(R.id.rlBloqueado);
			holder.lockedText = view.findViewById(R.id.txtBloqueado);

			// 0.6 dp becomes pixels for the shadow's radius and offset. On a 3.0 density screen
			// that is 1.8 px.
			float relSombra = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.6f, activity.getResources().getDisplayMetrics());

			holder.description1.setShadowLayer(relSombra, relSombra, relSombra, Color.BLACK);
			holder.description2.setShadowLayer(relSombra, relSombra, relSombra, Color.BLACK);
			holder.description3.setShadowLayer(relSombra, relSombra, relSombra, Color.BLACK);
			
			holder.name.setTypeface(boldFont);
			holder.description1.setTypeface(boldFont);
			holder.description2.setTypeface(boldFont);
			holder.description3.setTypeface(boldFont);			
			holder.lockedText.setTypeface(secretFont);
			holder.lockedText.setShadowLayer(relSombra, relSombra, relSombra, Color.BLACK);
			
			view.setTag(holder);
		} else {
			holder = (AchievementHolder) view.getTag();
		}

		// score is used as the drawable resource id of the game's icon.
		holder.name.setText(games.get(position).playerName);
		holder.icon.setImageResource(games.get(position).score);
		
		//¿Bloqueado o no?
		if (games.get(position).hidden==true) {
			// Both branches set both visibilities because a recycled row keeps whatever the
			// previous item left.
			holder.lockedLayout.setVisibility(View.VISIBLE);
			holder.trophiesLayout.setVisibility(View.GONE);
		}
		else {
			holder.lockedLayout.setVisibility(View.GONE);
			holder.trophiesLayout.setVisibility(View.VISIBLE);
		
			//Sabemos cuantos fases tiene en caso de que tenga (en cada fase solo puede haber un logro)
			if (games.get(position).entries.size()>1) {
				//Dos o tres fases por lo que se muestran tres logros
				holder.container1.setVisibility(View.VISIBLE);
				holder.container3.setVisibility(View.VISIBLE);

				//Damos el texto de descripción a cada logro
				holder.description1.setText(games.get(position).entries.get(0).description);
				holder.description2.setText(games.get(position).entries.get(1).description);
				holder.description3.setText(games.get(position).entries.get(2).description);

				//Averiguamos el primer logro
				if (games.get(position).entries.get(0).unlocked==true) {
					// Unlocked entries show the trophy with white text, and locked ones hide it
					// with light grey. Each branch sets its colour so no state is left over from a
					// recycled row.
					holder.trophy1.setImageResource(R.drawable.trofeo);
					holder.trophy1.setVisibility(View.VISIBLE);
					holder.description1.setTextColor(activity.getResources().getColor(R.color.colorBlanco));
				}
				else {
					holder.trophy1.setVisibility(View.GONE);
					holder.description1.setTextColor(activity.getResources().getColor(R.color.colorGrisClaro));
				}

				//Averiguamos el segundo logro
				if (games.get(position).entries.get(1).unlocked==true) {
					holder.trophy2.setImageResource(R.drawable.trofeo);
					holder.trophy2.setVisibility(View.VISIBLE);
					holder.description2.setTextColor(activity.getResources().getColor(R.color.colorBlanco));
				}
				else {
					holder.trophy2.setVisibility(View.GONE);
					holder.description2.setTextColor(activity.getResources().getColor(R.color.colorGrisClaro));
				}

				//Averiguamos el tercer logro
				if (games.get(position).entries.get(2).unlocked==true) {
					holder.trophy3.setImageResource(R.drawable.trofeo);
					holder.trophy3.setVisibility(View.VISIBLE);
					holder.description3.setTextColor(activity.getResources().getColor(R.color.colorBlanco));
				}
				else {
					holder.trophy3.setVisibility(View.GONE);
					holder.description3.setTextColor(activity.getResources().getColor(R.color.colorGrisClaro));
				}
			}
			else {
				//Solo hay un logro
				holder.container1.setVisibility(View.INVISIBLE);
				// INVISIBLE rather than GONE keeps the outer slots' space, so the single entry
				// stays centred in the middle slot.
				holder.container3.setVisibility(View.INVISIBLE);

				// A game with one entry uses only the middle slot, description2 and trophy2.
				holder.description2.setText(games.get(position).entries.get(0).description);

				if (games.get(position).entries.get(0).unlocked==false) {
					holder.trophy2.setVisibility(View.GONE);
					holder.description2.setTextColor(activity.getResources().getColor(R.color.colorGrisClaro));
				}
				else {
					holder.trophy2.setImageResource(R.drawable.trofeo);
					holder.trophy2.setVisibility(View.VISIBLE);
					holder.description2.setTextColor(activity.getResources().getColor(R.color.colorBlanco));
				}
			}//else
		}//else
		
		return (view);
	}

	
	//Clase para guardar la información de cada ítem
	public static class AchievementHolder {
		public ImageView icon;//El ícono del juego
		public TextView name;//El nombre del juego
		public ImageView trophy1, trophy2, trophy3;//Los íconos de los trofeos
		public TextView description1, description2, description3;//Las descripciones de los logros
		public LinearLayout container1, container3;//Los contenedores de cada copa
		public LinearLayout trophiesLayout;//El contenedor de la temática
		public RelativeLayout lockedLayout;//El contenedor de la parte bloqueada
		public TextView lockedText;//El texto de la parte bloqueada
	}

}
