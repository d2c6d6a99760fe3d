/*
 * A radio button that wraps its context in a Material theme overlay and reads two styled
 * attributes: an explicit button tint and a flag that asks for theme colours. When the flag is set
 * and no explicit tint exists, attaching to a window installs a tint built from the theme's
 * colours. That tint is computed once and cached in tintList.
 */
package app.ui.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.google.android.material.color.MaterialColors;

import app.attrs.StyleableAttrs;
import app.theme.MaterialThemeOverlay;

import evdavik.pasatiempos.R;

import com.google.android.material.internal.ThemeEnforcement;

import com.google.android.material.resources.MaterialResources;

public class TintedRadioButton extends AppCompatRadioButton {
  public ColorStateList tintList;
  public boolean useThemeColors;
  /**
   * Order matters: a ColorStateList picks the first set that matches, and colors[i] below pairs
   * with stateSets[i].
   */
  public static final int[][] stateSets =
      new int[][] {
        new int[] {android.R.attr.state_enabled, android.R.attr.state_checked},
        new int[] {android.R.attr.state_enabled, -android.R.attr.state_checked},
        new int[] {-android.R.attr.state_enabled, android.R.attr.state_checked},
        new int[] {-android.R.attr.state_enabled, -android.R.attr.state_checked}
      };

  public TintedRadioButton(Context context, AttributeSet attrs) {
    super(
        MaterialThemeOverlay.wrap(
            context, attrs, R.attr.radioButtonStyle, R.style.Widget_MaterialComponents_CompoundButton_RadioButton),
        attrs,
        R.attr.radioButtonStyle);

    Context context2 = getContext();

    TypedArray a =
        ThemeEnforcement.obtainStyledAttributes(
            context2,
            attrs,
            StyleableAttrs.MaterialRadioButton,
            R.attr.radioButtonStyle,
            R.style.Widget_MaterialComponents_CompoundButton_RadioButton);

    // Index 0 holds the explicit tint and index 1 holds the theme-colour flag; recycle() must come
    // after both reads.
    if (a.hasValue(0)) {
      setButtonTintList(MaterialResources.getColorStateList(context2, a, 0));
    }
    useThemeColors = a.getBoolean(1, false);
    a.recycle();
  }

  @Override
  public void onAttachedToWindow() {
    super.onAttachedToWindow();
    // An explicit tint from the layout or from code wins over theme colours.
    if (useThemeColors && getButtonTintList() == null) {
      setUseMaterialThemeColors(true);
    }
  }

  public void setUseMaterialThemeColors(boolean useThemeColors) {
    this.useThemeColors = useThemeColors;
    // Passing false clears any tint, including one that was set explicitly.
    setButtonTintList(useThemeColors ? getMaterialThemeColorsTintList() : null);
  }

  private ColorStateList getMaterialThemeColorsTintList() {
    // Built only once, so later theme changes do not refresh the cached list.
    if (tintList == null) {
      int selectedColor = MaterialColors.getColor(this, R.attr.colorControlActivated);
      int unselectedColor = MaterialColors.getColor(this, R.attr.colorOnSurface);
      int disabledColor = MaterialColors.getColor(this, R.attr.colorSurface);

      int[] colors = new int[stateSets.length];
      // Each colour is layered over the colorSurface value at the given alpha. Checked and enabled
      // is fully opaque; unchecked and enabled uses 54% of colorOnSurface; both disabled states
      // use 38%.
      colors[0] = MaterialColors.layer(disabledColor, selectedColor, 1f);
      colors[1] = MaterialColors.layer(disabledColor, unselectedColor, 0.54f);
      colors[2] = MaterialColors.layer(disabledColor, unselectedColor, 0.38f);
      colors[3] = MaterialColors.layer(disabledColor, unselectedColor, 0.38f);
      tintList = new ColorStateList(stateSets, colors);
    }
    return tintList;
  }
}
