/*
 * Shows a list of Player entries as game rows in a RecyclerView and keeps track of one selected
 * row. Each row takes its picture from the entry's score field, used as a drawable resource id.
 * Its label comes from playerName, and its highlight from the locked flag. Tapping a row's image
 * hands off to SelectionClickListener, which moves the locked flag to the tapped entry, stores
 * selectedPosition and redraws the list.
 */
package evdavik.pasatiempos.SyteTix;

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

/**
 * Adaptador para el RecyclerView.
 */
public class JuegoAdapter extends RecyclerView.Adapter
{
    /** Lista de elementos a mostrar. */
    public ArrayList<Player> items;
    /** Posición actualmente seleccionada. */
    public int selectedPosition;
    /** Listener para los eventos de selección. */
    public SelectionListener listener;

    public JuegoAdapter(Activity activity, ArrayList<Player> items)
    {
        // -1 means no row is selected yet, and SelectionClickListener checks for it before it
        // clears the old row's locked flag.
        this.selectedPosition = -1;
        this.listener = null;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_juego_2jugadores, null);
        return new JuegoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holderRow, int position)
    {
        JuegoViewHolder holder = (JuegoViewHolder) holderRow;
        // The score field is passed to setImageResource, so for these entries it must hold a
        // drawable resource id.
        holder.gameImage.setImageResource(this.items.get(holder.getAdapterPosition()).score);
        ((TextView) holder.itemView.findViewById(R.id.txtNombreJuego)).setText(this.items.get(holder.getAdapterPosition()).playerName);

        // The highlight follows each entry's locked flag, not selectedPosition, so the click
        // listener has to keep both in step.
        holder.selectedBackground.setVisibility(this.items.get(holder.getAdapterPosition()).locked ? View.VISIBLE : View.GONE);

        // A new listener is attached on every bind. It holds this holder, so it reads the row's
        // current adapter position when the tap happens.
        holder.gameImage.setOnClickListener(new SelectionClickListener(this, holder));
    }

    @Override
    public int getItemCount()
    {
        return this.items.size();
    }

    /**
     * ViewHolder para la fila del juego.
     */
    public static class JuegoViewHolder extends RecyclerView.ViewHolder
    {
        /** Imagen del juego. */
        public ImageView gameImage;

        /** Fondo que indica selección. */
        public RelativeLayout selectedBackground;

        public JuegoViewHolder(View view)
        {
            super(view);

            this.gameImage = view.findViewById(R.id.imageViewJuego);
            this.selectedBackground = view.findViewById(R.id.rlFondoJuegoSelected);
        }
    }

    /**
     * Interfaz para el listener de selección.
     */
    public interface SelectionListener
    {
        void onGameSelected(Player juego);
    }
}
