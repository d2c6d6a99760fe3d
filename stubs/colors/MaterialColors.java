// Stand-in for Material Components' MaterialColors (not among the served libraries), with the two
// calls app.ui.widget.TintedRadioButton makes.
package colors;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

import androidx.core.graphics.ColorUtils;

public final class MaterialColors {
    /** The colour the view's theme gives the attribute. */
    public static int getColor(View view, int colorAttribute) {
        TypedValue value = new TypedValue();
        if (!view.getContext().getTheme().resolveAttribute(colorAttribute, value, true)) {
            throw new IllegalArgumentException("Theme has no colour for attribute " + colorAttribute);
        }
        return value.resourceId != 0 ? view.getContext().getColor(value.resourceId) : value.data;
    }

    /** overlayColor drawn at overlayAlpha over backgroundColor. */
    public static int layer(int backgroundColor, int overlayColor, float overlayAlpha) {
        int alpha = Math.round(Color.alpha(overlayColor) * overlayAlpha);
        return ColorUtils.compositeColors(ColorUtils.setAlphaComponent(overlayColor, alpha), backgroundColor);
    }
}
