/*
 * Drives a home page: refresh builds four tabs from fixed titles, getBannerData requests banner
 * data and then shows a banner list, and getGridData passes the header icon list to the view.
 * Unlike the other presenters here, it builds its own TiKuHomePageModel over a new OkHttp and
 * Retrofit MainService instead of taking a model from AllModelSingleton. Results arrive on the
 * main thread, and errors only show a toast.
 */
package com.lorlezo.module_my.presenter

import android.annotation.SuppressLint
import com.blankj.utilcode.util.ToastUtils
import com.flyco.tablayout.listener.CustomTabEntity
import com.lorlezo.lib_common.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.App.TabEntity
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.net.OkhttpDefault
import com.lorlezo.lib_model.net.RetrofitDefault
import com.lorlezo.lib_model.service.MainService
import com.lorlezo.module_my.contract.TiKuHomePageContract
import com.lorlezo.module_tiku.model.TiKuHomePageModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class TiKuHomePagePresenter : BasePresenter<TiKuHomePageContract.View>(), TiKuHomePageContract.Presenter {

    private val mTitles = arrayOf("章节模拟", "历年真题", "必背考点", "随机组题")
    /**
     * Kept as a field and cleared in refresh, so repeated refreshes reuse one list instead of
     * appending duplicate tabs.
     */
    private val mTabEntities = ArrayList<CustomTabEntity>()
    private val tiKuHomePageModel = TiKuHomePageModel(OkhttpDefault().okhttpDefault.let {
        RetrofitDefault(it).retrofit.create(MainService::class.java)
    })

    override fun refresh() {
        // Every call rebuilds mTabEntities from mTitles, so the view always gets four tabs.
        mTabEntities.clear()
        for (index in mTitles.indices) {
            mTabEntities.add(TabEntity(mTitles[index], 0, 0))
        }
        mView.setTabData(mTabEntities)
    }

    @SuppressLint("CheckResult")
    override fun getBannerData() {

        val imgUrl = "http://e.hiphotos.baidu.com/image/pic/item/4610b912c8fcc3cef70d70409845d688d53f20f7.jpg"
        // A new local list is made on each call, so each success shows exactly one entry, imgUrl,
        // rather than a list that grows across calls; the response itself is not read.
        val imgList = ArrayList<String>()

        tiKuHomePageModel.getHomeBannerData("1")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                imgList.add(imgUrl)

                mView.showBannerList(imgList)
            }, {
                ToastUtils.showShort(WebManager.setThrowable(it))
            })


    }

    @SuppressLint("CheckResult")
    override fun getGridData() {

         tiKuHomePageModel.getHomeHeaderIcon()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({

                mView.showGirdList(it)

            }, {
                ToastUtils.showShort(WebManager.setThrowable(it))
            })
    }

}
