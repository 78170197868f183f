/*
 * Shows past-exam years as an expandable list of chapters and guides the user through unlocking
 * locked years. The presenter loads chapters and sends them to showChapter, which fills the
 * adapter. Tapping an unlocked year expands it, and tapping one of its sections opens the
 * answering screen. Tapping a locked year asks the presenter to choose an unlock route, which
 * comes back through showShareDialog, showUnlockingDialog, showRegister or showWxPublic, and each
 * of these first stores lockYearBean. A successful share, or a return from the app market after a
 * rating, reports that stored bean through addPraiseShare.
 */
package com.lorlezo.module_tiku.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.support.v7.app.AlertDialog
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ExpandableListView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.jakewharton.rxbinding2.view.RxView
import com.lorlezo.lib_common.base.fragment.BasePresenterFragment
import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_common.help.GlideHelp
import com.lorlezo.lib_model.bean.tiku.ChapterBean
import com.lorlezo.lib_model.bean.tiku.LockYearBean
import com.lorlezo.lib_model.bean.tiku.TikuHomeYearListData
import com.lorlezo.lib_model.bean.tiku.UserAnswerBean
import com.lorlezo.lib_model.dialog.PickUpNewPeopleDialog
import com.lorlezo.lib_model.help.TiKuHelper
import com.lorlezo.lib_model.util.ConstantsUtil
import com.lorlezo.lib_model.util.ShareUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.widget.CommonPopWindow
import com.lorlezo.module_my.contract.TiKuYearSubjectContract
import com.lorlezo.module_tiku.R
import com.lorlezo.module_tiku.activity.TiKuYearsSubjectModeActivity
import com.lorlezo.module_tiku.adapter.TiKuYearListAdapter
import com.lorlezo.module_tiku.presenter.TiKuYearSubjectPresenter
import com.makeramen.roundedimageview.RoundedImageView

import java.util.ArrayList
import java.util.concurrent.TimeUnit

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Acts as the presenter's view and as the popup's child-view callback. Both popups built here pass
 * this fragment as their click listener, so getChildView sets up their buttons.
 */
class TiKuYearTrueSubjectFragment : BasePresenterFragment<String?, TiKuYearSubjectContract.View?, TiKuYearSubjectContract.Presenter?>(), TiKuYearSubjectContract.View, CommonPopWindow.ViewClickListener {

    /**
     * Created empty in initView and filled only by showChapter. Code that reads mAdapter!!.data
     * assumes initView has already run.
     */
    var mAdapter: TiKuYearListAdapter? = null
    var mPresenter = TiKuYearSubjectPresenter()
    /**
     * Kept as the same list instance, which setYearUnLockList clears and refills. The adapter and
     * toUnlock therefore always receive this one list.
     */
    var yearUnlockList = ArrayList<LockYearBean>()
    /**
     * The year being unlocked. The dialogs, share listeners and onResume all read it, so every
     * unlock entry point must set it before showing its UI.
     */
    var lockYearBean: LockYearBean? = null
    /**
     * Index of the one expanded group, or -1 when none is open. Together with the group click
     * handler, this keeps at most one year expanded at a time.
     */
    private var currentPosition = -1//当前展开的ChapterGroup
    /**
     * Set just before opening the app market. onResume reads it to decide whether to report a
     * rating unlock.
     */
    var isPraiseShare = false

    override fun getPresenter(): IPresenter<TiKuYearSubjectContract.View?> =
            mPresenter as IPresenter<TiKuYearSubjectContract.View?>

    override fun initLayoutId(): Int = R.layout.activity_year_subject

