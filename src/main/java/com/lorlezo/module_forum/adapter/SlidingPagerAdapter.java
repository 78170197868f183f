/*
 * Pages through a fixed array of titles. Each page is a centered 15sp TextView showing its title,
 * so the same strings serve as tab labels and as page content.
 */
package com.lorlezo.module_forum.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class SlidingPagerAdapter extends PagerAdapter {
    private String[] titles;
    private Activity mActivity;
    public SlidingPagerAdapter(Activity activity, String[] titles) {
        this.titles = titles;
        mActivity=activity;
    }

    //ViewPager的标题
    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The view itself is returned as the page key. That is why isViewFromObject compares by
        // identity and destroyItem can cast the key straight back to a View.
        final TextView textView = new TextView(mActivity);
        textView.setText(titles[position]);
        textView.setTextSize(15);
        textView.setGravity(Gravity.CENTER);//居中
        container.addView(textView );

        return textView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    //page切换 滑动视图的数量
    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return object == view;
    }
}
