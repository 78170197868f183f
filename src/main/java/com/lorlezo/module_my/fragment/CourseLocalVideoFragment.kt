/*
 * Shows the locally cached videos in a list and lets the user select some and delete them after a
 * confirmation dialog. The adapter holds the list, the check states and the edit flag, and the
 * click handlers set up in initData read and change them. A confirmed dialog hands the checked
 * items to the presenter. The presenter answers through setLocalVideo, showEdit, setNoNetLayout
 * and showDeleteSuccess, which reset the selection UI and reload the list. String events from
 * EventBus also trigger a reload.
 */
package com.lorlezo.module_my.fragment

import android.annotation.SuppressLint
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup

import com.hyphenate.util.DensityUtil
import com.jakewharton.rxbinding2.view.RxView
import com.lorlezo.lib_common.base.fragment.BasePresenterFragment
import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_common.utils.NightModeUtil
import com.lorlezo.lib_model.bean.course.VideoCacheBean
import com.lorlezo.lib_model.dialog.HintDialog
import com.lorlezo.module_course.R
import com.lorlezo.module_course.adapter.CourseLocalVideoAdapter
import com.lorlezo.module_my.contract.CourseLocalVideoContract
import com.lorlezo.module_my.presenter.CourseLocalVideoPresenter
import com.wind.me.xskinloader.SkinManager

import io.reactivex.functions.Consumer

import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.fragment_course_video_local.view.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Description:离线下载
 */
