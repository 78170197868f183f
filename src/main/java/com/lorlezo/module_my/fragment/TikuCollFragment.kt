/*
 * Collection page with tabs: initView picks tabs and child fragments by TiKuHelper.getTiKuType().
 * Type "1" gets four tabs and four children, type "2" gets two, and any other value gets none. All
 * children are added once to tiku_content_layout in a single transaction. After that,
 * switchFragment shows the child at the chosen tab position and hides the rest, and
 * currentPosition remembers which tab is shown. Tab positions map to fragments by the order they
 * are added, so the titles and the when branches must stay aligned.
 */
package com.lorlezo.module_my.fragment

import android.os.Bundle

import com.blankj.utilcode.util.LogUtils
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.lorlezo.lib_common.base.fragment.BaseFragment
import com.lorlezo.lib_model.bean.App.TabEntity
import com.lorlezo.lib_model.help.TiKuHelper
import com.lorlezo.module_my.R
import com.lorlezo.module_tiku.fragment.CollectSubjectMatterFragment
import com.lorlezo.module_tiku.fragment.CollectYearSubjectFragment
import com.lorlezo.module_tiku.fragment.DailyParcticeCollAndWrongFragment

import kotlinx.android.synthetic.main.fragment_tiku_coll_child.*

class TikuCollFragment : BaseFragment() {


    // Titles in display order; index i must match branch i in switchFragment for the current type.
    private val  mTabEntities = java.util.ArrayList<CustomTabEntity>()
    // Starts at 0 to match the switchFragment(0) call in initView.
    private var currentPosition: Int = 0
    private  var subjectQuestionFragment = CollectSubjectMatterFragment()
    private  var yearQuestiionCollFragment = CollectYearSubjectFragment()
    private var examPointCollFragment = ExamPointCollFragment()
    private var dailyParcticeCollAndWrongFragment = DailyParcticeCollAndWrongFragment()

    override fun initLayoutId(): Int {
        return R.layout.fragment_tiku_coll_child
    }


    override fun initView() {
        // Uses the activity's fragment manager, so the children are attached there rather than to
        // this fragment.
        val childRx = mActivity.supportFragmentManager.beginTransaction()
        if (TiKuHelper.getTiKuType() == "1") {
            mTabEntities.add(TabEntity("章节模拟", 0, 0))
            mTabEntities.add(TabEntity("历年真题", 0, 0))
            mTabEntities.add(TabEntity("必背考点", 0, 0))
            mTabEntities.add(TabEntity("每日一练", 0, 0))
            childRx.add(R.id.tiku_content_layout,subjectQuestionFragment)
            childRx.add(R.id.tiku_content_layout,yearQuestiionCollFragment)
            childRx.add(R.id.tiku_content_layout,examPointCollFragment)
            // The daily-practice child receives "from" = "1" as its argument before it is added.
            val bundle = Bundle()
            bundle.putString("from","1")
            dailyParcticeCollAndWrongFragment.arguments = bundle
            childRx.add(R.id.tiku_content_layout,dailyParcticeCollAndWrongFragment)

        }else if(TiKuHelper.getTiKuType() == "2"){
            mTabEntities.add(TabEntity("章节模拟", 0, 0))
            mTabEntities.add(TabEntity("必背考点", 0, 0))
            childRx.add(R.id.tiku_content_layout,subjectQuestionFragment)
            childRx.add(R.id.tiku_content_layout,examPointCollFragment)
        }
        // Commits run in the order they are queued, so the show and hide in switchFragment(0)
        // apply after these adds.
        childRx.commit()
        switchFragment(0)
        my_tiku_coll_child_tab.setTabData(mTabEntities)

        my_tiku_coll_child_tab.setOnTabSelectListener(object: OnTabSelectListener{
            override fun onTabSelect(position: Int) {
                // Tapping the current tab again is ignored, and onTabReselect does nothing.
                if (position != currentPosition){
                    currentPosition = position
                    switchFragment(currentPosition)
                }
            }
            override fun onTabReselect(position: Int) {

            }

        })
    }

    // Re-reads the tiku type on every call. For example, type "2" with position 1 shows
    // examPointCollFragment and hides subjectQuestionFragment. A position with no branch, or an
    // unknown type, commits an empty transaction.
    private fun switchFragment(position: Int) {
        LogUtils.i("position-->$position")
        val childRx = mActivity.supportFragmentManager.beginTransaction()
        if (TiKuHelper.getTiKuType() == "1"){
            when(position){
                0 -> {

                    childRx.show(subjectQuestionFragment).hide(yearQuestiionCollFragment).hide(examPointCollFragment).hide(dailyParcticeCollAndWrongFragment)
                }
                1 -> {

                    childRx.show(yearQuestiionCollFragment).hide(subjectQuestionFragment).hide(examPointCollFragment).hide(dailyParcticeCollAndWrongFragment)
                }
                2 -> {

                    childRx.show(examPointCollFragment).hide(subjectQuestionFragment).hide(yearQuestiionCollFragment).hide(dailyParcticeCollAndWrongFragment)
                }
                3 ->{

                    // Position 3 exists only for type "1", where the daily-practice child carries
                    // the "from" argument.
                    childRx.hide(examPointCollFragment).hide(subjectQuestionFragment).hide(yearQuestiionCollFragment).show(dailyParcticeCollAndWrongFragment)
                }
            }
        }else if(TiKuHelper.getTiKuType() == "2"){
            when(position){
                0 -> {

                    childRx.show(subjectQuestionFragment).hide(examPointCollFragment)
                }
                1 -> {

                    childRx.show(examPointCollFragment).hide(subjectQuestionFragment)
                }
            }
        }
        childRx.commit()
    }
}
