/*
 * Drives the main screen's avatar editor dialog under Robolectric. Each test starts from the
 * launcher, opens the editor by tapping the logo, taps items in its list, and checks coins, owned
 * and selected items, the saved logo file or the share intent. The main looper is idled after
 * every tap, so dialogs and posted work have run before the asserts.
 */
package app.avatar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import app.state.ScoreFormatter;
import evdavik.pasatiempos.MainActivity;
import evdavik.pasatiempos.SplashActivity;
import evdavik.pasatiempos.R;
import evdavik.pasatiempos.complementos.GameDataStore;

@RunWith(RobolectricTestRunner.class)
public class AvatarEditorTest {

    private Application app;
    private MainActivity main;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // the launcher sets the keys and seeds the avatar items the first time
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The intent the launcher starts next is kept and used to build MainActivity, as a normal
        // start would be.
        Intent next = shadowOf(splash).getNextStartedActivity();
        // 2000 coins are added so the prices below can be paid; taking 500 from them gives the
        // 1500 checked later.
        GameDataStore.updateScores(app, true, 2000, 0);
        // the privacy notice was accepted on an earlier start
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("aceptadoPrivacidad", true).commit();
        main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    private Dialog openEditor() {
        main.findViewById(R.id.imgLogo).performClick();
        idle();
        // The latest dialog is the editor that the logo tap opened.
        return ShadowDialog.getLatestDialog();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the head item at a position of the editor's list. */
    private static void tapItem(Dialog editor, int position) {
        RecyclerView list = editor.findViewById(R.id.recycler_view);
        // Scrolling first makes the list bind a view holder at that position before it is looked
        // up.
        list.scrollToPosition(position);
        idle();
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.imageViewAvatar).performClick();
        idle();
    }

    /**
     * Presses the positive button of the latest alert, which in these tests confirms a purchase or
     * a share, then idles.
     */
    private static void accept() {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void buyingAnItemSpendsItsPriceAndATooDearOneIsRefused() {
        Dialog editor = openEditor();

        tapItem(editor, 2); // cabeza3.png, 500 coins
        accept();
        // The 500-coin head leaves 1500 of the 2000 and is stored among the owned head items.
        assertEquals(1500, GameDataStore.getMonMaxScore(app));
        assertTrue(GameDataStore.getItemsByCategory(app).get("cabeza").contains("cabeza3.png"));
        assertEquals(ScoreFormatter.formatter.format(1500),
                ((TextView) editor.findViewById(R.id.txtMonedasUsuario)).getText().toString());

        // This head costs 2000, more than the 1500 left, so it is refused with the
        // insufficient-coins message and the coins and items stay as they were.
        tapItem(editor, 12); // cabeza13.png, 2000 coins
        accept();
        AlertDialog refusal = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(main.getString(R.string.monedas_insuficientes),
                ((TextView) refusal.findViewById(android.R.id.message)).getText().toString());
        assertEquals(1500, GameDataStore.getMonMaxScore(app));
        assertFalse(GameDataStore.getItemsByCategory(app).get("cabeza").contains("cabeza13.png"));

        // the main screen shows what is left as soon as the editor closes
        editor.findViewById(R.id.btnAceptar).performClick();
        idle();
        assertEquals(ScoreFormatter.formatter.format(1500), ((TextView) main.findViewById(R.id.txtMonedas)).getText().toString());
    }

    /**
     * Native graphics mode lets the editor draw and save real bitmaps, so the logo file's bytes
     * can be compared.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void eyesThatHideTheMouthStillHideItWhenTheEditorOpensAgain() throws Exception {
        File logo = new File(app.getDir("imgLogoDir", Context.MODE_PRIVATE), "imgCreatedLogo.png");
        Dialog editor = openEditor();
        editor.findViewById(R.id.btnOjos).performClick();
        tapItem(editor, 11); // ojos12.png, 1500 coins
        accept();
        // The bought eyes are tapped again before saving.
        tapItem(editor, 11);
        editor.findViewById(R.id.btnAceptar).performClick();
        idle();
        byte[] saved = Files.readAllBytes(logo.toPath());

        editor = openEditor();
        // The mouth image holds no bitmap when the editor opens again with those eyes.
        assertNull(((BitmapDrawable) ((ImageView) editor.findViewById(R.id.imgBoca)).getDrawable()).getBitmap());
        editor.findViewById(R.id.btnAceptar).performClick();
        idle();
        // Saving again with no changes writes the same bytes as before.
        assertArrayEquals(saved, Files.readAllBytes(logo.toPath()));
    }

    @Test
    public void saveStoresTheNewHeadAndLogoWhileCancelKeepsThem() {
        File logo = new File(app.getDir("imgLogoDir", Context.MODE_PRIVATE), "imgCreatedLogo.png");
        Dialog editor = openEditor();
        assertEquals(main.getString(R.string.aceptar), ((TextView) editor.findViewById(R.id.btnAceptar)).getText().toString());
        assertEquals(main.getString(R.string.cancelar), ((TextView) editor.findViewById(R.id.btnCancelar)).getText().toString());
        tapItem(editor, 1); // cabeza2.png, owned from the start
        editor.findViewById(R.id.btnAceptar).performClick();
        idle();
        // Saving closes the editor, stores the head choice and writes the logo file.
        assertFalse(editor.isShowing());
        assertEquals("cabeza2.png", GameDataStore.getSelectedItems(app).get("cabeza"));
        assertTrue(logo.exists());
        // The file's time stamp is kept to show below that cancel does not rewrite it.
        long saved = logo.lastModified();

        editor = openEditor();
        // Picking the first head and then cancelling leaves both the stored choice and the logo
        // file untouched.
        tapItem(editor, 0);
        editor.findViewById(R.id.btnCancelar).performClick();
        idle();
        assertEquals("cabeza2.png", GameDataStore.getSelectedItems(app).get("cabeza"));
        assertEquals(saved, logo.lastModified());
    }

    @Test
    public void shareSendsTheComposedImageThroughTheChooser() {
        Dialog editor = openEditor();
        editor.findViewById(R.id.btnCompartir).performClick();
        idle();
        // Sharing asks for confirmation first; accepting it starts a chooser.
        accept();

        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertNotNull(image);
        // The image goes into the send intent's stream extra as a content URI.
        assertEquals("content", image.getScheme());
    }
}
