/*
 * Provides a ListView that measures itself tall enough for every row, so an enclosing scrolling
 * container does the scrolling.
 */
package gr.valvalin.movementcertificate.Utilis;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class NonScrollListView extends ListView {

    public NonScrollListView(Context context) {
        super(context);
    }

    public NonScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NonScrollListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // Measures the full height of all rows so the list does not scroll itself
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A very large AT_MOST bound lets ListView measure all its rows instead of clipping to the
        // parent's limit.
        int expandedHeightSpec = MeasureSpec.makeMeasureSpec(536870911, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandedHeightSpec);
        // Writing the height into the layout params makes the parent's next layout keep the full
        // height. This needs the view to have layout params already.
        getLayoutParams().height = getMeasuredHeight();
    }
}
