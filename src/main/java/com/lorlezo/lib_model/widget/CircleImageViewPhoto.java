/*
 * Each constructor funnels into the three-argument one, which keeps the circular crop from
 * CircleImageView and adds the ring.
 */
package com.lorlezo.lib_model.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

/**
 * Circular avatar with a thin light ring around it, shown beside notes.
 */
public class CircleImageViewPhoto extends CircleImageView {

    public CircleImageViewPhoto(Context context) {
        this(context, null);
    }

    public CircleImageViewPhoto(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageViewPhoto(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // One density unit, so the ring is 1 dp wide on every screen.
        setBorderWidth(context.getResources().getDisplayMetrics().density);
        setBorderColor(Color.parseColor("#EAEAEA"));
    }
}
