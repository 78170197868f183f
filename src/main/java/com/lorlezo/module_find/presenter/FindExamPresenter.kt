/*
 * Loads the exam list and keeps it in mList. Two flags, set by refreshData and loadMoreData,
 * decide what a response does. The flags stay set after the response arrives, so they also apply
 * to later direct getExamList calls. Unlocking an exam triggers a refresh so the list reloads.
 */
package com.lorlezo.module_find.presenter

import android.annotation.SuppressLint
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.health.model.AllModelSingleton
import com.lorlezo.lib_common.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.find.FindExamData
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.module_find.contract.FindExamContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class FindExamPresenter : BasePresenter<FindExamContract.View>(), FindExamContract.Presenter {

    private var mainModel = AllModelSingleton.getMainModel()
    /**
     * The two flags are never both true, because each entry point sets one flag and clears the
     * other.
     */
    private var isLoadMore = false
    private var isRefresh = false
    override fun refresh() {
    }

    private var mList = ArrayList<FindExamData>()

    @SuppressLint("CheckResult")
    override fun getExamList() {
        mainModel.getExamList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // While isLoadMore is set, the response is dropped and the view gets nothing.
                    // Only plain loads and refreshes replace mList.
                    if (!isLoadMore) {
                        mList.clear()
                        mList.addAll(it.data)
                        // refreshSuccess runs before setData only when refreshData started the
                        // request.
                        if (isRefresh) {
                            mView.refreshSuccess()
                        }
                        // The view gets the presenter's own mList, not a copy made here.
                        mView.setData(mList)
                    }
                }, {
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
    }


    override fun loadMoreData() {
        // The flag stays true until refreshData runs. A later getExamList call still ignores its
        // result.
        isLoadMore = true
        isRefresh = false
        getExamList()
    }

    override fun refreshData() {
        isRefresh = true
        isLoadMore = false
        getExamList()
    }

    @SuppressLint("CheckResult")
    override fun unLock(exam_id: String, share_type: String) {
        mainModel.examUnLock(exam_id, share_type, "1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Reloading through refreshData clears isLoadMore, so the new list reaches the
                    // view even after a load-more.
                    refreshData()
                }, {
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
    }


}
