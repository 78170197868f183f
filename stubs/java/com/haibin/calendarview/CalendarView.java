// Stand-in for CalendarView (com.haibin.calendarview): small working replacement, called members only.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * A month grid (weeks from Sunday) in a pager, one page per month of the range. A tap selects a
 * day; turning to another month selects today there, or else the month's first day. Days of the
 * scheme map get a ring in their scheme colour.
 */
public class CalendarView extends FrameLayout {
    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};

    private final ViewPager mPager;
    private final Calendar mToday;
    private Calendar mMin;
    private Calendar mMax;
    private Calendar mSelected;
    private final Map<String, Calendar> mSchemes = new HashMap<>();
    private OnCalendarSelectListener mSelectListener;
    private OnMonthChangeListener mMonthChangeListener;
    private boolean mSelectingByCode;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        // attrs reach FrameLayout only, where the library reads its range, week start, colours and
        // view classes from them, so those come from the defaults and setters here.
        super(context, attrs);
        java.util.Calendar now = java.util.Calendar.getInstance();
        mToday = day(now.get(java.util.Calendar.YEAR), now.get(java.util.Calendar.MONTH) + 1, now.get(java.util.Calendar.DAY_OF_MONTH));
        mMin = day(1971, 1, 1);
        mMax = day(2055, 12, 31);
        mSelected = mToday;
        mPager = new ViewPager(context);
        mPager.setId(View.generateViewId());
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, dp(290)));
        mPager.setAdapter(new MonthAdapter());
        mPager.setCurrentItem(pageOf(mToday), false);
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                int[] ym = monthOf(position);
                if (!mSelectingByCode) {
                    Calendar target = ym[0] == mToday.getYear() && ym[1] == mToday.getMonth() ? mToday : day(ym[0], ym[1], 1);
                    select(target, false);
                }
                if (mMonthChangeListener != null) {
                    mMonthChangeListener.onMonthChange(ym[0], ym[1]);
                }
            }
        });
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    private static Calendar day(int year, int month, int day) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        return calendar;
    }

    private int pageOf(Calendar calendar) {
        return (calendar.getYear() - mMin.getYear()) * 12 + calendar.getMonth() - mMin.getMonth();
    }

    private int[] monthOf(int page) {
        int months = mMin.getYear() * 12 + mMin.getMonth() - 1 + page;
        return new int[]{months / 12, months % 12 + 1};
    }

    private static int key(Calendar calendar) {
        return (calendar.getYear() * 100 + calendar.getMonth()) * 100 + calendar.getDay();
    }

    private boolean inRange(Calendar calendar) {
        return key(calendar) >= key(mMin) && key(calendar) <= key(mMax);
    }

    public int getCurYear() {
        return mToday.getYear();
    }

    public int getCurMonth() {
        return mToday.getMonth();
    }

    public int getCurDay() {
        return mToday.getDay();
    }

    public void setRange(int minYear, int minYearMonth, int minYearDay, int maxYear, int maxYearMonth, int maxYearDay) {
        mMin = day(minYear, minYearMonth, minYearDay);
        mMax = day(maxYear, maxYearMonth, maxYearDay);
        mSelectingByCode = true;
        mPager.setAdapter(new MonthAdapter());
        mPager.setCurrentItem(Math.max(0, pageOf(inRange(mSelected) ? mSelected : mMin)), false);
        mSelectingByCode = false;
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        mSelectListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        mMonthChangeListener = listener;
    }

    public void setSchemeDate(Map<String, Calendar> schemes) {
        mSchemes.clear();
        if (schemes != null) {
            mSchemes.putAll(schemes);
        }
        refreshPages();
    }

    public void scrollToCurrent(boolean smoothScroll) {
        if (!inRange(mToday)) {
            return;
        }
        mSelectingByCode = true;
        mPager.setCurrentItem(pageOf(mToday), smoothScroll);
        mSelectingByCode = false;
        select(mToday, false);
    }

    private void onDayClick(Calendar calendar) {
        if (!inRange(calendar)) {
            if (mSelectListener != null) {
                mSelectListener.onCalendarOutOfRange(calendar);
            }
            return;
        }
        if (pageOf(calendar) != mPager.getCurrentItem()) {
            mSelectingByCode = true;
            mPager.setCurrentItem(pageOf(calendar), true);
            mSelectingByCode = false;
        }
        select(calendar, true);
    }

    private void select(Calendar calendar, boolean isClick) {
        if (!inRange(calendar)) {
            return;
        }
        mSelected = calendar;
        refreshPages();
        if (mSelectListener != null) {
            mSelectListener.onCalendarSelect(calendar, isClick);
        }
    }

    private void refreshPages() {
        for (int i = 0; i < mPager.getChildCount(); i++) {
            View page = mPager.getChildAt(i);
            if (page instanceof MonthView) {
                ((MonthView) page).bind();
            }
        }
    }

    private class MonthAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return Math.max(1, pageOf(mMax) + 1);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            int[] ym = monthOf(position);
            MonthView view = new MonthView(getContext(), ym[0], ym[1]);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * Draws each day itself, a filled circle for the selection and a ring for a scheme day, where
     * the library draws days through a MonthView subclass, named in the layout attributes or its
     * default.
     */
    private class MonthView extends LinearLayout {
        private final int year;
        private final int month;
        private final TextView[] cells = new TextView[42];
        private final Calendar[] days = new Calendar[42];

        MonthView(Context context, int year, int month) {
            super(context);
            this.year = year;
            this.month = month;
            setOrientation(VERTICAL);
            LinearLayout header = new LinearLayout(context);
            // Each page carries its own weekday row, where the library shows one week bar above
            // the pager.
            for (String name : WEEK) {
                TextView text = new TextView(context);
                text.setText(name);
                text.setGravity(Gravity.CENTER);
                text.setTextColor(0xFF999999);
                text.setTextSize(12);
                header.addView(text, new LinearLayout.LayoutParams(0, dp(30), 1f));
            }
            addView(header);
            for (int row = 0; row < 6; row++) {
                LinearLayout week = new LinearLayout(context);
                for (int column = 0; column < 7; column++) {
                    final int index = row * 7 + column;
                    TextView cell = new TextView(context);
                    cell.setGravity(Gravity.CENTER);
                    cell.setTextSize(14);
                    cell.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onDayClick(days[index]);
                        }
                    });
                    cells[index] = cell;
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, dp(40), 1f);
                    params.setMargins(dp(4), dp(2), dp(4), dp(2));
                    week.addView(cell, params);
                }
                addView(week);
            }
            bind();
        }

        void bind() {
            java.util.Calendar first = java.util.Calendar.getInstance();
            first.clear();
            first.set(year, month - 1, 1);
            first.add(java.util.Calendar.DAY_OF_MONTH, -(first.get(java.util.Calendar.DAY_OF_WEEK) - 1));
            for (int i = 0; i < 42; i++) {
                Calendar date = day(first.get(java.util.Calendar.YEAR), first.get(java.util.Calendar.MONTH) + 1,
                        first.get(java.util.Calendar.DAY_OF_MONTH));
                first.add(java.util.Calendar.DAY_OF_MONTH, 1);
                days[i] = date;
                TextView cell = cells[i];
                cell.setText(String.valueOf(date.getDay()));
                boolean inMonth = date.getMonth() == month;
                boolean selected = date.equals(mSelected);
                Calendar scheme = mSchemes.get(date.toString());
                int color = !inMonth || !inRange(date) ? 0xFFCCCCCC : date.equals(mToday) ? 0xFF3982F7 : 0xFF333333;
                cell.setTextColor(selected ? 0xFFFFFFFF : color);
                if (selected) {
                    GradientDrawable circle = new GradientDrawable();
                    circle.setShape(GradientDrawable.OVAL);
                    circle.setColor(0xFF3982F7);
                    cell.setBackground(circle);
                } else if (scheme != null && inMonth) {
                    GradientDrawable ring = new GradientDrawable();
                    ring.setShape(GradientDrawable.OVAL);
                    ring.setStroke(dp(1), scheme.getSchemeColor() != 0 ? scheme.getSchemeColor() : 0xFF3982F7);
                    cell.setBackground(ring);
                } else {
                    cell.setBackground(null);
                }
            }
        }
    }
}
