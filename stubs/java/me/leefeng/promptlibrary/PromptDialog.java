// Stand-in for PromptDialog (me.leefeng.promptlibrary): small working replacement, called members only.
package me.leefeng.promptlibrary;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A prompt box in the middle of the activity, over its content: a spinner or a mark with a
 * message. It stays until dismissed; while loading it takes every touch.
 */
public class PromptDialog {
    private final Activity activity;
    private final FrameLayout overlay;
    private final ProgressBar progress;
    private final TextView mark;
    private final TextView message;

    public PromptDialog(Activity activity) {
        this.activity = activity;
        float density = activity.getResources().getDisplayMetrics().density;
        overlay = new FrameLayout(activity);
        LinearLayout box = new LinearLayout(activity);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        int padding = (int) (16 * density);
        box.setPadding(padding, padding, padding, padding);
        box.setMinimumWidth((int) (110 * density));
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(8 * density);
        box.setBackground(background);
        progress = new ProgressBar(activity);
        box.addView(progress, new LinearLayout.LayoutParams((int) (36 * density), (int) (36 * density)));
        mark = new TextView(activity);
        mark.setTextColor(0xFFFFFFFF);
        mark.setTextSize(28);
        mark.setGravity(Gravity.CENTER);
        box.addView(mark, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        message = new TextView(activity);
        message.setTextColor(0xFFFFFFFF);
        message.setTextSize(14);
        message.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams messageParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        messageParams.topMargin = (int) (8 * density);
        box.addView(message, messageParams);
        overlay.addView(box, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void showLoading(String msg) {
        show(null, msg);
    }

    /**
     * withAnim is ignored here and in showError and showInfo: the mark simply appears, whereas the
     * library can animate it in.
     */
    public void showSuccess(String msg, boolean withAnim) {
        show("\u2713", msg);
    }

    public void showError(String msg, boolean withAnim) {
        show("\u2715", msg);
    }

    public void showInfo(String msg, boolean withAnim) {
        show("!", msg);
    }

    private void show(String markText, String msg) {
        overlay.setClickable(markText == null);
        progress.setVisibility(markText == null ? View.VISIBLE : View.GONE);
        mark.setVisibility(markText == null ? View.GONE : View.VISIBLE);
        mark.setText(markText);
        message.setText(msg);
        message.setVisibility(msg == null || msg.isEmpty() ? View.GONE : View.VISIBLE);
        if (overlay.getParent() == null && !activity.isFinishing()) {
            ViewGroup content = activity.findViewById(android.R.id.content);
            content.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void dismissImmediately() {
        if (overlay.getParent() != null) {
            ((ViewGroup) overlay.getParent()).removeView(overlay);
        }
    }
}
