/*
 * A ProgressBar in horizontal style that paints a white 12sp percentage centred over the bar.
 * setText stores the text as "n%" and invalidates the view. onDraw draws the bar first and then
 * measures the text to centre it in both directions.
 */
package com.lorlezo.lib_model.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Horizontal download progress bar with the percentage written in its middle.
 */
public class UpdateProgressBar extends ProgressBar {
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect textBounds = new Rect();
    /**
     * Empty until setText is called, so no text shows at first.
     */
    private String text = "";

    public UpdateProgressBar(Context context) {
        this(context, null);
    }

    public UpdateProgressBar(Context context, AttributeSet attrs) {
        // Passing progressBarStyleHorizontal as the default style attribute gives the horizontal
        // bar even when the XML sets no style.
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        textPaint.setColor(Color.WHITE);
        // scaledDensity makes the 12sp size follow the user's font-size setting.
        textPaint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * Shows percent, 0 to 100, as "n%".
     */
    public synchronized void setText(int percent) {
        text = percent + "%";
        invalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        textPaint.getTextBounds(text, 0, text.length(), textBounds);
        float x = (getWidth() - textBounds.width()) / 2f;
        // exactCenterY is negative for text above the baseline, so subtracting it lowers the
        // baseline by half the text height. Example: height 40, bounds from -9 to 0, so
        // exactCenterY is -4.5 and y is 24.5.
        float y = getHeight() / 2f - textBounds.exactCenterY();
        canvas.drawText(text, x, y, textPaint);
    }
}
