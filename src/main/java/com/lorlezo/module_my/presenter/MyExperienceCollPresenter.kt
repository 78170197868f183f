/*
 * Pages through experience entries from the main model, keeping the accumulated list here and
 * pushing the whole list to the view after each successful page. refreshData and loadMoreData set
 * the isRefresh/isLoadMore flags and currentPage before calling getCollExcerpice, which runs on
 * the io scheduler and handles results on the main thread. A load-more appends and records whether
 * the page came back short, and a refresh clears and refills. A failure shows a toast and ends the
 * matching loading state.
 */
package com.lorlezo.module_my.presenter

import android.annotation.SuppressLint
import com.blankj.utilcode.util.PhoneUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.health.model.AllModelSingleton
import com.lorlezo.lib_common.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.Forum.ExperienceBean
import com.lorlezo.module_my.contract.MyExperienceCollContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class MyExperienceCollPresenter : BasePresenter<MyExperienceCollContract.View>(), MyExperienceCollContract.Presenter {
    private var isLoadMore = false
    private var isRefresh = false
    private var mainModel = AllModelSingleton.getMainModel()
    private var currentPage: Int = 1
    private val PAGE_SIZE = 20
    /**
     * Only the load-more branch can set this to true, and refreshData resets it. A page of, say,
     * 12 out of 20 makes later loadMoreData calls stop without sending a request.
     */
    private var noMoreData = false//判断是否有更多数据
    /**
     * Holds every page loaded so far; the same instance is passed to setData each time.
     */
    private var mList = ArrayList<ExperienceBean>()
    @SuppressLint("CheckResult")
    override fun getCollExcerpice() {
        // Requests currentPage with PAGE_SIZE entries; the last argument comes from getPhoneType.
        mainModel.getExperienceList("","","1",currentPage,PAGE_SIZE, getPhoneType())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<ArrayList<ExperienceBean>> {
                override fun accept(list: ArrayList<ExperienceBean>) {
                    if (isLoadMore) {
                        noMoreData = list.size < PAGE_SIZE
                        mList.addAll(list)
                        mView.loadMoreSuccess()
                    } else {
                        // Any response that is not a load-more replaces the earlier pages instead
                        // of adding to them.
                        mList.clear()
                        if (isRefresh)
                        mView.refreshSuccess()
                        mList.addAll(list)
                    }

                    mView.setData(mList)
                }
            }, Consumer<Throwable> {
                ToastUtils.showShort("加载失败")
                if (isLoadMore) {
                    // The failed page is requested again on the next load-more.
                    currentPage--
                    mView.loadMoreSuccess()
                } else if (isRefresh) {
                    mView.refreshSuccess()
                }
            })
    }

    private fun getPhoneType():String{

        // Returns "0" when PhoneUtils reports a phone and "1" otherwise.
        return if (PhoneUtils.isPhone()){
            "0"
        }else{
            "1"
        }


    }

    override fun refresh() {}

    override fun refreshData() {
        isRefresh = true
        isLoadMore = false
        currentPage = 1
        noMoreData = false
        getCollExcerpice()
    }

    override fun loadMoreData() {
        isLoadMore = true
        isRefresh = false
        // When the previous page was short, no request is sent and only the load-more state is
        // ended.
        if (noMoreData) {
            ToastUtils.showShort("没有更多数据")
            mView.loadMoreSuccess()
        } else {
            // The page is advanced before the request, which is why the error handler steps it
            // back.
            currentPage++
            getCollExcerpice()
        }
    }
}
