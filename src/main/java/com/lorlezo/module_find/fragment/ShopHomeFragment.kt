/*
 * Hosts the shop home screen: a top banner carousel, a tab strip bound to a ViewPager, and
 * pull-to-refresh. The presenter supplies the banner and tab lists through showBannerData and
 * showTabData. Each of those calls clears and rebuilds its lists, so repeated refreshes replace
 * entries rather than add to them. The page listener records the selected page, and showTabData
 * restores it after rebuilding the tabs, which keeps the user on the same tab across a refresh.
 */
package com.lorlezo.module_find.fragment

import android.graphics.Outline
import android.os.Build
import android.os.Bundle
import android.support.design.widget.AppBarLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import android.support.v4.widget.NestedScrollView
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.LinearLayout

import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.LogUtils
import com.lorlezo.lib_common.base.fragment.BasePresenterFragment
import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_common.help.TiKuHomeBannerImageLoader
import com.lorlezo.lib_model.bean.find.ShopHomeTabData
import com.lorlezo.lib_model.bean.tiku.BannerData
import com.lorlezo.lib_model.util.ADJumpUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_find.R
import com.lorlezo.module_find.contract.ShopHomeContract
import com.lorlezo.module_find.presenter.ShopHomePresenter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.youth.banner.listener.OnBannerListener
import kotlinx.android.synthetic.main.fragment_shop_home.*

