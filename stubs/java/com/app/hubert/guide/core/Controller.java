// Stand-in for NewbieGuide (com.app.hubert.guide): small working replacement, called members only.
package com.app.hubert.guide.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.hubert.guide.model.GuidePage;

/**
 * Puts the pages one after another over the activity's content; a tap moves to the next page.
 */
public class Controller {
    private static final String PREFS = "NewbieGuide";

    private final Builder builder;
    private final SharedPreferences prefs;
    private FrameLayout current;
    private int index = -1;

    Controller(Builder builder) {
        this.builder = builder;
        prefs = builder.activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public void show() {
        if (!builder.alwaysShow && prefs.getInt(builder.label, 0) >= 1) {
            return;
        }
        if (builder.guidePages.isEmpty()) {
            return;
        }
        prefs.edit().putInt(builder.label, prefs.getInt(builder.label, 0) + 1).apply();
        showPage(0);
    }

    public void remove() {
        if (current != null && current.getParent() != null) {
            ((ViewGroup) current.getParent()).removeView(current);
        }
        current = null;
    }

    private void showPage(int position) {
        remove();
        index = position;
        if (position >= builder.guidePages.size()) {
            return;
        }
        final GuidePage page = builder.guidePages.get(position);
        ViewGroup content = builder.activity.findViewById(android.R.id.content);
        GuideLayout layout = new GuideLayout(builder.activity, page);
        if (page.getLayoutResId() != 0) {
            LayoutInflater.from(builder.activity).inflate(page.getLayoutResId(), layout, true);
        }
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (page.isEverywhereCancelable()) {
                    showPage(index + 1);
                }
            }
        });
        content.addView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        current = layout;
    }

    @SuppressLint("ViewConstructor")
    private static class GuideLayout extends FrameLayout {
        private final GuidePage page;
        private final Paint clear = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int[] location = new int[2];
        private final int[] own = new int[2];

        GuideLayout(Context context, GuidePage page) {
            super(context);
            this.page = page;
            setWillNotDraw(false);
            setClickable(true);
            clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int saved = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
            canvas.drawColor(page.getBackgroundColor());
            getLocationInWindow(own);
            for (View view : page.getHighLights()) {
                view.getLocationInWindow(location);
                float left = location[0] - own[0];
                float top = location[1] - own[1];
                canvas.drawRect(left, top, left + view.getWidth(), top + view.getHeight(), clear);
            }
            canvas.restoreToCount(saved);
        }
    }
}
