/*
 * Each setter forwards to a wrapped CommonPopWindow.Builder that starts with INPUT_METHOD_NEEDED,
 * and build returns a thin holder around the built CommonPopWindow. showAtLocation is the only
 * show method offered, and the PopupWindow itself is reachable only through the one passed to the
 * listener.
 */
package com.lorlezo.lib_model.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.PopupWindow;

/**
 * Pop-up for writing a note: a CommonPopWindow whose text field can take input even when the
 * window is built not focusable, so taps outside still reach the screen below.
 */
public class CommonPopWindowNote {

    /**
     * Has the same shape as CommonPopWindow.ViewClickListener; setViewOnClickListener adapts one
     * to the other.
     */
    public interface ViewClickListener {
        void getChildView(PopupWindow popupWindow, View view, int layoutResId);
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    private final CommonPopWindow window;

    private CommonPopWindowNote(CommonPopWindow window) {
        this.window = window;
    }

    public CommonPopWindowNote showAtLocation(View parent, int gravity, int x, int y) {
        window.showAtLocation(parent, gravity, x, y);
        return this;
    }

    public static class Builder {
        /**
         * Set first, so it holds unless it is overridden later; this Builder offers no setter that
         * changes it.
         */
        private final CommonPopWindow.Builder builder = CommonPopWindow.newBuilder()
                .setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);

        public Builder setView(int layoutResId) {
            builder.setView(layoutResId);
            return this;
        }

        public Builder setBackgroundDrawable(Drawable drawable) {
            builder.setBackgroundDrawable(drawable);
            return this;
        }

        public Builder setSize(int width, int height) {
            builder.setSize(width, height);
            return this;
        }

        public Builder setViewOnClickListener(final ViewClickListener listener) {
            // A method reference turns this listener into a CommonPopWindow.ViewClickListener. A
            // null listener is passed on as null, so no callback runs.
            builder.setViewOnClickListener(listener == null ? null : listener::getChildView);
            return this;
        }

        public Builder setOutsideTouchable(boolean touchable) {
            builder.setOutsideTouchable(touchable);
            return this;
        }

        public Builder setFocusable(boolean focusable) {
            builder.setFocusable(focusable);
            return this;
        }

        public Builder setBackgroundDarkEnable(boolean enable) {
            builder.setBackgroundDarkEnable(enable);
            return this;
        }

        public CommonPopWindowNote build(Context context) {
            return new CommonPopWindowNote(builder.build(context));
        }
    }
}
