/*
 * Shows the user's collected video lessons as a pull-to-refresh, load-more list driven by
 * CourseVideoCollectPresenter, which fetches pages and answers through the contract's show
 * methods. A row tap toggles that row's selection while the presenter's isVideoEdit is on, and
 * otherwise asks the presenter to open the lesson at that position. The selection lives only in
 * the private adapter, as a set of item ids. showEdit switches the adapter and the bottom bar, the
 * delete button sends the selected ids to cancelVideoCollect, and cancelSuccess clears the
 * selection and reloads. A "video_list_data_changes" event, which LocalVideoPlayFragment posts
 * when it stops, also reloads the list.
 */
package com.lorlezo.module_my.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jakewharton.rxbinding2.view.RxView
import com.lorlezo.lib_common.base.fragment.BasePresenterFragment
import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.course.ItemCollectVideo
import com.lorlezo.module_course.R
import com.lorlezo.module_course.adapter.VideoCatalogAdapter
import com.lorlezo.module_my.contract.CourseVideoCollectContract
import com.lorlezo.module_my.presenter.CourseVideoCollectPresenter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.concurrent.TimeUnit

/**
 * My collected video lessons. A tap plays the lesson with the others as its list; in edit mode taps
 * select lessons and the bottom bar removes them from the collection.
 */
