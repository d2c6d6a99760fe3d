/*
 * Lists the items of one avatar part from the app assets, prices and flags them, and saves the
 * stacked preview as a PNG. refreshItems calls getPartItems for currentPart, which lists the
 * part's asset folder, sorts the names numerically, gives each item a price by position, marks
 * owned and equipped items, and records the equipped index per part. refreshItems then gives that
 * list and index to the adapter. persistSelection draws the preview view into a bitmap and writes
 * it to private storage. The fields are public and shared with the adapter and listeners, so
 * activity, adapter, recyclerView, categories and selections must be set before the first refresh.
 */
package app.avatar;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.state.Avatar;
import app.state.Avatar.BodyPart;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * Editor of the main-screen logo: four part tabs, the items of each part from
 * assets/avatar_items/<part>/, a preview of the layers and the coins to buy locked items.
 */
public class AvatarEditor
{
    public Activity activity;
    public TextView titleView;
    /** Items that take another part's place (eyes items that hide the mouth). */
    public HashMap<String, BodyPart> parts;
    public TextView coinsText;
    public ImageButton headButton, eyesButton, mouthButton, bodyButton;
    public ImageView baseImage, headImage, eyesImage, mouthImage, bodyImage;
    /** The view holding the stacked layers, captured when sharing. */
    public View previewView;
    public RecyclerView recyclerView;
    /** Selected item per part name (cabeza, ojos, boca, cuerpo). */
    public HashMap<String, String> selections;
    /** Owned items per part name. */
    public HashMap<String, ArrayList<String>> categories;
    /**
     * The open tab. Both refreshItems and the getPartItems call inside it read this, so it is set
     * before each refresh.
     */
    public BodyPart currentPart;
    /**
     * Set by refreshItems to the same list object as adapter.items, so both see the same items.
     */
    public ArrayList<Avatar> currentItems;
    public AvatarAdapter adapter;
    /**
     * Set by getPartItems when it meets the equipped item, then overwritten by refreshItems with
     * the stored index for the part.
     */
    public int selectedIndex;
    /**
     * getPartItems fills each of these only while it is -1. After the first build of a part, a
     * later change in selections leaves the index as it was.
     */
    public int headIndex, eyesIndex, mouthIndex, bodyIndex;
    public boolean avatarChanged;
    public EditorListener listener;
    /** The names the avatar listeners use for parts, coinsText, selections and categories. */
    public HashMap<String, BodyPart> itemParts;
    public TextView monLabel;
    public HashMap<String, String> selectedParts;
    public HashMap<String, ArrayList<String>> allItems;

    public AvatarEditor()
    {
        // -1 until getPartItems finds the equipped item of each part.
        headIndex = -1;
        eyesIndex = -1;
        mouthIndex = -1;
        bodyIndex = -1;
        avatarChanged = false;
    }

    /**
     * Both ends are inclusive: isInRange(3, 3, 4) and isInRange(4, 3, 4) are true, and
     * isInRange(5, 3, 4) is false.
     */
    public boolean isInRange(int i, int init, int fin)
    {
        return init <= i && i <= fin;
    }

    /**
     * Reloads the items of currentPart into the adapter and scrolls to the selected one.
     */
    public static void refreshItems(AvatarEditor editor)
    {
        // getPartItems runs first because, on a part's first build, it sets that part's index,
        // which the branch below reads.
        editor.currentItems = editor.getPartItems(editor.currentPart);
        editor.adapter.items = editor.currentItems;
        int sel = 0;
        BodyPart part = editor.currentPart;
        if (part == BodyPart.CABEZA) {
            sel = editor.headIndex;
        } else if (part == BodyPart.OJOS) {
            sel = editor.eyesIndex;
        } else if (part == BodyPart.BOCA) {
            sel = editor.mouthIndex;
        } else if (part == BodyPart.CUERPO) {
            sel = editor.bodyIndex;
        }
        // A part whose equipped item was never found keeps -1, and the adapter receives -1 as it
        // is. Only the scroll below clamps it to position 0.
        editor.selectedIndex = sel;
        editor.adapter.selectedIndex = sel;
        // A full refresh is used because both the whole list and the selection have changed.
        editor.adapter.notifyDataSetChanged();
        editor.recyclerView.scrollToPosition(Math.max(sel, 0));
    }

