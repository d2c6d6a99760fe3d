/*
 * Marks only the eyes button as selected, sets the editor's currentPart to OJOS and then has
 * AvatarEditor.refreshItems work on the editor for that part.
 */
package app.avatar;

import android.view.View;

import app.state.Avatar;

public class EyesCategoryClickListener implements View.OnClickListener {
    public final AvatarEditor owner;

    public EyesCategoryClickListener(AvatarEditor avatarEditor) {
        this.owner = avatarEditor;
    }

    @Override
    public void onClick(View v) {
        this.owner.headButton.setSelected(false);
        this.owner.eyesButton.setSelected(true);
        this.owner.mouthButton.setSelected(false);
        this.owner.bodyButton.setSelected(false);

        this.owner.currentPart = Avatar.BodyPart.OJOS;
        AvatarEditor.refreshItems(this.owner);
    }
}
