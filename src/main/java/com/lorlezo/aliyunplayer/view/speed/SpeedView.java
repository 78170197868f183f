/*
 * Builds one clickable label per SpeedValue in a translucent column pinned to the right edge, each
 * label tagged with its value. A label click reports its value to the listener and then hides the
 * view, and a click on the rest of the view hides it too. hide notifies onHide only when the view
 * was visible. setSpeed recolors the labels by comparing tags with the chosen value, and show
 * reapplies it before making the view visible.
 */
package com.lorlezo.aliyunplayer.view.speed;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorlezo.aliyunplayer.util.AliyunScreenMode;

/**
 * A column of playback speeds at the player's right edge; tapping one reports it and closes the column.
 */
public class SpeedView extends RelativeLayout {

    /**
     * The order here is the top-to-bottom order of the labels, because the constructor adds them
     * by iterating values().
     */
    public enum SpeedValue {
        Low("0.75X"),
        Normal("1.0X"),
        OneQuartern("1.25X"),
        OneHalf("1.5X"),
        OneHalfLar("1.75X"),
        Twice("2.0X");

        private final String text;

        SpeedValue(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }
    }

    public interface OnSpeedClickListener {
        void onSpeedClick(SpeedValue value);

        void onHide();
    }

    private final LinearLayout column;
    private OnSpeedClickListener onSpeedClickListener;
    /**
     * The value whose label is highlighted; it starts at Normal and changes only through setSpeed.
     */
    private SpeedValue speed = SpeedValue.Normal;
    private AliyunScreenMode screenMode = AliyunScreenMode.Small;

    public SpeedView(Context context) {
        super(context);
        column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER);
        // ARGB value: black with alpha 0xCC, so the picture stays partly visible behind the
        // column.
        column.setBackgroundColor(0xCC000000);
        for (final SpeedValue value : SpeedValue.values()) {
            TextView item = new TextView(context);
            item.setText(value.getText());
            item.setTextColor(Color.WHITE);
            item.setGravity(Gravity.CENTER);
            item.setPadding(40, 16, 40, 16);
            // The tag ties each label back to its value for the comparison in setSpeed.
            item.setTag(value);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onSpeedClickListener != null) {
                        onSpeedClickListener.onSpeedClick(value);
                    }
                    // Hides after reporting, so onHide follows onSpeedClick for the same click.
                    hide();
                }
            });
            column.addView(item);
        }
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        params.addRule(ALIGN_PARENT_RIGHT);
        addView(column, params);
        // Clicks on the empty area around the column reach this handler and close the view; label
        // clicks are taken by the labels themselves.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
        setVisibility(GONE);
    }

    public void setOnSpeedClickListener(OnSpeedClickListener listener) {
        onSpeedClickListener = listener;
    }

    public void setSpeed(SpeedValue speed) {
        this.speed = speed;
        for (int i = 0; i < column.getChildCount(); i++) {
            TextView item = (TextView) column.getChildAt(i);
            // Tags hold enum constants, so comparing by identity is exact; the chosen label gets
            // 0xFF00C1DE and every other label white.
            item.setTextColor(item.getTag() == speed ? 0xFF00C1DE : Color.WHITE);
        }
    }

    public SpeedValue getSpeed() {
        return speed;
    }

    public void setScreenMode(AliyunScreenMode screenMode) {
        this.screenMode = screenMode;
    }

    public void show(AliyunScreenMode screenMode) {
        setScreenMode(screenMode);
        setSpeed(speed);
        setVisibility(VISIBLE);
    }

    public void hide() {
        // The visibility guard makes repeated hides harmless and keeps onHide from firing for a
        // view that was already gone.
        if (getVisibility() == VISIBLE) {
            setVisibility(GONE);
            if (onSpeedClickListener != null) {
                onSpeedClickListener.onHide();
            }
        }
    }
}
