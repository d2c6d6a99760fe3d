/*
 * Saves the current avatar choice the same way ConfirmSaveClickListener does, then builds a share
 * image and sends it with a message through a chooser. The image stacks a capture of previewView,
 * scaled to the width of GameDataStore's avatar bitmap, above that bitmap on white with 25-pixel
 * margins at top and bottom. The PNG goes to the external cache directory and is exposed through a
 * FileProvider URI whose authority is the package name plus .fileprovider.
 */
package app.avatar;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;

import androidx.core.content.FileProvider;

import evdavik.pasatiempos.R;
import evdavik.pasatiempos.complementos.GameDataStore;

import java.io.File;
import java.io.FileOutputStream;

public class ShareImageListener implements DialogInterface.OnClickListener {
    public final AvatarEditor owner;
    public ShareImageListener(
            AvatarEditor owner
    ) {
        this.owner = owner;
    }

    @Override
    public void onClick(
            DialogInterface dialog,
            int which
    ) {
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
        this.owner.avatarChanged = true;
        Bitmap monBmp = GameDataStore.getAvatarBitmap(
                this.owner.activity
        );
        Bitmap bmpAvatar = this.owner.captureView(
                this.owner.previewView,
                this.owner.previewView.getHeight(),
                this.owner.previewView.getWidth()
        );
        // Scaling keeps the aspect ratio. With a 200-pixel-wide avatar bitmap and a 400x600
        // capture, the factor is 0.5, which gives 200x300.
        float scaleFactor  = ((float) (monBmp.getWidth() )) / ((float) (bmpAvatar.getWidth() ));
        int newHeight = (int)(bmpAvatar.getHeight() *scaleFactor) ;
        int newWidth = (int)(bmpAvatar.getWidth() *scaleFactor) ;
        bmpAvatar = Bitmap.createScaledBitmap(bmpAvatar, newWidth, newHeight, false);
        // The height is the two 25-pixel margins plus both images. For the example above and a
        // 200x200 avatar bitmap, that is 50 + 300 + 200 = 550.
        Bitmap bmpOverlay = Bitmap.createBitmap(
                monBmp.getWidth(),
                50+bmpAvatar.getHeight()+monBmp.getHeight(),
                Bitmap.Config.ARGB_8888
        );
        // The white fill makes the margins and any transparent pixels opaque in the PNG.
        bmpOverlay.eraseColor(Color.WHITE);
        Canvas canvas = new Canvas(bmpOverlay);
        canvas.drawBitmap(bmpAvatar, 0, 25, null);
        canvas.drawBitmap(monBmp, 0, bmpAvatar.getHeight() + 25, null);
        Uri uri = null;

        try {
            File file =
                    new File(this.owner.activity.getExternalCacheDir(),"superbraingames.png");
            FileOutputStream fileOutputStream =
                    new FileOutputStream(file);
            // The inner finally closes the stream even if compress or flush throws. Any failure
            // here or in FileProvider is only logged and leaves uri null.
            try {
                bmpOverlay.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                fileOutputStream.flush();
            } finally {
                fileOutputStream.close();
            }
            uri = FileProvider.getUriForFile(
                    this.owner.activity,
                    this.owner.activity.getPackageName() + ".fileprovider",
                    file);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String text = "\n"
                +"https://play.google.com/store/apps/details?id="
                +this.owner.activity.getPackageName();
        StringBuilder sbmensaje = new StringBuilder();
        ResourceTextAppender.appendResource(
                this.owner.activity,
                R.string.txt_compartir,
                sbmensaje,
                text
        );
        // The message is txt_compartir, then the text above, then txt_compartir2.
        sbmensaje.append(this.owner.activity
                .getString(R.string.txt_compartir2));
        String mensajefinal = sbmensaje.toString();
        Intent  intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, mensajefinal);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.setType("image/png");
        // This flag lets the receiving app read the content URI from this app's provider.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        this.owner.activity.startActivity(Intent.createChooser(intent, this.owner.activity.getString(R.string.txt_compartir3)));
    }
}
