/*
 * Requests the shop home data and fans it out to the view. The banner section is decoded
 * separately, while the oneyuan, trainingclass and assembleclass sections are passed on as
 * received. Network failures end as a toast, and the banner parse runs inside the success callback
 * before the other sections are shown.
 */
package com.lorlezo.module_find.presenter

import android.annotation.SuppressLint

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.lorlezo.health.model.AllModelSingleton
import com.lorlezo.lib_common.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.find.BannerDetailData
import com.lorlezo.lib_model.bean.find.BannerImgData
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.FindModel
import com.lorlezo.module_find.contract.ShopHomeChildContract

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ShopHomeChildPresenter : BasePresenter<ShopHomeChildContract.View>(), ShopHomeChildContract.Presenter {

    private var findModel: FindModel = AllModelSingleton.getFindModel()

    override fun refresh() {

    }

    @SuppressLint("CheckResult")
    override fun getShopHomeData() {
        findModel.getShopHomeData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    parseBannerData(it.bannerimg)
                    //TODO 0.1元专区
                    mView.showOneYuanData(it.oneyuan)
                    //TODO 培训班
                    mView.showTrainingData(it.trainingclass)
                    //TODO 拼团专区
                    mView.showAssembleData(it.assembleclass)
                }, {
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
    }

    private var imgUrl = ""
    private var type = ""
    private var webUrl = ""

    /**
     * bannerImg.data holds a JSON string rather than an object, so it gets a second Gson pass into
     * BannerDetailData. Only its android block is used, and web_url is converted with toString
     * before it reaches the view.
     */
    private fun parseBannerData(bannerImg: BannerImgData) {
        val data = bannerImg.data
        LogUtils.d("banner data--->${data}")
        val gson = Gson()
        val banner = gson.fromJson<BannerDetailData>(data, BannerDetailData::class.java)
        LogUtils.d("banner data ---web url ----->${banner.android.web_url}")
        mView.showBannerData(banner.android.img, banner.android.type, banner.android.web_url.toString())
    }

}
