/*
 * Pages fragments for a tab layout. The page count comes from fragmentList, and each title comes
 * from the CustomTabEntity at the same index, so titleList needs an entry for every page.
 */
package com.lorlezo.lib_model.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.view.ViewGroup
import com.flyco.tablayout.listener.CustomTabEntity

class TabCommonPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
    /**
     * Property initializers run before this body, so the passed lists replace the empty defaults
     * and are held by reference.
     */
    constructor(fm: FragmentManager, titleList: ArrayList<CustomTabEntity>, fragmentList: ArrayList<Fragment>) : this(fm) {
        this.titleList = titleList
        this.fragmentList = fragmentList
    }

    var titleList: ArrayList<CustomTabEntity> = ArrayList()
    var fragmentList: ArrayList<Fragment> = ArrayList()

    override fun getItem(position: Int): Fragment {
        return fragmentList[position]
    }

    override fun getCount(): Int {
        return fragmentList.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return titleList[position].tabTitle
    }

    /**
     * Keeps the caller's list itself, unlike setContentData, which copies into the existing list;
     * neither one notifies the pager of the change.
     */
    fun setTitleData(titleList: ArrayList<CustomTabEntity>) {
        this.titleList = titleList
    }

    fun setContentData(contentList: List<Fragment>) {
        this.fragmentList.clear()
        this.fragmentList.addAll(contentList)
    }

    /**
     * With no super call, FragmentPagerAdapter does not detach fragments that scroll out of range,
     * so they stay attached.
     */
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {//去掉super
    }

}
