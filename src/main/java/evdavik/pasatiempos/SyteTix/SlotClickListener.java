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
        // slot1Player is slot 1 and slot2Player is slot 2, and players are compared by id. This
        // branch runs when the tapped player holds neither slot.
        if ((this.selector.slot1Player == null || !this.selector.players.get(this.holder.getAdapterPosition()).id.equals(this.selector.slot1Player.id)) && (this.selector.slot2Player == null || !this.selector.players.get(this.holder.getAdapterPosition()).id.equals(this.selector.slot2Player.id)))
        {
            // With both slots full, taps on other players are ignored until one slot is cleared.
            if (this.selector.slot1Player != null && this.selector.slot2Player != null)
            {
                return;
            }

            // The condition reduces to slot1Player == null, so slot 1 is always filled first.
            // For example, tapping A fills slot 1 and tapping B fills slot 2. Tapping A again
            // empties slot 1, and then tapping C fills slot 1.
            if ((this.selector.slot1Player == null && this.selector.slot2Player == null) || this.selector.slot1Player == null)
            {
                this.selector.slot1Player = this.selector.players.get(this.holder.getAdapterPosition());
                // Only the tapped row's marker changes. The listener must be a
                // SyteTixActivity.PlayerSelectionListener.
                this.holder.selectedJug1Layout.setVisibility(View.VISIBLE);
                ((SyteTixActivity.PlayerSelectionListener) this.selector.listener).onPlayerSelected(1, this.selector.slot1Player);

                return;
            }

            this.selector.slot2Player = this.selector.players.get(this.holder.getAdapterPosition());
            this.holder.selectedJug2Layout.setVisibility(View.VISIBLE);
            ((SyteTixActivity.PlayerSelectionListener) this.selector.listener).onPlayerSelected(2, this.selector.slot2Player);

            return;
        }

        // Tapping a chosen player empties that slot and reports null for it to the listener.
        if (this.selector.slot1Player != null && this.selector.players.get(this.holder.getAdapterPosition()).id.equals(this.selector.slot1Player.id))
        {
            this.holder.selectedJug1Layout.setVisibility(View.GONE);
            this.selector.slot1Player = null;
            ((SyteTixActivity.PlayerSelectionListener) this.selector.listener).onPlayerSelected(1, null);
        }
        else if (this.selector.slot2Player != null && this.selector.players.get(this.holder.getAdapterPosition()).id.equals(this.selector.slot2Player.id))
        {
            this.holder.selectedJug2Layout.setVisibility(View.GONE);
            this.selector.slot2Player = null;
            ((SyteTixActivity.PlayerSelectionListener) this.selector.listener).onPlayerSelected(2, null);
        }
    }
}
