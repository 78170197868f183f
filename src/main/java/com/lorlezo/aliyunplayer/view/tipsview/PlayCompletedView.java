/*
 * Builds a translucent overlay that fills the view, with a centered message and replay label and a
 * back label at the top-left, and starts hidden. The replay label calls onTrailerPlayAgainClick
 * and the back label calls onBackClick on the registered listener, if there is one. Clicks
 * anywhere else on the overlay are absorbed so they don't reach views beneath it.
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
 * Shown when a video has played to its end: play it again, or go back.
 */
public class PlayCompletedView extends RelativeLayout {

    public interface OnTrailerViewClickListener {
        void onTrailerPlayAgainClick();

        void onBackClick();
    }

    /**
     * Null until set; both labels check it and do nothing without it.
     */
    private OnTrailerViewClickListener onTrailerViewClickListener;

    public PlayCompletedView(Context context) {
        super(context);
        setBackgroundColor(0xCC000000);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        TextView message = new TextView(context);
        message.setTextColor(Color.WHITE);
        message.setText("播放结束");
        box.addView(message);
        TextView again = new TextView(context);
        again.setText("重新播放");
        again.setTextColor(Color.WHITE);
        again.setPadding(30, 12, 30, 12);
        box.addView(again);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT);
        addView(box, params);
        TextView back = new TextView(context);
        back.setText("返回");
        back.setTextColor(Color.WHITE);
        back.setPadding(30, 20, 30, 20);
        // With no layout rules the back label sits at the top-left corner, and being added after
        // the centered box it draws over it where they overlap.
        addView(back, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        again.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onTrailerViewClickListener != null) {
                    onTrailerViewClickListener.onTrailerPlayAgainClick();
                }
            }
        });
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onTrailerViewClickListener != null) {
                    onTrailerViewClickListener.onBackClick();
                }
            }
        });
        // An empty click handler makes the overlay consume taps, so touches on its dim area don't
        // fall through to views beneath it.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Starts hidden and stays so until something sets it visible.
        setVisibility(GONE);
    }

    public void setOnTrailerViewClickListener(OnTrailerViewClickListener listener) {
        onTrailerViewClickListener = listener;
    }
}
