/*
 * Fetches statistics for one exam and type on an IO thread, then handles the result on the main
 * thread. On success it rebuilds questionList as one flat list of every group's questions, sorted
 * by topic number, and passes the response data to the view. On failure it shows a toast with the
 * error text from WebManager.
 */
package com.lorlezo.module_find.presenter

import android.annotation.SuppressLint
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.health.model.AllModelSingleton
import com.lorlezo.lib_common.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.find.FindExamDetailData
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.module_find.contract.ExamStatisticsContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ExamStatisticsPresenter : BasePresenter<ExamStatisticsContract.View>(), ExamStatisticsContract.Presenter {

    private var mainModel = AllModelSingleton.getMainModel()
    /**
     * Holds the flat, sorted questions from the last successful response. It is refilled on each
     * success and readable by callers.
     */
    var questionList = ArrayList<FindExamDetailData>()

    override fun refresh() {
    }

    @SuppressLint("CheckResult")
    override fun getStatisticsData(exam_id: String, type: String) {
        mainModel.getExamStatistics(exam_id, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Clearing first stops repeated calls from appending duplicates.
                    questionList.clear()
                    it.data.question_list.forEach {
                        questionList.addAll(it.list)
                    }

                    // Order by topic number; a missing number counts as 0
                    questionList.sortWith(Comparator { o1, o2 ->
                        val firstNo = Integer.parseInt((if (o1?.topic_no.isNullOrEmpty()) "0" else o1?.topic_no)!!)
                        // Topic numbers are compared as integers, not strings. For example, "10",
                        // "" and "2" sort as "" (0), then 2, then 10.
                        val secondNo = Integer.parseInt((if (o2?.topic_no.isNullOrEmpty()) "0" else o2?.topic_no)!!)
                        firstNo.compareTo(secondNo)
                    })
                    // The view receives the raw response data, whose groups stay in server order.
                    // Only questionList holds the sorted flat order.
                    mView.setStatisticsData(it.data)
                }, {
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
    }

}
