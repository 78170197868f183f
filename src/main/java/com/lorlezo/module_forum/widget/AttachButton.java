/*
 * Lets the view be dragged within its parent by changing its translation. When the drag ends, it
 * animates the view horizontally to the left or right parent edge, whichever the view's centre is
 * nearer. A drag starts only after the finger moves past the system touch slop, and shorter
 * touches fall through to the default handling so clicks still work.
 */
package com.lorlezo.module_forum.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Floating button that can be dragged inside its parent; on release it slides to the nearer side
 * edge. A touch that does not move past the touch slop stays a click.
 */
public class AttachButton extends AppCompatImageView {
    /**
     * Minimum finger travel in pixels before a touch counts as a drag, taken from the device's
     * view configuration.
     */
    private final int touchSlop;
    private float downX;
    private float downY;
    private float startTranslationX;
    private float startTranslationY;
    private boolean dragging;

    public AttachButton(Context context) {
        this(context, null);
    }

    public AttachButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AttachButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        View parent = (View) getParent();
        if (parent == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because the view moves during the drag, which
                // would shift view-local coordinates.
                downX = event.getRawX();
                downY = event.getRawY();
                startTranslationX = getTranslationX();
                startTranslationY = getTranslationY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downX;
                float dy = event.getRawY() - downY;
                if (!dragging && Math.hypot(dx, dy) > touchSlop) {
                    dragging = true;
                    // Clears the pressed state so a drag does not also look like a press.
                    setPressed(false);
                }
                if (dragging) {
                    // The bounds keep the view inside the parent. With parent width 1080, left 900
                    // and right 1020, translationX stays within -900 to 60.
                    setTranslationX(clamp(startTranslationX + dx, -getLeft(), parent.getWidth() - getRight()));
                    setTranslationY(clamp(startTranslationY + dy, -getTop(), parent.getHeight() - getBottom()));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // The horizontal centre decides the side, and the vertical position stays
                    // where the view was dropped.
                    float centre = getLeft() + getTranslationX() + getWidth() / 2f;
                    float target = centre < parent.getWidth() / 2f ? -getLeft() : parent.getWidth() - getRight();
                    animate().translationX(target).setDuration(200).start();
                    // Consuming the up event skips the default click handling after a drag.
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    private static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }
}
