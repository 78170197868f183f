/*
 * Pager adapter backed by two parallel lists: contentList supplies the pages and their count, and
 * titleList supplies the tab title at the same index.
 */
package com.lorlezo.module_forum.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter

class MyViewPagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {

    var titleList = ArrayList<String>()

    var contentList = ArrayList<Fragment>()

    override fun getItem(position: Int): Fragment {
        return contentList[position]
    }

    override fun getCount(): Int {
        return contentList.size
    }

    /**
     * Throws IndexOutOfBoundsException if titleList is shorter than contentList, so both setters
     * should be given lists of equal length.
     */
    override fun getPageTitle(position: Int): CharSequence? {
        return titleList[position]
    }

    fun setTitleData(titleList: List<String>){
        this.titleList.clear()
        this.titleList.addAll(titleList)
    }
    fun setContentData(contentList: List<Fragment>){
        this.contentList.clear()
        this.contentList.addAll(contentList)
    }
}
