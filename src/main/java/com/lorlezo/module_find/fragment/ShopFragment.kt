/*
 * Shows shop categories as a tab strip over a ViewPager, with one ShopSonFragment page per
 * category. initView creates the adapter and keeps the tabs and pager in sync through
 * currentPosition. initData asks ShopPresenter for the categories, and setTitleData builds the
 * tabs and pages. setTitleData relies on initView having run first, because mAdapter is created
 * there.
 */
package com.lorlezo.module_find.fragment

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager

import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.lorlezo.lib_common.base.fragment.BasePresenterFragment
import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_model.adapter.ViewPagerAdapter
import com.lorlezo.lib_model.bean.App.TabEntity
import com.lorlezo.lib_model.bean.find.Category
import com.lorlezo.module_find.R
import com.lorlezo.module_find.contract.ShopContract
import com.lorlezo.module_find.presenter.ShopPresenter
import kotlinx.android.synthetic.main.fragment_shop.*

class ShopFragment : BasePresenterFragment<String, ShopContract.View, ShopContract.Presenter>(),
        ShopContract.View {

    override fun getPresenter(): IPresenter<ShopContract.View> {
        return mPresenter
    }

    // Shared by both sync listeners to record which page or tab is current.
    private var currentPosition = 0
    var mAdapter: ViewPagerAdapter? = null
    var mPresenter: ShopPresenter = ShopPresenter()
    var contentList = ArrayList<Fragment>()
    private val mTabEntities = ArrayList<CustomTabEntity>()

    override fun initLayoutId(): Int {
        return R.layout.fragment_shop
    }

    override fun initView() {
        mAdapter = ViewPagerAdapter(childFragmentManager)
        shop_viewpager.adapter = mAdapter
        shop_tablayout.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                // Moves the pager only when the tab differs from currentPosition, so a tab change
                // that echoes the pager's own move does nothing.
                if (position != currentPosition) {
                    currentPosition = position
                    shop_viewpager.currentItem = currentPosition
                }
            }

            override fun onTabReselect(position: Int) {
            }
        })
        shop_viewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // currentPosition is updated before the tab strip, so a tab callback triggered by
                // this update finds the position unchanged.
                currentPosition = position
                shop_tablayout.currentTab = position
            }

        })

    }

    override fun initData() {
        mPresenter.getTitleList()
    }

    override fun setTitleData(titleList: List<Category>) {
        // Entries are appended; the list is not cleared first.
        for (title in titleList) {
            mTabEntities.add(TabEntity(title.cate_name, 0, 0))
        }
        // Fewer than 5 tabs share the width equally; 5 or more use their own widths.
        shop_tablayout.setTabSpaceEqual(if ((mTabEntities.size >= 5)) false else true)
        shop_tablayout.setTabData(mTabEntities)
        // The limit equals the category count, so every page stays alive; for example, 6
        // categories give a limit of 6.
        shop_viewpager.offscreenPageLimit = titleList.size
        mAdapter?.setTitleData(titleList)
        for (i in titleList.indices) {
            var fragment = ShopSonFragment()
            var bundle = Bundle()
            // Each page gets its category's cate_id under the key "categoryId".
            bundle.putString("categoryId", titleList[i].cate_id)
            fragment.arguments = bundle
            contentList.add(fragment)
        }
        mAdapter?.setContentData(contentList)
        mAdapter?.notifyDataSetChanged()
    }

}
