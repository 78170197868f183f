/*
 * Reuses one message label and two button labels for every tip. A private show fills them, hides
 * any button whose text is null and records in shown which kind is on screen. The click handlers
 * read shown to decide what a button means: the first continues play for the network tip and
 * retries for the error tip, and the second stops play only for the network tip. hideAll resets
 * shown to NONE and hides the view, and the constructor ends in that state.
 */
package com.lorlezo.aliyunplayer.view.tipsview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Messages over the picture: loading, switched to mobile data (continue or stop), and a playing error
 * (retry). One shows at a time.
 */
public class TipsView extends RelativeLayout {

    public interface OnTipClickListener {
        void onContinuePlay();

        void onStopPlay();

        void onRetryPlay();

        void onReplay();

        void onRefreshSts();
    }

    private final TextView message;
    private final TextView first;
    private final TextView second;
    private OnTipClickListener onTipClickListener;
    /**
     * Holds one of NONE, LOADING, NET_CHANGE or ERROR; the click handlers and isErrorShow rely on
     * it matching what is on screen.
     */
    private int shown;

    private static final int NONE = 0;
    private static final int LOADING = 1;
    private static final int NET_CHANGE = 2;
    private static final int ERROR = 3;

    public TipsView(Context context) {
        super(context);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        message = new TextView(context);
        message.setTextColor(Color.WHITE);
        message.setGravity(Gravity.CENTER);
        box.addView(message);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.CENTER);
        first = button(context);
        second = button(context);
        buttons.addView(first);
        buttons.addView(second);
        box.addView(buttons);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT);
        addView(box, params);
        first.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tip shown while no listener is set still appears, but its buttons do nothing.
                if (onTipClickListener == null) {
                    return;
                }
                // Example: after showErrorTipView the first button carries the retry text and
                // shown is ERROR, so a click calls onRetryPlay.
                if (shown == NET_CHANGE) {
                    onTipClickListener.onContinuePlay();
                } else if (shown == ERROR) {
                    onTipClickListener.onRetryPlay();
                }
            }
        });
        second.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The second button has text only for the full network tip, and in any other state
                // a click on it is ignored.
                if (onTipClickListener != null && shown == NET_CHANGE) {
                    onTipClickListener.onStopPlay();
                }
            }
        });
        // Runs last, after both labels and their handlers exist, so the view begins hidden with
        // shown at NONE.
        hideAll();
    }

    private static TextView button(Context context) {
        TextView button = new TextView(context);
        button.setTextColor(Color.WHITE);
        button.setPadding(30, 12, 30, 12);
        return button;
    }

    public void setOnTipClickListener(OnTipClickListener listener) {
        onTipClickListener = listener;
    }

    /**
     * Each call replaces whatever tip is showing, which is how only one tip is on screen at a
     * time.
     */
    private void show(int kind, String text, String firstText, String secondText) {
        shown = kind;
        message.setText(text);
        first.setText(firstText);
        // A null text hides the button entirely, so loading shows no buttons and an error shows
        // one.
        first.setVisibility(firstText == null ? GONE : VISIBLE);
        second.setText(secondText);
        second.setVisibility(secondText == null ? GONE : VISIBLE);
        setVisibility(VISIBLE);
    }

    public void showNetLoadingTipView() {
        show(LOADING, "正在加载…", null, null);
    }

    public void showNetChangeTipView() {
        show(NET_CHANGE, "当前为移动网络，继续播放将消耗流量", "继续播放", "停止播放");
    }

    public void showNetChangeNoBackTipView() {
        // The same network tip without the stop button, so the only choice offered is to continue.
        show(NET_CHANGE, "当前为移动网络，继续播放将消耗流量", "继续播放", null);
    }

    public void showErrorTipView(String text) {
        show(ERROR, text, "重试", null);
    }

    public boolean isErrorShow() {
        return shown == ERROR;
    }

    public void hideNetErrorTipView() {
        // Leaves a loading tip in place; only the network and error tips are cleared here.
        if (shown == NET_CHANGE || shown == ERROR) {
            hideAll();
        }
    }

    public void hideAll() {
        shown = NONE;
        setVisibility(GONE);
    }
}
