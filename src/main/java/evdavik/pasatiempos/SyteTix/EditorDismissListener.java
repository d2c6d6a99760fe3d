package evdavik.pasatiempos.SyteTix;

import android.content.DialogInterface;

import app.state.TwoPlayerProfile;

import evdavik.pasatiempos.complementos.GameDataStore;

/**
 * Listener que se ejecuta cuando el diálogo del editor es cerrado.
 */
public class EditorDismissListener implements DialogInterface.OnDismissListener
{
    public final AvatarEditor editor;

    /**
     * Constructor del listener.
     * @param editor El editor de avatares.
     */
    public EditorDismissListener(AvatarEditor editor)
    {
        this.editor = editor;
    }

    @Override
    public void onDismiss(DialogInterface dialog)
    {
        // editor.listener must be a SyteTixActivity.EditorListener. It is used on every
        // dismiss, even when nothing was saved.
        SyteTixActivity.EditorListener dosListener = (SyteTixActivity.EditorListener) editor.listener;
        // Lists and headers are refreshed only when a save was requested, so cancelling leaves
        // them untouched.
        if (editor.saveRequested)
        {
            dosListener.activity.refreshPlayerLists();
            TwoPlayerProfile guardado = dosListener.savedPlayer;
            if (guardado != null)
            {
                // Only the header of the slot whose player matches the saved id is updated. A
                // saved player in neither slot gets just the list refresh.
                if (dosListener.activity.player1 != null && guardado.id.equals(dosListener.activity.player1.id))
                {
                    dosListener.activity.player1NameText.setText(guardado.name);
                    dosListener.activity.player1Avatar.setImageBitmap(GameDataStore.loadPlayerImage(dosListener.activity.getApplicationContext(), dosListener.savedPlayer.id));
                }
                else if (dosListener.activity.player2 != null && guardado.id.equals(dosListener.activity.player2.id))
                {
                    dosListener.activity.player2NameText.setText(guardado.name);
                    dosListener.activity.player2Avatar.setImageBitmap(GameDataStore.loadPlayerImage(dosListener.activity.getApplicationContext(), dosListener.savedPlayer.id));
                }
            }
        }
        // This is always cleared, so the next edit creates a fresh editor.
        dosListener.activity.avatarEditor = null;
    }
}
