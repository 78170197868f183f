/*
 * Builder collects the settings, and build(context) runs the private constructor. The constructor
 * inflates the layout, sets up the PopupWindow, fills the hints and calls the listener last. The
 * owning Activity is found by unwrapping the context and is kept with the dark flag and the alpha.
 * Both show methods dim the activity through it before showing, and the dismiss listener restores
 * full opacity. Settings are read once at build time, so changing the Builder later does not
 * affect a window that is already built.
 */
package com.lorlezo.lib_model.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorlezo.lib_model.R;

/**
 * Pop-up window built from a layout. After the window is built its content view is handed to the
 * ViewClickListener together with the layout id, so one listener can wire several pop-ups. With
 * the dark background enabled, the activity is dimmed to the given alpha while the window shows.
 * A title and a sub-title, when set, go into the layout's hint_title and hint_son_title views and
 * an empty one hides its view.
 */
public class CommonPopWindow {

    public interface ViewClickListener {
        void getChildView(PopupWindow popupWindow, View view, int layoutResId);
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    private final PopupWindow popupWindow;
    private final Activity activity;
    private final boolean darkEnable;
    private final float backgroundAlpha;

    private CommonPopWindow(Builder builder, Context context) {
        // Null when the context wraps no Activity; dimming is then skipped.
        activity = findActivity(context);
        darkEnable = builder.backgroundDarkEnable;
        backgroundAlpha = builder.backgroundAlpha;
        // Inflated without a parent, so the root's own layout size is ignored and the builder's
        // width and height decide the window size.
        View contentView = LayoutInflater.from(context).inflate(builder.layoutResId, null);
        popupWindow = new PopupWindow(contentView, builder.width, builder.height);
        popupWindow.setBackgroundDrawable(builder.backgroundDrawable);
        popupWindow.setOutsideTouchable(builder.outsideTouchable);
        popupWindow.setFocusable(builder.focusable);
        popupWindow.setInputMethodMode(builder.inputMethodMode);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Runs on every dismissal, undoing the dimming done by either show method.
        popupWindow.setOnDismissListener(() -> setActivityAlpha(1f));
        setHint(contentView, R.id.hint_title, builder.title);
        setHint(contentView, R.id.hint_son_title, builder.sonTitle);
        // Called after the hints are set, so the listener sees the filled titles and can still
        // change them.
        if (builder.listener != null) {
            builder.listener.getChildView(popupWindow, contentView, builder.layoutResId);
        }
    }

    private static void setHint(View contentView, int id, String text) {
        View view = contentView.findViewById(id);
        // A null text leaves the view as the layout has it, and a layout without the id is
        // skipped; only an empty string hides the view.
        if (text == null || !(view instanceof TextView)) {
            return;
        }
        ((TextView) view).setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    private static Activity findActivity(Context context) {
        // Walks down wrappers, such as a theme wrapper around an Activity. It returns null once it
        // reaches a context that is not a ContextWrapper, such as the base context of an
        // Application.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private void setActivityAlpha(float alpha) {
        if (!darkEnable || activity == null) {
            return;
        }
        Window window = activity.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // The alpha applies to the whole activity window, so 0.5 makes it half transparent. With
        // the default backgroundAlpha of 1, showing changes nothing visible even when dimming is
        // enabled.
        params.alpha = alpha;
        window.setAttributes(params);
    }

    public CommonPopWindow showAtLocation(View parent, int gravity, int x, int y) {
        setActivityAlpha(backgroundAlpha);
        popupWindow.showAtLocation(parent, gravity, x, y);
        return this;
    }

    /**
     * Shows the window under the anchor, moved by xOff and yOff.
     */
    public CommonPopWindow showAsDropDown(View anchor, int xOff, int yOff) {
        setActivityAlpha(backgroundAlpha);
        popupWindow.showAsDropDown(anchor, xOff, yOff);
        return this;
    }

    public static class Builder {
        /**
         * Has no default; setView must be called before build, because the layout id is inflated
         * as it is.
         */
        private int layoutResId;
        private Drawable backgroundDrawable;
        /**
         * The defaults are full width and the height of the content.
         */
        private int width = ViewGroup.LayoutParams.MATCH_PARENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        private ViewClickListener listener;
        private boolean backgroundDarkEnable;
        private float backgroundAlpha = 1f;
        private boolean outsideTouchable = true;
        private boolean focusable = true;
        /**
         * The default lets the keyboard follow the window's focusable setting.
         */
        private int inputMethodMode = PopupWindow.INPUT_METHOD_FROM_FOCUSABLE;
        private String title;
        private String sonTitle;

        public Builder setView(int layoutResId) {
            this.layoutResId = layoutResId;
            return this;
        }

        public Builder setBackgroundDrawable(Drawable backgroundDrawable) {
            this.backgroundDrawable = backgroundDrawable;
            return this;
        }

        public Builder setSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder setViewOnClickListener(ViewClickListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setBackgroundDarkEnable(boolean enable) {
            this.backgroundDarkEnable = enable;
            return this;
        }

        public Builder setBackgroundAlpha(float alpha) {
            this.backgroundAlpha = alpha;
            return this;
        }

        public Builder setOutsideTouchable(boolean touchable) {
            this.outsideTouchable = touchable;
            return this;
        }

        public Builder setFocusable(boolean focusable) {
            this.focusable = focusable;
            return this;
        }

        /**
         * One of PopupWindow's INPUT_METHOD_ modes; NEEDED lets a window that is not focusable still
         * take text.
         */
        public Builder setInputMethodMode(int mode) {
            this.inputMethodMode = mode;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setSonTitle(String sonTitle) {
            this.sonTitle = sonTitle;
            return this;
        }

        public CommonPopWindow build(Context context) {
            return new CommonPopWindow(this, context);
        }
    }
}
