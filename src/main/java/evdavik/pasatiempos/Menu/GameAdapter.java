/*
 * Binds a list of Player entries to grid tiles, each showing an image and a name, with a lock
 * overlay and a half-transparent image for hidden entries. A tap on a tile's image goes to a
 * GameClickListener. That listener uses the adapter's busy flag to accept one tap and then passes
 * the tile's position to the adapter's listener.
 */
package evdavik.pasatiempos.Menu;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.state.Player;
import evdavik.pasatiempos.R;

import java.util.ArrayList;

public class GameAdapter extends RecyclerView.Adapter<GameAdapter.GameViewHolder>
{
    public ArrayList<Player> games;
    /**
     * Must be set before any tile is tapped, since GameClickListener calls it without a null
     * check.
     */
    public GameSelectedListener listener = null;
    /**
     * Set to true by GameClickListener when it accepts a tap; the hosting screen sets it back to
     * false.
     */
    public boolean busy;

    @Override
    public GameViewHolder onCreateViewHolder(ViewGroup viewGroup, int i)
    {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_menu_juego, null);
        GameViewHolder holder = new GameViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(GameViewHolder holder, int i)
    {
        // The score field holds the image resource id for the tile.
        holder.image.setImageResource(games.get(holder.getAdapterPosition()).score);
        ((TextView) holder.itemView.findViewById(R.id.txtNombreJuego)).setText(games.get(holder.getAdapterPosition()).playerName);

        // Both branches set visibility and alpha because a recycled holder keeps the overlay and
        // alpha of the row it showed before.
        if(games.get(holder.getAdapterPosition()).hidden) {
            holder.lockOverlay.setVisibility(View.VISIBLE);
            holder.image.setAlpha(0.5f);
        } else {
            holder.lockOverlay.setVisibility(View.GONE);
            holder.image.setAlpha(1f);
        }

        holder.image.setOnClickListener(new GameClickListener(this, holder));
    }

    @Override
    public int getItemCount()
    {
        return games.size();
    }

    public static class GameViewHolder extends RecyclerView.ViewHolder
    {
        public ImageView image;
        public RelativeLayout lockOverlay;

        public GameViewHolder(View view)
        {
            super(view);
            image = (ImageView)view.findViewById(R.id.imageViewJuego);
            lockOverlay = (RelativeLayout)view.findViewById(R.id.rlFondoBloqueado);
        }
    }

    public interface GameSelectedListener
    {
        void onGameClicked(int index);
    }

    public GameAdapter(Activity host, ArrayList<Player> games)
    {
        this.games = games;
        this.busy = false;
    }
}
