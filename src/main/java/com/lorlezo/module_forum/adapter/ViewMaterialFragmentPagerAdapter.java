/*
 * Serves a list of fragments and a separate title list to a ViewPager. The two lists are filled
 * independently, so getPageTitle needs a title at every position getCount reports. getItemPosition
 * returns POSITION_NONE, so after notifyDataSetChanged the pager drops and re-adds every page,
 * which lets setFragmentList swap content. clear removes fragments already attached under the base
 * class's tags, so that instantiateItem asks getItem again instead of reattaching the old
 * fragments.
 */
package com.lorlezo.module_forum.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class ViewMaterialFragmentPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> mFragmentArrayList;
    private List<String> pagerTitles=new ArrayList<>();;
    private Context mContext;
    private FragmentTransaction mCurTransaction;
    private FragmentManager mFragmentManager;

    public ViewMaterialFragmentPagerAdapter(FragmentManager fm, Context context, List<Fragment> fragmentArrayList) {
        super(fm);
        mFragmentManager=fm;
        mContext=context;
        mFragmentArrayList=fragmentArrayList;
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
        return pagerTitles.get(position);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    /**
     * Replaces the contents in place, so the list given to the constructor changes as well; it
     * does not notify the pager.
     */
    public void setFragmentList(List<Fragment> data){
        mFragmentArrayList.clear();
        mFragmentArrayList.addAll(data);
    }

    public void setTitleList(List<String> data) {
        pagerTitles.clear();
        pagerTitles.addAll(data);
    }
    public void clear(ViewGroup container) {
        if (this.mCurTransaction == null) {
            this.mCurTransaction = this.mFragmentManager.beginTransaction();
        }
        for (int i = 0; i < mFragmentArrayList.size(); i++) {
            final long itemId = this.getItemId(i);
            // Do we already have this fragment?
            String name = makeFragmentName(container.getId(), itemId);
            Fragment fragment = this.mFragmentManager.findFragmentByTag(name);
            if (fragment != null) {
                this.mCurTransaction.remove(fragment);
            }
        }
        // Commits at once, even after state is saved, so the old fragments are gone before the
        // pager asks for new ones; the transaction is then dropped so the next call starts fresh.
        this.mCurTransaction.commitNowAllowingStateLoss();
        this.mCurTransaction = null;
    }
    /**
     * Builds the same tag FragmentPagerAdapter gives each fragment, from the container id and
     * getItemId, which by default is the position.
     */
    private static String makeFragmentName(int viewId, long id) {
        return "android:switcher:" + viewId + ":" + id;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.destroyItem(container, position, object);
    }
}