class CourseLocalVideoFragment :
        BasePresenterFragment<String, CourseLocalVideoContract.View, CourseLocalVideoContract.Presenter>(),
        CourseLocalVideoContract.View, HintDialog.ConfrimButtonListener {

    /**
     * Assigned only in initData. The delete click handler shows it, and its confirm button calls
     * back onButtonClick.
     */
    lateinit var mHintDialog: HintDialog

    /**
     * Typed as the concrete presenter so deleteCheckedList, refresh and isVideoEdit can be
     * reached. getPresenter returns this same instance.
     */
    var mPresenter: CourseLocalVideoPresenter = CourseLocalVideoPresenter()

    /**
     * Shared by the list, the select-all and delete handlers, and the presenter callbacks. It owns
     * the check states and the edit flag.
     */
    var mAdapter: CourseLocalVideoAdapter = CourseLocalVideoAdapter()

    override fun getPresenter(): IPresenter<CourseLocalVideoContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_course_video_local
    }

    override fun initView() {
        requireView().recyclerView.layoutManager = LinearLayoutManager(mActivity)
        requireView().recyclerView.adapter = mAdapter
        // Shown while the list is empty. setNoNetLayout replaces it with a view carrying different
        // text.
        mAdapter.emptyView = showLogoNullDataView("暂无记录")
    }

    @SuppressLint("CheckResult")
    override fun initData() {
        super.initData()
        mHintDialog = HintDialog(mActivity, this)
        // Gives every item a dividerHeight gap below it and the first adapter item a gap above it,
        // then fills those gaps with dividerPaint in onDraw.
        requireView().recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            var dividerHeight = resources.getDimensionPixelSize(R.dimen.dp_10)
            var dividerPaint: Paint = Paint()

            init {
                // The colour is picked once, when the decoration is built, from the night-mode
                // state at that moment.
                if (NightModeUtil.isNightMode()) {
                    dividerPaint.color = resources.getColor(R.color.black_000000)
                } else {
                    dividerPaint.color = resources.getColor(R.color.white_f8f8f8)
                }
            }

            override fun getItemOffsets(
                    outRect: Rect, view: View,
                    parent: RecyclerView, state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                // With three items, position 0 gets both a top and a bottom gap and positions 1
                // and 2 get only a bottom gap, so the list starts and every item ends with one
                // gap.
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = dividerHeight
                }
                outRect.bottom = dividerHeight
            }

            override fun onDraw(
                    c: Canvas, parent: RecyclerView,
                    state: RecyclerView.State
            ) {
                super.onDraw(c, parent, state)
                val left = parent.paddingLeft.toFloat()
                val right = (parent.width - parent.paddingRight).toFloat()

                val childCount = parent.childCount
                // Loops only over attached child views. Index 0 is the topmost visible child, so
                // the strip above it is painted from y=0 down to that child's top.
                for (i in 0 until childCount) {
                    val child = parent.getChildAt(i)

                    val top = child.bottom.toFloat()
                    val bottom = (child.bottom + dividerHeight).toFloat()

                    if (i == 0) {
                        c.drawRect(left, 0f, right, child.top.toFloat(), dividerPaint)
                    }
                    c.drawRect(left, top, right, bottom, dividerPaint)
                }
            }
        })
        // Receives the checked count. For example, 3 gives the label "删除(3)" in red, and 0
        // restores the plain label in black.
        mAdapter.setCheckChangeLis {
            if (it > 0) {
                requireView().tv_delete.text = "删除($it)"
                SkinManager.get().setTextViewColor(requireView().tv_delete, R.color.red_f16e69)
            } else {
                requireView().tv_delete.text = "删除"
                SkinManager.get().setTextViewColor(requireView().tv_delete, R.color.black_000000)
            }
        }
        // throttleFirst lets the first click in each 300 ms window through and drops the rest, so
        // a quick double tap toggles only once.
        RxView.clicks(requireView().rl_all)
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe(object : Consumer<Any> {
                    override fun accept(o: Any) {
                        mAdapter.setCheckAll()
                        // Read after setCheckAll, so the icon shows the state that the toggle just
                        // produced.
                        if (mAdapter.isSelectAll) {
                            SkinManager.get().setViewBackground(
                                    requireView().tv_all,
                                    R.drawable.icon_select_yes
                            )
                        } else {
                            SkinManager.get().setViewBackground(
                                    requireView().tv_all,
                                    R.drawable.icon_select_no
                            )
                        }
                    }
                })
        RxView.clicks(requireView().tv_delete)
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe(object : Consumer<Any> {
                    override fun accept(o: Any) {
                        // With nothing checked, the click does nothing and no dialog opens.
                        if (mAdapter.getCheckedList().size == 0) {
                            return
                        }
                        mHintDialog.show()
                        mHintDialog.setContent("您确要删除选中的视频吗？")
                        // Sets the dialog width to 270 dp in pixels and wraps the height. This
                        // runs after show().
                        mHintDialog.window?.setLayout(
                                DensityUtil.dip2px(mActivity, 270f),
                                ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                    }
                })
    }

    override fun onButtonClick() {
        // Passes the currently checked items. On success the presenter reports back through
        // showDeleteSuccess.
        mPresenter!!.deleteCheckedList(mAdapter.getCheckedList())
    }


    override fun setLocalVideo(list: ArrayList<VideoCacheBean>) {
        mAdapter.setNewData(list)
    }

    override fun showEdit(isShow: Boolean) {
        // Switches the adapter's edit mode and shows or hides the bottom edit bar to match.
        mAdapter.setEditState(isShow)
        requireView().ll_edit.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    override fun setNoNetLayout(list: ArrayList<VideoCacheBean>) {
        mAdapter.emptyView = showLogoNullDataView("暂无数据")
        mAdapter.setNewData(list)
    }

    override fun showDeleteSuccess() {
        // Returns the adapter, the presenter and both bottom controls to their non-edit,
        // nothing-selected state. It then posts the delete event for other listeners and reloads
        // the list.
        mAdapter.isSelectAll = false
        mPresenter!!.isVideoEdit = false
        mAdapter.isEdit = false
        requireView().ll_edit.visibility = View.GONE
        SkinManager.get().setViewBackground(requireView().tv_all, R.drawable.icon_select_no)
        EventBus.getDefault().post("video_local_delete_success")
        requireView().tv_delete.text = "删除"
        SkinManager.get().setTextViewColor(requireView().tv_delete, R.color.black_000000)
        mPresenter!!.refresh()
    }

    /**
     * Any of the three listed string events, download finished or a local audio or video delete,
     * reloads the list. Other strings are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)//在ui线程执行
    fun videoEvent(event: String) {
        when (event) {
            "video_down_success", "audio_local_delete_success", "video_local_delete_success" -> {
                mPresenter!!.refresh()
            }
        }
    }
}
