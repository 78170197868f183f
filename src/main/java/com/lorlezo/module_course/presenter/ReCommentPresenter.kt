/*
 * Loads the course home tab list and the next course for the view through two separate IMModel
 * requests. Each request runs on the io scheduler and delivers its data on the main thread.
 */
package com.lorlezo.module_course.presenter

import android.annotation.SuppressLint
import com.lorlezo.health.model.AllModelSingleton
import com.lorlezo.lib_common.base.presenter.BasePresenter
import com.lorlezo.lib_model.model.IMModel
import com.lorlezo.module_course.contract.ReCommentContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ReCommentPresenter: BasePresenter<ReCommentContract.View>(),ReCommentContract.Presenter {
    val model: IMModel = AllModelSingleton.getIMModel()

    @SuppressLint("CheckResult")
    override fun refresh() {
        // The two requests are unordered, so either setter may run first. A failure in one is
        // dropped by its empty handler and does not stop the other.
        model.getCourseHomeTabList().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mView.setTabListData(it.data)
                },{
                })
        model.getNextCourse().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mView.setNextCourseData(it.data)
                },{
                })
    }
}
