/*
 * Shared by the live list presenters, which pass in callbacks for the view, the unlock dialog,
 * closing the wait dialog and redrawing the list. make and praiseShare change the flags on the
 * very item passed in and then call refresh, so the list redraws from its own objects. open either
 * shows the unlock dialog, enters the live room through DWLive login, or routes to the course's
 * lesson list.
 */
package com.lorlezo.module_my.presenter

import android.annotation.SuppressLint
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ToastUtils
import com.bokecc.sdk.mobile.live.DWLive
import com.bokecc.sdk.mobile.live.DWLiveLoginListener
import com.bokecc.sdk.mobile.live.Exception.DWLiveException
import com.bokecc.sdk.mobile.live.pojo.LoginInfo
import com.bokecc.sdk.mobile.live.pojo.PublishInfo
import com.bokecc.sdk.mobile.live.pojo.RoomInfo
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo
import com.bokecc.sdk.mobile.live.pojo.Viewer
import com.lorlezo.health.model.AllModelSingleton
import com.lorlezo.lib_common.base.interfaces.IBaseView
import com.lorlezo.lib_model.bean.course.ItemCourseLiveDate
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.IMModel
import com.lorlezo.lib_model.util.UserUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import java.util.Locale

/**
 * What the live lists do with a live lesson: reserve it, unlock its course by a praise, and open it
 * (the live room while on air, else its course). A course still locked whose unlock is a praise
 * (unlock_type "40") asks for the praise first.
 */
class CourseLiveActions(
        private val view: () -> IBaseView,
        private val showUnlocking: (ItemCourseLiveDate) -> Unit,
        private val closeDialog: (String) -> Unit,
        private val refresh: () -> Unit
) {
    private val mModel: IMModel = AllModelSingleton.getIMModel()

    /**
     * Unlocked means is_unlock is exactly "1". Only unlock_type "40" asks for the praise; other
     * locked types pass through.
     */
    private fun needsPraise(item: ItemCourseLiveDate) = item.is_unlock != "1" && item.unlock_type == "40"

    @SuppressLint("CheckResult")
    fun make(item: ItemCourseLiveDate?) {
        // Checks run in order: null item, already reserved, then praise unlock. Only an item
        // passing all three is sent.
        if (item == null) return
        if (item.live_is_make == "1") {
            ToastUtils.showShort("已经预约")
            return
        }
        if (needsPraise(item)) {
            showUnlocking(item)
            return
        }
        // Null ids go out as empty text.
        mModel.addLiveMake(item.cate_id ?: "", item.category_id ?: "", item.lesson_id ?: "", item.id ?: "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    item.live_is_make = "1"
                    refresh()
                    ToastUtils.showShort("预约成功")
                }, {
                    view().showError(WebManager.setThrowable(it))
                })
    }

    @SuppressLint("CheckResult")
    fun praiseShare(item: ItemCourseLiveDate?) {
        // The null-safe call also returns for a null item.
        if (item?.cate_id == null) return
        mModel.addPraiseShare(item.cate_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The unlock flag is set locally, the list redraws, and an event bus message
                    // tells other screens the course was unlocked.
                    item.is_unlock = "1"
                    refresh()
                    EventBus.getDefault().post("course_unlock_success")
                    ToastUtils.showShort("解锁成功")
                }, {
                    ToastUtils.showShort("解锁失败,请重试")
                })
    }

    fun open(item: ItemCourseLiveDate?) {
        if (item == null) return
        if (needsPraise(item)) {
            showUnlocking(item)
            return
        }
        // Only is_on_air "1" enters the room; any other value opens the course's lesson list
        // marked as coming from live.
        if (item.is_on_air == "1") {
            enterRoom(item.rooms_id, item.title)
        } else {
            ARouter.getInstance().build("/course/CourseVideoListActivity")
                    .withString("cate_name", item.cate_name)
                    .withString("id", item.cate_id)
                    .withString("is_chapter", item.is_chapter)
                    .withString("service_id", item.service_id)
                    .withString("from", "live")
                    .navigation()
        }
    }

    fun enterRoom(roomId: String?, title: String? = null) {
        val info = LoginInfo()
        info.roomId = roomId
        info.userId = UserUtils.getUserID()
        info.viewerName = UserUtils.getUserName()
        view().showWaitDialog("正在加载直播间...")
        // The listener is set before startLogin so the login result reaches it. On success the
        // dialog closes and the live player opens with the room id and title; on failure the
        // dialog closes with a failure text.
        DWLive.getInstance().setDWLiveLoginParams(object : DWLiveLoginListener {
            override fun onLogin(templateInfo: TemplateInfo, viewer: Viewer, roomInfo: RoomInfo, publishInfo: PublishInfo) {
                closeDialog("")
                ARouter.getInstance().build("/course/LivePlayActivity")
                        .withString("room_id", roomId)
                        .withString("title", title)
                        .navigation()
            }

            override fun onException(e: DWLiveException) {
                closeDialog("登陆失败")
            }
        }, info)
        DWLive.getInstance().startLogin()
    }

    companion object {
        /**
         * Builds the year-month-day key that live_date is matched against, padding month and day
         * to two digits; a month of 3 and a day of 5 end the key in "-03-05".
         */
        fun dayKey(year: Int, month: Int, day: Int): String = String.format(Locale.US, "%d-%02d-%02d", year, month, day)

        /** The lessons to list: all of them, or only those of the user's courses or reserved. */
        fun visible(list: List<ItemCourseLiveDate>, isAll: Boolean): List<ItemCourseLiveDate> =
                if (isAll) list else list.filter { it.is_unlock == "1" || it.live_is_make == "1" }
    }
}
