/*
 * Builds a translucent overlay that fills the view, with a message and a row of two labels, replay
 * and open, wired to the two listener methods. All other clicks on it are absorbed so they don't
 * reach views underneath. Its visibility is driven by trailerPlayTipsIsShow and hideAll, and the
 * constructor leaves it visible.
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
 * Shown when the free part of a paid video is over: watch the free part again, or open the purchase.
 */
public class TrailersView extends RelativeLayout {

    public interface OnTrailerViewClickListener {
        void onTrailerPlayAgainClick();

        void onOpenVipClick();
    }

    /**
     * Null until set; clicks on either label before then do nothing.
     */
    private OnTrailerViewClickListener onTrailerViewClickListener;

    public TrailersView(Context context) {
        super(context);
        setBackgroundColor(0xCC000000);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        TextView message = new TextView(context);
        message.setTextColor(Color.WHITE);
        message.setText("试看结束，购买后可观看完整视频");
        box.addView(message);
        LinearLayout buttons = new LinearLayout(context);
        TextView again = new TextView(context);
        again.setText("重新试看");
        again.setTextColor(Color.WHITE);
        again.setPadding(30, 12, 30, 12);
        TextView open = new TextView(context);
        open.setText("立即开通");
        // An opaque color that sets the open label apart from the white replay label.
        open.setTextColor(0xFFFF8932);
        open.setPadding(30, 12, 30, 12);
        // The row keeps LinearLayout's default horizontal orientation, so replay sits to the left
        // of open.
        buttons.addView(again);
        buttons.addView(open);
        box.addView(buttons);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT);
        addView(box, params);
        again.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onTrailerViewClickListener != null) {
                    onTrailerViewClickListener.onTrailerPlayAgainClick();
                }
            }
        });
        open.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onTrailerViewClickListener != null) {
                    onTrailerViewClickListener.onOpenVipClick();
                }
            }
        });
        // An empty handler consumes taps on the dim area so they don't pass to views beneath.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    public void setOnTrailerViewClickListener(OnTrailerViewClickListener listener) {
        onTrailerViewClickListener = listener;
    }

    /** Shows the end-of-trial message; isShow true would mean the trial is still running. */
    public void trailerPlayTipsIsShow(boolean isShow) {
        // Example: false makes the overlay visible and true hides it.
        setVisibility(isShow ? GONE : VISIBLE);
    }

    /**
     * Only hides; the listener is kept for the next showing.
     */
    public void hideAll() {
        setVisibility(GONE);
    }
}
