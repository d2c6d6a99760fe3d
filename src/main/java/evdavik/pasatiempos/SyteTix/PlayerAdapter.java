package evdavik.pasatiempos.SyteTix;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.state.TwoPlayerProfile;

import evdavik.pasatiempos.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Lists the players to pick from in two-player mode. slot1Player and slot2Player each switch on
 * their own highlight layout in the matching row.
 */
public class PlayerAdapter extends RecyclerView.Adapter<PlayerAdapter.PlayerViewHolder> {

    public ArrayList<TwoPlayerProfile> players; //Datos
    public Activity activity;

    public TwoPlayerProfile slot1Player = null, slot2Player = null;

    public PlayerAdapter.PlayerListener listener = null;

    public interface PlayerListener {
        void onPlayerSelected(int slot, TwoPlayerProfile player);
    }

    //constructor propio
    public PlayerAdapter(Activity activity , ArrayList<TwoPlayerProfile> values){
        this.activity = activity;
        // The list is kept by reference, not copied.
        this.players = values;
    }

    public static class PlayerViewHolder extends RecyclerView.ViewHolder {
        // Campos respectivos de un item

        public ImageView avatar;
        public TextView userName;

        public RelativeLayout selectedJug1Layout;
        public RelativeLayout selectedJug2Layout;

        public PlayerViewHolder(View v) {
            super(v);
            avatar = v.findViewById(R.id.imageViewAvatar);
            userName = v.findViewById(R.id.txtUserName);

            selectedJug1Layout = v.findViewById(R.id.rlFondoSelectedJug1);
            selectedJug2Layout = v.findViewById(R.id.rlFondoSelectedJug2);

        }
    }


    // Crear nuevas vistas (invocado por el layout manager)
    @Override
    public PlayerAdapter.PlayerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Crear una nueva vista
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_eleg_jug_2jugadores,null);
        PlayerAdapter.PlayerViewHolder vh = new PlayerAdapter.PlayerViewHolder(v);
        return vh;
    }

    // Reemplazar el contenido de una vista (invocado por el layout manager)
    @Override
    public void onBindViewHolder(PlayerAdapter.PlayerViewHolder holder, final int position) {
        String prefix = "img_user_";
        String avName = prefix + players.get(holder.getAdapterPosition()).id;

        ContextWrapper cw = new ContextWrapper(activity);
        File directory = cw.getDir("img2playerDir", Context.MODE_PRIVATE);
        File myPath;
        Bitmap avatarBitmap;

        try {
            // The file name is built from the player's id, e.g. id 3 gives "img_user_3.png" in
            // the private "img2playerDir" directory.
            myPath = new File(directory, avName + ".png");
            FileInputStream inputStream = new FileInputStream(myPath);
            avatarBitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
            // A missing avatar file falls back to the bundled icon.
            avatarBitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.icono);
        }

        // - reemplazar el contenido de los atributos de la vista con el item
        holder.avatar.setImageBitmap(avatarBitmap);
        holder.userName.setText(players.get(holder.getAdapterPosition()).name);

        // Rows match by id rather than object identity, so any TwoPlayerProfile with the same id
        // counts as selected. A null selection hides the highlight.
        if (slot1Player != null && players.get(holder.getAdapterPosition()).id.equals(slot1Player.id)) {
            // Both branches set visibility because view holders are reused; dropping the else
            // would leave a highlight from an earlier row.
            holder.selectedJug1Layout.setVisibility(View.VISIBLE);
        } else {
            holder.selectedJug1Layout.setVisibility(View.GONE);
        }

        if (slot2Player != null && players.get(holder.getAdapterPosition()).id.equals(slot2Player.id)) {
            holder.selectedJug2Layout.setVisibility(View.VISIBLE);
        } else {
            holder.selectedJug2Layout.setVisibility(View.GONE);
        }

        // Boton avatar
        holder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new SlotClickListener(PlayerAdapter.this, holder).onClick(view);
            }
        });
    }

    //longitud del dataset
    @Override
    public int getItemCount() {
        // The row count is the list size, so players must not be null.
        return players.size();
    }
}
