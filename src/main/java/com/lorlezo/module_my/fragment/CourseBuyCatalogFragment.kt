/*
 * Shows a course's video catalog in one RecyclerView whose adapter is chosen by the presenter's
 * type: 0 uses the one-level adapter, 1 the two-level and 2 the three-level. Contract callbacks
 * attach the adapter, fill it with beans and wrap it with text lists above and below. Choosing a
 * video goes out to the parent CourseBuyFragment and back into the adapter as the playing media
 * id. EventBus events switch the row's playing animation and close the screen after payment. The
 * share popup's buttons call the presenter, and the share callbacks report results back to it.
 */
package com.lorlezo.module_my.fragment

import android.annotation.SuppressLint
import android.graphics.drawable.BitmapDrawable
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jakewharton.rxbinding2.view.RxView
import com.lorlezo.lib_common.base.fragment.BasePresenterFragment
import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_model.Event.VideoPlayStateEvent
import com.lorlezo.lib_model.bean.course.ItemVideoDetailsBean
import com.lorlezo.lib_model.bean.course.ItemVideoThreeBean
import com.lorlezo.lib_model.bean.course.ItemVideoTwoBean
import com.lorlezo.lib_model.dialog.PickUpNewPeopleDialog
import com.lorlezo.lib_model.util.ShareUtils
import com.lorlezo.lib_model.util.ShareUtils.SHARE_TYPE
import com.lorlezo.lib_model.util.WxTeacherServiceUtil
import com.lorlezo.lib_model.widget.CommonPopWindow
import com.lorlezo.module_course.R
import com.lorlezo.module_course.adapter.CourseBuyOneListAdapter
import com.lorlezo.module_course.adapter.CourseBuyThreeListAdapter
import com.lorlezo.module_course.adapter.CourseBuyTwoListAdapter
import com.lorlezo.module_course.contract.CourseBuyCatalogContract
import com.lorlezo.module_course.fragment.CourseBuyFragment
import com.lorlezo.module_my.presenter.CourseBuyCatalogPresenter

import java.util.ArrayList
import java.util.concurrent.TimeUnit

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements CommonPopWindow.ViewClickListener so the share popup passes its inflated view to
 * getChildView, where its buttons are wired.
 */
