/*
 * Wraps CommonPopWindow for a small menu whose tv_top label depends on a top state string. The
 * Builder forwards the popup settings and keeps topState and a listener. In build it registers a
 * view callback that sets the label first and then hands the popup, its view and the layout id to
 * the caller's listener. showAsDown places the result under an anchor view.
 */
package com.lorlezo.lib_model.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorlezo.lib_model.R;

/**
 * Small menu shown beside a hidden course with one action in its tv_top view: "置顶" for a course
 * that is not on top, "取消置顶" for one that is (top state "1").
 */
public class HideTopPopWindow {

    public interface ViewClickListener {
        /**
         * Unlike the other windows' listeners, this one also receives the layout id, so one
         * listener can tell different layouts apart.
         */
        void getChildView(PopupWindow popupWindow, View view, int layoutResId);
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    private final CommonPopWindow window;

    private HideTopPopWindow(CommonPopWindow window) {
        this.window = window;
    }

    /**
     * Shows the menu under the view, moved by xOff and yOff.
     */
    public HideTopPopWindow showAsDown(View view, int xOff, int yOff) {
        window.showAsDropDown(view, xOff, yOff);
        return this;
    }

    public static class Builder {
        /**
         * The popup setters only forward to this inner builder, so they must be called before
         * build.
         */
        private final CommonPopWindow.Builder builder = CommonPopWindow.newBuilder();
        /**
         * Only "1" counts as on top; null or any other value shows "置顶".
         */
        private String topState;
        private ViewClickListener listener;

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

        public Builder setViewOnClickListener(ViewClickListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setOutsideTouchable(boolean touchable) {
            builder.setOutsideTouchable(touchable);
            return this;
        }

        public Builder setBackgroundDarkEnable(boolean enable) {
            builder.setBackgroundDarkEnable(enable);
            return this;
        }

        public Builder setBackgroundAlpha(float alpha) {
            builder.setBackgroundAlpha(alpha);
            return this;
        }

        public Builder setTopState(String topState) {
            this.topState = topState;
            return this;
        }

        public HideTopPopWindow build(Context context) {
            // The label is set before the caller's listener runs, so that listener can still
            // change it.
            builder.setViewOnClickListener((popupWindow, view, layoutResId) -> {
                TextView top = view.findViewById(R.id.tv_top);
                // A layout without tv_top is tolerated: the label step is skipped and the listener
                // still runs.
                if (top != null) {
                    top.setText("1".equals(topState) ? "取消置顶" : "置顶");
                }
                if (listener != null) {
                    listener.getChildView(popupWindow, view, layoutResId);
                }
            });
            return new HideTopPopWindow(builder.build(context));
        }
    }
}
