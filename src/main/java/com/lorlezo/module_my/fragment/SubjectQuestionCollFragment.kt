/*
 * Collected-subject fragment: initData asks TikuCollPresenter for the subject collection, and
 * results come back through the TikuCollContract.View callbacks; setExamPointData here leaves the
 * received list untouched.
 */
package com.lorlezo.module_my.fragment

import com.lorlezo.lib_common.base.fragment.BasePresenterFragment
import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.personal.ExamPointChapterListData
import com.lorlezo.module_my.R
import com.lorlezo.module_my.contract.TikuCollContract
import com.lorlezo.module_my.presenter.TikuCollPresenter

import java.util.ArrayList

class SubjectQuestionCollFragment : BasePresenterFragment<String,TikuCollContract.View, TikuCollContract.Presenter>(), TikuCollContract.View {


    /**
     * Returned by getPresenter so the base class can bind it to this view.
     */
    var mPresenter = TikuCollPresenter()

    override fun getPresenter(): IPresenter<TikuCollContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_subject_question_coll
    }

    override fun setExamPointData(mList: ArrayList<ExamPointChapterListData>) {

    }

    override fun initData() {
        mPresenter.getTikuSubjectColl()
    }
}
