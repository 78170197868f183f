/*
 * Loads the user's collected audio list, marks every item as collected and shows it, and lets the
 * user toggle edit mode and remove selected items from the collection. When the page was launched
 * with action 2, the first successful load also opens the audio player on the item whose id
 * matches the media_id extra. refresh must run before getRefreshList, because it sets the lateinit
 * mIntent and mAction that the success callback reads. isGoToDetails ensures the player opens only
 * once per presenter.
 */
package com.lorlezo.module_my.presenter

import android.annotation.SuppressLint
import android.content.Intent

import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.lorlezo.health.model.AllModelSingleton
import com.lorlezo.lib_common.base.presenter.BasePresenter
import com.lorlezo.lib_model.QuestionConstants
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.IMModel
import com.lorlezo.module_my.contract.CourseAudioCollectContract

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 课程收藏
 */
class CourseAudioCollectPresenter : BasePresenter<CourseAudioCollectContract.View>(), CourseAudioCollectContract.Presenter {


    override fun refresh() {
        // The intent is read again on each refresh, so mIntent is set before getRefreshList's
        // callback reads the media_id extra from it.
        mIntent = mView.getIntent()
        // The default of -1 applies when the extra is missing, and in that case the auto-open
        // branch below is skipped.
        mAction = mIntent.getIntExtra("action", -1)
        getRefreshList()
    }

    var mModel: IMModel = AllModelSingleton.getIMModel()
    var mAction = -1//启动当前页面的Action
    lateinit var mMediaId: kotlin.String//选中音频的id
    lateinit var mIntent: Intent

    @SuppressLint("CheckResult")
    fun getRefreshList() {
        // Page 1 with size 10000 fetches the whole collection in one request. The request runs on
        // the IO scheduler and its callbacks run on the main thread, where mView is touched.
        mModel.getCollectAudioList(1, 10000)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ list ->
                    for (bean in list) {
                        // Every item in this list comes from the collection endpoint, so each is
                        // flagged "1" before display.
                        bean.set_coll("1")
                    }
                    mView.showRefreshList(list)
                    // isGoToDetails starts true and is cleared only after a navigation succeeds,
                    // so later refreshes do not reopen the player.
                    if (mAction == 2 && isGoToDetails) {
                        mMediaId = mIntent.getStringExtra("media_id")
                        var position = -1
                        // The labelled run block lets return@outer stop forEachIndexed at the
                        // first match. For example, ids [a, b, b] with media_id b give position 1.
                        run outer@{
                            list.forEachIndexed { index, homeAudioListBean ->
                                if (homeAudioListBean.id == mMediaId){
                                    position = index
                                    return@outer
                                }
                            }
                        }
                        // If no id matches, position stays -1, nothing opens, and isGoToDetails
                        // stays true, so the next refresh tries again.
                        if (position!=-1){
                            // The whole list is stored as JSON, and the player receives an index
                            // into that list along with type 3 and the selected item's category
                            // name.
                            QuestionConstants.setAudioListJson(Gson().toJson(list))
                            ARouter.getInstance().build("/course/NetAudioPlayActivity")
                                    .withInt("position", position)
                                    .withInt("type", 3)
                                    .withString("cate_name", list[position].cate_name)
                                    .navigation()
                            isGoToDetails = false
                        }
                    }
                }, { e ->
                    mView.showError(WebManager.setThrowable(e))
                    // On failure, the error is shown and an empty list is passed so the view is
                    // cleared.
                    mView.showRefreshList(arrayListOf())
                })
    }

    /**
     * CourseCollectPresenter reads this flag to keep the parent's edit button in sync.
     */
    var isAudioEdit = false
    var isGoToDetails = true


    override fun onEditClick() {
        isAudioEdit = !isAudioEdit
        mView.showEdit(isAudioEdit)
    }

    @SuppressLint("CheckResult")
    override fun cancelAudioCollect(audioList: kotlin.collections.ArrayList<String>) {
        // An empty selection returns before any wait dialog or request.
        if (audioList.size == 0) {
            return
        }
        mView.showWaitDialog("")
        mModel.cancelCollectAudioList(audioList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            // On success, the view is told before the dialog hides; on error, the
                            // dialog hides first and then the error is shown.
                            mView.cancelSuccess()
                            mView.hideDialog()
                        },{e ->
                    mView.hideDialog()
                    mView.showError(WebManager.setThrowable(e))
                })
    }
}
