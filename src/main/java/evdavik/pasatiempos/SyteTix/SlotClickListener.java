package evdavik.pasatiempos.SyteTix;

import android.view.View;

/**
 * Listener para gestionar los clics en los slots de jugador.
 */
public class SlotClickListener implements View.OnClickListener
{
    /** ViewHolder asociado al ítem que fue clickeado. */
    public final PlayerAdapter.PlayerViewHolder holder;
    /** El adaptador del RecyclerView, para acceder a los datos y listeners. */
    public final PlayerAdapter selector;

    /**
     * Constructor del listener de clic.
     * @param selector El adaptador del RecyclerView.
     * @param holder El ViewHolder del ítem clickeado.
     */
    public SlotClickListener(PlayerAdapter selector, PlayerAdapter.PlayerViewHolder holder)
    {
        this.selector = selector;
        this.holder = holder;
    }

    @Override
    public void onClick(View v)
    {
        // selectedPlayer is slot 1 and turnPlayer is slot 2, and players are compared by id. This
        // branch runs when the tapped player holds neither slot.
        if ((this.selector.selectedPlayer == null || !this.selector.players.get(this.holder.getAdapterPosition()).id.equals(this.selector.selectedPlayer.id)) && (this.selector.turnPlayer == null || !this.selector.players.get(this.holder.getAdapterPosition()).id.equals(this.selector.turnPlayer.id)))
        {
            // With both slots full, taps on other players are ignored until one slot is cleared.
            if (this.selector.selectedPlayer != null && this.selector.turnPlayer != null)
            {
                return;
            }

            // The condition reduces to selectedPlayer == null, so slot 1 is always filled first.
            // For example, tapping A fills slot 1 and tapping B fills slot 2. Tapping A again
            // empties slot 1, and then tapping C fills slot 1.
            if ((this.selector.selectedPlayer == null && this.selector.turnPlayer == null) || this.selector.selectedPlayer == null)
            {
                this.selector.selectedPlayer = this.selector.players.get(this.holder.getAdapterPosition());
                // Only the tapped row's marker changes. The listener must be a
                // SyteTixActivity.PlayerSelectionListener.
                this.holder.selectedJug1Layout.setVisibility(View.VISIBLE);
                ((SyteTixActivity.PlayerSelectionListener) this.selector.listener).onPlayerSelected(1, this.selector.selectedPlayer);

                return;
            }

            this.selector.turnPlayer = this.selector.players.get(this.holder.getAdapterPosition());
            this.holder.selectedJug2Layout.setVisibility(View.VISIBLE);
            ((SyteTixActivity.PlayerSelectionListener) this.selector.listener).onPlayerSelected(2, this.selector.turnPlayer);

            return;
        }

        // Tapping a chosen player empties that slot and reports null for it to the listener.
        if (this.selector.selectedPlayer != null && this.selector.players.get(this.holder.getAdapterPosition()).id.equals(this.selector.selectedPlayer.id))
        {
            this.holder.selectedJug1Layout.setVisibility(View.GONE);
            this.selector.selectedPlayer = null;
            ((SyteTixActivity.PlayerSelectionListener) this.selector.listener).onPlayerSelected(1, null);
        }
        else if (this.selector.turnPlayer != null && this.selector.players.get(this.holder.getAdapterPosition()).id.equals(this.selector.turnPlayer.id))
        {
            this.holder.selectedJug2Layout.setVisibility(View.GONE);
            this.selector.turnPlayer = null;
            ((SyteTixActivity.PlayerSelectionListener) this.selector.listener).onPlayerSelected(2, null);
        }
    }
}
