// Stand-in for FlycoTabLayout (com.flyco.tablayout): small working replacement, called members only.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The row of tabs shared by the tab layouts: each tab is an optional icon over a title. The
 * selected title takes the select colour and, without icons, a line is drawn under it.
 */
final class TabContainer extends LinearLayout {
    interface OnTabClick {
        void onTabClick(int position);
    }

    int selectColor = 0xFF3982F7;
    int unselectColor = 0xFF666666;
    int indicatorColor = 0xFF3982F7;
    boolean drawIndicator = true;
    private boolean spaceEqual = true;
    private int current;
    private final List<TextView> titles = new ArrayList<>();
    private final List<ImageView> icons = new ArrayList<>();
    private final List<int[]> iconIds = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final OnTabClick onTabClick;

    TabContainer(Context context, OnTabClick onTabClick) {
        super(context);
        this.onTabClick = onTabClick;
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
    }

    int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    void clearTabs() {
        removeAllViews();
        titles.clear();
        icons.clear();
        iconIds.clear();
    }

    void addTab(String title, int selectedIcon, int unselectedIcon) {
        final int position = titles.size();
        LinearLayout tab = new LinearLayout(getContext());
        tab.setOrientation(VERTICAL);
        tab.setGravity(Gravity.CENTER);
        tab.setPadding(dp(10), 0, dp(10), 0);
        ImageView icon = null;
        if (selectedIcon != 0 || unselectedIcon != 0) {
            icon = new ImageView(getContext());
            // Drawn at 24dp, not its natural size, so the title under it stays inside the bar.
            tab.addView(icon, new LayoutParams(dp(24), dp(24)));
        }
        TextView text = new TextView(getContext());
        text.setText(title);
        text.setTextSize(icon == null ? 14 : 11);
        text.setGravity(Gravity.CENTER);
        text.setSingleLine();
        tab.addView(text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onTabClick.onTabClick(position);
            }
        });
        titles.add(text);
        icons.add(icon);
        iconIds.add(new int[]{selectedIcon, unselectedIcon});
        addView(tab, tabParams());
        select(current);
    }

    private LayoutParams tabParams() {
        return spaceEqual ? new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
    }

    void setSpaceEqual(boolean spaceEqual) {
        this.spaceEqual = spaceEqual;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setLayoutParams(tabParams());
        }
    }

    int getTabCount() {
        return titles.size();
    }

    TextView getTitle(int position) {
        return titles.get(position);
    }

    int getCurrent() {
        return current;
    }

    void select(int position) {
        current = position;
        for (int i = 0; i < titles.size(); i++) {
            boolean selected = i == position;
            titles.get(i).setTextColor(selected ? selectColor : unselectColor);
            ImageView icon = icons.get(i);
            if (icon != null) {
                int res = iconIds.get(i)[selected ? 0 : 1];
                if (res != 0) {
                    icon.setImageResource(res);
                }
            }
        }
        invalidate();
    }

    private boolean hasIcons() {
        for (ImageView icon : icons) {
            if (icon != null) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (!drawIndicator || hasIcons() || current < 0 || current >= getChildCount()) {
            return;
        }
        View tab = getChildAt(current);
        TextView title = titles.get(current);
        int width = Math.min(tab.getWidth(), Math.max(dp(20), (int) title.getPaint().measureText(title.getText().toString())));
        int left = tab.getLeft() + (tab.getWidth() - width) / 2;
        paint.setColor(indicatorColor);
        canvas.drawRect(left, getHeight() - dp(2), left + width, getHeight(), paint);
    }
}
