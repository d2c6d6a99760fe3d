/*
 * Saves the edited player when the dialog's save button is pressed. It joins the chosen part names
 * and checks a changed name against the format rules and the score database. It then stores the
 * user, writes the composite image and hands the user to the activity's listener. A failed check
 * shows an error dialog and returns early, leaving the dialog open.
 */
package app.sytetix.listeners;

import android.app.Dialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import app.ui.ScoreDatabaseHelper;
import evdavik.pasatiempos.SyteTix.AvatarEditor;
import evdavik.pasatiempos.SyteTix.SyteTixActivity;
import evdavik.pasatiempos.R;
import evdavik.pasatiempos.complementos.GameDataStore;

import java.util.regex.Pattern;

public class SaveScoreClickListener implements View.OnClickListener {
    /**
     * Owner instance.
     * Set in {@link #SaveScoreClickListener(AvatarEditor, Dialog)}.
     */
    public final AvatarEditor owner;
    /**
     * dialog field.
     * Set in {@link #SaveScoreClickListener(AvatarEditor, Dialog)}.
     */
    public final Dialog dialog;

    @Override
    public void onClick(View view) {
        // An empty name stops here with error 0 before anything is built or saved.
        if (owner.nameInput.getText().toString().equals("")) {
            owner.showErrorDialog(0);
        } else {
            // Joins the four part names in the order cabeza, ojos, boca, cuerpo, e.g. h1,e2,m1,b3;
            // a missing key is appended as the text "null".
            StringBuilder sb = new StringBuilder();
            String cabeza = owner.selectedItemNameMap.get("cabeza");
            StringBuilder sb2 = sb.append(cabeza).append(",");
            String ojos = owner.selectedItemNameMap.get("ojos");
            StringBuilder sb3 = sb2.append(ojos).append(",");
            String boca = owner.selectedItemNameMap.get("boca");
            StringBuilder sb4 = sb3.append(boca).append(",");
            String cuerpo = owner.selectedItemNameMap.get("cuerpo");
            String fullString = sb4.append(cuerpo).toString();
            // Only a changed name runs the format and uniqueness checks; an unchanged one goes
            // straight to saving.
            boolean with_cambio = !owner.nameInput.getText().toString().equals(owner.user.name);
            if (with_cambio) {
                String nameStr = owner.nameInput.getText().toString();
                boolean result = nameStr.equals("");
                boolean validName = false;
                if (result) {
                    owner.showErrorDialog(0);
                } else {
                    // Sin comprobar: el nombre no cumple el formato o fallo la consulta
                    boolean checkFailed = true;
                    int length = nameStr.length();
                    // Both limits apply: the 8-character length check is tighter than the
                    // pattern's 1 to 20, and flag 2 makes the match case-insensitive.
                    if (length <= 8 && Pattern.compile("^[^?!@?$%^&*_+???#???????\\/<>?:;|=.,\\[\\]]{1,20}$", 2).matcher(nameStr).find()) {
                        try {
                            ScoreDatabaseHelper dbManager = new ScoreDatabaseHelper(owner.activity, owner.activity.getString(R.string.puntuacionesdb), null, 1);
                            SQLiteDatabase db = dbManager.getWritableDatabase();
                            String encryptedName = GameDataStore.encrypt(nameStr);
                            // The name is encrypted before the lookup, so it is compared with
                            // nom_jugador in that form; any returned row means the name is taken
                            // and error 2 is shown.
                            Cursor cursor = db.rawQuery("SELECT * FROM puntDosJug WHERE nom_jugador=?", new String[]{encryptedName});
                            boolean next = cursor.moveToFirst();
                            cursor.close();
                            if (next) {
                                db.close();
                                owner.showErrorDialog(2);
                            } else {
                                db.close();
                                validName = true;
                            }
                            // Reached only when the query finishes; a bad format or any exception
                            // leaves checkFailed true and shows error 1.
                            checkFailed = false;
                        } catch (Exception e) {
                        }
                    }
                    if (checkFailed) {
                        owner.showErrorDialog(1);
                    }
                }

                if (!validName) {
                    return;
                }
                owner.user.name = owner.nameInput.getText().toString();
                owner.user.avatarParts = fullString;

                // saveUser gets true when the user already has a non-empty id and false otherwise.
                if (!owner.user.id.equals("")) {
                    AvatarEditor.saveUser(owner, true, fullString);
                } else {
                    AvatarEditor.saveUser(owner, false, fullString);
                }
            } else {
                owner.user.avatarParts = fullString;

                if (!owner.user.id.equals("")) {
                    AvatarEditor.saveUser(owner, true, fullString);
                } else {
                    AvatarEditor.saveUser(owner, false, fullString);
                }
            }


            // Runs only after the user record is saved; then the listener receives the user,
            // saveRequested is set and the dialog closes.
            AvatarEditor.saveCompositeImage(owner);
            ((SyteTixActivity.EditorListener) owner.listener).savedPlayer = owner.user;
            owner.saveRequested = true;
            dialog.dismiss();
        }
    }

    public SaveScoreClickListener(AvatarEditor instance, Dialog dialog) {
        owner = instance;
        this.dialog = dialog;
    }
}
