package app.sytetix.listeners;

import android.view.View;

import app.state.Avatar;
import evdavik.pasatiempos.SyteTix.AvatarEditor;

public class HeadSelectListener implements View.OnClickListener {
    /**
     * Owner instance.
     * Set in {@link #HeadSelectListener(AvatarEditor)}.
     */
    public final AvatarEditor owner;

    @Override
    public void onClick(View v) {
        // Exactly one of the four buttons stays selected; for the head category it is headPartButton.
        owner.headPartButton.setSelected(true);
        owner.eyesPartButton.setSelected(false);
        owner.mouthPartButton.setSelected(false);
        owner.bodyPartButton.setSelected(false);
        owner.category = Avatar.BodyPart.CABEZA;
        // owner.category is set before this call, so any read of it during the refresh sees
        // CABEZA.
        AvatarEditor.refreshList(owner);
    }

    public HeadSelectListener(AvatarEditor instance) {
        owner = instance;
    }
}
