/*
 * Loads start-up data for the welcome screen, caches share texts, images and settings in
 * SharedPreferences, and picks one start image to pass on to the home screen. getStartData fills
 * startDataBean and startImages asynchronously. goToMain then serializes startImages into the
 * navigation extra that HomePagePresenter.getImageDialog reads. If goToMain runs before the
 * request succeeds, or the request fails, the default StartImages() is sent instead.
 */
package com.lorlezo.health.presenter

import android.annotation.SuppressLint
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.lorlezo.health.contract.WelcomeContract
import com.lorlezo.health.model.AllModelSingleton
import com.lorlezo.lib_common.base.presenter.BasePresenter
import com.lorlezo.lib_common.utils.SharedPreferencesUtil
import com.lorlezo.lib_model.bean.App.AppStartDataBean
import com.lorlezo.lib_model.bean.App.StartImages
import com.lorlezo.lib_model.model.MainModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class WelcomePresenter : BasePresenter<WelcomeContract.View>(),
    WelcomeContract.Presenter {
    val mModel: MainModel = AllModelSingleton.getMainModel()
    var startDataBean: AppStartDataBean? = null
    /**
     * Starts as a default instance and is replaced only when the server returns at least one start
     * image.
     */
    var startImages: StartImages = StartImages()


    @SuppressLint("CheckResult")
    override fun getStartData() {
        mModel.getStartData().subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    startDataBean = it
                    //存入缓存
                    var start_count = SharedPreferencesUtil.getInstance().getValue("start_count", 0) as Int
                    if (it.start_imgs.size > 0) {
                        startImages = it.start_imgs[start_count % it.start_imgs.size]
                    }
                    start_count++
                    SharedPreferencesUtil.getInstance().putValue("ti_ku_year", it.large_year)
                    SharedPreferencesUtil.getInstance().putValue("start_count", start_count)
                    SharedPreferencesUtil.getInstance().putValue("exam_year_share_img", it?.exam_year_share_img)
                    SharedPreferencesUtil.getInstance().putValue("exam_share_img", it?.exam_share_img)
                    SharedPreferencesUtil.getInstance().putValue("rand_share_img", it?.rand_share_img)
                    SharedPreferencesUtil.getInstance().putObject("exam_share_txt", it.exam_share_txt)
                    SharedPreferencesUtil.getInstance().putObject("sheet_share_txt", it.sheet_share_txt)
                    // Only the first two entries are used: index 0 becomes the share title and
                    // index 1 the share content. Later entries are ignored.
                    if (it.my_share_array.isNotEmpty()) {
                        val size = it.my_share_array.size
                        for (i in 0 until size) {
                            if (i == 0) {
                                SharedPreferencesUtil.getInstance().putValue("share_title_setting", it.my_share_array[i])
                            } else if (i == 1) {
                                SharedPreferencesUtil.getInstance().putValue("share_content_setting", it.my_share_array[i])
                            }
                        }
                    }
                    // An empty URL leaves any previously stored value in place.
                    if (it.my_share_url.isNotEmpty()) {
                        SharedPreferencesUtil.getInstance().putValue("share_url_setting", it.my_share_url)
                    }
                },
                {

                })
    }

    override fun goToMain() {
        ARouter.getInstance()
            .build("/app/HomePageActivity")
            .withString("startImages", Gson().toJson(startImages))
            .navigation(mView.getContext(), object : NavCallback() {
                override fun onArrival(postcard: Postcard?) {
                    SharedPreferencesUtil.getInstance().putValue("isOnce", false)
                    mView.finishActivity()
                }
            })
    }

    override fun refresh() {

    }



}
