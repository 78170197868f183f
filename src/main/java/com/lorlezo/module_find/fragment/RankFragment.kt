/*
 * Shows an exam's ranking screen: a header with the current user's name, avatar, score and rank,
 * plus an AllRankListFragment placed in rank_list_layout. initView reads the exam title and id
 * from the hosting activity's intent, attaches the list fragment and wires the scroll listener
 * that fades the title bar and swaps between two copies of the column header. initData asks
 * RankPresenter for the user's rank, which comes back through setUserRank; getCurrentExamID
 * exposes the id read in initView.
 */
package com.lorlezo.module_find.fragment

import android.graphics.Color
import android.support.design.widget.TabLayout
import android.support.v4.app.FragmentTransaction
import android.text.TextUtils
import android.view.View

import com.blankj.utilcode.util.LogUtils
import com.bumptech.glide.Glide
import com.flyco.tablayout.listener.CustomTabEntity
import com.lorlezo.lib_common.base.fragment.BasePresenterFragment
import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_common.help.GlideHelp
import com.lorlezo.lib_model.bean.find.RankItemData
import com.lorlezo.lib_model.bean.find.UserRankData
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_find.R
import com.lorlezo.module_find.contract.RankContract
import com.lorlezo.module_find.presenter.RankPresenter
import kotlinx.android.synthetic.main.fragment_rank.*

class RankFragment : BasePresenterFragment<String, RankContract.View, RankContract.Presenter>(), RankContract.View, View.OnClickListener, TabLayout.OnTabSelectedListener {

    // Hands the base class the same RankPresenter instance created at field initialisation.
    override fun getPresenter(): IPresenter<RankContract.View> {
        return mPresenter
    }

    private var currentPosition = 0
    var transaction: FragmentTransaction? = null
    var mPresenter: RankPresenter = RankPresenter()
    var examId = ""
    var allRankFragment: AllRankListFragment = AllRankListFragment()

    private var mTabEntities = ArrayList<CustomTabEntity>()

    override fun initLayoutId(): Int {
        return R.layout.fragment_rank
    }

    override fun initView() {
        super.initView()
        // The title and exam id both come from the hosting activity's intent extras, so they
        // reflect whatever started that activity.
        rank_title.text=mActivity.intent.getStringExtra("find_exam_title")
        examId= mActivity.intent.getStringExtra("find_exam_id")

        // The list fragment is added through the activity's fragment manager into
        // rank_list_layout; allRankFragment is created once per RankFragment instance.
        transaction = mActivity.supportFragmentManager.beginTransaction()
        transaction?.add(R.id.rank_list_layout, allRankFragment)
        transaction?.commit()
        rank_user_name.text= UserUtils.userName
        Glide.with(mActivity)
                .load(UserUtils.userIcon)
                .apply(GlideHelp.defaultOptions())
                .into(rank_user_icon)
        // Back clicks reach onClick, which finishes the hosting activity.
        rank_back.setOnClickListener(this)
            rank_scroll_view.setOnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
                if (scrollY <= 0) {
                    //滚动到顶部，归零
                    rank_title_layout.setBackgroundColor(resources.getColor(R.color.transparent))
                } else if (scrollY > 0) {
                    // The title bar's alpha grows with scroll distance relative to its own height,
                    // up to the dp_50 threshold; for example, with a 150px bar and scrollY 60,
                    // alpha is 255 × 0.4 = 102.
                    if(scrollY.toFloat() <= mActivity.resources.getDimension(R.dimen.dp_50)){
                        rank_title_layout.setBackgroundColor(Color.argb((255 * (scrollY.toFloat() / rank_title_layout.height)).toInt(), 0, 132, 255))
                    }else{
                        // Past dp_50 the bar stays fully opaque in the same blue.
                        rank_title_layout.setBackgroundColor(Color.argb(255, 0, 132, 255))
                    }
                }else{
                    rank_title_layout.setBackgroundColor(Color.argb(255, 0, 132, 255))
                }

                // Once center_title_layout, shifted up by the scroll, reaches the title bar's
                // bottom edge, the pinned header copy (layout1) is shown in place of the
                // in-content one.
                if (center_title_layout.top-scrollY <=  rank_title_layout.bottom) {
                    LogUtils.d("---------滚动监听  小于title 的 bottom----->" + (center_title_layout.top-scrollY) + " ---->" + (rank_title_layout.bottom))
                    rank_child_title_layout1.visibility = View.VISIBLE
                    // INVISIBLE keeps the in-content header's space so the scrolled content does
                    // not jump.
                    rank_child_title_layout.visibility = View.INVISIBLE
                } else {
                    LogUtils.d("---------滚动监听  大于title 的 bottom----->" + (center_title_layout.top-scrollY) + " ---->" + (rank_title_layout.bottom))
                    rank_child_title_layout.visibility = View.VISIBLE
                    // The pinned copy uses GONE so it takes no space while the in-content header
                    // is visible.
                    rank_child_title_layout1.visibility = View.GONE

                }
        }
    }

    // Returns the id read from the intent in initView.
    override fun getCurrentExamID(): String {
        return examId
    }

    override fun initData() {
        // The rank result arrives later through setUserRank.
        mPresenter.getUserRank()
        switchFragment(0)
    }
    override fun setUserRank(userRank: UserRankData) {
        // TextUtils.isEmpty treats both null and "" as empty, so either case shows the no-score
        // placeholder.
        if(TextUtils.isEmpty(userRank.score)){
            rank_user_mark.text="暂无成绩"
        }else{
            rank_user_mark.text = "${userRank.score}分"
        }
        if(TextUtils.isEmpty(userRank.a1)){
            rank_user_rank.text="暂无排名"
        }else{
            // Shown as rank over total; for example, a1 "3" and total_ranking 120 gives "3/120".
            rank_user_rank.text = "${userRank.a1}" + "/" + userRank.total_ranking
        }
    }

    override fun setRankData(rankDataList: java.util.ArrayList<RankItemData>) {

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.rank_back -> {
                mActivity.finish()
            }
        }
    }


    private fun switchFragment(position: Int) {

        val transaction = mActivity.supportFragmentManager.beginTransaction()
        transaction?.commit()
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {

    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
    }

    override fun onTabSelected(tab: TabLayout.Tab?) {
        switchFragment(tab!!.position)
    }
}
