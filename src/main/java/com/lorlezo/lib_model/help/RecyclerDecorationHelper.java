/*
 * getItemOffsets reserves height pixels below each child and onDraw paints a rectangle of the same
 * height into that space. Both read the one height field, so the painted strip always fills the
 * reserved gap exactly.
 */
package com.lorlezo.lib_model.help;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A gap of the given height, filled with the given colour, under every row of a vertical list.
 */
public class RecyclerDecorationHelper extends RecyclerView.ItemDecoration {
    private final int height;
    private final Paint paint = new Paint();

    public RecyclerDecorationHelper(int height, int color) {
        this.height = height;
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the bottom inset is set, so the last item also gets a gap, and a height of 0 leaves
        // no gap at all.
        outRect.set(0, 0, 0, height);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The strip starts below the child's bottom margin, e.g. a bottom of 200 and a margin
            // of 8 paint from 208 to 208 + height.
            int top = child.getBottom() + params.bottomMargin;
            c.drawRect(left, top, right, top + height, paint);
        }
    }
}