class CourseBuyCatalogFragment : BasePresenterFragment<String, CourseBuyCatalogContract.View, CourseBuyCatalogContract.Presenter>()
        , CourseBuyCatalogContract.View, CommonPopWindow.ViewClickListener {
    override fun showTitle(title: String) {
    }

    override fun getPresenter(): IPresenter<CourseBuyCatalogContract.View> {
        return mPresenter
    }

    var mPresenter: CourseBuyCatalogPresenter = CourseBuyCatalogPresenter()

    override fun initLayoutId(): Int {
        return R.layout.fragment_course_buy_video_list
    }

    /**
     * All three adapters are built up front, but only the one matching the type is attached and
     * filled; every type switch below must pick that same one.
     */
    var mThreeAdapter: CourseBuyThreeListAdapter = CourseBuyThreeListAdapter(ArrayList())
    var mTwoAdapter: CourseBuyTwoListAdapter = CourseBuyTwoListAdapter(ArrayList())
    var mOneAdapter: CourseBuyOneListAdapter = CourseBuyOneListAdapter()
    lateinit var mEmptyView: View

    @SuppressLint("CheckResult")
    override fun initView() {
        super.initView()
        // Inflated with a null parent, so layout_* attributes on the root of null_data_course are
        // not applied.
        mEmptyView = LayoutInflater.from(mActivity).inflate(R.layout.null_data_course, null)
        mEmptyView.findViewById<TextView>(R.id.tv_content_1).text = ""
        mEmptyView.findViewById<TextView>(R.id.tv_content_2).text = ""
        // Sets the view from showNullDataView() as the current adapter's empty view;
        // initRecyclerView later assigns mEmptyView instead, so whichever runs last decides what
        // an empty list shows.
        showNowNetView()
    }

    /**
     * Assigned only in initRecyclerView; the expand listeners read it, so an expand callback
     * before that call would throw UninitializedPropertyAccessException.
     */
    lateinit var mLinearLayoutManager: LinearLayoutManager
    override fun initRecyclerView(type: Int) {
        mLinearLayoutManager = LinearLayoutManager(mActivity)
        // Requires the fragment's view to exist already; before onCreateView, or after the view is
        // destroyed, view!! throws.
        val recyclerView = view!!.findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = mLinearLayoutManager
        // setOnClickListener switches on mPresenter.getType(), not on this type argument, so both
        // must agree for the listeners to reach the attached adapter.
        setOnClickListener()
        // A type outside 0..2 leaves the RecyclerView with no adapter and no empty view.
        when (type) {
            0 -> {
                recyclerView.adapter = mOneAdapter
                mOneAdapter.emptyView = mEmptyView
            }
            1 -> {
                recyclerView.adapter = mTwoAdapter
                mTwoAdapter.emptyView = mEmptyView

            }
            2 -> {
                recyclerView.adapter = mThreeAdapter
                mThreeAdapter.emptyView = mEmptyView
            }
        }
    }

    /**
     * Each call wraps the strings in a new nested RecyclerView and adds it as another header, so
     * two calls stack two header lists; top = ["a", "b"] gives one header showing two rows.
     */
    override fun showTopLecture(top: MutableList<String>, type: Int) {
        val listView = RecyclerView(mActivity)
        listView.layoutManager = LinearLayoutManager(mActivity)
        listView.setHasFixedSize(true)
        val adapter = LectureAdapter(R.layout.footer_video_buy_list, top)
        listView.adapter = adapter
        when (type) {
            0 -> {
                mOneAdapter.addHeaderView(listView)
            }
            1 -> {
                mTwoAdapter.addHeaderView(listView)
            }
            2 -> {
                mThreeAdapter.addHeaderView(listView)
            }
        }
    }

    /**
     * Same as showTopLecture, but the list is added as a footer below the catalog rows.
     */
    override fun showBottomLecture(top: MutableList<String>, type: Int) {
        val listView = RecyclerView(mActivity)
        listView.layoutManager = LinearLayoutManager(mActivity)
        listView.setHasFixedSize(true)
        val adapter = LectureAdapter(R.layout.footer_video_buy_list, top)
        listView.adapter = adapter
        when (type) {
            0 -> {
                mOneAdapter.addFooterView(listView)
            }
            1 -> {
                mTwoAdapter.addFooterView(listView)
            }
            2 -> {
                mThreeAdapter.addFooterView(listView)
            }
        }
    }

    @SuppressLint("CheckResult")
    private fun setOnClickListener() {
        // Every type routes video clicks to the presenter; only types 1 and 2 also get an expand
        // listener.
        when (mPresenter.getType()) {
            0 -> {
                mOneAdapter.setItemVideoClickListener { _, _, _, item ->
                    mPresenter.onItemVideoClick(item)
                }
            }
            1 -> {
                mTwoAdapter.setItemVideoClickListener { _, _, _, item ->
                    mPresenter.onItemVideoClick(item)
                }
                mTwoAdapter.setExpandListener {
                    // Scrolls so the position the adapter passes ends up flush with the top edge;
                    // for example 5 puts position 5 at offset 0.
                    mLinearLayoutManager.scrollToPositionWithOffset(it, 0)
                }
            }
            2 -> {
                mThreeAdapter.setItemVideoClickListener { _, _, _, item ->
                    mPresenter.onItemVideoClick(item)
                }
                mThreeAdapter.setExpandListener {
                    mLinearLayoutManager.scrollToPositionWithOffset(it, 0)
                }
            }
        }
    }

    override fun showThreeVideoData(list: ArrayList<ItemVideoThreeBean>, isLive: Boolean, playType: String?) {
        // Play type and live flag are set before setNewData so the rows bound by that refresh
        // already see them.
        mThreeAdapter.setPlayType(playType)
        mThreeAdapter.setIsLive(isLive)
        mThreeAdapter.setNewData(list)
    }

    override fun showTwoVideoData(list: ArrayList<ItemVideoTwoBean>, isLive: Boolean, playType: String?) {
        mTwoAdapter.setPlayType(playType)
        mTwoAdapter.setIsLive(isLive)
        mTwoAdapter.setNewData(list)
    }

    override fun showOneVideoData(list: ArrayList<ItemVideoDetailsBean>, isLive: Boolean) {
        mOneAdapter.setIsLive(isLive)
        mOneAdapter.setNewData(list)
    }

    /**
     * Hands over the host activity's intent rather than fragment arguments.
     */
    override fun getIntent(): Intent {
        return mActivity.intent
    }

    override fun playUnlockedVideo(item: ItemVideoDetailsBean) {
        // Posted as a plain String, so any registered String subscriber receives it, including
        // videoListEvent below, which acts only on "pay_sucess".
        EventBus.getDefault().post("shop_banner_video_pause")
        (parentFragment as CourseBuyFragment).playUnlockedVideo(item)
        // After the parent starts playback, marks the same id in the current adapter so that row
        // is shown as playing.
        when (mPresenter.getType()) {
            0 -> {
                mOneAdapter.setPlayMediaId(item.id)
            }
            1 -> {
                mTwoAdapter.setPlayMediaId(item.id)
            }
            2 -> {
                mThreeAdapter.setPlayMediaId(item.id)
            }
        }
    }

    /**
     * Only updates the highlighted media id; unlike the override above it posts no event and does
     * not call the parent fragment.
     */
    fun playUnlockedVideo(mediaId: String) {
        when (mPresenter.getType()) {
            0 -> {
                mOneAdapter.setPlayMediaId(mediaId)
            }
            1 -> {
                mTwoAdapter.setPlayMediaId(mediaId)
            }
            2 -> {
                mThreeAdapter.setPlayMediaId(mediaId)
            }
        }
    }

    /**
     * A new popup is built on each call; outside touches do not dismiss it, the background is
     * dimmed to 0.6 alpha, and it opens at the bottom of ll_layout.
     */
    override fun showWxQQShare() {
        CommonPopWindow.newBuilder()
                .setView(R.layout.pop_share_wx_qq)
                .setBackgroundDrawable(BitmapDrawable())
                .setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setViewOnClickListener(this)
                .setOutsideTouchable(false)
                .setBackgroundDarkEnable(true)
                .setBackgroundAlpha(0.6f)
                .setTitle(mActivity.resources.getString(R.string.share_unlock_course))
                .setSonTitle(mActivity.resources.getString(R.string.unlock_user_to_course_study))
                .build(mActivity)
                .showAtLocation(view!!.findViewById<LinearLayout>(R.id.ll_layout), Gravity.BOTTOM, 0, 0)
    }

    @SuppressLint("CheckResult")
    override fun getChildView(mPopupWindow: PopupWindow?, view: View?, mLayoutResId: Int) {
        // throttleFirst passes the first click and drops the rest for 300 ms, so taps at 0 ms and
        // 150 ms act once; each share button also dismisses the popup.
        RxView.clicks(view!!.findViewById(R.id.tv_cancel))
                .throttleFirst(300, TimeUnit.MILLISECONDS).subscribe {
                    mPopupWindow?.dismiss()
                }
        RxView.clicks(view.findViewById(R.id.ll_wx_friend))
                .throttleFirst(300, TimeUnit.MILLISECONDS).subscribe {
                    mPresenter.shareWXAndQQ(SHARE_TYPE.WEIXIN)
                    mPopupWindow?.dismiss()
                }
        RxView.clicks(view.findViewById(R.id.ll_wx_around))
                .throttleFirst(300, TimeUnit.MILLISECONDS).subscribe {
                    mPresenter.shareWXAndQQ(SHARE_TYPE.WEIXIN_CIRCLE)
                    mPopupWindow?.dismiss()
                }
        RxView.clicks(view.findViewById(R.id.ll_qq_class))
                .throttleFirst(300, TimeUnit.MILLISECONDS).subscribe {
                    mPresenter.shareWXAndQQ(SHARE_TYPE.QQ)
                    mPopupWindow?.dismiss()
                }
    }

    /**
     * Used by shareQQ, shareWX and shareWXCircle; only a successful share tells the presenter
     * through shareSuccess, while errors and cancels only show a toast.
     */
    private val mShareListener = object : ShareUtils.ShareListener {
        override fun onReuslt(type: SHARE_TYPE?) {
            ToastUtils.showShort("分享成功")
            mPresenter.shareSuccess()
        }

        override fun onError(type: SHARE_TYPE?, throwable: Throwable?) {
            ToastUtils.showShort("分享失败")
        }

        override fun onCancel(type: SHARE_TYPE?) {
            ToastUtils.showShort("分享取消")
        }
    }

    /**
     * For the pick-up dialog's share: it shows the same toasts but never calls the presenter.
     */
    private val mPickUpShareListener = object : ShareUtils.ShareListener {
        override fun onReuslt(type: SHARE_TYPE?) {
            ToastUtils.showShort("分享成功")
        }

        override fun onError(type: SHARE_TYPE?, throwable: Throwable?) {
            ToastUtils.showShort("分享失败")
        }

        override fun onCancel(type: SHARE_TYPE?) {
            ToastUtils.showShort("分享取消")
        }
    }

    override fun shareQQ(title: String?, content: String?, imgUrl: String?, url: String?) {
        ShareUtils.shareQQ(mActivity, title, content, imgUrl, url, mShareListener)
    }

    override fun shareWX(title: String?, content: String?, imgUrl: String?, url: String?) {
        ShareUtils.shareWeiXin(mActivity, title, content, imgUrl, url, mShareListener)
    }

    override fun shareWXCircle(title: String?, content: String?, imgUrl: String?, url: String?) {
        ShareUtils.shareWeiXinCircle(mActivity, title, content, imgUrl, url, mShareListener)
    }

    override fun showPickUpNewPeople(videoDetailsBean: ItemVideoDetailsBean) {
        val dialog = PickUpNewPeopleDialog(mActivity, "", "", "")
        // On the dialog's share action, sends the video bean's share header, description, image
        // and invite URL to WeChat.
        dialog.setShareListener {
            ShareUtils.shareWeiXin(mActivity, videoDetailsBean.share_header, videoDetailsBean.share_desc, videoDetailsBean.share_img_url, videoDetailsBean.invite_url, mPickUpShareListener)
        }
        dialog.show()
    }

    /**
     * Rebinds every row of the active adapter so changes made on it, such as the playing media id,
     * become visible.
     */
    override fun refreshData() {
        when (mPresenter.getType()) {
            0 -> {
                mOneAdapter.notifyDataSetChanged()
            }
            1 -> {
                mTwoAdapter.notifyDataSetChanged()
            }
            2 -> {
                mThreeAdapter.notifyDataSetChanged()
            }
        }
    }

    override fun showWxService(imgUrl: String?, number: String?, time: String?) {
        WxTeacherServiceUtil.showWxService(mActivity, imgUrl, number, time)
    }

    override fun showNowNetView() {
        when (mPresenter.getType()) {
            0 -> {
                mOneAdapter.emptyView = showNullDataView()
            }
            1 -> {
                mTwoAdapter.emptyView = showNullDataView()
            }
            2 -> {
                mThreeAdapter.emptyView = showNullDataView()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Rebinding on resume picks up any adapter state changed while the screen was hidden.
        refreshData()
    }

    /**
     * 购买课程成功后关闭页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun videoListEvent(event: String) {
        // Only the exact string "pay_sucess" closes the screen; any other String event, including
        // the banner pause posted above, is ignored.
        when (event) {
            "pay_sucess" -> {
                finishActivity()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun videoPlayStateEvent(state: VideoPlayStateEvent) {
        when (state.getState()) {
            // States 0, 4, 5 and 6 stop the playing animation, 3 starts it, and any other state
            // leaves it unchanged.
            0, 4, 5, 6 -> {
                when (mPresenter.getType()) {
                    0 -> {
                        mOneAdapter.videoPlayAnimationChange(false)
                    }
                    1 -> {
                        mTwoAdapter.videoPlayAnimationChange(false)
                    }
                    2 -> {
                        mThreeAdapter.videoPlayAnimationChange(false)
                    }
                }
            }
            3 -> {
                when (mPresenter.getType()) {

                    0 -> {
                        mOneAdapter.videoPlayAnimationChange(true)
                    }
                    1 -> {
                        mTwoAdapter.videoPlayAnimationChange(true)
                    }
                    2 -> {
                        mThreeAdapter.videoPlayAnimationChange(true)
                    }
                }
            }
        }
    }

    /**
     * 课程目录上方/下方的讲义列表
     */
    private class LectureAdapter(layoutResId: Int, data: List<String>) :
            BaseQuickAdapter<String, BaseViewHolder>(layoutResId, data) {
        /**
         * The safe cast sets text only when the row layout's root is a TextView; otherwise nothing
         * is shown, and a null item clears the text.
         */
        override fun convert(helper: BaseViewHolder, item: String?) {
            (helper.itemView as? TextView)?.text = item
        }
    }
}