    /**
     * Wires the empty adapter and the group, child and touch listeners to the list. initData then
     * triggers the first load.
     */
    override fun initView() {
        super.initView()
        mAdapter = TiKuYearListAdapter(mActivity, ArrayList<ChapterBean>(), 0)
        view!!.findViewById<ExpandableListView>(R.id.home_year_list_expandableListView).setAdapter(mAdapter);
        TiKuHelper.setDivider(view!!.findViewById<ExpandableListView>(R.id.home_year_list_expandableListView))
        view!!.findViewById<ExpandableListView>(R.id.home_year_list_expandableListView).setOnGroupClickListener(object : ExpandableListView.OnGroupClickListener {


            // Does nothing for a logged-out user. The listener still returns true, so the tap is
            // consumed and nothing expands.
            override fun onGroupClick(parent: ExpandableListView?, v: View?, position: Int, id: Long): Boolean {
                if (UserUtils.isLogin()) {
                    // The adapter's data holds an is_unlock flag for each year. Only the string
                    // "1" counts as unlocked; any other value goes to the unlock flow.
                    if (mAdapter?.data?.get(position)?.is_unlock == "1") {// 已经解锁
                        if (currentPosition >= 0) {//如果存在展开的项
                            if (currentPosition == position) {//点击同一项
                                view!!.findViewById<ExpandableListView>(R.id.home_year_list_expandableListView).collapseGroup(position)
                                currentPosition = -1
                            } else {//点击了不同项
                                // The new group expands before the old one collapses. For example,
                                // with group 2 open, tapping group 5 expands 5, collapses 2, and
                                // stores 5.
                                view!!.findViewById<ExpandableListView>(R.id.home_year_list_expandableListView).expandGroup(position)
                                view!!.findViewById<ExpandableListView>(R.id.home_year_list_expandableListView).collapseGroup(currentPosition)
                                currentPosition = position
                            }
                        } else {//没有直接展开的项
                            view!!.findViewById<ExpandableListView>(R.id.home_year_list_expandableListView).expandGroup(position)
                            currentPosition = position
                        }
                    } else {// 未解锁
                        // The presenter decides which unlock route applies and calls back into one
                        // of the show* methods below.
                        mPresenter.toUnlock(mAdapter!!.data[position] as ChapterBean, yearUnlockList)
                    }
                }
                // Returning true stops the list's default expand toggle, so only the accordion
                // logic above changes which groups are open.
                return true
            }
        })
        view!!.findViewById<ExpandableListView>(R.id.home_year_list_expandableListView).setOnChildClickListener(object : ExpandableListView.OnChildClickListener {
            // Passes the year and the chosen section to the answering screen. The "year" extra
            // carries the group's unit field, and "year_info" carries its year field.
            override fun onChildClick(parent: ExpandableListView?, v: View?, groupPosition: Int, childPosition: Int, id: Long): Boolean {
                val intent = Intent()
                intent.setClass(mActivity, TiKuYearsSubjectModeActivity().javaClass)
                intent.putExtra("group_title", mAdapter!!.data[groupPosition].title)
                intent.putExtra("child_title", mAdapter!!.data[groupPosition].chapterTwo[childPosition].title)
                intent.putExtra("year", mAdapter!!.data[groupPosition].unit)
                intent.putExtra("unit", mAdapter!!.data[groupPosition].chapterTwo[childPosition].unit)
                intent.putExtra("answer_title", mAdapter!!.data[groupPosition].chapterTwo[childPosition].title)
                intent.putExtra("chapter_id", mAdapter!!.data[groupPosition].chapterTwo[childPosition].chapter_id)
                intent.putExtra("year_info", mAdapter!!.data[groupPosition].year)
                startActivity(intent)
                return false
            }
        })
        // Reports vertical swipe direction to mScrollListener and ignores mostly horizontal
        // gestures. It returns false, so the list still scrolls and handles clicks normally.
        view!!.findViewById<ExpandableListView>(R.id.home_year_list_expandableListView).setOnTouchListener(object : View.OnTouchListener {
            internal var firstX: Float = 0.toFloat()
            internal var firstY: Float = 0.toFloat()

            override fun onTouch(v: View, event: MotionEvent): Boolean {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        firstX = event.x
                        firstY = event.y
                    }
                    MotionEvent.ACTION_UP -> {
                        // The deltas are measured from the position at ACTION_DOWN to the position
                        // at ACTION_UP, in pixels.
                        val disX = event.x - firstX
                        val disY = event.y - firstY
                        if (Math.abs(disX) > Math.abs(disY)) {

                        } else {
                            // A finger moving up by more than 5 px reports 1, and moving down by
                            // more than 5 px reports 0. For example, DOWN at y=400 and UP at y=300
                            // gives disY=-100, which reports 1. A movement of 5 px or less reports
                            // nothing.
                            if (disY < -5) {
                                mScrollListener!!.onScrollListener(1)
                            } else if (disY > 5) {
                                mScrollListener!!.onScrollListener(0)
                            }
                        }
                    }
                }
                return false
            }
        })
    }

    fun setYearList(mList: ArrayList<TikuHomeYearListData>) {
    }

    /**
     * Starts the first chapter load once the view has been set up.
     */
    override fun initData() {
        super.initData()
        refurbishData()
    }

    fun setDivider() {
        if (TiKuHelper.isNightMode()) {
            TiKuHelper.setDivider(view!!.findViewById<ExpandableListView>(R.id.home_year_list_expandableListView))
        } else {
            TiKuHelper.setDivider(view!!.findViewById<ExpandableListView>(R.id.home_year_list_expandableListView))
        }
    }

    /**
     * Pushes the shared unlock list back to the adapter, for use after the presenter has changed
     * its contents.
     */
    override fun refurbishYearUnLockList() {
        mAdapter?.setUnLockList(yearUnlockList)
    }

    /**
     * Copies the given entries into the existing list instead of replacing it. Any holder of
     * yearUnlockList therefore sees the new contents.
     */
    fun setYearUnLockList(yearUnlockList: List<LockYearBean>) {
        this.yearUnlockList.clear()
        this.yearUnlockList.addAll(yearUnlockList)
        mAdapter?.setUnLockList(this.yearUnlockList)
    }

    /**
     * 刷新章节列表
     */
    override fun showChapter(mList: List<ChapterBean>) {
        // Marks the year in progress before setting the data, so the adapter has that year when it
        // binds the new rows.
        setDoingYear()
        mAdapter?.setDataList(mList)
    }

    /**
     * Collapses any open group before reloading. Otherwise currentPosition could point at a group
     * that no longer matches the new data. The size check skips collapsing when the old index is
     * beyond the current list.
     */
    private fun refurbishData() {
        if (currentPosition != -1 && currentPosition < mAdapter!!.data.size) {//刷新数据的时需要考虑是否有未关闭的列表，关闭后再刷新
            view!!.findViewById<ExpandableListView>(R.id.home_year_list_expandableListView).collapseGroup(currentPosition)
            currentPosition = -1
        }
        mPresenter.getChapterListNewLocal()
    }

    /**
     * Reads a saved answer record, parses it as JSON into a UserAnswerBean, and passes its year to
     * the adapter.
     */
    private fun setDoingYear() {
        try {
            val doingRecord = TiKuHelper.getQuestionDoingRecord(3)
            // If no record is saved, the adapter's in-progress year is left unchanged.
            if (!StringUtils.isTrimEmpty(doingRecord)) {
                val yearDoingRecord = GsonUtils.fromJson<UserAnswerBean>(doingRecord, UserAnswerBean::class.java)
                if (null != yearDoingRecord) {
                    mAdapter?.setDoingYear(yearDoingRecord.year)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Must be called before the user touches the list, because the touch listener uses
     * mScrollListener!!.
     */
    fun setScrollListener(mScrollListener: ScrollListener) {
        this.mScrollListener = mScrollListener
    }

    private var mScrollListener: ScrollListener? = null

    /**
     * scrollUp is 1 when the finger moved up and 0 when it moved down.
     */
    interface ScrollListener {
        fun onScrollListener(scrollUp: Int)
    }

    /**
     * Shows the share popup anchored to the bottom of ll_layout. Its buttons are wired in
     * getChildView under pop_share_wx_qq.
     */
    override fun showShareDialog(lockYearBean: LockYearBean) {
        this.lockYearBean = lockYearBean
        CommonPopWindow.newBuilder()
                .setView(R.layout.pop_share_wx_qq)
                .setBackgroundDrawable(BitmapDrawable())
                .setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setViewOnClickListener(this)
                .setBackgroundDarkEnable(true)
                .setBackgroundAlpha(0.6f)
                .setTitle("分享可免费解锁")
                .build(mActivity)
                .showAtLocation(mView.findViewById(R.id.ll_layout), Gravity.BOTTOM, 0, 0)
    }

    /**
     * Shows the rate-to-unlock dialog. Nothing appears if chapter_id is empty or the user is
     * logged out.
     */
    override fun showUnlockingDialog(item: LockYearBean) {
        if (!TextUtils.isEmpty(item.chapter_id) && UserUtils.isLogin()) {
            lockYearBean = item
            val dialog = AlertDialog.Builder(mActivity).create();
            val view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_unlocking, null)
            Glide.with(mActivity).load(item.unlock_img).apply(GlideHelp.answerOptions()).into(view.findViewById<ImageView>(R.id.riv_bg))
            // Replaces the layout's default button texts only when the server supplied non-empty
            // titles.
            if (!TextUtils.isEmpty(item.praise_title_a)) {
                view.findViewById<TextView>(R.id.tv_to_mark).text = item.praise_title_a
            }
            if (!TextUtils.isEmpty(item.praise_title_b)) {
                view.findViewById<TextView>(R.id.tv_not_like).text = item.praise_title_b
            }
            dialog.setView(view)
            dialog.setCanceledOnTouchOutside(false)
            dialog.show()
            // The width is set after show(), so it overrides the size the dialog chose when it was
            // displayed.
            dialog.window.setLayout(SizeUtils.dp2px(280f), ViewGroup.LayoutParams.WRAP_CONTENT)
            // throttleFirst keeps only the first click in each 300 ms window. For example, taps at
            // 0 ms and 200 ms trigger the action once.
            RxView.clicks(view.findViewById(R.id.ll_to_market)).throttleFirst(300L, TimeUnit.MILLISECONDS).subscribe {
                goApplicationMarket()
                dialog.dismiss()
            }
            RxView.clicks(view.findViewById(R.id.tv_not_like)).throttleFirst(300L, TimeUnit.MILLISECONDS).subscribe {
                dialog.dismiss()
            }
            RxView.clicks(view.findViewById(R.id.tv_close_layout)).throttleFirst(300L, TimeUnit.MILLISECONDS).subscribe {
                dialog.dismiss()
            }
        }
    }

    /**
     * Records the time before leaving for the market, so onResume can tell how long the user was
     * away.
     */
    private fun goApplicationMarket() {
        try {
            isPraiseShare = true
            SPUtils.getInstance().put("praise_share_time", TimeUtils.getNowMills())
            // The market: URI opens this app's own listing in a store app.
            val uri = Uri.parse("market://details?id=" + AppUtils.getAppPackageName())
            val intent = Intent("android.intent.action.VIEW", uri)
            // Sends the intent to a fixed store package on a single device model only.
            if ("Redmi 8A" == android.os.Build.MODEL) {
                intent.setPackage("com.xiaomi.market")
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        } catch (e: java.lang.Exception) {
            ToastUtils.showShort("请下载应用宝进行好评解锁!")
            isPraiseShare = false
        }
    }

    /**
     * Listener for invite and image shares. It only shows a toast and never reports an unlock.
     */
    private val mPickUpShareListener = object : ShareUtils.ShareListener {
        override fun onReuslt(type: ShareUtils.SHARE_TYPE?) {
            ToastUtils.showShort("分享成功")
        }

        override fun onError(type: ShareUtils.SHARE_TYPE?, throwable: Throwable?) {
            ToastUtils.showShort("分享失败")
        }

        override fun onCancel(type: ShareUtils.SHARE_TYPE?) {
            ToastUtils.showShort("分享取消")
        }
    }

    /**
     * Shows the invite dialog with the required and current invite counts. Its share button sends
     * the invite_url link through mPickUpShareListener.
     */
    override fun showRegister(lockYearBean: LockYearBean) {
        if (!TextUtils.isEmpty(lockYearBean.chapter_id) && UserUtils.isLogin()) {
            this.lockYearBean = lockYearBean
            val pickUpNewPeopleNewPeopleDialog = PickUpNewPeopleDialog(mActivity, lockYearBean.unlock_img, lockYearBean.unlock_invite_num, lockYearBean.invite_num)
            pickUpNewPeopleNewPeopleDialog.setShareListener {
                ShareUtils.shareWeiXin(mActivity, lockYearBean.unlock_title, lockYearBean.unlock_head, lockYearBean.unlock_img, lockYearBean.invite_url, mPickUpShareListener)
            }
            pickUpNewPeopleNewPeopleDialog.show()
        }
    }

    /**
     * Stores the bean first, because getChildView reads it while building the popup.
     */
    override fun showWxPublic(lockYearBean: LockYearBean) {
        this.lockYearBean = lockYearBean
        showShareGzhDialog()
    }

    /**
     * A full-screen popup that cannot be dismissed by touching outside. Only its close button,
     * wired in getChildView, dismisses it.
     */
    private fun showShareGzhDialog() {
        CommonPopWindow.newBuilder()
                .setView(R.layout.dialog_wx_gzh)
                .setBackgroundDrawable(BitmapDrawable())
                .setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                .setViewOnClickListener(this)
                .setOutsideTouchable(false)
                .setFocusable(false)
                .setBackgroundDarkEnable(true)
                .setBackgroundAlpha(0.6f)
                .build(mActivity)
                .showAtLocation(view!!.findViewById<LinearLayout>(R.id.ll_layout), Gravity.CENTER, 0, 0)
    }

    /**
     * Invoked by CommonPopWindow with the inflated layout. It uses mLayoutResId to tell which of
     * the two popups is being built.
     */
    @SuppressLint("CheckResult")
    override fun getChildView(mPopupWindow: PopupWindow?, view: View, mLayoutResId: Int) {
        if (mLayoutResId == R.layout.dialog_wx_gzh) {
            val tvClose = view.findViewById<TextView>(R.id.tv_close)
            val riv = view.findViewById<RoundedImageView>(R.id.riv_bg)
            val rlWxHy = view.findViewById<RelativeLayout>(R.id.rl_wx_hy)
            lockYearBean?.let {
                if (it.unlock_img != null) {
                    Glide.with(mActivity).load(it.unlock_img).into(riv)
                }
            }
            tvClose?.setOnClickListener {
                mPopupWindow?.dismiss()
            }
            rlWxHy?.setOnClickListener {
                lockYearBean?.let {
                    if (it.unlock_img != null) {
                        // If the WeChat client has no launch intent, a toast is shown and the
                        // image share is skipped.
                        if (mActivity.packageManager.getLaunchIntentForPackage("com.tencent.mm") == null) {
                            Toast.makeText(mActivity, "您还未下载微信客户端", Toast.LENGTH_SHORT).show()
                            return@setOnClickListener
                        }
                        ShareUtils.sharePicWeiXin(mActivity, it.unlock_img, mPickUpShareListener)
                    }
                }
            }
        } else if (mLayoutResId == R.layout.pop_share_wx_qq) {
            // Each share button dismisses the popup after starting the share. The result arrives
            // later through mShareListener.
            RxView.clicks(view.findViewById(R.id.tv_cancel)).throttleFirst(300L, TimeUnit.MILLISECONDS).subscribe {
                mPopupWindow?.dismiss()
            }
            RxView.clicks(view.findViewById(R.id.ll_wx_friend)).throttleFirst(300L, TimeUnit.MILLISECONDS).subscribe {
                shareWXAndQQ(ShareUtils.SHARE_TYPE.WEIXIN)
                mPopupWindow?.dismiss()
            }
            RxView.clicks(view.findViewById(R.id.ll_wx_around)).throttleFirst(300L, TimeUnit.MILLISECONDS).subscribe {
                shareWXAndQQ(ShareUtils.SHARE_TYPE.WEIXIN_CIRCLE)
                mPopupWindow?.dismiss()
            }
            RxView.clicks(view.findViewById(R.id.ll_qq_class)).throttleFirst(300L, TimeUnit.MILLISECONDS).subscribe {
                shareWXAndQQ(ShareUtils.SHARE_TYPE.QQ)
                mPopupWindow?.dismiss()
            }
        }
    }

    /**
     * Unlike mPickUpShareListener, a successful share here reports lockYearBean to the presenter
     * through addPraiseShare. If no bean is set, the share is treated as failed.
     */
    private val mShareListener = object : ShareUtils.ShareListener {
        override fun onReuslt(type: ShareUtils.SHARE_TYPE) {
            if (lockYearBean != null) {
                mPresenter.addPraiseShare(lockYearBean!!)
            } else {
                ToastUtils.showShort("分享失败")
            }
        }

        override fun onError(type: ShareUtils.SHARE_TYPE, throwable: Throwable) {
            ToastUtils.showShort("分享失败")
        }

        override fun onCancel(type: ShareUtils.SHARE_TYPE) {
            ToastUtils.showShort("分享取消")
        }
    }

    /**
     * Shares to QQ, WeChat friends or WeChat Moments. If the bean has no unlock_img, it falls back
     * to ConstantsUtil.shareImageUrl. Nothing happens when lockYearBean is null.
     */
    private fun shareWXAndQQ(v: ShareUtils.SHARE_TYPE) {
        when (v) {
            ShareUtils.SHARE_TYPE.QQ -> {
                lockYearBean?.let {
                    if (!StringUtils.isEmpty(it.unlock_img)) {
                        ShareUtils.shareQQ(mActivity, it.unlock_title, it.unlock_head, it.unlock_img, it.unlock_share_url, mShareListener)
                    } else {
                        ShareUtils.shareQQ(mActivity, it.unlock_title, it.unlock_head, ConstantsUtil.shareImageUrl, it.unlock_share_url, mShareListener)
                    }
                }
            }
            ShareUtils.SHARE_TYPE.WEIXIN_CIRCLE -> {
                lockYearBean?.let {
                    if (!StringUtils.isEmpty(it.unlock_img)) {
                        ShareUtils.shareWeiXinCircle(mActivity, it.unlock_title, it.unlock_head, it.unlock_img, it.unlock_share_url, mShareListener)
                    } else {
                        ShareUtils.shareWeiXinCircle(mActivity, it.unlock_title, it.unlock_head, ConstantsUtil.shareImageUrl, it.unlock_share_url, mShareListener)
                    }
                }
            }
            ShareUtils.SHARE_TYPE.WEIXIN -> {
                lockYearBean?.let {
                    if (!StringUtils.isEmpty(it.unlock_img)) {
                        ShareUtils.shareWeiXin(mActivity, it.unlock_title, it.unlock_head, it.unlock_img, it.unlock_share_url, mShareListener)
                    } else {
                        ShareUtils.shareWeiXin(mActivity, it.unlock_title, it.unlock_head, ConstantsUtil.shareImageUrl, it.unlock_share_url, mShareListener)
                    }
                }
            }
            else -> {
            }
        }
    }

    /**
     * Completes the rating unlock when the user comes back from the market.
     */
    override fun onResume() {
        super.onResume()
        // Reports only if more than 5000 ms have passed since praise_share_time. For example,
        // leaving at t=0 and returning at 3 s reports nothing and keeps the flag, while returning
        // at 8 s reports once and clears it.
        if (isPraiseShare && TimeUtils.getNowMills() - SPUtils.getInstance().getLong("praise_share_time") > 5000) {
            lockYearBean?.let {
                isPraiseShare = false
                mPresenter.addPraiseShare(it)
            }
        }
    }

    /**
     * EventBus delivers this on the main thread. "year_update" reloads the chapters, and
     * "night_mode_change" reapplies the list divider.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetMessage(message: String) {
        if (!StringUtils.isTrimEmpty(message) && message == "year_update") {
            refurbishData()
        } else if (!StringUtils.isTrimEmpty(message) && message == "night_mode_change") {
            TiKuHelper.setDivider(view!!.findViewById<ExpandableListView>(R.id.home_year_list_expandableListView))
        }
    }

    /**
     * A subject change or a logout reloads the chapters, which also collapses any open year.
     */
    override fun receiveEvent(selectTagEvent: String) {
        when (selectTagEvent) {
            "subject_update" -> {
                refurbishData()
            }
            "logout_success" -> {
                refurbishData()
                LogUtils.d("刷新年份列表----->")
            }
        }
    }

    /**
     * Builds a new instance with no arguments each time it is called.
     */
    companion object {
        fun getInstance(): TiKuYearTrueSubjectFragment {
            return TiKuYearTrueSubjectFragment()
        }
    }

}
