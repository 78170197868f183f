/*
 * Pages through a course's appraisals from FindModel, adding each page to `mList` and giving the
 * view the whole accumulated list every time. `refresh` starts again at page 1, while
 * `loadMoreData` asks for the next page until `noMore` is set. Results and errors are handled on
 * the main thread.
 */
package com.lorlezo.module_course.presenter

import android.annotation.SuppressLint
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.health.model.AllModelSingleton
import com.lorlezo.lib_common.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.find.GoodsAppraiseNewDataItemData
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.FindModel
import com.lorlezo.module_course.contract.CourseAppraiseContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * A course's appraisals of one kind (getAppraiseType, "" for all), PAGE_SIZE a page.
 */
class CourseAppraisePresenter : BasePresenter<CourseAppraiseContract.View>(), CourseAppraiseContract.Presenter {

    private val mModel: FindModel = AllModelSingleton.getFindModel()
    private val mList = ArrayList<GoodsAppraiseNewDataItemData>()
    /**
     * Pages are 1-based.
     */
    private var mPage = 1
    private var noMore = false

    override fun refresh() {
        mPage = 1
        noMore = false
        mList.clear()
        getGoodsAppraise()
    }

    @SuppressLint("CheckResult")
    override fun getGoodsAppraise() {
        mModel.getAppraiseNew(mView.getAppraiseType(), mPage, PAGE_SIZE, mView.getIsShop(), mView.getGoodsId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // A short page ends paging. Example: pages of 20 then 7 set `noMore` on the
                    // second. A final page of exactly 20 is only known to be last once the next
                    // request comes back empty.
                    if (it.list.size < PAGE_SIZE) {
                        noMore = true
                    }
                    mList.addAll(it.list)
                    mView.setData(mList)
                    mView.loadMoresuccess()
                }, {
                    // An error also stops paging until `refresh` clears the flag.
                    noMore = true
                    mView.loadMoresuccess()
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
    }

    override fun loadMoreData() {
        if (noMore) {
            mView.loadMoresuccess()
            ToastUtils.showShort("没有更多数据")
            return
        }
        // The page number is advanced before the request is sent. After a failure `noMore` blocks
        // further loads, so the skipped page number does not matter until `refresh`.
        mPage++
        getGoodsAppraise()
    }

    companion object {
        const val PAGE_SIZE = 20
    }
}
