package app.sytetix.listeners;

import android.view.View;

import app.state.Avatar;
import evdavik.pasatiempos.SyteTix.AvatarEditor;

public class BodySelectListener implements View.OnClickListener {
    /**
     * Owner instance.
     * Set in {@link #BodySelectListener(AvatarEditor)}.
     */
    public final AvatarEditor owner;
    @Override
    public void onClick(View v) {
        // bodyPartButton is the one marked for the body category; the other three are cleared.
        owner.headPartButton.setSelected(false);
        owner.eyesPartButton.setSelected(false);
        owner.mouthPartButton.setSelected(false);
        owner.bodyPartButton.setSelected(true);
        owner.category = Avatar.BodyPart.CUERPO;
        // owner.category is set before this call, so any read of it during the refresh sees
        // CUERPO.
        AvatarEditor.refreshList(owner);
    }

    public BodySelectListener(AvatarEditor instance) {
        owner = instance;
    }
}
