/*
 * Shows Avatar items as RecyclerView rows, each an icon with overlays for the active choice and
 * for the for-sale state. onBindViewHolder loads each icon from assets through loadBitmap and sets
 * the overlays from the item's active and unlocked flags. It also attaches a new
 * AvatarItemClickListener to the icon. That listener, and the dialog listeners it opens, read and
 * write the public items, selectedIndex and listener fields directly.
 */
package app.avatar;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.state.Avatar;
import app.state.ScoreFormatter;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class AvatarAdapter extends RecyclerView.Adapter {
    public Activity activity;

    /**
     * The click and buy listeners change each Avatar's active and unlocked flags in place in this
     * list, then call notifyDataSetChanged.
     */
    public ArrayList<Avatar> items;

    /**
     * Starts null and must be assigned before any row is tapped or a purchase is confirmed,
     * because both paths call it.
     */
    public AvatarSelectListener listener = null;

    /**
     * Index of the item whose active flag is set. Taps are compared against it and it is used to
     * clear the old flag, so it must stay a valid index into items.
     */
    public int selectedIndex;

    /** Custom ViewHolder class */
    public static class AvatarViewHolder extends RecyclerView.ViewHolder {
        public ImageView avatarImage;
        public RelativeLayout lockedOverlay;
        public RelativeLayout selectedOverlay;
        public LinearLayout priceLayout;
        public TextView priceText;

        /** Position of this row in the adapter. */
        public int rowPosition() {
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the holder has no
            // current bound position.
            return getAdapterPosition();
        }

        public AvatarViewHolder(View itemView) {
            super(itemView);
            avatarImage = itemView.findViewById(evdavik.pasatiempos.R.id.imageViewAvatar);
            lockedOverlay = itemView.findViewById(evdavik.pasatiempos.R.id.rlFondoBloqueado);
            selectedOverlay = itemView.findViewById(evdavik.pasatiempos.R.id.rlFondoSelected);
            priceLayout = itemView.findViewById(evdavik.pasatiempos.R.id.llPrecioItem);
            priceText = itemView.findViewById(evdavik.pasatiempos.R.id.txtPrecioMonedas);
        }
    }

    public interface AvatarSelectListener {
        void onItemSelected(Avatar item);

        void onPositionSelected(int pos);
    }

    public AvatarAdapter(Activity activity, ArrayList<Avatar> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        // The row is inflated with a null parent, so the layout_ attributes on its root view are
        // dropped.
        View contactView = inflater.inflate(evdavik.pasatiempos.R.layout.row_avatar_item, null);
        return new AvatarViewHolder(contactView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AvatarViewHolder viewHolder = (AvatarViewHolder)holder;
        Bitmap bmp;
        try {
            // The path is avatar_items/<part label>/icon_<name>, so an item b2 of part ojos opens
            // avatar_items/ojos/icon_b2. On a failure the row shows no image instead of the bind
            // failing.
            bmp = this.loadBitmap(
                    "avatar_items" + "/" + this.items.get(position).part.label + "/icon_" + this.items.get(position).name
            );
        } catch (IOException e) {
            bmp = null;
            e.printStackTrace();
        }
        viewHolder.avatarImage.setImageBitmap(bmp);
        // Both branches set visibility because recycled holders keep the previous item's overlays.
        if (this.items.get(position).active) {
            viewHolder.selectedOverlay.setVisibility(View.VISIBLE);
        } else {
            viewHolder.selectedOverlay.setVisibility(View.GONE);
        }

        // A true unlocked flag draws the row as for sale: lock overlay, half opacity and the rank
        // formatted as the price. Otherwise the price area is INVISIBLE, which keeps its space in
        // the layout.
        if (this.items.get(position).unlocked) {
            viewHolder.lockedOverlay.setVisibility(View.VISIBLE);
            viewHolder.avatarImage.setAlpha(0.5f);
            viewHolder.priceLayout.setVisibility(View.VISIBLE);
            viewHolder.priceText.setText(
                    ScoreFormatter.formatter.format(this.items.get(position).rank)
            );
        } else {
            viewHolder.lockedOverlay.setVisibility(View.GONE);
            viewHolder.avatarImage.setAlpha(1.0f);
            viewHolder.priceLayout.setVisibility(View.INVISIBLE);
        }
        // The listener keeps the holder, not the position, so it reads the row's position at tap
        // time.
        viewHolder.avatarImage.setOnClickListener(
                new AvatarItemClickListener(
                        this,
                        viewHolder
                )
        );
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    // Decodes an image from the app's assets, failing if it cannot be read
    public final Bitmap loadBitmap(String name) throws IOException {
        // try-with-resources closes the stream on every path. A null decode throws inside the try
        // and is caught and wrapped again, so its message reads "File cannot be opened: File
        // cannot be opened: It's value is null".
        try (InputStream stream = this.activity.getAssets().open(name)) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            Bitmap aux = BitmapFactory.decodeStream(stream,
                    null, options);
            if (aux != null) {
                return aux;
            }
            throw new IOException("File cannot be opened: It's value is null");
        } catch (IOException io) {
            throw new IOException("File cannot be opened: " + io.getMessage());
        }
    }
}