import java.util.ArrayList

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ShopHomeFragment : BasePresenterFragment<String, ShopHomeContract.View, ShopHomeContract.Presenter>(),
        ShopHomeContract.View, NestedScrollView.OnScrollChangeListener {


    var mPresenter: ShopHomePresenter = ShopHomePresenter()

    /**
     * These image URLs are kept index-aligned with topBannerData, so a banner click position maps
     * back to its BannerData.
     */
    private var mBannerImgList: ArrayList<String> = ArrayList()

    private var mFragmentList = ArrayList<Fragment>()
    /**
     * This single child fragment is reused for every tab whose is_home is "1". It is created once
     * per ShopHomeFragment and survives tab rebuilds.
     */
    private var mFragment = ShopHomeChildFragment()

    private var topBannerData: ArrayList<BannerData> = ArrayList()
    private var currentItemPosition = 0

    override fun getPresenter(): IPresenter<ShopHomeContract.View> = mPresenter

    override fun initLayoutId() = R.layout.fragment_shop_home


    override fun initView() {
        super.initView()
        // Pushes the title layout below the status bar by making its top margin equal to the
        // status bar height.
        val params = mView.findViewById<View>(R.id.shop_home_title_layout).layoutParams as LinearLayout.LayoutParams
        params.topMargin = BarUtils.getStatusBarHeight()
        initListener()
        (mView.findViewById<View>(R.id.app_bar) as AppBarLayout).addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, _ -> })
    }

    private fun initListener() {
        shop_home_viewpager.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(position: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                currentItemPosition = position
                LogUtils.d("---------->刷新后的position-- 当前的position--->"+currentItemPosition)
            }

        })
        shop_home_refresh.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                mPresenter.refresh()
            }

        })
        shop_home_banner.setOnBannerListener(object : OnBannerListener {
            override fun OnBannerClick(position: Int) {
                // Clicks do nothing when no user is logged in. The position indexes topBannerData,
                // which showBannerData fills in the same order as the images.
                if (UserUtils.isLogin()) {
                    ADJumpUtils.jumpActivity(topBannerData[position].and_url, topBannerData[position].type, mActivity)
                }
            }

        })

    }

    override fun onScrollChange(v: NestedScrollView?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {

    }

    override fun showBannerData(bannerData: ArrayList<BannerData>) {
        LogUtils.i("mingyue","-----------showBannerData-----------")
        // Both lists are cleared first, so an empty result also drops the old banners before the
        // banner view is hidden.
        mBannerImgList.clear()
        topBannerData.clear()
        if (bannerData.isEmpty()) {
            shop_home_banner.visibility = View.GONE
        } else {
            shop_home_banner.visibility = View.VISIBLE
            topBannerData.addAll(bannerData)
            for (i in bannerData.indices) {
                mBannerImgList.add(bannerData[i].and_img_url)
            }
            // The banner is released before it is configured and started again, so each refresh
            // plays the new image list, with slides changing every 3000 ms.
            shop_home_banner.releaseBanner()
            shop_home_banner.setImageLoader(TiKuHomeBannerImageLoader())
            shop_home_banner.isAutoPlay(true)
            shop_home_banner.setDelayTime(3000)
            shop_home_banner.setIndicatorGravity(6)
            shop_home_banner.setImages(mBannerImgList)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // rounded corners for the banner
                val provider = object : ViewOutlineProvider() {
                    override fun getOutline(view: View, outline: Outline) {
                        // The outline is computed from the view's current size, so the 20 px
                        // corner radius still follows the view after a resize. Clipping only
                        // applies on API 21 and above.
                        outline.setRoundRect(0, 0, view.width, view.height, 20f)
                    }
                }
                shop_home_banner.outlineProvider = provider
                shop_home_banner.setClipToOutline(true)
            }
            shop_home_banner.start()
        }


    }

    override fun showTabData(tabListData: ArrayList<ShopHomeTabData>) {
        LogUtils.i("mingyue","-----------showTabData-----------")
        mFragmentList.clear()
        // titles is filled at the same index as each tab, so it lines up with mFragmentList when
        // both are passed to the tab strip.
        var titles = arrayOfNulls<String>(tabListData.size)
        LogUtils.d("tab list size == ${tabListData.size}")
        for (i in 0 until tabListData.size){
            if (tabListData[i].is_home == "1"){
                mFragmentList.add(mFragment)
            }else{
                val fragment = ShopSonFragment()
                val bundle = Bundle()
                // Each non-home tab gets a new ShopSonFragment that carries its cate_id as the
                // categoryId argument.
                bundle.putString("categoryId", tabListData[i].cate_id)
                fragment.arguments = bundle
                mFragmentList.add(fragment)
            }
            titles[i] = tabListData[i].cate_name
        }
        LogUtils.d("fragment list size == ${mFragmentList.size} , title size == ${titles.size}")

        // Tab widths are made equal only when there are fewer than 5 tabs: 4 tabs are spread
        // evenly, while 5 or more keep their own widths.
        shop_home_tab.setTabSpaceEqual(mFragmentList.size < 5)
        shop_home_viewpager.adapter =
                MyPagerAdapter(childFragmentManager)
        // Keeping as many offscreen pages as there are tabs leaves every tab fragment alive once
        // created, so swiping back to a tab does not recreate it.
        shop_home_viewpager.offscreenPageLimit = tabListData.size
        shop_home_tab.setViewPager(shop_home_viewpager,titles)
        LogUtils.d("---------->刷新后的position---"+currentItemPosition)
        shop_home_viewpager.currentItem = currentItemPosition
    }

    override fun refreshSuccess() {
        shop_home_refresh.finishRefresh()
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventCode(code: String) {
        // night_mode_change restarts the banner, and shop_finish_refresh stops the pull-to-refresh
        // spinner through refreshSuccess. EventBus delivers both on the main thread.
        when (code) {
            "night_mode_change" ->{
                if(shop_home_banner!=null){
                    shop_home_banner.start()
                }
            }
            "shop_finish_refresh" -> {
                refreshSuccess()

            }
        }

    }


    /**
     * Pages are served straight from mFragmentList, so a new adapter must be created after that
     * list is refilled.
     */
    private inner class MyPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {


        override fun getItem(position: Int): Fragment {
            return mFragmentList[position]
        }

        override fun getCount(): Int {
            return mFragmentList.size
        }

        override fun getItemId(position: Int): Long {
            // FragmentPagerAdapter looks up existing fragments by item id. Using the instance hash
            // code rather than the position gives the new ShopSonFragment instances of a rebuilt
            // list fresh ids, so the previous list's fragments are not reused at the same
            // position.
            return mFragmentList[position].hashCode().toLong()
        }
    }
}
