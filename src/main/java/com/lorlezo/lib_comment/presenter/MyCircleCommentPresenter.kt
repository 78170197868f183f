/*
 * Loads the current user's circle comments page by page and keeps the pages it has loaded, and
 * also sends like and oppose actions and opens a circle's detail screen. refreshData and
 * loadMoreData set the mode flags and page number, then getComment requests one page on the io
 * scheduler and handles the result on the main thread. The fields isRefresh, isLoadMore,
 * currentPage, noMore and mList are shared between these calls, so the flags must be set before
 * getComment runs. Errors from every request are shown as a short toast.
 */
package com.lorlezo.lib_comment.presenter

import android.annotation.SuppressLint

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.health.model.AllModelSingleton
import com.lorlezo.lib_comment.contract.MyCircleCommentContract
import com.lorlezo.lib_common.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.Forum.CircleCommentBean
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.PointModel
import com.lorlezo.lib_model.util.explosionfield.SharedPreferencesCommentMoreUtil

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.Serializable

class MyCircleCommentPresenter : BasePresenter<MyCircleCommentContract.View>()
        , MyCircleCommentContract.Presenter {

    private var circleModel: PointModel = AllModelSingleton.getPointModel()
    private var isRefresh : Boolean = false
    private var isLoadMore : Boolean = false
    /**
     * Page index starting at 1: refreshData resets it to 1, loadMoreData advances it, and a failed
     * load-more steps it back.
     */
    private var currentPage = 1
    private var pageSize = 20
    /**
     * Recomputed after each successful page; while true, loadMoreData sends no request.
     */
    private var noMore : Boolean = false
    /**
     * Holds every page loaded since the last refresh and is passed whole to showData.
     */
    private var mList = ArrayList<CircleCommentBean>()

    override fun refreshData() {
        SharedPreferencesCommentMoreUtil.getInstance().clear()
        isRefresh = true
        isLoadMore = true
        currentPage = 1
        getComment()
    }

    override fun loadMoreData() {
        isRefresh = false
        isLoadMore = true
        if (noMore){
            // Ends the view's load-more state even though nothing is fetched.
            mView.loadMoreSuccess()
            ToastUtils.showShort("没有更多数据")
        }else{
            currentPage++
            getComment()
        }
    }

    override fun refresh() {
        getComment()
    }

    @SuppressLint("CheckResult")
    override fun getComment() {
        circleModel.getMyCircleComment(currentPage,pageSize,mView.getCurrentUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ comments ->
                    noMore = comments.size < pageSize
                    // A refresh discards earlier pages before appending. For example, with
                    // pageSize 20 a page of 15 items sets noMore to true, while a full page of 20
                    // leaves it false.
                    if (isRefresh){
                        mList.clear()
                        mView.refreshSuccess()
                    }else{
                        mView.loadMoreSuccess()
                    }
                    mList.addAll(comments)
                    mView.showData(mList)
                },{
                    // A failed refresh still ends the refresh state and leaves the list as it was.
                    if (isRefresh){
                        mView.refreshSuccess()
                    }else if (isLoadMore){
                        // Undoes the increment from loadMoreData so the next attempt asks for the
                        // same page again.
                        currentPage--
                        mView.loadMoreSuccess()
                    }
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
    }

    @SuppressLint("CheckResult")
    override fun digg(commentid: String) {
        // Only failures reach the user, and a successful response is ignored, the same as in
        // oppos.
        circleModel.digg(commentid).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({

                },{
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
    }

    @SuppressLint("CheckResult")
    override fun oppos(commentid: String) {
        circleModel.oppos(commentid).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                },{
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
    }

    @SuppressLint("CheckResult")
    override fun getCircleInfo(circleId: String) {
        circleModel.getCircleInfo(circleId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // it.list is cast to Serializable so it can travel as the ListBean extra of
                    // the route.
                    ARouter.getInstance()
                            .build("/module_forum/CircleItemDetailsActivity")
                            .withSerializable("ListBean",it.list as Serializable)
                            .navigation()
                },{
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
    }

}
