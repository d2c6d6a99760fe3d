/*
 * Applies adapter events to the AvatarEditor. onPositionSelected stores the chosen item name under
 * the current part's label in selectedParts. It then draws the item's bitmap into the matching
 * preview and saves the index for that part. onItemSelected passes a bought item to GameDataStore
 * to unlock it and spend its rank in coins, refreshes the coin label and reloads allItems. It then
 * starts a silent sign-in that is followed by a cloud sync.
 */
package app.avatar;

import android.graphics.Bitmap;

import app.menu.BaseActivity;
import app.state.Avatar;

import com.google.android.gms.tasks.Task;

import games.metadata.GameInfo;

import evdavik.pasatiempos.complementos.GameDataStore;

public class AvatarSelectionHandler implements AvatarAdapter.AvatarSelectListener {
    public final AvatarEditor editor;

    public AvatarSelectionHandler(AvatarEditor editor) {
        this.editor = editor;
    }

    @Override
    public void onPositionSelected(int pos) {
        Avatar.BodyPart mouthPart = Avatar.BodyPart.BOCA;
        Avatar.BodyPart eyesPart = Avatar.BodyPart.OJOS;
        // pos indexes editor.currentItems, so it must follow the order of the list the adapter
        // shows.
        String selectedName = editor.currentItems.get(pos).name;
        editor
                .selectedParts
                .put(editor.currentPart.label, selectedName);
        Bitmap bmp = editor.loadPartBitmap(selectedName, editor.currentPart.label);
        // Only one branch runs. A part other than these four is still recorded in selectedParts
        // but changes no preview or index.
        if (editor.currentPart == Avatar.BodyPart.CABEZA) {
            editor.headImage.setImageBitmap(bmp);
            editor.headIndex = pos;
        } else if (editor.currentPart == eyesPart) {
            editor.eyesImage.setImageBitmap(bmp);
            editor.eyesIndex = pos;
        } else if (editor.currentPart == mouthPart) {
            editor.mouthImage.setImageBitmap(bmp);
            editor.mouthIndex = pos;
        } else if (editor.currentPart == Avatar.BodyPart.CUERPO) {
            editor.bodyImage.setImageBitmap(bmp);
            editor.bodyIndex = pos;
        }
        // An item name mapped to BOCA in itemParts hides the mouth preview and disables the mouth
        // button.
        if (editor.itemParts.containsKey(selectedName)) {
            if (editor.itemParts.get(selectedName) == mouthPart) {
                editor.mouthImage.setImageBitmap(null);
                editor.mouthButton.setEnabled(false);
            }
        } else {
            // The mouth comes back only while its button is disabled and an eyes item without a
            // mapping is chosen. The saved mouth name gets .png appended if it lacks it, so b3
            // becomes b3.png before loading from the boca folder.
            if (!editor.mouthButton.isEnabled() && editor.currentPart == eyesPart) {
                String mouthName = editor.selectedParts.get("boca");
                if (!mouthName.contains(".png"))
                    mouthName = mouthName + ".png";
                editor.mouthImage.setImageBitmap(editor.loadPartBitmap(mouthName, "boca"));
                    editor.mouthButton.setEnabled(true);
            }
        }
    }

    @Override
    public void onItemSelected(Avatar item) {
        GameDataStore.unlockItem(
                editor.activity,
                item.name,
                item.part.label
        );
        // spendCoins runs before getCoinsText, so the label reads the balance after the spend.
        GameDataStore.spendCoins(
                editor.activity,
                item.rank
        );
        editor.monLabel.setText(
                GameDataStore.getCoinsText(
                        editor.activity
                )
        );
        editor.allItems = GameDataStore.loadAvatarItems(
                editor.activity
        );
        // A new BaseActivity is used only to sign in silently and sync; both results are ignored.
        BaseActivity game = new BaseActivity();
        game.context = editor.activity;
        game.trySilentSignIn(new BaseActivity.SignInCallback() {
            @Override
            public void onSignInSucceeded() {
                game.syncWithCloud(new BaseActivity.SignInResultListener() {
                    @Override
                    public void onResult(Task<GameInfo> task) {
                    }
                });
            }

            @Override
            public void onSignInFailed() {
            }
        });
    }
}
