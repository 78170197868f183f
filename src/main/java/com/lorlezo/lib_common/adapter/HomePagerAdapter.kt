/*
 * Serves pager pages from a fragment list filled by addFragment, which does not call
 * notifyDataSetChanged, so fragments added after the adapter is attached need that call.
 */
package com.lorlezo.lib_common.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter

import java.util.ArrayList

class HomePagerAdapter(manager: FragmentManager):FragmentPagerAdapter(manager){

    var mFragmentList= ArrayList<Fragment>()
    var manager:FragmentManager = manager

    override fun getItem(position: Int): Fragment {
        return mFragmentList[position]
    }

    override fun getCount(): Int {
        return mFragmentList.size
    }

    fun addFragment(fragment: Fragment){
        mFragmentList.add(fragment)
    }

    /**
     * Hands back the live list itself, so changes made through it alter the pages.
     */
    fun getFragment(): ArrayList<Fragment> {
        return mFragmentList
    }
}
