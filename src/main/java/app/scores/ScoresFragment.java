package app.scores;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import app.state.Player;
import app.ui.ScoreDatabaseHelper;

import evdavik.pasatiempos.R;
import evdavik.pasatiempos.complementos.GameDataStore;

import java.util.ArrayList;
import java.util.HashMap;

//Fragmento donde vamos a mostrar las puntuaciones de los juegos
public class ScoresFragment extends Fragment {
	
	public ListView listView;//La lista de puntuaciones
	
	//El contexto de la actividad
	public static Activity activity;
	
	//Los juegos que tienen puntuación
	public static ArrayList<Player> games;
	
	/**
	 * activity and games are static and must be assigned before this runs. The Player objects in
	 * games are changed in place and then handed to the adapter.
	 */
	@Override
	//Se va a encargar de crear el layout del fragmento
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		ViewGroup root;
		
		//Creamos el layout inflando una vista del layout correspondiente
		root = (ViewGroup) inflater.inflate(R.layout.fragment_puntuaciones,null);
		
		//Cargamos los views de justa
		listView=root.findViewById(R.id.listView);
		
		//Nos conectamos a la base de datos
		String nom_db=getString(R.string.puntuacionesdb);
		ScoreDatabaseHelper dbh = new ScoreDatabaseHelper(activity, nom_db, null, 1);
		SQLiteDatabase d = dbh.getWritableDatabase();
					
		//Hashmap de puntuaciones
		HashMap<String, String> puntuaciones;
		puntuaciones=new HashMap<String, String>();
		
		//Recuperamos las puntuaciones de cada juego
		String [] columnas= new String[]{getString(R.string.nom_juego),getString(R.string.max_punt)};
		
		// Drops three reserved names and keeps only rows of the game type. Each literal is
		// compared in encrypted form, so encrypt must give the same output for the same input.
		String finalQue="SELECT "+columnas[0]+","+columnas[1]+" FROM "+getString(R.string.puntuaciones)+" WHERE "+columnas[0]+"!='"+ GameDataStore.encrypt(getString(R.string.pruebaJuego))+"' AND "+columnas[0]+"!='"+
						 GameDataStore.encrypt(getString(R.string.mon))+"' AND "+columnas[0]+"!='"+GameDataStore.encrypt(getString(R.string.pts))+"' AND "+getString(R.string.tipo)+"='"+ GameDataStore.encrypt(getString(R.string.juego))+"'";
		Cursor c=d.rawQuery(finalQue,null);
		
		//Desencriptamos
		if (c.moveToFirst()) {
			do {
				String clave=c.getString(0);
				String valor=c.getString(1);
				//Guardamos y decodificamos la clave
				puntuaciones.put(GameDataStore.decrypt(clave), GameDataStore.decrypt(valor));
			}//do
			while(c.moveToNext());
		}//if
		c.close();
		
		//Cerramos la base de datos
		d.close();
		
		//Ahora vamos juego a juego
		for (int i=0;i<games.size();i++) {
			//Los juegos con niveles se apuntan con la clave seguida de _facil, _medio y _dificil; el resto, con la clave sola
			if (games.get(i).active) {
				// Keys are the avatar plus a level suffix. A missing key leaves that field at its
				// previous value.
				if (puntuaciones.containsKey(games.get(i).avatar+"_facil")) {
					String punt=puntuaciones.get(games.get(i).avatar+"_facil");
					games.get(i).draws=punt;//Le damos al draws la puntuacion facil
				}
				if (puntuaciones.containsKey(games.get(i).avatar+"_medio")) {
					String punt=puntuaciones.get(games.get(i).avatar+"_medio");
					games.get(i).losses=punt;//Le damos al losses la puntuacion medio
				}
				if (puntuaciones.containsKey(games.get(i).avatar+"_dificil")) {
					String punt=puntuaciones.get(games.get(i).avatar+"_dificil");
					games.get(i).bestTime=punt;//Le damos al best time la puntuacion dificil
				}
			}
			else {
				// Games without levels use the bare avatar as the key, and the value goes into
				// wins.
				if (puntuaciones.containsKey(games.get(i).avatar)) {
					String punt=puntuaciones.get(games.get(i).avatar);
					games.get(i).wins=punt;//Le damos al wins la puedntuacion
				}
			}//else
			
			if (!games.get(i).avatar.equals("sudoku")) {
			}//if
		}//for
		
		//Creamos el adaptador
		ScoreAdapter adapter = new ScoreAdapter(activity,games);
		
		//Lo conectamos con la lista
		listView.setAdapter(adapter);
		
		//Seleccionamos el primer registro
		listView.setSelection(0);
		
		return root;
	}
	

}