    /**
     * Lists the items of a part from the assets (icons left out), sorted by their number. The
     * position sets the price; items not owned are locked (unlocked == true, as in the adapter).
     */
    public final ArrayList<Avatar> getPartItems(BodyPart part)
    {
        // Both names of the editor state point at the same objects; a purchase replaces allItems.
        itemParts = parts;
        monLabel = coinsText;
        selectedParts = selections;
        // Keeps the two names linked. On the first call allItems is null and takes categories.
        // After that, a newer allItems is copied back into categories before categories is read
        // below.
        if (allItems != null) {
            categories = allItems;
        }
        allItems = categories;

        String path = "avatar_items/" + part.label;
        // Starts empty, so a failed listing, which only prints the error, gives an empty item
        // list.
        String[] images = new String[0];
        try {
            images = this.activity.getResources().getAssets().list(path);
        } catch (IOException e) {
            e.printStackTrace();
        }

        ArrayList<String> avatarItems = new ArrayList<String>();
        for (String image : images) {
            // Any name that contains icon_ anywhere is left out. The other names become the
            // selectable items.
            if (!image.contains("icon_")) {
                avatarItems.add(image);
            }
        }
        // Sorted before numbering, because the position after sorting sets each item's price and
        // its stored index.
        Collections.sort(avatarItems, new NumericStringComparator(this));

        int nItem = 0;
        ArrayList<Avatar> itemList = new ArrayList<Avatar>();
        ArrayList<String> owned = this.categories.get(part.label);
        for (String avItem : avatarItems) {
            // nItem counts from 1, so the price ranges below are 1-based while the stored indexes
            // are nItem - 1.
            nItem++;
            Avatar item = new Avatar();
            item.name = avItem;
            item.part = part;
            // Items 1 and 2, and any item after the 21st, get no rank here and keep the value
            // Avatar starts with. Example: the 8th item falls in 7 to 9 and gets 1200; the 16th
            // gets 2500.
            if (isInRange(nItem, 3, 4)) {
                item.rank = 500;
            } else if (isInRange(nItem, 5, 6)) {
                item.rank = 800;
            } else if (isInRange(nItem, 7, 9)) {
                item.rank = 1200;
            } else if (isInRange(nItem, 10, 12)) {
                item.rank = 1500;
            } else if (isInRange(nItem, 13, 15)) {
                item.rank = 2000;
            } else if (isInRange(nItem, 16, 18)) {
                item.rank = 2500;
            } else if (isInRange(nItem, 19, 21)) {
                item.rank = 3000;
            }
            // A part missing from categories gives a null owned list, which marks every item of
            // that part the same way as an item that is not owned.
            item.unlocked = owned == null || !owned.contains(avItem);

            // Compared with equals on the item name, so a part with no selection (null) matches
            // nothing and every item gets active false.
            if (avItem.equals(this.selections.get(part.label))) {
                if (part == BodyPart.CABEZA && headIndex == -1) {
                    headIndex = nItem - 1;
                } else if (part == BodyPart.OJOS && eyesIndex == -1) {
                    eyesIndex = nItem - 1;
                } else if (part == BodyPart.BOCA && mouthIndex == -1) {
                    mouthIndex = nItem - 1;
                } else if (part == BodyPart.CUERPO && bodyIndex == -1) {
                    bodyIndex = nItem - 1;
                }
                selectedIndex = nItem - 1;
                item.active = true;
            } else {
                item.active = false;
            }
            itemList.add(item);
        }
        return itemList;
    }

    public final Bitmap captureView(View view, int height, int width)
    {
        // The arguments arrive as height then width, while createBitmap takes width then height.
        // The view draws itself at its current layout.
        Bitmap bitmapCapture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmapCapture);
        view.draw(canvas);
        return bitmapCapture;
    }

    /**
     * Returns null when the asset is missing or cannot be decoded.
     */
    public final Bitmap loadPartBitmap(String item, String dir)
    {
        try {
            InputStream inputStream = this.activity.getAssets().open("avatar_items/" + dir + "/" + item);
            return BitmapFactory.decodeStream(inputStream, null, new BitmapFactory.Options());
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Flattens the preview layers (base, body, head, eyes, mouth) into imgLogoDir/imgCreatedLogo.png,
     * the file GameDataStore.loadLogoBitmap reads.
     */
    public static void persistSelection(AvatarEditor editor)
    {
        if (editor.previewView == null) {
            // When unset, the view that contains baseImage is captured. It is then kept for later
            // saves.
            editor.previewView = (View) editor.baseImage.getParent();
        }
        View preview = editor.previewView;
        // Each size is raised to at least 1 because createBitmap rejects a zero width or height,
        // which a view that has not been laid out reports.
        Bitmap result = editor.captureView(preview, Math.max(preview.getHeight(), 1), Math.max(preview.getWidth(), 1));
        // Keeps the transparent pixels around the layers when the bitmap is written as PNG.
        result.setHasAlpha(true);

        // getDir creates the private directory when it is missing. Every save overwrites the same
        // file name.
        File directory = new ContextWrapper(editor.activity).getDir("imgLogoDir", Context.MODE_PRIVATE);
        File mypath = new File(directory, "imgCreatedLogo.png");
        // try-with-resources closes the stream even when compress or flush fails. PNG is lossless,
        // so the quality of 100 has no effect.
        try (FileOutputStream out = new FileOutputStream(mypath)) {
            result.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public interface EditorListener
    {
    }
}
