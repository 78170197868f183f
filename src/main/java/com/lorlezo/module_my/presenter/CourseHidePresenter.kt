/*
 * Fetches a course list with argument 3 and shows it, or shows a no-course layout when the list is
 * empty or the request fails. cancelHide sends action 2 for one item's id. On success it reloads
 * the list through refresh and posts the string video_cancel_hide on the default EventBus, so
 * subscribers comparing against that string can react.
 */
package com.lorlezo.module_my.presenter

import android.annotation.SuppressLint

import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.health.model.AllModelSingleton
import com.lorlezo.lib_common.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.course.ItemGratisClassBean
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.IMModel
import com.lorlezo.module_my.contract.CourseHideContract

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus

class CourseHidePresenter : BasePresenter<CourseHideContract.View>(), CourseHideContract.Presenter {

    override fun refresh() {
        getGratisClassList()
    }

    var mModel: IMModel  = AllModelSingleton.getIMModel()

    @SuppressLint("CheckResult")
    override fun getGratisClassList() {
        mModel.getGratisClassList(3)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ list ->
                    if (list.size>0){
                        mView.showGratisClassList(list)
                    }else{
                        mView.showNoCourseLayout()
                    }
                },{e ->
                    mView.showNoCourseLayout()
                    // A failure also shows a short toast with the message produced by WebManager.
                    ToastUtils.showShort(WebManager.setThrowable(e))
                })
    }

    @SuppressLint("CheckResult")
    override fun cancelHide(item: ItemGratisClassBean) {
        // A null id throws at this line, before any request is sent.
        mModel.addDelClassTopOrHide(2, item.id!!)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { _ ->
                            refresh()
                            // The event is posted after the reload has been started, and its text
                            // must match exactly what subscribers check for.
                            EventBus.getDefault().post("video_cancel_hide")
                        },{e ->
                    mView.showError(WebManager.setThrowable(e))
                })
    }
}
