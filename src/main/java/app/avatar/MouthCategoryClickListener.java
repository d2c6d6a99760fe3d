/*
 * Marks only the mouth button as selected, sets the editor's currentPart to BOCA and then calls
 * AvatarEditor.refreshItems so the editor reflects the mouth category.
 */
package app.avatar;

import android.view.View;

import app.state.Avatar;

public class MouthCategoryClickListener implements View.OnClickListener {
    public final AvatarEditor owner;

    public MouthCategoryClickListener(AvatarEditor avatarEditor) {
        this.owner = avatarEditor;
    }

    @Override
    public void onClick(View v) {
        this.owner.headButton.setSelected(false);
        this.owner.eyesButton.setSelected(false);
        this.owner.mouthButton.setSelected(true);
        this.owner.bodyButton.setSelected(false);

        this.owner.currentPart = Avatar.BodyPart.BOCA;
        AvatarEditor.refreshItems(this.owner);
    }
}
