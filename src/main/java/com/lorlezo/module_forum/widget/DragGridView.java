/*
 * Draws the grid at full height and runs a long-press drag. The long-pressed cell is dimmed and
 * follows the finger by translation, and on release the cell under the finger becomes the target
 * passed to DragAdapter.move. dragPosition marks an active drag: while it is set the grid
 * intercepts and consumes every touch event, and up or cancel resets it. Unless the adapter
 * implements DragAdapter, a long press starts no drag.
 */
package com.lorlezo.module_forum.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListAdapter;

/**
 * Grid of tabs that shows all its rows (it sits inside a scrolling page) and lets a long-pressed
 * item be dragged onto another position; the adapter, a {@link DragAdapter}, moves the data.
 */
public class DragGridView extends GridView {

    /**
     * Implemented by the grid's adapter to reorder its data. from and to are adapter positions and
     * are never equal when this is called.
     */
    public interface DragAdapter {
        void move(int from, int to);
    }

    private int dragPosition = INVALID_POSITION;
    private View dragView;
    private float downX;
    private float downY;

    public DragGridView(Context context) {
        this(context, null);
    }

    public DragGridView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.gridViewStyle);
    }

    public DragGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Returning false leaves the long press unhandled when the adapter cannot reorder.
                if (!(getAdapter() instanceof DragAdapter)) {
                    return false;
                }
                dragPosition = position;
                dragView = view;
                view.setAlpha(0.6f);
                if (getParent() != null) {
                    // Stops a scrolling parent from taking the gesture while an item is dragged.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An AT_MOST spec with a very large size makes the grid measure every row. The shift by 2
        // keeps the size clear of the two top bits MeasureSpec uses for the mode.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // The down point arrives before the long press fires, and the drag offsets are
            // measured from it.
            downX = ev.getX();
            downY = ev.getY();
        }
        return dragPosition != INVALID_POSITION || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragPosition == INVALID_POSITION) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                dragView.setTranslationX(ev.getX() - downX);
                dragView.setTranslationY(ev.getY() - downY);
                return true;
            case MotionEvent.ACTION_UP:
                int target = pointToPosition((int) ev.getX(), (int) ev.getY());
                // The dragged view is reset before the adapter moves data, so a reused cell is not
                // left dimmed or shifted.
                endDrag();
                ListAdapter adapter = getAdapter();
                if (target != INVALID_POSITION && target != dragPosition && adapter instanceof DragAdapter) {
                    ((DragAdapter) adapter).move(dragPosition, target);
                }
                dragPosition = INVALID_POSITION;
                return true;
            case MotionEvent.ACTION_CANCEL:
                endDrag();
                dragPosition = INVALID_POSITION;
                return true;
            default:
                // Other actions, such as extra pointers, are also consumed while a drag is active.
                return true;
        }
    }

    private void endDrag() {
        if (dragView != null) {
            dragView.setAlpha(1f);
            dragView.setTranslationX(0);
            dragView.setTranslationY(0);
            dragView = null;
        }
    }
}
