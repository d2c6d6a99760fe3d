/*
 * Handles a tap on an avatar row. Tapping the row at selectedIndex does nothing. Tapping an item
 * whose unlocked flag is false makes it the active choice. Tapping an item whose flag is true
 * opens a purchase dialog that shows its formatted rank and hands the answer to BuyItemListener or
 * CancelBuyListener.
 */
package app.avatar;

import android.app.AlertDialog;
import android.view.View;

import app.state.ScoreFormatter;

public class AvatarItemClickListener implements View.OnClickListener {
    public final AvatarAdapter adapter;

    public final AvatarAdapter.AvatarViewHolder holder;

    public AvatarItemClickListener(
            AvatarAdapter adapter,
            AvatarAdapter.AvatarViewHolder holder
    ) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        int nuevaPos = holder.rowPosition();
        if (nuevaPos == adapter.selectedIndex) {
            return;
        }
        // The old active flag is cleared through selectedIndex before selectedIndex is
        // overwritten. Going from 2 to 5 clears items[2].active, sets items[5].active, reports 5
        // to the listener and then stores 5.
        if (!adapter.items.get(holder.rowPosition()).unlocked) {
            adapter.items
                    .get(adapter.selectedIndex)
                    .active = false;
            adapter.items
                    .get(holder.rowPosition())
                    .active = true;
            adapter.listener.onPositionSelected(holder.rowPosition());
            adapter.selectedIndex = holder.rowPosition();
            adapter.notifyDataSetChanged();
        } else {
            int position = holder.rowPosition();
            AlertDialog.Builder builder = new AlertDialog.Builder(adapter.activity);
            builder.setTitle(evdavik.pasatiempos.R.string.atencion);
            // The string resource contains the placeholder xxxx, which is replaced by the tapped
            // item's formatted rank.
            builder.setMessage(adapter.activity
                    .getString(evdavik.pasatiempos.R.string.desbloquear_item)
                    .replace(
                            "xxxx",
                            ScoreFormatter.formatter.format(
                                adapter.items
                                        .get(position)
                                        .rank
                            )
                    )
            );
            // The position is captured when the dialog opens, so the buy listener acts on that
            // index even if the holder is rebound later.
            builder.setPositiveButton(
                    evdavik.pasatiempos.R.string.aceptar,
                    new BuyItemListener(adapter, position)
            );
            builder.setNegativeButton(
                    evdavik.pasatiempos.R.string.cancelar,
                    new CancelBuyListener(adapter)
            );
            builder.create().show();
        }
    }
}
