/*
 * initView builds one GoodsAppraiseFragment per entry of appraiseTypes from the goods id, type and
 * goods info in the arguments, then pages them with their titles in the tab strip. appraiseNum
 * later rewrites those tab titles on the main thread whenever an AppraiseNumEvent arrives.
 */
package com.lorlezo.module_find.fragment

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import com.alibaba.android.arouter.facade.annotation.Route
import com.lorlezo.lib_common.base.fragment.BaseFragment
import com.lorlezo.lib_model.Event.AppraiseNumEvent
import com.lorlezo.module_find.R
import kotlinx.android.synthetic.main.fragment_goods_appraise_parent.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * A goods' appraisals by kind: all, good, middling, bad and with pictures, one GoodsAppraiseFragment
 * each. The "all" page's counts (AppraiseNumEvent) are shown in the tab titles. Opened through
 * FragmentUtils.getGoodsAppraiseParentFragment.
 */
@Route(path = "/find/GoodsAppraiseParentFragment")
class GoodsAppraiseParentFragment : BaseFragment() {
    /**
     * appraiseTypes and titleNames run in parallel: index i both filters and titles page i, with
     * "" paired with the all page.
     */
    private val appraiseTypes = arrayOf("", "1", "2", "3", "4")
    private val titleNames = arrayOf("全部", "好评", "中评", "差评", "有图")
    private val mFragments = ArrayList<Fragment>()

    override fun initLayoutId(): Int {
        return R.layout.fragment_goods_appraise_parent
    }

    override fun initView() {
        val args = arguments
        val goodsId = args?.getString("goods_id") ?: ""
        val type = args?.getInt("type", 0) ?: 0
        val goodsInfo = args?.getSerializable("shop_select_goods_info")
        // The list is cleared first so that a second initView does not append a second set of five
        // pages.
        mFragments.clear()
        for (appraiseType in appraiseTypes) {
            mFragments.add(GoodsAppraiseFragment.getInstance(type, goodsId, goodsInfo, appraiseType))
        }
        goods_appraise_parent_viewpager.adapter = AppraisePagerAdapter(childFragmentManager)
        // Keeps all five pages alive, so none is rebuilt when the user switches tabs.
        goods_appraise_parent_viewpager.offscreenPageLimit = mFragments.size
        goods_appraise_parent_tab.setViewPager(goods_appraise_parent_viewpager, titleNames)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun appraiseNum(event: AppraiseNumEvent) {
        // The counts follow the order of titleNames. For example, best "12" turns tab 1 into
        // "好评(12)", while a null or empty count leaves the bare title.
        val counts = arrayOf(event.count, event.best, event.common, event.worst, event.imgCount)
        for (i in titleNames.indices) {
            val count = counts[i]
            // The safe calls skip the update when the tab view or the title view is not there.
            goods_appraise_parent_tab?.getTitleView(i)?.text = if (count.isNullOrEmpty()) titleNames[i] else "${titleNames[i]}($count)"
        }
    }

    private inner class AppraisePagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        override fun getCount() = mFragments.size

        override fun getPageTitle(position: Int) = titleNames[position]

        override fun getItem(position: Int) = mFragments[position]
    }
}
