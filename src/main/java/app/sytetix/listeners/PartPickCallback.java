/*
 * Handles the avatar editor's part list in two ways. Buying an item records it, subtracts its rank
 * from the stored coins and refreshes the coin label and the cached item map. Picking a position
 * shows that part's image on the layer for the current category and keeps the name per category
 * label in selectedItemNameMap, which the save step later joins. It also hides or restores the
 * mouth layer depending on the part chosen.
 */
package app.sytetix.listeners;

import android.graphics.Bitmap;

import app.avatar.AvatarAdapter;
import app.state.Avatar;
import evdavik.pasatiempos.SyteTix.AvatarEditor;
import evdavik.pasatiempos.complementos.GameDataStore;
import text.StringFormatter;

public class PartPickCallback implements AvatarAdapter.AvatarSelectListener {
    /**
     * Owner instance.
     * Set in {@link #PartPickCallback(AvatarEditor)}.
     */
    public final AvatarEditor owner;
    @Override
    public void onItemSelected(Avatar avatar) {
        GameDataStore.insertItem(owner.activity,avatar.name, avatar.part.label);
        GameDataStore.subtractMon(owner.activity,avatar.rank);
        String mon = GameDataStore.getMonRecord(owner.activity);
        owner.coinsLabel.setText(mon);
        // Reloaded after the insert so the cached map includes the item just bought.
        owner.userItemsMap = GameDataStore.getItemsByCategory(owner.activity);
    }

    @Override
    public void onPositionSelected(int position) {
        Avatar.BodyPart boca = Avatar.BodyPart.BOCA;
        Avatar.BodyPart ojos = Avatar.BodyPart.OJOS;

        // position indexes owner.items, the list shown for the current category.
        String selectedName = owner.items.get(position).name;
        owner.selectedItemNameMap.put(owner.category.label, selectedName);

        // The image is loaded once and then routed to the layer of the active category; a category
        // outside the four leaves every layer unchanged.
        Bitmap bm = owner.loadAvatarBitmap(selectedName, owner.category.label);

        if (owner.category == Avatar.BodyPart.CABEZA) {
            owner.headLayer.setImageBitmap(bm);
            owner.selectedHeadIndex = position;
        } else {
            boolean isOjos = owner.category == ojos;
            if (isOjos) {
                owner.eyesLayer.setImageBitmap(bm);
                owner.selectedEyesIndex = position;
            } else {
                boolean isBoca = owner.category == boca;
                if (isBoca) {
                    owner.mouthLayer.setImageBitmap(bm);
                    owner.selectedMouthIndex = position;
                } else {
                    boolean isCuerpo = owner.category == Avatar.BodyPart.CUERPO;
                    if (isCuerpo) {
                        owner.bodyLayer.setImageBitmap(bm);
                        owner.selectedBodyIndex = position;
                    }
                }
            }
        }

        // A name mapped to BOCA in categoryMap hides the mouth layer. It also disables
        // mouthPartButton, the button marked for the mouth category.
        if (owner.categoryMap.containsKey(selectedName)) {
            if (owner.categoryMap.get(selectedName) == boca) {
                owner.mouthLayer.setImageBitmap(null);
                owner.mouthPartButton.setEnabled(false);
            }
        } else if (!owner.mouthPartButton.isEnabled()) {
            Avatar.BodyPart catEyes = Avatar.BodyPart.OJOS;
            if (owner.category == catEyes) {
                String bocaName = owner.selectedItemNameMap.get("boca");
                // A stored name lacking ".png" is passed through StringFormatter.concat with that
                // suffix before loading.
                if (!bocaName.contains(".png")) {
                    bocaName = StringFormatter.concat(bocaName, ".png");
                }
                Bitmap mouthBitmap = owner.loadAvatarBitmap(bocaName, "boca");
                owner.mouthLayer.setImageBitmap(mouthBitmap);
                owner.mouthPartButton.setEnabled(true);
            }
        }
    }

    public PartPickCallback(AvatarEditor instance) {
        owner = instance;
    }
}