class CourseVideoCollectFragment : BasePresenterFragment<String, CourseVideoCollectContract.View, CourseVideoCollectContract.Presenter>(),
        CourseVideoCollectContract.View {

    private val mPresenter = CourseVideoCollectPresenter()
    private val mAdapter = CollectVideoAdapter()
    /**
     * Set in initView; a presenter callback that arrives before that would throw on this lateinit
     * access.
     */
    private lateinit var mRefresh: SmartRefreshLayout

    fun getMPresenter(): CourseVideoCollectPresenter = mPresenter

    override fun getPresenter(): IPresenter<CourseVideoCollectContract.View> = mPresenter

    override fun initLayoutId(): Int = R.layout.fragment_course_collect_list

    @SuppressLint("CheckResult")
    override fun initView() {
        super.initView()
        mRefresh = mView.findViewById(R.id.refreshLayout)
        val recyclerView = mView.findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(mActivity)
        recyclerView.adapter = mAdapter
        // The adapter shows this whenever its data list is empty, for example after a refresh
        // returns no items.
        mAdapter.emptyView = showNullDataView("暂无收藏")
        mRefresh.setOnRefreshListener { mPresenter.getRefreshList() }
        mRefresh.setOnLoadMoreListener { mPresenter.getMoreList() }
        // The position is the data index, the same index that toggle and openLesson use.
        mAdapter.setOnItemClickListener { _, _, position ->
            if (mPresenter.isVideoEdit) {
                mAdapter.toggle(position)
                showChecked()
            } else {
                mPresenter.openLesson(position)
            }
        }
        // throttleFirst drops further taps within 300 ms of one that got through, so a quick
        // double tap cannot select all and then clear them again.
        RxView.clicks(mView.findViewById(R.id.tv_all)).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe {
            mAdapter.checkAll()
            showChecked()
        }
        // Sends a fresh copy of the selected ids, so later taps do not change the list the
        // presenter already holds.
        RxView.clicks(mView.findViewById(R.id.tv_delete)).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe {
            mPresenter.cancelVideoCollect(mAdapter.checkedIds())
        }
    }

    /**
     * Refreshes both bottom-bar labels from the adapter's selection after any change to the
     * selection, the data or the edit mode. With 3 rows of which 2 are selected, the labels read
     * "取消收藏(2)" and "全选".
     */
    private fun showChecked() {
        val count = mAdapter.checkedIds().size
        mView.findViewById<TextView>(R.id.tv_delete).text = if (count > 0) "取消收藏($count)" else "取消收藏"
        mView.findViewById<TextView>(R.id.tv_all).text = if (mAdapter.isAllChecked()) "取消全选" else "全选"
    }

    override fun getIntent(): Intent = mActivity.intent

    override fun showRefreshList(resultList: List<ItemCollectVideo?>) {
        mRefresh.finishRefresh()
        // Null entries from the presenter are dropped before the whole list is replaced.
        mAdapter.setNewData(resultList.filterNotNull())
        showChecked()
    }

    override fun showMoreList(resultList: List<ItemCollectVideo?>) {
        // An empty page ends paging with the no-more-data footer and adds nothing; a non-empty
        // page is appended after the existing rows.
        if (resultList.isEmpty()) {
            mRefresh.finishLoadMoreWithNoMoreData()
        } else {
            mRefresh.finishLoadMore()
            mAdapter.addData(resultList.filterNotNull())
        }
    }

    override fun showMoreFail() {
        mRefresh.finishLoadMore()
    }

    override fun showChanged(resultList: List<ItemCollectVideo?>, index: Int) {
        // index is a data index. BaseQuickAdapter positions count header views first, so the
        // header count is added: index 2 with one header redraws position 3.
        mAdapter.notifyItemChanged(index + mAdapter.headerLayoutCount)
    }

    override fun showRefreshFail() {
        mRefresh.finishRefresh(false)
    }

    override fun showEdit(isShow: Boolean) {
        // Turning edit mode off also clears the selection inside the adapter's isEdit setter, so
        // the labels updated below fall back to their plain text.
        mAdapter.isEdit = isShow
        mView.findViewById<View>(R.id.ll_edit).visibility = if (isShow) View.VISIBLE else View.GONE
        showChecked()
    }

    override fun cancelSuccess() {
        // The selection is cleared before the reload so the new rows come back unselected.
        mAdapter.clearChecked()
        mPresenter.getRefreshList()
    }

    /**
     * Receives plain String events; only "video_list_data_changes" triggers a reload, and every
     * other string is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun collectEvent(event: String) {
        if (event == "video_list_data_changes") {
            mPresenter.getRefreshList()
        }
    }

    /**
     * Renders collected lessons and keeps the edit-mode selection as ids rather than positions, so
     * appended pages do not shift it.
     */
    private class CollectVideoAdapter : BaseQuickAdapter<ItemCollectVideo, BaseViewHolder>(R.layout.item_course_collect) {
        /**
         * Insertion-ordered, so checkedIds lists the ids in the order they were selected.
         */
        private val mChecked = LinkedHashSet<String>()
        /**
         * Controls whether rows show their check mark. Setting it to false empties the selection,
         * and any change redraws every row so the marks appear or disappear.
         */
        var isEdit = false
            set(value) {
                field = value
                if (!value) mChecked.clear()
                notifyDataSetChanged()
            }

        fun toggle(position: Int) {
            val id = getItem(position)?.id ?: return
            // remove returns false when the id was not selected, and then the id is added instead:
            // the first tap selects, the second unselects.
            if (!mChecked.remove(id)) mChecked.add(id)
            notifyDataSetChanged()
        }

        fun checkAll() {
            val all = data.mapNotNull { it.id }
            // Works as a toggle. If every loaded id is already selected, the selection is emptied;
            // otherwise all ids are added, so 2 of 3 selected becomes 3 of 3.
            if (mChecked.containsAll(all)) mChecked.clear() else mChecked.addAll(all)
            notifyDataSetChanged()
        }

        /**
         * Returns false for an empty list, so the label reads "全选" rather than "取消全选" when there
         * are no rows.
         */
        fun isAllChecked(): Boolean = data.isNotEmpty() && data.all { mChecked.contains(it.id) }

        /**
         * Returns a new list each time, so callers cannot change the selection through it.
         */
        fun checkedIds(): ArrayList<String> = ArrayList(mChecked)

        fun clearChecked() = mChecked.clear()

        override fun convert(helper: BaseViewHolder, item: ItemCollectVideo) {
            helper.setText(R.id.tv_title, item.title)
            // Joins the category name and the formatted length with two spaces; a null part is
            // left out without leaving stray spaces.
            helper.setText(R.id.tv_sub_title, listOfNotNull(item.cate_name, VideoCatalogAdapter.formatLength(item.duration)).joinToString("  "))
            // setGone with true makes the mark visible, so marks show only in edit mode.
            helper.setGone(R.id.tv_check, isEdit)
            helper.setText(R.id.tv_check, if (mChecked.contains(item.id)) "☑" else "☐")
            Glide.with(mContext).load(item.thumb).into(helper.getView<ImageView>(R.id.iv_thumb))
        }
    }
}
