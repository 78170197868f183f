/*
 * Serves the essential-questions screen: it loads chapter rows from the local greenDAO database
 * and fetches an advert banner from the network, handing each result to the view. The database
 * query runs synchronously on the calling thread. The banner request runs on the IO scheduler and
 * reports to the view on the main thread. Network errors become a short toast built by WebManager
 * instead of reaching the view.
 */
package com.lorlezo.module_tiku.presenter

import android.annotation.SuppressLint

import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.health.model.AllModelSingleton
import com.lorlezo.lib_common.base.presenter.BasePresenter
import com.lorlezo.lib_model.greendao.gen.TestCenterBeanDao
import com.lorlezo.lib_model.help.SqLiteHelper
import com.lorlezo.lib_model.help.TiKuHelper
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.module_my.contract.TiKuEssentialContract
import com.lorlezo.module_tiku.model.ModelTiKuHomePage

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class TiKuEssentialPresenter : BasePresenter<TiKuEssentialContract.View>(), TiKuEssentialContract.Presenter {
    var mainModel = AllModelSingleton.getMainModel()
    var mTiKuHomePageModel = ModelTiKuHomePage.getTiKuHomePageModel()
    override fun refresh() {
    }


    override fun getTestCenterChapter() {
        val instance = SqLiteHelper.getInstance()
        val daoSession = instance.daoSession
        // Keeps only the test-center rows whose QuestionType equals the current type from
        // TiKuHelper, so switching that type changes which chapters appear.
        val list= daoSession.testCenterBeanDao.queryBuilder().where(TestCenterBeanDao.Properties.QuestionType.eq(TiKuHelper.getTiKuType())).build().list()
        // An empty result still reaches showChapter, so the view must handle an empty list; only a
        // null list skips the call.
        if (list!=null){
            mView.showChapter(list)
        }
    }


    @SuppressLint("CheckResult")
    override fun getAdImg() {
        // The position argument "7" is passed unchanged to getBannerData.
        mainModel.getBannerData("7")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mView.showAdData(it)
                }, {
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
    }
}
