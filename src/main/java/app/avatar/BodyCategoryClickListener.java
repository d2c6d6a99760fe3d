/*
 * Marks only the body button as selected, sets the editor's currentPart to CUERPO and then calls
 * AvatarEditor.refreshItems. The head, eyes and mouth listeners repeat this sequence for their own
 * parts.
 */
package app.avatar;

import android.view.View;

import app.state.Avatar;

public class BodyCategoryClickListener implements View.OnClickListener {
    public final AvatarEditor owner;

    public BodyCategoryClickListener(AvatarEditor avatarEditor) {
        this.owner = avatarEditor;
    }

    @Override
    public void onClick(View v) {
        this.owner.headButton.setSelected(false);
        this.owner.eyesButton.setSelected(false);
        this.owner.mouthButton.setSelected(false);
        this.owner.bodyButton.setSelected(true);

        this.owner.currentPart = Avatar.BodyPart.CUERPO;
        AvatarEditor.refreshItems(this.owner);
    }
}
