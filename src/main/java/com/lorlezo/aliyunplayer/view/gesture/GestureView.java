/*
 * Feeds every touch to an Android GestureDetector and turns its callbacks into GestureListener
 * calls. Confirmed single taps pass whenever a listener is set, while double taps and scrolls are
 * dropped while the lock flag is set. Each scroll reports the drag's starting and current
 * coordinate along its dominant axis. The dragging flag lets onTouchEvent send onGestureEnd once,
 * when the finger of a drag lifts or the gesture is cancelled.
 */
package com.lorlezo.aliyunplayer.view.gesture;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Turns touches on the picture into taps and drags: a tap shows or hides the controls, a drag on the
 * left or right half moves up or down, a sideways drag seeks. While the screen is locked only taps
 * pass.
 */
public class GestureView extends View {

    public interface GestureListener {
        void onSingleTap();

        void onDoubleTap();

        void onLeftVerticalDistance(float upDistance, float downDistance);

        void onRightVerticalDistance(float upDistance, float downDistance);

        void onHorizontalDistance(float leftDistance, float rightDistance);

        void onGestureEnd();
    }

    private final GestureDetector detector;
    private GestureListener gestureListener;
    private boolean locked;
    /**
     * Set by the first accepted scroll of a gesture and cleared on up or cancel, so onGestureEnd
     * fires only for gestures that actually dragged.
     */
    private boolean dragging;

    public GestureView(Context context) {
        super(context);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true here makes the detector report the down as handled, so the view
                // keeps receiving the rest of the gesture and can see taps and scrolls.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (gestureListener != null) {
                    gestureListener.onSingleTap();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (gestureListener != null && !locked) {
                    gestureListener.onDoubleTap();
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // e1 is the gesture's down event and can be null, so such scrolls are ignored; a
                // locked screen drops them here too.
                if (gestureListener == null || locked || e1 == null) {
                    return false;
                }
                dragging = true;
                // Example: a drag from (100, 200) to (180, 230) moves 80 across and 30 down, so it
                // is reported as horizontal with 100 and 180.
                if (Math.abs(e2.getX() - e1.getX()) > Math.abs(e2.getY() - e1.getY())) {
                    // Passes the raw start and current coordinates, not distances; the receiver
                    // works out the change itself.
                    gestureListener.onHorizontalDistance(e1.getX(), e2.getX());
                } else if (e1.getX() < getWidth() / 2f) {
                    gestureListener.onLeftVerticalDistance(e1.getY(), e2.getY());
                } else {
                    gestureListener.onRightVerticalDistance(e1.getY(), e2.getY());
                }
                return true;
            }
        });
    }

    public void setOnGestureListener(GestureListener listener) {
        gestureListener = listener;
    }

    public void setScreenLockStatus(boolean locked) {
        this.locked = locked;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = detector.onTouchEvent(event);
        int action = event.getActionMasked();
        // Checked after the detector has seen the event, so the last scroll is delivered before
        // onGestureEnd.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && dragging) {
            dragging = false;
            if (gestureListener != null) {
                gestureListener.onGestureEnd();
            }
        }
        return handled;
    }
}
