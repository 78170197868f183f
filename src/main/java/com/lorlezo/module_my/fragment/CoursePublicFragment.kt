/*
 * Shows a list of public courses in a RecyclerView and passes item clicks to
 * CoursePublicPresenter, which answers through the contract methods such as showPublicCourseList
 * and showUnlockingDialog. The unlock dialog can send the user to an app market.
 * goApplicationMarket sets isPraiseShare and stores the current time in SPUtils. On a later
 * onResume, the fragment reports the praise share to the presenter if more than 5000 ms have
 * passed. EventBus events make the presenter reload the list or make the adapter redraw.
 */
package com.lorlezo.module_my.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView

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
import com.lorlezo.lib_model.Event.EventEnum
import com.lorlezo.lib_model.bean.course.ItemFreeOrBoutiqueCourse
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_course.R
import com.lorlezo.module_course.adapter.CoursePublicListAdapter
import com.lorlezo.module_course.contract.CoursePublicContract
import com.lorlezo.module_my.presenter.CoursePublicPresenter

import java.util.concurrent.TimeUnit

import org.greenrobot.eventbus.Subscribe

class CoursePublicFragment : BasePresenterFragment<String, CoursePublicContract.View, CoursePublicContract.Presenter>(),
        CoursePublicContract.View {
    /**
     * The base class gets the same instance held in mPresenter, so the fragment's own calls and
     * the base class reach one presenter.
     */
    override fun getPresenter(): IPresenter<CoursePublicContract.View> = mPresenter

    companion object {
        fun newInstance(): com.lorlezo.module_my.fragment.CoursePublicFragment {
            val fragment = com.lorlezo.module_my.fragment.CoursePublicFragment()
            val bundle = Bundle()
            // The bundle stays empty, so the fragment takes no arguments.
            fragment.arguments = bundle
            return fragment
        }
    }

    var mPresenter = CoursePublicPresenter()
    lateinit var mRecyclerView: RecyclerView
    lateinit var mAdapter: CoursePublicListAdapter
    override fun initLayoutId(): Int {
        return R.layout.layout_recycler_view
    }

    @SuppressLint("CheckResult")
    override fun initView() {
        super.initView()
        mRecyclerView = mView.findViewById(R.id.recycler_view) as RecyclerView
        mAdapter = CoursePublicListAdapter()
        mRecyclerView.layoutManager = LinearLayoutManager(mActivity)
        mRecyclerView.adapter = mAdapter
        // The empty view appears while the adapter has no rows.
        mAdapter.setEmptyView(showNullDataView())
        // Each of the three adapter callbacks passes the clicked item unchanged to a matching
        // presenter method.
        mAdapter.setTopClickListener { data -> mPresenter.onItemTopClick(data) }
        mAdapter.setBottomClickListener { data -> mPresenter.onItemBottomClick(data) }
        mAdapter.setOrderClickListener { data -> mPresenter.onOrderBottomClick(data) }

    }

    override fun showPublicCourseList(list: MutableList<ItemFreeOrBoutiqueCourse>) {
        mAdapter.setNewData(list)
    }

    /**
     * showUnlockingDialog sets this so that onResume can report the praise share for that item
     * after the user returns from the market.
     */
    var itemFreeOrBoutiqueCourse: ItemFreeOrBoutiqueCourse? = null
    @SuppressLint("CheckResult")
    override fun showUnlockingDialog(item: ItemFreeOrBoutiqueCourse?) {
        item?.let {
            // The dialog is built only when the item has a non-empty cate_id and the user is
            // logged in. Otherwise nothing is shown and itemFreeOrBoutiqueCourse keeps its earlier
            // value.
            if (!TextUtils.isEmpty(it.cate_id) && UserUtils.Static.isLogin()) {
                itemFreeOrBoutiqueCourse = item
                val builder = AlertDialog.Builder(mActivity).create()
                val view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_unlocking, null)
                Glide.with(mActivity).load(it.unlock_img)
                        .apply(GlideHelp.answerOptions())
                        .into(view.findViewById<ImageView>(R.id.riv_bg))
                // When a title is empty, the text from the dialog layout stays.
                if (!TextUtils.isEmpty(it.praise_title_a)) {
                    view.findViewById<TextView>(R.id.tv_to_mark).text = it.praise_title_a
                }
                if (!TextUtils.isEmpty(it.praise_title_b)) {
                    view.findViewById<TextView>(R.id.tv_not_like).text = it.praise_title_b
                }
                builder.setView(view)
                builder.setCanceledOnTouchOutside(false)
                builder.show()
                // The width is 280 dp converted to pixels, and -2 is WRAP_CONTENT for the height.
                builder.window.setLayout(SizeUtils.dp2px(280f), -2)
                // throttleFirst passes the first tap and drops further taps for 300 ms, so a quick
                // double tap opens the market only once.
                RxView.clicks(view.findViewById(R.id.ll_to_market))
                        .throttleFirst(300, TimeUnit.MILLISECONDS)
                        .subscribe {
                            goApplicationMarket()
                            builder.dismiss()
                        }
                RxView.clicks(view.findViewById(R.id.tv_not_like))
                        .throttleFirst(300, TimeUnit.MILLISECONDS)
                        .subscribe {
                            builder.dismiss()
                        }
                RxView.clicks(view.findViewById(R.id.tv_close_layout))
                        .throttleFirst(300, TimeUnit.MILLISECONDS)
                        .subscribe {
                            builder.dismiss()
                        }
            }
        }
    }

    var isPraiseShare = false
    override fun closeDialogInUi(content: String) {
        // Only hideDialog is posted to the UI thread. showError runs at once on the caller's
        // thread.
        mActivity.runOnUiThread {
            //关闭弹框
            hideDialog()
        }
        if (content.isNotEmpty()) {
            showError(content)
        }
    }

    private fun goApplicationMarket() {
        try {
            isPraiseShare = true
            // onResume reads this timestamp back to measure how long the user stayed away.
            SPUtils.getInstance().put("praise_share_time", TimeUtils.getNowMills())
            // If no app handles the market URI, startActivity throws. The catch then shows a toast
            // and clears isPraiseShare, so onResume reports nothing.
            val uri = Uri.parse("market://details?id=" + AppUtils.getAppPackageName())
            val intent = Intent(Intent.ACTION_VIEW, uri)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        } catch (e: Exception) {
            ToastUtils.showShort("请下载应用宝进行好评解锁!")
            isPraiseShare = false
        }
    }

    override fun onResume() {
        super.onResume()
        // For example, a time stored at 10000 and a resume at 16000 give 6000, which is more than
        // 5000, so the share is reported. A resume at 13000 gives 3000 and leaves the flag set for
        // a later resume. The flag is cleared first, so each market visit is reported at most
        // once.
        if (isPraiseShare && TimeUtils.getNowMills() - SPUtils.getInstance().getLong("praise_share_time") > 5000) {
            isPraiseShare = false
            mPresenter.addPraiseShare(itemFreeOrBoutiqueCourse!!)
        }
    }


    override fun adapterRefresh() {
        mAdapter.notifyDataSetChanged()
    }

    @Subscribe
    fun onEvent(event: EventEnum) {
        // Only COURSE_HOME_ALL_COURSE_REFRESH reloads the list. Other enum values are ignored.
        when (event) {
            EventEnum.COURSE_HOME_ALL_COURSE_REFRESH -> mPresenter.refresh()
            else -> {}
        }
    }

    @Subscribe
    fun onEvent(event: String) {
        // Both unlock strings reload the list from the presenter. night_mode_change only redraws
        // the current rows. Any other string is ignored.
        when (event) {
            "video_market_unlock",
            "course_unlock_success" -> mPresenter.refresh()
            "night_mode_change" -> {
                adapterRefresh()
            }
        }
    }
}
