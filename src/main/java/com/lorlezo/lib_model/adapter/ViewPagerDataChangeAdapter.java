/*
 * Serves a replaceable list of fragments and titles to a ViewPager. FragmentPagerAdapter keeps
 * each fragment in the FragmentManager under a tag built from the container id and item id, and
 * reattaches it when found, so swapping the list alone would bring old fragments back. clear
 * removes those tagged fragments first, the setters then replace the contents, and getItemPosition
 * returning POSITION_NONE makes the pager re-instantiate every page on the next data-change
 * notice.
 */
package com.lorlezo.lib_model.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerDataChangeAdapter extends FragmentPagerAdapter {

    private Context mContext;
    private List<Fragment> mFragmentArrayList;
    private List<String> pagerTitles = new ArrayList<>();
    private FragmentManager mFragmentManager;
    /**
     * Transaction used only inside clear; it is committed and reset to null before clear returns.
     */
    private FragmentTransaction mCurTransaction;


    public ViewPagerDataChangeAdapter(FragmentManager fm, Context context, List<Fragment> mFragmentArrayList) {
        super(fm);
        this.mFragmentManager = fm;
        this.mContext = context;
        this.mFragmentArrayList = mFragmentArrayList;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentArrayList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentArrayList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are looked up by the same position as fragments, so the title list needs at least
        // as many entries as the fragment list.
        return pagerTitles.get(position);
    }


    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        //这个方法用来实例化fragment，由于fragment可能已经存在，那么这个方法是用来重新显示已经存在的fragment，如果不存在，那么就创建一个新的fragment
        return super.instantiateItem(container, position);
    }

    /**
     * Replaces the contents of the list given to the constructor in place rather than swapping the
     * reference; the pager still has to be told of the change through notifyDataSetChanged.
     */
    public void setFragmentList(List<Fragment> fragmentList) {
        mFragmentArrayList.clear();
        mFragmentArrayList.addAll(fragmentList);
    }

    public void setTitleList(List<String> titleList) {
        pagerTitles.clear();
        pagerTitles.addAll(titleList);
    }

    /**
     * Must run while the fragment list still has its old size, because it only looks up tags for
     * positions 0 to size-1 of the current list; e.g. with three old pages it removes the
     * fragments tagged with item ids 0, 1 and 2.
     */
    public void clear(ViewGroup container) {
        if (this.mCurTransaction == null) {
            this.mCurTransaction = this.mFragmentManager.beginTransaction();
        }
        for (int i = 0; i < mFragmentArrayList.size(); i++) {
            long itemId = getItemId(i);
            // The name mirrors the tag FragmentPagerAdapter gives each fragment,
            // "android:switcher:<container id>:<item id>"; if the formats differ, no fragment is
            // found and nothing is removed.
            String name = makeFragmentName(container.getId(), itemId);
            Fragment fragment = this.mFragmentManager.findFragmentByTag(name);
            if (fragment != null) {
                mCurTransaction.remove(fragment);
            }
        }
        // commitNowAllowingStateLoss removes the fragments synchronously, so they are gone before
        // the pager re-instantiates pages, and it does not throw when state has already been
        // saved.
        mCurTransaction.commitNowAllowingStateLoss();
        mCurTransaction = null;
    }

    private static String makeFragmentName(int viewId, long id) {
        return "android:switcher:" + viewId + ":" + id;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}
