package app.scores;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.state.Achievement;
import app.state.Player;
import app.ui.ScoreDatabaseHelper;

import evdavik.pasatiempos.R;
import evdavik.pasatiempos.complementos.GameDataStore;

import java.util.ArrayList;
import java.util.HashMap;

//Fragmento donde vamos a mostrar los logros
public class AchievementsFragment extends Fragment {
	
	public TextView completedText;//El cartel de logros conseguidos
	public ListView listView;//La lista de logros
	
	//El contexto de la actividad
	public static Activity activity;
	
	//Los juegos que tienen logros
	public static ArrayList<Player> games;
	
	/**
	 * activity and games are static and must be assigned before this runs. Both are used here with
	 * no null check.
	 */
	@Override
	//Se va a encargar de crear el layout del fragmento
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Typeface font;
		ViewGroup root;
		
		//Creamos el layout inflando una vista del layout correspondiente
		root = (ViewGroup) inflater.inflate(R.layout.fragment_logros,null);
		
		//Cargamos la font
		font = Typeface.createFromAsset(activity.getResources().getAssets(), "fonts/Comfortaa-Bold.ttf");
		
		//Cargamos los views de justa
		completedText = root.findViewById(R.id.txtLogrosConseguidos);
		
		completedText.setTypeface(font);
		
		//Efecto de sombra
		float relSombra = (int) (completedText.getTextSize() * 0.06); 
		// The shadow is 6% of the text size, truncated to whole pixels: 30 px text gives 1.8,
		// stored as 1.
		completedText.setShadowLayer(relSombra, relSombra, relSombra, Color.BLACK);
		
		//La listview
		listView=root.findViewById(R.id.listView);
		
		//Nos conectamos a la base de datos
		String nom_db=getString(R.string.puntuacionesdb);
		ScoreDatabaseHelper dbh = new ScoreDatabaseHelper(activity, nom_db, null, 1);
		SQLiteDatabase d = dbh.getWritableDatabase();
					
		//Hashmap de puntuaciones
		HashMap<String, Boolean> puntuaciones;
		puntuaciones=new HashMap<String, Boolean>();
		
		//Recuperamos los logros conseguidos
		String [] columnas= new String[]{getString(R.string.nom_juego),getString(R.string.max_punt)};
		
		// The type column is matched against the encrypted achievement type, so stored rows must
		// have been encrypted the same way. Keys and values are decrypted only after they are
		// read.
		String finalQue="SELECT "+columnas[0]+","+columnas[1]+" FROM "+getString(R.string.puntuaciones)+" WHERE "+getString(R.string.tipo)+" = '"+ GameDataStore.encrypt(getString(R.string.logro))+"'";
		Cursor c=d.rawQuery(finalQue,null);
		
		//Desencriptamos
		if (c.moveToFirst()) {
			do {
				String clave=c.getString(0);
				// Any decrypted value other than "1" counts as not unlocked.
				String valor=c.getString(1);
				//Es logro conseguido o no lo es
				boolean conseguido=GameDataStore.decrypt(valor).equals("1");
				//Guardamos y decodificamos la clave
				puntuaciones.put(GameDataStore.decrypt(clave), conseguido);
			}//do
			while(c.moveToNext());
		}//if
		c.close();
		
		//Cerramos la base de datos
		d.close();
		
		//Ahora vamos juego a juego
		int conseguidos=0;
		int total=0;
		// total counts every entry of every game. Entries whose id is not in the map keep their
		// current unlocked value.
		for (Player g:games) {
			//Logro a logro
			for (Achievement l:g.entries) {
				//Total de logros
				total++;
				
				//¿Hay en puntuaciones(conseguido), es conocido?
				if (puntuaciones.containsKey(l.id)) {
					//Lo marcamos como conseguido
					l.unlocked=puntuaciones.get(l.id);
					if (l.unlocked) conseguidos++;
				}
			}//for j
		}//for i
		
		//Ponemos el texto del cartel
		completedText.setText(String.valueOf(conseguidos)+"/"+String.valueOf(total));
		
		//Creamos el adaptador
		AchievementAdapter adapter = new AchievementAdapter(activity,games);
		
		//Lo conectamos con la lista
		listView.setAdapter(adapter);
		
		//Seleccionamos el primer registro
		listView.setSelection(0);
		
		return root;
	}
	

}
