package evdavik.pasatiempos.complementos;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout whose height is measured from the width spec, so it stays as tall as it is
 * wide.
 */
public class SquareRelativeLayout extends RelativeLayout {

    public SquareRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec is used for both dimensions so the layout stays square.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
