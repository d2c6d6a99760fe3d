package evdavik.pasatiempos.SyteTix;

import android.view.View;

/**
 * Listener para gestionar la selección de elementos.
 */
public class SelectionClickListener implements View.OnClickListener
{
    public final JuegoAdapter adapter;
    /** Referencia al ViewHolder que dispara el evento. */
    public final JuegoAdapter.JuegoViewHolder holder;

    /**
     * Constructor del listener.
     * @param adapter El adaptador.
     * @param holder El ViewHolder.
     */
    public SelectionClickListener(JuegoAdapter adapter, JuegoAdapter.JuegoViewHolder holder)
    {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v)
    {
        // Tapping the game that is already selected does nothing, so there is no deselect.
        if (holder.getAdapterPosition() != adapter.selectedPosition)
        {
            if (adapter.selectedPosition != -1)
            {
                // Only one item keeps locked set, and the adapter shows that flag as the selection
                // highlight.
                adapter.items.get(adapter.selectedPosition).locked = false;
            }

            // adapter.listener must already be a SyteTixActivity.GameSelectionListener when
            // the first tap arrives.
            adapter.items.get(holder.getAdapterPosition()).locked = true;

            // Guarda el juego elegido en la actividad
            ((SyteTixActivity.GameSelectionListener) adapter.listener).activity.selectedGame = adapter.items.get(holder.getAdapterPosition());
            adapter.selectedPosition = holder.getAdapterPosition();
            // This rebinds every row so that both the old and the new highlight update.
            adapter.notifyDataSetChanged();

        }
    }
}
