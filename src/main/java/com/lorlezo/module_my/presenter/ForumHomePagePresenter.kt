/*
 * Supplies three forum tabs. Building the presenter creates one fragment for each tab, and every
 * refresh hands the same titles and the same fragment instances to the view.
 */
package com.lorlezo.module_my.presenter

import android.support.v4.app.Fragment

import com.lorlezo.lib_common.base.presenter.BasePresenter
import com.lorlezo.module_forum.fragment.AnswerQuestionFragment
import com.lorlezo.module_forum.fragment.CircleFragment
import com.lorlezo.module_forum.fragment.ExperienceFragment
import com.lorlezo.module_my.contract.ForumHomePageContract

class ForumHomePagePresenter : BasePresenter<ForumHomePageContract.View>(), ForumHomePageContract.Presenter {
    private val fragments = ArrayList<Fragment>()
    /**
     * Titles match the fragments added in init by index, so both must keep the same order.
     */
    private val titles = arrayOf("答疑", "经验", "圈子")
    private val mAnswerQuestionFragment = AnswerQuestionFragment()
    private val mExperienceFragment = ExperienceFragment()
    private val mCircleFragment = CircleFragment()

    init {
        fragments.add(mAnswerQuestionFragment)
        fragments.add(mExperienceFragment)
        fragments.add(mCircleFragment)

    }

    override fun refresh() {
        // Passes the same list each time; the fragments are never recreated.
        mView.setTitles(titles, fragments)
    }


}
