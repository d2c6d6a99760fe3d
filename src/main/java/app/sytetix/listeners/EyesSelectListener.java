package app.sytetix.listeners;

import android.view.View;

import app.state.Avatar;
import evdavik.pasatiempos.SyteTix.AvatarEditor;

public class EyesSelectListener implements View.OnClickListener {
    /**
     * Owner instance.
     * Set in {@link #EyesSelectListener(AvatarEditor)}.
     */
    public final AvatarEditor owner;
    @Override
    public void onClick(View v) {
        // eyesPartButton is the one marked for the eyes category; the other three are cleared.
        owner.headPartButton.setSelected(false);
        owner.eyesPartButton.setSelected(true);
        owner.mouthPartButton.setSelected(false);
        owner.bodyPartButton.setSelected(false);
        owner.category = Avatar.BodyPart.OJOS;
        // owner.category is set before this call, so any read of it during the refresh sees OJOS.
        AvatarEditor.refreshList(owner);
    }

    public EyesSelectListener(AvatarEditor instance) {
        owner = instance;
    }
}
