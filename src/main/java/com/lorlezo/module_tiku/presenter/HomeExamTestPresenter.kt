/*
 * Loads the exam list from the main model into a list the presenter owns and hands that list to
 * the view. refreshData and loadMoreData set two flags, and getExamList reads them when the
 * response arrives.
 */
package com.lorlezo.module_tiku.presenter

import android.annotation.SuppressLint
import com.lorlezo.health.model.AllModelSingleton
import com.lorlezo.lib_common.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.find.FindExamData
import com.lorlezo.lib_model.model.MainModel
import com.lorlezo.module_tiku.contract.HomeExamTestContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList

class HomeExamTestPresenter : BasePresenter<HomeExamTestContract.View>(), HomeExamTestContract.Presenter {

    private var mainModel: MainModel = AllModelSingleton.getMainModel()

    /**
     * Cleared and refilled on each accepted response, then passed to the view as the same
     * instance.
     */
    private var mList = ArrayList<FindExamData>()

    private var isLoadMore = false

    private var isRefresh = false

    override fun refresh() {

    }

    @SuppressLint("CheckResult")
    override fun getExamList() {
         mainModel.getExamList().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({data->
                    if (!isLoadMore) {
                        mList.clear()
                        mList.addAll(data.data)
                        // The first load starts with both flags false, so it fills the list
                        // without calling refreshSuccess.
                        if (isRefresh){
                            mView.refreshSuccess()
                        }
                        mView.setData(mList)
                    }
                },{ it.printStackTrace() })
    }

    override fun loadMoreData(){
        isLoadMore = true
        isRefresh = false
        getExamList()
    }

    override fun refreshData(){
        isRefresh = true
        isLoadMore = false
        getExamList()
    }

    @SuppressLint("CheckResult")
    override fun unLock(exam_id: String, share_type: String){
        mainModel.examUnLock(exam_id,share_type,"1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // After a successful unlock the list is reloaded as a refresh, so the view
                    // also gets refreshSuccess.
                    refreshData()
                },{ it.printStackTrace() })
    }
}
