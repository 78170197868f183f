/*
 * Pages fragments with titles taken from category names. The count comes from contentList, and
 * getPageTitle indexes titleList at the same position, so titleList needs an entry for every page.
 */
package com.lorlezo.lib_model.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import com.lorlezo.lib_model.bean.find.Category

class ViewPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
    var titleList: ArrayList<Category> = ArrayList()
    var contentList: ArrayList<Fragment> = ArrayList()

    override fun getItem(position: Int): Fragment {
        return contentList[position]
    }

    override fun getCount(): Int {
        return contentList.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return titleList[position].cate_name
    }

    /**
     * Both setters copy into the lists this adapter holds instead of keeping the caller's lists,
     * and neither calls notifyDataSetChanged.
     */
    fun setTitleData(titleList: List<Category>) {
        this.titleList.clear()
        this.titleList.addAll(titleList)
    }

    fun setContentData(contentList: List<Fragment>) {
        this.contentList.clear()
        this.contentList.addAll(contentList)
    }


}
