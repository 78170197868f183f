/*
 * Loads the data for the course home screen and opens the last played media. refresh asks for the
 * last-play record only when the user is logged in. It always fetches the free class list, but
 * only to post the unseen count through EventBus. The record from getLastPlay is kept in
 * mLastPlay, and goToLastPlay later reads it to pick a screen from broad_id and media_type, so
 * goToLastPlay has no effect until getLastPlay has succeeded.
 */
package com.lorlezo.module_my.presenter

import android.annotation.SuppressLint
import android.text.TextUtils

import com.alibaba.android.arouter.launcher.ARouter
import com.lorlezo.health.model.AllModelSingleton
import com.lorlezo.lib_common.base.presenter.BasePresenter
import com.lorlezo.lib_model.Event.VideoNoSeeEvent
import com.lorlezo.lib_model.bean.course.ItemGratisClassBean
import com.lorlezo.lib_model.bean.course.LastPlayBean
import com.lorlezo.lib_model.model.IMModel
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_my.contract.CourseHomeContract

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus

class CourseHomePresenter : BasePresenter<CourseHomeContract.View>(), CourseHomeContract.Presenter {

    var mModel: IMModel = AllModelSingleton.getIMModel()
    /**
     * Stays null until getLastPlay succeeds. While it is null, the when in goToLastPlay matches no
     * branch and nothing opens.
     */
    var mLastPlay: LastPlayBean? = null
    override fun refresh() {
        if (UserUtils.isOnlyLogin()) {
            getLastPlay()
        }
        // Runs whether or not the user is logged in, so the unseen count is posted either way.
        getGratisClassList()
    }

    @SuppressLint("CheckResult")
    override fun getLastPlay() {
        mModel.getLastPlay().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mLastPlay = it
                    if (mLastPlay != null) {
                        mView.showLastPlay(it)
                    } else {
                        mView.hideLastPlay()
                    }
                }, {
                    // A failed request hides the last-play entry but leaves any earlier mLastPlay
                    // value in place.
                    mView.hideLastPlay()
                })
    }

    @SuppressLint("CheckResult")
    fun getGratisClassList() {
        mModel.getGratisClassList().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe({
                    // An empty list posts nothing, so subscribers keep whatever count they last
                    // received.
                    if (it.size > 0) {
                        changNoSee(it)
                    }
                }, {

                })
    }

    private fun changNoSee(mGratisClass: ArrayList<ItemGratisClassBean>) {
        EventBus.getDefault().post(VideoNoSeeEvent(mGratisClass.filter { it.is_red_dot == "0" }.count()))
    }

    override fun goToLastPlay() {
        // For broad_id "1", vod opens the collect screen with action 1 and mp3 with action 2. For
        // "2", only vod opens the video list. Any other broad_id or media_type opens nothing.
        when (mLastPlay?.broad_id) {
            "1" -> {
                when (mLastPlay!!.media_type) {
                    "vod" -> {
                        ARouter.getInstance().build("/course/CourseCollectActivity")
                                .withString("media_id", mLastPlay!!.media_id)
                                .withInt("action", 1)
                                .navigation()
                    }
                    "mp3" -> {
                        ARouter.getInstance().build("/course/CourseCollectActivity")
                                .withString("media_id", mLastPlay!!.media_id)
                                .withInt("action", 2)
                                .navigation()
                    }
                }
            }
            "2" -> {
                when (mLastPlay!!.media_type) {
                    "vod" -> {
                        // At least one category id must be non-null, or nothing opens.
                        if (mLastPlay!!.large_cate_id != null || mLastPlay!!.cate_id != null) {
                            ARouter.getInstance()
                                    .build("/course/CourseVideoListActivity")
                                    .withString("cate_name", mLastPlay!!.cate_title)
                                    .withString("id", if (mLastPlay!!.large_cate_id != "0" && !TextUtils.isEmpty(mLastPlay!!.large_cate_id)) {
                                        mLastPlay!!.large_cate_id
                                    } else {
                                        mLastPlay!!.cate_id
                                    })
                                    .withString("is_chapter", mLastPlay!!.is_chapter)
                                    .withString("service_id", "")
                                    .withString("from","homePage")
                                    .withString("media_id",mLastPlay!!.media_id)
                                    .withInt("action",1)
                                    .navigation()
                        }
                    }
                }
            }
            "3" -> {

            }
        }
    }

}
