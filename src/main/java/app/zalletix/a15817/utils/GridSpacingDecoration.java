/*
 * Gives every grid cell an equal margin and paints those margins in one colour. getItemOffsets
 * reserves half the spacing on each side, so neighbours share a full gap, and onDraw fills that
 * same half around each visible child.
 */
package app.zalletix.a15817.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/** Even gaps of one size around the cells of a grid, painted in one colour. */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;
    private final Paint paint = new Paint();

    public GridSpacingDecoration(Context context, int spacing, int colorRes) {
        this.spacing = spacing;
        paint.setColor(ContextCompat.getColor(context, colorRes));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The integer halving rounds down. Spacing 5 gives 2 per side: a gap of 4 between cells
        // and 2 at the outer edges.
        int half = spacing / 2;
        outRect.set(half, half, half, half);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int half = spacing / 2;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int left = child.getLeft() - half;
            int right = child.getRight() + half;
            // The top and bottom strips run the full widened width and cover the corners, so the
            // side strips span only the child's own height.
            canvas.drawRect(left, child.getTop() - half, right, child.getTop(), paint);
            canvas.drawRect(left, child.getBottom(), right, child.getBottom() + half, paint);
            canvas.drawRect(left, child.getTop(), child.getLeft(), child.getBottom(), paint);
            canvas.drawRect(child.getRight(), child.getTop(), right, child.getBottom(), paint);
        }
    }
}
