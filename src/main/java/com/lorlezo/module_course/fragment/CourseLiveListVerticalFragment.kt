/*
 * Shows a vertical, date-sectioned list of live courses: initData asks the presenter for data,
 * which comes back through showData into the adapter, and the toolbar title follows the year and
 * month of the first visible section header. Item clicks reach the presenter only when the user is
 * logged in. An unlock dialog can send the user to the app market. isPraiseShare and
 * itemCourseLiveDate carry that trip over to onResume, which reports the praise share once the
 * user has been away long enough. Login, register and logout events reload the whole list.
 */
package com.lorlezo.module_course.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.support.v7.app.AlertDialog
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.jakewharton.rxbinding2.view.RxView
import com.lorlezo.lib_common.base.fragment.BasePresenterFragment
import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_common.help.GlideHelp
import com.lorlezo.lib_common.utils.SharedPreferencesUtil
import com.lorlezo.lib_model.bean.course.ItemCourseLiveDate
import com.lorlezo.lib_model.bean.course.ItemCourseLiveSection
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_course.R
import com.lorlezo.module_course.activity.CourseLiveListVerticalActivity
import com.lorlezo.module_course.adapter.CourseLiveListVerticalAdapter
import com.lorlezo.module_course.contract.CourseLiveListVerticalContract
import com.lorlezo.module_course.presenter.CourseLiveListVerticalPresenter

import java.util.ArrayList
import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.fragment_course_live_list_vertical.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Suppress("PrivatePropertyName")
class CourseLiveListVerticalFragment : BasePresenterFragment<String, CourseLiveListVerticalContract.View, CourseLiveListVerticalContract.Presenter>(), CourseLiveListVerticalContract.View, View.OnClickListener {


