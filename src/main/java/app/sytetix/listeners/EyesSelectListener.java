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
        // buttonNext is the one marked for the eyes category; the other three are cleared.
        owner.buttonPrev.setSelected(false);
        owner.buttonNext.setSelected(true);
        owner.buttonRandom.setSelected(false);
        owner.buttonReset.setSelected(false);
        owner.category = Avatar.BodyPart.OJOS;
        // owner.category is set before this call, so any read of it during the refresh sees OJOS.
        AvatarEditor.refreshList(owner);
    }

    public EyesSelectListener(AvatarEditor instance) {
        owner = instance;
    }
}
