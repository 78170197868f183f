/*
 * Hosts a tabbed pager whose pages are attached lazily. initView binds an adapter to the pager and
 * links the tab strip to it. The first time the fragment becomes visible, setUserVisibleHint gives
 * the adapter its page and title lists once, and isUserLoad guards against repeats.
 */
package com.lorlezo.module_find.fragment

import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager

import com.lorlezo.lib_common.base.fragment.BaseFragment
import com.lorlezo.lib_model.adapter.ViewPagerAdapter
import com.lorlezo.lib_model.bean.find.Category
import com.lorlezo.module_find.R

class FindHomePageFragment : BaseFragment() {
    var mAdapter: ViewPagerAdapter? = null
    var contentList = ArrayList<Fragment>()
    var titleList = arrayListOf<Category>(
            Category("0","推荐"),
            Category("0","商城"))
    var isUserLoad = false
    override fun initLayoutId(): Int = R.layout.fragment_find_home

    override fun initView() {
        mAdapter = ViewPagerAdapter(childFragmentManager)
        view!!.findViewById<ViewPager>(R.id.find_viewpager).adapter = mAdapter
        // The limit equals the title count (two here), so pages next to the current one are kept
        // alive instead of being destroyed when off screen.
        view!!.findViewById<ViewPager>(R.id.find_viewpager).offscreenPageLimit = titleList.size
        view!!.findViewById<TabLayout>(R.id.find_tabLayout).setupWithViewPager(view!!.findViewById<ViewPager>(R.id.find_viewpager))
    }


    /**
     * Works only after initView has run, because view is force-unwrapped.
     */
    fun selectTab(position: Int) {
        view!!.findViewById<ViewPager>(R.id.find_viewpager).currentItem = position
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Pages are filled lazily the first time the fragment becomes visible
        if (isVisibleToUser && !isUserLoad) {
            contentList.add(ShopFragment())
            mAdapter?.setContentData(contentList)
            mAdapter?.setTitleData(titleList)
            mAdapter?.notifyDataSetChanged()
            isUserLoad = true
        }
    }

}
