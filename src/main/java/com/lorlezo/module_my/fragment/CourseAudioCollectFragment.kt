/*
 * Shows the user's collected audio lessons, and lets them be played or removed. Edit mode is held
 * by the presenter (isAudioEdit) and pushed here through showEdit, which sets the adapter's isEdit
 * and the bottom bar's visibility. The selection lives only in the adapter's set of ids. In normal
 * mode a tap stores the whole list as JSON in QuestionConstants and opens the audio player at that
 * position; in edit mode a tap toggles that row's id. Deleting sends the checked ids to the
 * presenter; cancelSuccess then clears the selection and reloads the list.
 */
package com.lorlezo.module_my.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.jakewharton.rxbinding2.view.RxView
import com.lorlezo.lib_common.base.fragment.BasePresenterFragment
import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_model.QuestionConstants
import com.lorlezo.lib_model.bean.course.ItemAudioDetailsBean
import com.lorlezo.module_course.R
import com.lorlezo.module_course.adapter.VideoCatalogAdapter
import com.lorlezo.module_my.contract.CourseAudioCollectContract
import com.lorlezo.module_my.presenter.CourseAudioCollectPresenter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import java.util.concurrent.TimeUnit

/**
 * My collected audio lessons. A tap plays the lesson with the others as its list; in edit mode taps
 * select lessons and the bottom bar removes them from the collection.
 */
class CourseAudioCollectFragment : BasePresenterFragment<String, CourseAudioCollectContract.View, CourseAudioCollectContract.Presenter>(),
        CourseAudioCollectContract.View {

    private val mPresenter = CourseAudioCollectPresenter()
    private val mAdapter = CollectAudioAdapter()

    /**
     * Exposes the concrete presenter type, where getPresenter returns only the interface.
     */
    fun getMPresenter(): CourseAudioCollectPresenter = mPresenter

    override fun getPresenter(): IPresenter<CourseAudioCollectContract.View> = mPresenter

    override fun initLayoutId(): Int = R.layout.fragment_course_collect_list

    @SuppressLint("CheckResult")
    override fun initView() {
        super.initView()
        val refreshLayout = mView.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
        // Only pull-to-refresh is enabled; there is no paging.
        refreshLayout.setEnableLoadMore(false)
        refreshLayout.setOnRefreshListener {
            mPresenter.getRefreshList()
            // finishRefresh runs right after the request starts, not when the list comes back.
            it.finishRefresh()
        }
        val recyclerView = mView.findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(mActivity)
        recyclerView.adapter = mAdapter
        mAdapter.emptyView = showNullDataView("暂无收藏")
        mAdapter.setOnItemClickListener { _, _, position ->
            if (mPresenter.isAudioEdit) {
                mAdapter.toggle(position)
                showChecked()
            } else {
                // The player reads the list from this shared JSON, so it must be stored before
                // navigating. The position is the index into that same list.
                QuestionConstants.setAudioListJson(Gson().toJson(mAdapter.data))
                ARouter.getInstance().build("/course/NetAudioPlayActivity")
                        .withInt("position", position)
                        .withInt("type", 3)
                        .withString("cate_name", mAdapter.getItem(position)?.cate_name)
                        .navigation()
            }
        }
        // throttleFirst passes the first tap and drops repeat taps for the next 300 ms.
        RxView.clicks(mView.findViewById(R.id.tv_all)).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe {
            mAdapter.checkAll()
            showChecked()
        }
        RxView.clicks(mView.findViewById(R.id.tv_delete)).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe {
            // With nothing checked, an empty list is sent.
            mPresenter.cancelAudioCollect(mAdapter.checkedIds())
        }
    }

    private fun showChecked() {
        val count = mAdapter.checkedIds().size
        // The checked count is appended in parentheses, for example "取消收藏(2)" when two are
        // checked.
        mView.findViewById<TextView>(R.id.tv_delete).text = if (count > 0) "取消收藏($count)" else "取消收藏"
        mView.findViewById<TextView>(R.id.tv_all).text = if (mAdapter.isAllChecked()) "取消全选" else "全选"
    }

    override fun getIntent(): Intent = mActivity.intent

    override fun showEdit(isShow: Boolean) {
        mAdapter.isEdit = isShow
        mView.findViewById<View>(R.id.ll_edit).visibility = if (isShow) View.VISIBLE else View.GONE
        showChecked()
    }

    override fun cancelSuccess() {
        // Clears the selection before reloading, so ids of removed lessons do not stay checked.
        mAdapter.clearChecked()
        mPresenter.getRefreshList()
    }

    override fun showRefreshList(list: ArrayList<ItemAudioDetailsBean>) {
        mAdapter.setNewData(list)
        // Labels are refreshed because new data can change the checked count and the all-checked
        // state.
        showChecked()
    }

    private class CollectAudioAdapter : BaseQuickAdapter<ItemAudioDetailsBean, BaseViewHolder>(R.layout.item_course_collect) {
        /**
         * The set keeps each id once and keeps tap order, and checkedIds returns the ids in that
         * order.
         */
        private val mChecked = LinkedHashSet<String>()
        var isEdit = false
            set(value) {
                field = value
                // Leaving edit mode drops the selection. notifyDataSetChanged then redraws the
                // check marks on every row.
                if (!value) mChecked.clear()
                notifyDataSetChanged()
            }

        fun toggle(position: Int) {
            val id = getItem(position)?.id ?: return
            // remove returns false when the id is absent, and then it is added, so one call
            // toggles the id.
            if (!mChecked.remove(id)) mChecked.add(id)
            notifyDataSetChanged()
        }

        fun checkAll() {
            val all = data.mapNotNull { it.id }
            // Toggles everything. With 3 rows and 1 checked, all 3 become checked; a second call
            // clears them all. Rows whose id is null are skipped.
            if (mChecked.containsAll(all)) mChecked.clear() else mChecked.addAll(all)
            notifyDataSetChanged()
        }

        /**
         * Returns false for an empty list. A row with a null id also keeps this false, because
         * null is never in the set.
         */
        fun isAllChecked(): Boolean = data.isNotEmpty() && data.all { mChecked.contains(it.id) }

        fun checkedIds(): ArrayList<String> = ArrayList(mChecked)

        fun clearChecked() = mChecked.clear()

        override fun convert(helper: BaseViewHolder, item: ItemAudioDetailsBean) {
            helper.setText(R.id.tv_title, item.title)
            // Joins the category and the duration with two spaces, dropping whichever is null.
            helper.setText(R.id.tv_sub_title, listOfNotNull(item.cate_name, VideoCatalogAdapter.formatLength(item.duration)).joinToString("  "))
            // The check mark is visible only in edit mode.
            helper.setGone(R.id.tv_check, isEdit)
            helper.setText(R.id.tv_check, if (mChecked.contains(item.id)) "☑" else "☐")
            Glide.with(mContext).load(item.thumb).into(helper.getView<ImageView>(R.id.iv_thumb))
        }
    }
}
