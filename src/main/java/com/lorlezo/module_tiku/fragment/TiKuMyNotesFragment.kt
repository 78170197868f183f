/*
 * Hosts the notes screen as a tab strip over a ViewPager with four child pages. initView sets the
 * title on the host activity, so this fragment must be attached to a TiKuMyNotesActivity. initData
 * then builds the page list, wraps it in an adapter on the child fragment manager and binds the
 * tabs to the pager through mTitles.
 */
package com.lorlezo.module_tiku.fragment

import android.support.v4.app.Fragment
import android.view.View

import com.flyco.tablayout.listener.CustomTabEntity
import com.lorlezo.lib_common.base.fragment.BasePresenterFragment
import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_model.adapter.ViewPagerAdapter
import com.lorlezo.lib_model.bean.App.TabEntity
import com.lorlezo.module_tiku.R
import com.lorlezo.module_tiku.activity.TiKuMyNotesActivity
import com.lorlezo.module_tiku.contract.TiKuMyNotesContract
import com.lorlezo.module_tiku.presenter.TiKuMyNotesPresenter
import kotlinx.android.synthetic.main.fragment_tiku_my_notes.*

class TiKuMyNotesFragment : BasePresenterFragment<String, TiKuMyNotesContract.View, TiKuMyNotesContract.Presenter>(),
        TiKuMyNotesContract.View, View.OnClickListener {

    var mPresenter = TiKuMyNotesPresenter()
    override fun getPresenter(): IPresenter<TiKuMyNotesContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_tiku_my_notes
    }

    // Tab labels, where index i labels page i of mFragmentList, so this array and the add order in
    // initData must stay in step.
    var mTitles = arrayOf("历年真题", "章节模拟", "必备考点","每日一练")
    var mFragmentList: ArrayList<Fragment> = ArrayList()
    // Child pages are created once with this fragment, so a repeated initData reuses the same
    // instances; the argument 0 or 2 decides which presenter call TiKuMyNotesSubjectFragment makes
    // in getData.
    var tiKuMyNotesSubjectFragment = TiKuMyNotesSubjectFragment.getInstance(0)
    var tiKuMyNotesYearFragment = TiKuMyNotesSubjectFragment.getInstance(2)
    var tiKuMyNotesTestFragment = TiKuMyNotesTestFragment()
    var dailyPracticeFragment = TiKuNotesFragment("0", "3")


    var mViewPagerAdapter: ViewPagerAdapter? = null

    private val mTabEntities = ArrayList<CustomTabEntity>()

    override fun initView() {
        (mActivity as TiKuMyNotesActivity).setDefaultTitle("我的笔记")
    }

    override fun onClick(v: View?) {

    }

    override fun initData() {
        // Cleared first so that running initData again does not append the four pages a second
        // time.
        mFragmentList.clear()
        mFragmentList.add(tiKuMyNotesYearFragment)
        mFragmentList.add(tiKuMyNotesSubjectFragment)
        mFragmentList.add(tiKuMyNotesTestFragment)
        mFragmentList.add(dailyPracticeFragment)

        // Rebuilt from mTitles with zero icon resources, one entry per title.
        mTabEntities.clear()
        for (i in mTitles) {
            mTabEntities.add(TabEntity(i, 0, 0))
        }
        // Using childFragmentManager keeps the pages under this fragment's lifecycle rather than
        // the activity's.
        mViewPagerAdapter = ViewPagerAdapter(childFragmentManager)
        mViewPagerAdapter!!.contentList = mFragmentList
        viewPager.adapter = mViewPagerAdapter
        // The tab strip takes its labels straight from mTitles, so the tab count follows that
        // array, four here.
        tab_notes.setViewPager(viewPager, mTitles)
    }

}
