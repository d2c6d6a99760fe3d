package app.sytetix.listeners;

import android.view.View;

import app.state.Avatar;
import evdavik.pasatiempos.SyteTix.AvatarEditor;

public class MouthSelectListener implements View.OnClickListener {
    /**
     * Owner instance.
     * Set in {@link #MouthSelectListener(AvatarEditor)}.
     */
    public final AvatarEditor owner;
    @Override
    public void onClick(View v) {
        // mouthPartButton is the one marked for the mouth category; the other three are cleared.
        owner.headPartButton.setSelected(false);
        owner.eyesPartButton.setSelected(false);
        owner.mouthPartButton.setSelected(true);
        owner.bodyPartButton.setSelected(false);
        owner.category = Avatar.BodyPart.BOCA;
        // owner.category is set before this call, so any read of it during the refresh sees BOCA.
        AvatarEditor.refreshList(owner);
    }

    public MouthSelectListener(AvatarEditor instance) {
        owner = instance;
    }
}
