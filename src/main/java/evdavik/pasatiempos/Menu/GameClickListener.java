/*
 * Passes a tap on a tile to the adapter's listener with the holder's current position, and drops
 * further taps while the adapter's busy flag is set.
 */
package evdavik.pasatiempos.Menu;

import android.view.View;

public class GameClickListener implements View.OnClickListener
{
    public final GameAdapter adapter;
    public final GameAdapter.GameViewHolder holder;

    public GameClickListener(GameAdapter adapter, GameAdapter.GameViewHolder holder)
    {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v)
    {
        if(adapter.busy) {
            return;
        }

        adapter.busy = true;
        adapter.listener.onGameClicked(holder.getAdapterPosition());
    }
}
