/*
 * Marks only the head button as selected, switches the editor's currentPart to CABEZA and then
 * calls AvatarEditor.refreshItems, in the same order as the other category listeners.
 */
package app.avatar;

import android.view.View;

import app.state.Avatar;

public class HeadCategoryClickListener implements View.OnClickListener {
    public final AvatarEditor owner;

    public HeadCategoryClickListener(AvatarEditor avatarEditor) {
        this.owner = avatarEditor;
    }

    @Override
    public void onClick(View v) {

        this.owner.headButton.setSelected(true);
        this.owner.eyesButton.setSelected(false);
        this.owner.mouthButton.setSelected(false);
        this.owner.bodyButton.setSelected(false);

        this.owner.currentPart = Avatar.BodyPart.CABEZA;
        AvatarEditor.refreshItems(this.owner);
    }
}
