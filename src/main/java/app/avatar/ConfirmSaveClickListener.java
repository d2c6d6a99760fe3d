/*
 * Saves the editor's current choice when tapped. It reads the cabeza, ojos, boca and cuerpo
 * entries of selectedParts, passes them to GameDataStore.saveAvatar, calls
 * AvatarEditor.persistSelection and then dismisses the dialog.
 */
package app.avatar;

import android.app.Dialog;
import android.view.View;

import evdavik.pasatiempos.complementos.GameDataStore;

public class ConfirmSaveClickListener implements View.OnClickListener {
    public final AvatarEditor owner;
    public final Dialog dialog;
    public ConfirmSaveClickListener(AvatarEditor avatarEditor, Dialog dialog) {
        this.owner = avatarEditor;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String id_cabeza = this.owner.selectedParts.get("cabeza");
        String id_ojos = this.owner.selectedParts.get("ojos");
        String id_boca = this.owner.selectedParts.get("boca");
        String id_cuerpo = this.owner.selectedParts.get("cuerpo");
        GameDataStore.saveAvatar(
                this.owner.activity,
                id_cabeza,
                id_ojos,
                id_boca,
                id_cuerpo
        );
        AvatarEditor.persistSelection(this.owner);
        // DialogDismissListener reads this flag to decide whether to reload the main screen's
        // logo.
        this.owner.avatarChanged = true;
        this.dialog.dismiss();
    }
}
