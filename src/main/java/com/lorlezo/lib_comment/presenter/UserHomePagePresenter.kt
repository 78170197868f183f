/*
 * Fetches follow and comment counts and the follow state for a user profile, and sends follow and
 * unfollow requests through the shared MainModel. Each call runs on the io scheduler and hands its
 * result's data to the matching view setter on the main thread. The only state is mainModel, so
 * the methods can be called in any order. When one of the three reads fails, the error is dropped
 * without a message and the view keeps its old value.
 */
package com.lorlezo.lib_comment.presenter

import android.annotation.SuppressLint

import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.health.model.AllModelSingleton
import com.lorlezo.lib_comment.contract.UserHomepageContract
import com.lorlezo.lib_common.base.presenter.BasePresenter
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.MainModel

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class UserHomePagePresenter :BasePresenter<UserHomepageContract.View>(),UserHomepageContract.Presenter{

    private var mainModel: MainModel = AllModelSingleton.getMainModel()

    @SuppressLint("CheckResult")
    override fun getFollowCount(user_id : String) {
        // The second argument is the fixed value "2" on every call.
        mainModel.getFollowCount(user_id,"2")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mView.setFollowCount(it.data)
                },{})
    }

    @SuppressLint("CheckResult")
    override fun getCommentCount(user_id : String) {
        mainModel.getCommentCount(user_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mView.setCommentCount(it.data)
                },{})
    }

    @SuppressLint("CheckResult")
    override fun getIsFollow(to_user_id: String) {
        mainModel.getIsFollow(to_user_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The data field is handed to the view as is, with no conversion here.
                    mView.setIsFollow(it.data)
                },{})
    }

    @SuppressLint("CheckResult")
    override fun delFollow(to_user_id: String) {
        // The view gets no callback on success; after a failure the error is shown and the follow
        // state and count are reloaded.
        mainModel.delFollow(to_user_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({

                },{
                    ToastUtils.showShort(WebManager.setThrowable(it))
                    // Both reloads use to_user_id, so the follow state and count that are reloaded
                    // belong to the target user, not to the current user.
                    getIsFollow(to_user_id)
                    getFollowCount(to_user_id)
                })
    }

    @SuppressLint("CheckResult")
    override fun addFollow(to_user_id: String) {
        // Like delFollow, no success result is passed back; a failure shows the error and reloads
        // the follow state and count.
        mainModel.addFollow(to_user_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({

                },{
                    ToastUtils.showShort(WebManager.setThrowable(it))
                    getIsFollow(to_user_id)
                    getFollowCount(to_user_id)
                })
    }

    /**
     * Empty, so a refresh request reloads nothing; data arrives only through the explicit get
     * methods.
     */
    override fun refresh() {

    }
}
