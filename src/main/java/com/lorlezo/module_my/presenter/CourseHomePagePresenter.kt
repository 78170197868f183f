/*
 * Drives the course home page, which lists free classes. refresh only fires requests for a
 * logged-in user; otherwise it shows the empty layout. Every model request subscribes on the IO
 * scheduler and handles its result on the main thread before touching mView. The latest non-empty
 * class list is kept in mGratisClass, and changNoSee publishes its count of unseen items through
 * EventBus. Pin and hide actions reload the whole list, while booking, sharing and opening a
 * detail page change the item in place and ask the view to redraw.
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
import com.lorlezo.lib_common.base.presenter.BasePresenter
import com.lorlezo.lib_model.Event.VideoNoSeeEvent
import com.lorlezo.lib_model.bean.course.ItemGratisClassBean
import com.lorlezo.lib_model.bean.course.ItemLiveBean
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.IMModel
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_my.contract.CourseHomePageContract

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus

class CourseHomePagePresenter : BasePresenter<CourseHomePageContract.View>(), CourseHomePageContract.Presenter {

    /**
     * Every request in this presenter goes through this one model instance, taken from
     * AllModelSingleton.
     */
    var mModel: IMModel = AllModelSingleton.getIMModel()
    override fun refresh() {
        // When logged out, neither the class list nor the live status is requested, so the view
        // gets only the empty layout.
        if (UserUtils.isOnlyLogin()) {
            getGratisClassList()
            getHaveLive()
        } else {
            mView.showNoCourseLayout()
        }
    }

    @SuppressLint("CheckResult")
    override fun getGratisClassList() {
        mModel.getGratisClassList().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe({
                    // An empty list is handled like an error. mGratisClass keeps its previous
                    // contents, so no new unseen count is posted.
                    if (it.size > 0) {
                        mGratisClass = it
                        changNoSee(mGratisClass)
                        mView.showGratisClassList(it)
                    } else {
                        mView.showNoCourseLayout()
                    }
                }, {
                    mView.showNoCourseLayout()
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
    }

    @SuppressLint("CheckResult")
    override fun getHaveLive() {
        mModel.getHaveLive("2").subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Only an is_live value of "1" starts the tips animation; null or any other
                    // value hides it.
                    if (it.is_live != null && it.is_live == "1") {
                        mView.showCourseTipsAnim()
                    } else {
                        mView.hideCourseTipsAnim()
                    }
                }, {
                })
    }

    @SuppressLint("CheckResult")
    override fun addTop(item: ItemGratisClassBean) {
        // This call passes 1 and addHide passes 2. On success the full list is fetched again, so
        // the view shows the order the server returns.
        mModel.addDelClassTopOrHide(1, item.id!!).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe({
                    getGratisClassList()
                }, {
                    mView.showError(WebManager.setThrowable(it))
                })
    }

    @SuppressLint("CheckResult")
    override fun addHide(item: ItemGratisClassBean) {
        mModel.addDelClassTopOrHide(2, item.id!!).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe({
                    getGratisClassList()
                }, {
                    mView.showError(WebManager.setThrowable(it))
                })
    }

    @SuppressLint("CheckResult")
    override fun shareSuccess() {
        // The item field must be assigned before this is called; if it is still null, the !!
        // throws a NullPointerException.
        mModel.shareVideoAndLiveResult("1", item!!.id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe({
                    // The local flag is set to match the server, the view redraws, and a string
                    // event is posted for any other EventBus subscribers.
                    item!!.is_unlock = "1"
                    mView.refreshData()
                    EventBus.getDefault().post("liveo_share_unlock_success")
                }, {
                })
    }

    @SuppressLint("CheckResult")
    override fun make(item: ItemGratisClassBean?) {
        if (item == null) return
        // A live_is_make value of "1" means the lesson is already booked, so a toast is shown and
        // no request is sent.
        if (item!!.live_is_make == "1") {
            ToastUtils.showShort("已经预约")
            return
        }
        // All four ids must be non-null, or the !! throws before the request is built.
        mModel.addLiveMake(item.cate_id!!, item.category_id!!, item.lesson_id!!, item.chat_id!!)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
                    // The bean is changed in place, so refreshData redraws from the same object.
                    item.live_is_make = "1"
                    mView.refreshData()
                }, {
                })
    }

    override fun toLive(item: ItemGratisClassBean?) {
        val info = LoginInfo()
        // A null item leaves roomId null.
        info.roomId = item?.rooms_id
        info.userId = "YOUR_CC_USER_ID"
        info.viewerName = UserUtils.getUserName()
        mView.showWaitDialog("正在加载直播间...")
        // The listener and login info are registered before startLogin is called, so the login
        // result reaches this listener.
        DWLive.getInstance().setDWLiveLoginParams(object : DWLiveLoginListener {
            override fun onLogin(templateInfo: TemplateInfo, viewer: Viewer, roomInfo: RoomInfo, publishInfo: PublishInfo) {
                // The wait dialog is closed on both outcomes, but only a successful login opens
                // the live play screen.
                mView.closeDialogInUi("")
                ARouter.getInstance().build("/course/LivePlayActivity").navigation()
            }

            override fun onException(e: DWLiveException) {
                mView.closeDialogInUi("登陆失败")
            }
        }, info)
        DWLive.getInstance().startLogin()
    }

    @SuppressLint("CheckResult")
    override fun toDetails(item: ItemGratisClassBean?) {
        ARouter.getInstance()
                .build("/course/CourseVideoListActivity")
                .withString("cate_name", item?.title)
                .withString("id", item?.id)
                .withString("is_chapter", item?.is_chapter)
                .withString("service_id", item?.service_id)
                .withString("from","homePage")
                .navigation()
        // Navigation always happens. The red-dot request is sent only for an unseen item, one with
        // id set and is_red_dot "0". If the item is one of the objects in mGratisClass, the
        // recount drops, for example from 3 to 2.
        if (item?.id != null && item.is_red_dot == "0") {
            mModel.addUserRedDot(item.id!!).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe({
                        item.is_red_dot = "1"
                        mView.refreshData()
                        changNoSee(mGratisClass)
                    }, {
                    })
        }
    }

    /**
     * Holds the last non-empty list from getGratisClassList, so toDetails can recount unseen items
     * without another request.
     */
    var mGratisClass = ArrayList<ItemGratisClassBean>()
    /**
     * Assigned from outside; shareSuccess reads it.
     */
    var item: ItemLiveBean? = null

    private fun changNoSee(mGratisClass: ArrayList<ItemGratisClassBean>) {
        // Counts the items whose is_red_dot is "0". For example, flags "0", "1", "0" post a count
        // of 2.
        EventBus.getDefault().post(VideoNoSeeEvent(mGratisClass.filter { it.is_red_dot == "0" }.count()))
    }
}
