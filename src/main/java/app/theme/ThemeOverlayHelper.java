package app.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import evdavik.pasatiempos.R;

import compat.ThemeContextWrapper;

/**
 * Helper utility para aplicar superposiciones de tema (Material ThemeOverlay)
 * en tiempo de ejecución.
 */
public class ThemeOverlayHelper {

    // Atributos estándar para leer el tema base (android:theme y app:theme)
    public static final int[] TEMA_BASE_ATTRS = {
            android.R.attr.theme,
            R.attr.theme
    };

    /**
     * Single attribute, so index 0 of the TypedArray read from it is always materialThemeOverlay.
     */
    public static final int[] ATRIBUTO_MATERIAL_OVERLAY = {R.attr.materialThemeOverlay};

    /**
     * Envuelve el Context con el overlay de materialThemeOverlay si aún no está
     * aplicado, y aplica encima el tema base leído de los atributos.
     */
    public static Context wrapWithThemeOverlay(
            Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {

        TypedArray a = context.obtainStyledAttributes(attrs, ATRIBUTO_MATERIAL_OVERLAY, defStyleAttr, defStyleRes);
        int overlayId = a.getResourceId(0, 0);
        // Recycled right after the one read, so the TypedArray must not be used past this point.
        a.recycle();

        // Skips re-wrapping when the context already carries this exact overlay, so the same
        // overlay is not stacked twice.
        boolean yaAplicado = context instanceof ThemeContextWrapper && ((ThemeContextWrapper) context).themeResId == overlayId;

        if (overlayId != 0 && !yaAplicado) {
            ThemeContextWrapper overlayContext = new ThemeContextWrapper(context, overlayId);

            TypedArray ta = context.obtainStyledAttributes(attrs, TEMA_BASE_ATTRS);
            int themeId = ta.getResourceId(0, 0);
            int appThemeId = ta.getResourceId(1, 0);
            ta.recycle();

            // android:theme wins over app:theme. If both are 0, nothing is applied on top of the
            // overlay.
            int idAplicar = themeId != 0 ? themeId : appThemeId;
            if (idAplicar != 0) {
                // force=true lets the base theme overwrite values that the overlay already set.
                overlayContext.getTheme().applyStyle(idAplicar, true);
            }

            return overlayContext;
        }

        return context;
    }

}
