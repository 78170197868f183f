/*
 * Each course row is turned into an ItemCourseLiveDate by live() so the shared CourseLiveActions
 * can act on it. The wrapper PublicLive writes the reserved and unlock flags back to the course,
 * so the list redraw after a reservation or praise shows the change. course() turns the wrapper
 * back into the row for the unlock dialog.
 */
package com.lorlezo.module_my.presenter

import android.annotation.SuppressLint
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.health.model.AllModelSingleton
import com.lorlezo.lib_common.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.course.ItemCourseLiveDate
import com.lorlezo.lib_model.bean.course.ItemFreeOrBoutiqueCourse
import com.lorlezo.lib_model.model.FindModel
import com.lorlezo.module_course.contract.CoursePublicContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Public (live) courses. The top of a row opens the course; its bottom enters the live room while
 * on air or opens the recording; reserving and praise unlocks go as on the live lists.
 */
class CoursePublicPresenter : BasePresenter<CoursePublicContract.View>(), CoursePublicContract.Presenter {

    private val mModel: FindModel = AllModelSingleton.getFindModel()
    /**
     * Items reach these callbacks only through live(), so course(it) finds the row.
     */
    private val mActions = CourseLiveActions({ mView }, { mView.showUnlockingDialog(course(it)) },
            { mView.closeDialogInUi(it) }, { mView.adapterRefresh() })
    private var mCourses: List<ItemFreeOrBoutiqueCourse> = arrayListOf()

    override fun refresh() {
        getPublicCourseList()
    }

    @SuppressLint("CheckResult")
    override fun getPublicCourseList() {
        mModel.getFreeOrBoutiqueCourse(PUBLIC)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ list ->
                    mCourses = list
                    mView.showPublicCourseList(list.toMutableList())
                }, {
                    // On failure an empty list is shown, while mCourses keeps the previous result.
                    mView.showPublicCourseList(arrayListOf())
                })
    }

    override fun liveMakeClick(item: ItemFreeOrBoutiqueCourse?) {
        item?.let { mActions.make(live(it)) }
    }

    override fun onOrderBottomClick(item: ItemFreeOrBoutiqueCourse?) {
        // The order button at the bottom does the same as reserving.
        liveMakeClick(item)
    }

    override fun onItemTopClick(item: ItemFreeOrBoutiqueCourse?) {
        if (item == null) return
        ARouter.getInstance().build("/course/CourseBuyActivity")
                .withString("cate_id", item.cate_id)
                .withString("service_id", item.service_id)
                .withString("is_chapter", item.is_chapter)
                .withInt("is_shop", 0)
                .navigation()
    }

    override fun onItemBottomClick(item: ItemFreeOrBoutiqueCourse?) {
        if (item == null) return
        // Only "0" is treated as not started. Any other value goes on to open, which enters the
        // room for "1" and otherwise opens the course's lessons.
        if (item.is_on_air() == "0") {
            ToastUtils.showShort("直播还未开始")
            return
        }
        mActions.open(live(item))
    }

    override fun addPraiseShare(item: ItemFreeOrBoutiqueCourse) {
        mActions.praiseShare(live(item))
    }

    /** The course as the live lesson it is, sharing its flags so changes show in the list. */
    private fun live(item: ItemFreeOrBoutiqueCourse): ItemCourseLiveDate {
        // id takes chat_id, and title and cate_name take goods_name, since the live actions read
        // those fields.
        val live = PublicLive(item)
        live.id = item.chat_id
        live.title = item.goods_name
        live.cate_id = item.cate_id
        live.cate_name = item.goods_name
        live.category_id = item.category_id
        live.lesson_id = item.lesson_id
        live.rooms_id = item.rooms_id
        live.is_on_air = item.is_on_air()
        // These assignments already go through the overriding setters, writing the same values
        // back to the course.
        live.live_is_make = item.live_is_make
        live.is_unlock = item.is_unlock
        live.unlock_type = item.unlock_type
        live.unlock_img = item.unlock_img
        live.praise_title_a = item.praise_title_a
        live.praise_title_b = item.praise_title_b
        live.is_chapter = item.is_chapter
        live.service_id = item.service_id
        return live
    }

    /**
     * null for any item that is not a PublicLive.
     */
    private fun course(live: ItemCourseLiveDate): ItemFreeOrBoutiqueCourse? = (live as? PublicLive)?.course

    private class PublicLive(val course: ItemFreeOrBoutiqueCourse) : ItemCourseLiveDate() {
        /**
         * Assignments such as live_is_make = "1" in CourseLiveActions call this setter, so the
         * flag reaches the course too.
         */
        override fun setLive_is_make(live_is_make: String?) {
            super.setLive_is_make(live_is_make)
            course.live_is_make = live_is_make
        }

        override fun setIs_unlock(is_unlock: String?) {
            super.setIs_unlock(is_unlock)
            course.is_unlock = is_unlock
        }
    }

    companion object {
        /** The is_free value of the public course list. */
        const val PUBLIC = "0"
    }
}
