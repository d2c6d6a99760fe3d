package evdavik.pasatiempos.Menu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.GridLayoutAnimationController;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView that fills in grid layout-animation parameters, so a GridLayoutAnimationController
 * can stagger children by row and column instead of by plain index.
 */
public class GridRecyclerView extends RecyclerView
{
    public GridRecyclerView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public void attachLayoutAnimationParameters(View child, ViewGroup.LayoutParams params, int index, int count)
    {
        //Aplicamos un efecto especial
        LayoutManager manager = getLayoutManager();
        if(getAdapter() != null && manager instanceof GridLayoutManager)
        {
            GridLayoutAnimationController.AnimationParameters animationParams = (GridLayoutAnimationController.AnimationParameters) params.layoutAnimationParameters;

            if(animationParams == null)
            {
                animationParams = new GridLayoutAnimationController.AnimationParameters();
                params.layoutAnimationParameters = animationParams;
            }

            animationParams.count = count;
            animationParams.index = index;

            // GridLayoutManager refuses a span count below 1, so the divisions below never divide
            // by zero.
            int columns = animationParams.columnsCount = ((GridLayoutManager)manager).getSpanCount();
            // A partly filled last row counts as a row too.
            animationParams.rowsCount = (count + columns - 1)/columns;

            // Children fill the rows from the top left, so a partly filled last row starts in the
            // first column. With 5 items and 2 columns (3 rows), index 0 gets column 0 and row 0,
            // and index 4 gets column 0 and row 2.
            animationParams.column = index%columns;
            animationParams.row = index/columns;
        }
        else
        {
            // Other layout managers, or no adapter, keep the default parameters, which are based
            // only on index.
            super.attachLayoutAnimationParameters(child, params, index, count);
        }
    }
}
