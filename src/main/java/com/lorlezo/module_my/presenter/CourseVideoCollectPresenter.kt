/*
 * Loads collected video lessons a page at a time from the IM model on an IO thread and hands the
 * results to the view on the main thread. A refresh resets to page 1 and replaces mList. A
 * load-more asks for mPage + 1 and appends to mList, so mList keeps the loaded pages in order.
 * Every item is marked collected. After a successful refresh, and only when the intent carries
 * action 1, the lesson matching media_id is opened once. openLesson sends that item and the whole
 * list to the player route.
 */
package com.lorlezo.module_my.presenter

import android.annotation.SuppressLint
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.lorlezo.health.model.AllModelSingleton
import com.lorlezo.lib_common.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.course.ItemCollectVideo
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.IMModel
import com.lorlezo.module_my.contract.CourseVideoCollectContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The collected video lessons, PAGE_SIZE a page. Opened with action 1 and a media_id (the last
 * played lesson), the page plays that lesson once the list has come.
 */
class CourseVideoCollectPresenter : BasePresenter<CourseVideoCollectContract.View>(), CourseVideoCollectContract.Presenter {

    private val mModel: IMModel = AllModelSingleton.getIMModel()
    private var mPage = 1
    private val mList = ArrayList<ItemCollectVideo>()
    /**
     * Cleared the first time action 1 is seen, whether or not the id was found, so later refreshes
     * never reopen the lesson.
     */
    private var isGoToDetails = true
    /**
     * Public edit-mode flag, flipped only by onEditClick.
     */
    var isVideoEdit = false

    override fun refresh() {
        getRefreshList()
    }

    @SuppressLint("CheckResult")
    override fun getRefreshList() {
        // Reset before the request, so a later load-more asks for page 2 even if this refresh
        // fails.
        mPage = 1
        mModel.getCollectVideoList(mPage, PAGE_SIZE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ list ->
                    mList.clear()
                    mList.addAll(list)
                    // Everything in this list is collected, so is_coll is set to "1" on each item.
                    mList.forEach { it.is_coll = "1" }
                    mView.showRefreshList(mList)
                    // Runs after the list is stored, so the index search sees the fresh page.
                    openAskedLesson()
                }, {
                    mView.showError(WebManager.setThrowable(it))
                    mView.showRefreshFail()
                })
    }

    @SuppressLint("CheckResult")
    override fun getMoreList() {
        // mPage is left alone here and moves only on success. With mPage 2 the request is for page
        // 3; a failure retries page 3 next time.
        mModel.getCollectVideoList(mPage + 1, PAGE_SIZE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ list ->
                    mPage++
                    list.forEach { it.is_coll = "1" }
                    // The full list grows for openLesson's indices, while the view only gets the
                    // new page.
                    mList.addAll(list)
                    mView.showMoreList(list)
                }, {
                    mView.showMoreFail()
                })
    }

    private fun openAskedLesson() {
        val intent = mView.getIntent()
        if (!isGoToDetails || intent.getIntExtra("action", -1) != 1) return
        isGoToDetails = false
        // -1 when no id matches or media_id is absent, and then nothing opens.
        val position = mList.indexOfFirst { it.id == intent.getStringExtra("media_id") }
        if (position >= 0) {
            openLesson(position)
        }
    }

    /**
     * position must be inside mList or mList[position] throws. Both the item and the whole list
     * are passed as Gson JSON strings.
     */
    fun openLesson(position: Int) {
        val gson = Gson()
        ARouter.getInstance().build("/course/CollectVideoPlayActivity")
                .withString("videoDetails", gson.toJson(mList[position]))
                .withString("json", gson.toJson(mList))
                .withInt("position", position)
                .navigation()
    }

    override fun onEditClick() {
        isVideoEdit = !isVideoEdit
        mView.showEdit(isVideoEdit)
    }

    @SuppressLint("CheckResult")
    override fun cancelVideoCollect(videoList: ArrayList<String>) {
        // An empty selection sends nothing and shows no dialog.
        if (videoList.isEmpty()) return
        mView.showWaitDialog("")
        mModel.cancelCollectVideoList(videoList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mView.hideDialog()
                    // mList isn't changed here; only the view is told.
                    mView.cancelSuccess()
                }, {
                    mView.hideDialog()
                    mView.showError(WebManager.setThrowable(it))
                })
    }

    companion object {
        const val PAGE_SIZE = 20
    }
}