    var mPresenter = CourseLiveListVerticalPresenter()
    var mAdapter = CourseLiveListVerticalAdapter()
    var list: ArrayList<ItemCourseLiveDate> = ArrayList()
    /**
     * Read from the "is_all" intent extra in initView, defaulting to true. It is passed on when
     * switching to the horizontal list and returned by getIsAll.
     */
    var isAll = true
    override fun getPresenter(): IPresenter<CourseLiveListVerticalContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_course_live_list_vertical
    }

    override fun initView() {
        isAll = mActivity.intent.getBooleanExtra("is_all",true)

        (mActivity as CourseLiveListVerticalActivity).setDefaultTitle("我的直播")
        (mActivity as CourseLiveListVerticalActivity).setDefaultRightText("切横版",R.color.blue_3982f7){
            // The switch opens the horizontal list with the same isAll value. It then finishes
            // this activity, so the two layouts do not stack on the back stack.
            ARouter.getInstance()
                    .build("/course/CourseLiveListActivity")
                    .withBoolean("is_all",isAll)
                    .navigation()
            finishActivity()
        }
        rv_list.layoutManager = LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false)
        rv_list.adapter = mAdapter
        mAdapter.emptyView = showNullDataView("暂无直播,敬请期待")
        val footerView = TextView(mActivity)
        // Width -1 is MATCH_PARENT. The footer is an empty 25dp view that leaves blank space below
        // the last item.
        footerView.layoutParams = LinearLayout.LayoutParams(-1, SizeUtils.dp2px(25f))
        mAdapter.addFooterView(footerView)
        // Taps from a logged-out user are dropped here without any feedback, and the same holds
        // for the course click below.
        mAdapter.setLiveMakeClickLis {
            if(UserUtils.isLogin()){
                mPresenter.liveMakeClick(it)
            }
        }
        mAdapter.setGoCourseClickLis {
            if(UserUtils.isLogin()) {
                mPresenter.goCourseClick(it)
            }
        }
        rv_list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val recycleView = rv_list.layoutManager
                if (recycleView != null && recycleView is LinearLayoutManager) {
                    // The title changes only when the first visible row is a header. While the
                    // user scrolls inside a section, the title set by the last header seen stays
                    // in place.
                    val position = recycleView.findFirstVisibleItemPosition()
                    if (mAdapter.data != null && mAdapter.data!!.size > position) {
                        if (mAdapter.data!![position].isHeader) {
                            val date = mAdapter.data!![position].header
                            // The header is split on '-', and the first two parts become year and
                            // month. For example, a header "Y-M-D" gives the title "Y年M月" and the
                            // label "M月". A header with fewer than two parts would make dates[1]
                            // throw.
                            val dates = date.split("-")
                            (mActivity as CourseLiveListVerticalActivity).setDefaultTitle("${dates[0]}年${dates[1]}月")
                            tv_date_time.text = "${dates[1]}月"
                        }
                    }
                }
            }
        })
    }

    override fun initData() {
        mPresenter.getData()
    }



    override fun showData(sectionList: ArrayList<ItemCourseLiveSection>) {
        // Finds the first header so the title and month label are correct before any scrolling
        // happens. If there is no header, position stays -1 and the current title is kept.
        var position = -1
        for (index in sectionList.indices) {
            if (sectionList[index].isHeader) {
                position = index
                break
            }
        }
        if (position >= 0) {
            val date = sectionList[position].header
            val dates = date.split("-")
            (mActivity as CourseLiveListVerticalActivity).setDefaultTitle("${dates[0]}年${dates[1]}月")
            tv_date_time.text = "${dates[1]}月"
        }
        // Replaces all adapter content. When the list is empty, the empty view set in initView is
        // shown instead.
        mAdapter.setNewData(sectionList)
    }

    override fun closeDialogInUi(content: String) {
        // Only hideDialog is posted to the UI thread. An empty content string just closes the
        // dialog without showing an error.
        mActivity.runOnUiThread {
            hideDialog()
        }
        if(content.isNotEmpty()){
            showError(content)
        }
    }

    override fun adapterRefresh() {
        mAdapter.notifyDataSetChanged()
    }

    var isPraiseShare = false
    /**
     * Remembers the item whose unlock dialog was opened, so that onResume can report the praise
     * share for that item later.
     */
    var itemCourseLiveDate : ItemCourseLiveDate? = null
    @SuppressLint("CheckResult")
    override fun showUnlockingDialog(item: ItemCourseLiveDate?) {
        // The dialog is shown only for an item that has a cate_id and only to a logged-in user.
        // Otherwise the call does nothing.
        if(item != null && !TextUtils.isEmpty(item.cate_id)) {
            if(UserUtils.isLogin()) {
                itemCourseLiveDate = item
                val dialog = AlertDialog.Builder(mActivity).create()
                val view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_unlocking, null)
                Glide.with(mActivity).load(item.unlock_img).apply(GlideHelp.answerOptions()).into(view.findViewById<ImageView>(R.id.riv_bg))
                if (!TextUtils.isEmpty(item.praise_title_a)) {
                    view.findViewById<TextView>(R.id.tv_to_mark).text = item.praise_title_a
                }
                if (!TextUtils.isEmpty(item.praise_title_b)) {
                    view.findViewById<TextView>(R.id.tv_not_like).text = item.praise_title_b
                }
                dialog.setView(view)
                dialog.setCanceledOnTouchOutside(false)
                dialog.show()
                // The size is set after show(). Width is 280dp and height -2 is WRAP_CONTENT.
                dialog.window!!.setLayout(SizeUtils.dp2px(280f), -2)
                // throttleFirst keeps only the first tap in each 300 ms window, so a double tap
                // cannot open the market twice.
                RxView.clicks(view.findViewById<View>(R.id.ll_to_market)).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe {
                    goApplicationMarket()
                    dialog.dismiss()
                }
                RxView.clicks(view.findViewById<View>(R.id.tv_not_like)).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe {
                    dialog.dismiss()
                }
                RxView.clicks(view.findViewById<View>(R.id.tv_close_layout)).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe {
                    dialog.dismiss()
                }
            }
        }
    }
    private fun goApplicationMarket() {
        try {
            // The flag and timestamp are set before the launch. If the launch throws, the catch
            // clears the flag again, so onResume reports nothing.
            isPraiseShare = true
            SPUtils.getInstance().put("praise_share_time", TimeUtils.getNowMills())
            val uri = Uri.parse("market://details?id=" + AppUtils.getAppPackageName())
            val intent = Intent(Intent.ACTION_VIEW, uri)
            // On this one device model, the intent is bound to a specific market package. Every
            // other model gets the system chooser for the market URI.
            if ("Redmi 8A" == Build.MODEL) {
                intent.setPackage("com.xiaomi.market")
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        } catch (e: Exception) {
            ToastUtils.showShort("请下载应用宝进行好评解锁!")
            isPraiseShare = false
        }
    }

    override fun getIsAll(): Boolean {
        return isAll
    }
    override fun onResume() {
        super.onResume()
        // Report the praise share once the user has spent more than 5 seconds away in the market
        if (isPraiseShare && TimeUtils.getNowMills() - SPUtils.getInstance().getLong("praise_share_time") > 5000) {
            // The flag is cleared before reporting, so one return from the market triggers at most
            // one report. A return within 5000 ms leaves the flag set, and a later resume can
            // still report.
            isPraiseShare = false
            mPresenter.addPraiseShare(itemCourseLiveDate)
        }
    }

    override fun onClick(v: View?) {
    }

    override fun onDestroyView() {
        // Clearing the stored timestamp means a fresh visit cannot use a stale time. Before the
        // next market launch, getLong would return its default.
        SharedPreferencesUtil.getInstance().remove("praise_share_time")
        super.onDestroyView()
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun courseEvent(event: String) {
        // All three account events lead to the same full reload, so the list reflects the new
        // login state.
        when (event) {
            "logout_success" -> {
                mPresenter.getData()
            }
            "login_success","register_success" -> {
                mPresenter.getData()
            }
        }
    }
}
