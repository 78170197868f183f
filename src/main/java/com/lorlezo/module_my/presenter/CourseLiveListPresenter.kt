/*
 * getLiveDateList loads every live lesson, keeps the ones to list in mLives and marks their days
 * on the calendar. findLiveList then filters mLives by the chosen day without another request, and
 * the click handlers go to CourseLiveActions.
 */
package com.lorlezo.module_my.presenter

import android.annotation.SuppressLint
import com.haibin.calendarview.Calendar
import com.lorlezo.health.model.AllModelSingleton
import com.lorlezo.lib_common.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.course.ItemCourseLiveDate
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.IMModel
import com.lorlezo.module_course.contract.CourseLiveListContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The live calendar: days with live lessons are marked, and a chosen day lists its lessons.
 */
class CourseLiveListPresenter : BasePresenter<CourseLiveListContract.View>(), CourseLiveListContract.Presenter {

    private val mModel: IMModel = AllModelSingleton.getIMModel()
    private var mLives: List<ItemCourseLiveDate> = arrayListOf()
    private val mActions = CourseLiveActions({ mView }, { mView.showUnlockingDialog(it) },
            { mView.closeDialogInUi(it) }, { mView.adapterRefresh() })

    override fun refresh() {
        getLiveDateList()
    }

    @SuppressLint("CheckResult")
    override fun getLiveDateList() {
        mModel.getLiveDateList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ list ->
                    mLives = CourseLiveActions.visible(list, mView.getIsAll())
                    val schemes = HashMap<String, Calendar>()
                    mLives.forEach { live ->
                        val parts = live.live_date?.split("-") ?: listOf()
                        if (parts.size == 3) {
                            val calendar = Calendar()
                            calendar.year = parts[0].toIntOrNull() ?: 0
                            calendar.month = parts[1].toIntOrNull() ?: 0
                            calendar.day = parts[2].toIntOrNull() ?: 0
                            calendar.scheme = "直播"
                            // Several lessons on one day share one key, so each day is marked
                            // once.
                            schemes[calendar.toString()] = calendar
                        }
                    }
                    mView.showCalendarDate(schemes)
                }, {
                    mView.showError(WebManager.setThrowable(it))
                })
    }

    override fun findLiveList(year: Int?, month: Int?, day: Int?) {
        // A missing part of the date lists nothing and leaves the current list shown.
        if (year == null || month == null || day == null) return
        val key = CourseLiveActions.dayKey(year, month, day)
        // Matching is on the exact text, so only lessons whose live_date uses the same zero-padded
        // form as dayKey are listed.
        mView.showLiveList(ArrayList(mLives.filter { it.live_date == key }))
    }

    override fun liveMakeClick(item: ItemCourseLiveDate?) {
        mActions.make(item)
    }

    override fun addPraiseShare(item: ItemCourseLiveDate?) {
        mActions.praiseShare(item)
    }

    override fun goCourseClick(item: ItemCourseLiveDate?) {
        mActions.open(item)
    }
}
