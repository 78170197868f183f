/*
 * Loads every live lesson, keeps those that `CourseLiveActions.visible` passes for the view's
 * all-or-not flag, and flattens them into a list of month headers and lessons. Booking, praise or
 * share, and opening a lesson are all handed to the shared `mActions` helper. That helper gets the
 * view and callbacks for the unlocking dialog, closing dialogs and refreshing the adapter.
 */
package com.lorlezo.module_course.presenter

import android.annotation.SuppressLint
import com.lorlezo.health.model.AllModelSingleton
import com.lorlezo.lib_common.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.course.ItemCourseLiveDate
import com.lorlezo.lib_model.bean.course.ItemCourseLiveSection
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.IMModel
import com.lorlezo.module_course.contract.CourseLiveListVerticalContract
import com.lorlezo.module_my.presenter.CourseLiveActions
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * All live lessons in date order under month headers ("yyyy-MM").
 */
class CourseLiveListVerticalPresenter : BasePresenter<CourseLiveListVerticalContract.View>(), CourseLiveListVerticalContract.Presenter {

    private val mModel: IMModel = AllModelSingleton.getIMModel()
    /**
     * The view is passed as a lambda, so `mActions` reads `mView` when an action runs rather than
     * when this field is built.
     */
    private val mActions = CourseLiveActions({ mView }, { mView.showUnlockingDialog(it) },
            { mView.closeDialogInUi(it) }, { mView.adapterRefresh() })

    /**
     * Does nothing; data is loaded only through `getData`.
     */
    override fun refresh() {
    }

    @SuppressLint("CheckResult")
    override fun getData() {
        mModel.getLiveDateList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ list ->
                    mView.showData(sections(CourseLiveActions.visible(list, mView.getIsAll())))
                }, {
                    mView.showError(WebManager.setThrowable(it))
                    // An empty list is shown on error so that earlier sections are cleared.
                    mView.showData(arrayListOf())
                })
    }

    private fun sections(lives: List<ItemCourseLiveDate>): ArrayList<ItemCourseLiveSection> {
        val sections = ArrayList<ItemCourseLiveSection>()
        var month = ""
        // Sorts by `live_date` and then by start time, compared as strings, with null treated as
        // "" so those lessons sort first.
        lives.sortedWith(compareBy({ it.live_date ?: "" }, { it.live_star_time ?: "" })).forEach { live ->
            val liveMonth = (live.live_date ?: "").take(7)
            // Because the list is sorted, each month key forms one run and so gets a single
            // header.
            if (liveMonth != month) {
                month = liveMonth
                sections.add(ItemCourseLiveSection(true, month))
            }
            sections.add(ItemCourseLiveSection(live))
        }
        return sections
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
