/*
 * Loads splash start data and a review flag through MainModel on an IO thread, handles results on
 * the main thread, then routes to the home page. getStartData rotates the start image with a
 * persisted launch counter and caches share settings in SharedPreferences. toExamine hands the
 * review payload to the view only when the code is "200". goToMain serializes whatever startImages
 * holds at call time, a default StartImages if getStartData has not picked one yet, and finishes
 * the splash once navigation arrives.
 */
package com.lorlezo.xiyizyys.presenter

import android.annotation.SuppressLint

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.lorlezo.health.model.AllModelSingleton
import com.lorlezo.lib_common.base.presenter.BasePresenter
import com.lorlezo.lib_common.bean.BaseObjectDto
import com.lorlezo.lib_common.utils.SharedPreferencesUtil
import com.lorlezo.lib_model.bean.App.AppStartDataBean
import com.lorlezo.lib_model.bean.App.StartImages
import com.lorlezo.lib_model.model.MainModel
import com.lorlezo.xiyizyys.contract.SplashContract

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.Serializable

class SplashPresenter : BasePresenter<SplashContract.View>(),
        SplashContract.Presenter {
    var startDataBean: AppStartDataBean? = null

    val mModel: MainModel = AllModelSingleton.getMainModel()
    override fun refresh() {

    }

    var examine: BaseObjectDto<Any>? = null

    @SuppressLint("CheckResult")
    override fun getStartData() {
        mModel.getStartData().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
            startDataBean = it
            // Launch counter that selects the image; with 3 images and count 7, index 7 % 3 = 1 is
            // shown.
            var count = SharedPreferencesUtil.getInstance().getValue("start_count", 0) as Int
            // Guard prevents modulo by zero on an empty list; startImages then keeps its current
            // value.
            if (it.start_imgs.size > 0) {
                startImages = it.start_imgs[count % it.start_imgs.size]
            }
            count++

            //从首页闪屏获取大年份
            if (!it.large_year.isNullOrEmpty()) {
                // A non-numeric large_year makes the parse throw; it is logged and the stored year
                // stays unchanged.
                try {
                    SharedPreferencesUtil.getInstance().putValue("ti_ku_year", Integer.valueOf(it.large_year))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // Saving the incremented count makes the next launch show the following image.
            SharedPreferencesUtil.getInstance().putValue("start_count", count)
            SharedPreferencesUtil.getInstance().putValue("exam_year_share_img", it.exam_year_share_img)
            SharedPreferencesUtil.getInstance().putValue("exam_share_img", it.exam_share_img)
            SharedPreferencesUtil.getInstance().putValue("rand_share_img", it.rand_share_img)
            SharedPreferencesUtil.getInstance().putObject("exam_share_txt", it.exam_share_txt as Serializable)
            SharedPreferencesUtil.getInstance().putObject("sheet_share_txt", it.sheet_share_txt as Serializable)
            //核心分享配置更改
            if (it.my_share_array.isNotEmpty()) {
                // Only the first two entries are used: index 0 becomes the share title, index 1
                // the share content; extra entries are ignored.
                for (index in 0 until it.my_share_array.size) {
                    when (index) {
                        0 -> SharedPreferencesUtil.getInstance().putValue("share_title_setting", it.my_share_array[index])
                        1 -> SharedPreferencesUtil.getInstance().putValue("share_content_setting", it.my_share_array[index])
                    }
                }
            }
            // Written only when non-empty, so a blank URL never overwrites a stored one.
            if (it.my_share_url.isNotEmpty())
                SharedPreferencesUtil.getInstance().putValue("share_url_setting", it.my_share_url)
        }, {
            it.printStackTrace()
        })
    }

    @SuppressLint("CheckResult")
    override fun toExamine() {
        mModel.getOpen().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
            examine = it
            if (examine?.code == "200") {
                mView.getExamine(examine?.data as String)
            }
        }, {

        })
    }

    var startImages:StartImages = StartImages()

    override fun goToMain() {
        ARouter.getInstance().build("/app/HomePageActivity")
                .withString("startImages",Gson().toJson(startImages))
                .navigation(mView.getContext(),
                        object : NavCallback() {
                            override fun onArrival(
                                    postcard: Postcard?
                            ) {
                                // Finishing only on arrival keeps the splash on screen until the
                                // home page has opened.
                                mView.finishActivity()
                            }
                        })
    }

}
