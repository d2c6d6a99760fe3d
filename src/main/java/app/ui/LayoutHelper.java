/*
 * Loads asset bitmaps and adds centered, styled text lines to a RelativeLayout for an activity.
 * Callers set activity, typeface and layout (or contenedor, through showText) before use, since
 * both methods read these fields directly.
 */
package app.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.RelativeLayout;
import android.widget.TextView;

import evdavik.pasatiempos.R;

import java.io.IOException;
import java.io.InputStream;

/**
 * A helper class that serves to assist with some inflation of elements.
 */
public class LayoutHelper {

    public Activity activity;
    public Typeface typeface;
    public RelativeLayout layout;
    public TextView textView;
    /** The container and title under the names BaseActivity.showInfoGame uses. */
    public RelativeLayout contenedor;
    public TextView txtComoJugar;

    public final Bitmap loadAssetBitmap(String path) throws IOException {
        return loadBitmap(path);
    }

    public final void showText(String text) {
        // Redirects layout to contenedor for this and every later addText call, since the field is
        // not restored.
        layout = contenedor;
        addText(text);
    }

    public final Bitmap loadBitmap(String path) throws IOException {
        // The asset stream is closed by try-with-resources whether decoding succeeds or not.
        try (InputStream stream = activity.getAssets().open(path)) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            Bitmap cardImage = BitmapFactory.decodeStream(stream, null, options);
            // BitmapFactory returns null for data it cannot decode; this turns that into an
            // IOException, which the catch below wraps once more with the same prefix.
            if(cardImage == null)
                throw new IOException("File cannot be opened: It's value is null");
            return cardImage;
        } catch (IOException e) {
            throw new IOException("File cannot be opened: " + e.getMessage());
        }
    }

    public final void addText(String text) {
        TextView textView = new TextView(activity);
        textView.setTypeface(typeface);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(layoutParams);
        layoutParams = (RelativeLayout.LayoutParams) textView.getLayoutParams(); // Update layoutParams
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.addRule(RelativeLayout.BELOW, R.id.txtComoJugarExplic);
        textView.setLayoutParams(layoutParams);
        textView.setTextColor(activity.getResources().getColor(R.color.colorTextoPrincipal));
        // The dimension is already in pixels, truncated to int, and set with the PX unit so it is
        // not scaled again.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) activity.getResources().getDimension(R.dimen.text_small_size));
        textView.setText(text);
        layout.addView(textView);
    }
}
