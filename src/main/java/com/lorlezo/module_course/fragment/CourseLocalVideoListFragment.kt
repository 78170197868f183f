/*
 * Shows downloaded lessons with one of three catalog adapters. Which one depends on the show call
 * the presenter makes: one, two or three levels. mAdapter points at the adapter on screen, and the
 * select-all, delete and edit controls act through it. Item taps and check changes from all three
 * adapters go to CourseLocalVideoListPresenter, which reports the checked count and deletion
 * results back through the show methods. A finished download or a list change event makes the
 * presenter reload.
 */
package com.lorlezo.module_course.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.jakewharton.rxbinding2.view.RxView
import com.lorlezo.lib_common.base.fragment.BasePresenterFragment
import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.course.ItemVideoDetailsBean
import com.lorlezo.lib_model.bean.course.ItemVideoThreeBean
import com.lorlezo.lib_model.bean.course.ItemVideoTwoBean
import com.lorlezo.module_course.R
import com.lorlezo.module_course.adapter.CourseBuyOneListAdapter
import com.lorlezo.module_course.adapter.CourseBuyThreeListAdapter
import com.lorlezo.module_course.adapter.CourseBuyTwoListAdapter
import com.lorlezo.module_course.adapter.CourseCatalogAdapter
import com.lorlezo.module_course.contract.CourseLocalVideoListContract
import com.lorlezo.module_course.presenter.CourseLocalVideoListPresenter
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.concurrent.TimeUnit

/**
 * The downloaded lessons of one course, inside CourseDownLocalFragment.
 */
class CourseLocalVideoListFragment : BasePresenterFragment<String, CourseLocalVideoListContract.View, CourseLocalVideoListContract.Presenter>(),
        CourseLocalVideoListContract.View {

    private val mPresenter = CourseLocalVideoListPresenter()
    private val mOneAdapter = CourseBuyOneListAdapter()
    private val mTwoAdapter = CourseBuyTwoListAdapter(ArrayList())
    private val mThreeAdapter = CourseBuyThreeListAdapter(ArrayList())
    /**
     * Starts as the one-level adapter and is replaced only in use, so it matches what the list
     * shows.
     */
    private var mAdapter: CourseCatalogAdapter<*, ItemVideoDetailsBean> = mOneAdapter
    private lateinit var mRecyclerView: RecyclerView

    /**
     * Gives callers the concrete presenter type, unlike getPresenter, which returns it as
     * IPresenter.
     */
    fun getMPresenter(): CourseLocalVideoListPresenter = mPresenter

    override fun getPresenter(): IPresenter<CourseLocalVideoListContract.View> = mPresenter

    override fun initLayoutId(): Int = R.layout.fragment_course_local_video_list

    @SuppressLint("CheckResult")
    override fun initView() {
        super.initView()
        mRecyclerView = mView.findViewById(R.id.recyclerView)
        mRecyclerView.layoutManager = LinearLayoutManager(mActivity)
        RxView.clicks(mView.findViewById(R.id.tv_all)).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe {
            // Toggles the selection, then reads the new state so the label says "取消全选" when all
            // are checked and "全选" otherwise.
            mAdapter.setCheckAll()
            mView.findViewById<TextView>(R.id.tv_all).text = if (mAdapter.isSelectAll()) "取消全选" else "全选"
        }
        RxView.clicks(mView.findViewById(R.id.tv_delete)).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe {
            // The presenter gets only the checked lessons of the adapter on screen.
            mPresenter.deleteLocalVideo(mAdapter.getCheckedList())
        }
    }

    override fun getIntent(): Intent = mActivity.intent

    override fun isFromLocal(boolean: Boolean) {
    }

    /**
     * All three adapters are wired, so switching between them later keeps taps and checks working.
     */
    override fun initLocalClick() {
        listOf<CourseCatalogAdapter<*, ItemVideoDetailsBean>>(mOneAdapter, mTwoAdapter, mThreeAdapter).forEach { adapter ->
            adapter.setItemVideoClickListener { position, two, one, item -> mPresenter.goToVideoDetails(position, two, one, item) }
            adapter.setCheckChangeListener { mPresenter.checkChange(it) }
        }
    }

    /**
     * Identity check: showing the same level again only replaces the data, without resetting the
     * empty view or the adapter.
     */
    private fun use(adapter: CourseCatalogAdapter<*, ItemVideoDetailsBean>) {
        if (mRecyclerView.adapter !== adapter) {
            mAdapter = adapter
            adapter.emptyView = showNullDataView("暂无下载")
            mRecyclerView.adapter = adapter
        }
    }

    override fun showEdit(isEdit: Boolean) {
        // Only the adapter currently on screen receives the edit state.
        mAdapter.setEditState(isEdit)
        mView.findViewById<View>(R.id.ll_edit).visibility = if (isEdit) View.VISIBLE else View.GONE
    }

    override fun showCheckSize(text: String) {
        mView.findViewById<TextView>(R.id.tv_delete).text = text
    }

    override fun showNoCheckSize(text: String) {
        mView.findViewById<TextView>(R.id.tv_delete).text = text
    }

    /**
     * Leaves edit mode and resets the button text to "删除".
     */
    override fun showDeleteSuccess() {
        showEdit(false)
        showNoCheckSize("删除")
    }

    /**
     * use runs first, so mAdapter points at this adapter before any edit or check action reaches
     * it.
     */
    override fun showOneVideoData(list: ArrayList<ItemVideoDetailsBean>, isLive: Boolean, cateId: String?) {
        use(mOneAdapter)
        mOneAdapter.setIsLive(isLive)
        mOneAdapter.setNewData(list)
    }

    override fun showTwoVideoData(list: ArrayList<ItemVideoTwoBean>, isLive: Boolean, cateId: String?) {
        use(mTwoAdapter)
        mTwoAdapter.setIsLive(isLive)
        mTwoAdapter.setNewData(list)
    }

    override fun showThreeVideoData(list: ArrayList<ItemVideoThreeBean>, isLive: Boolean, cateId: String?) {
        use(mThreeAdapter)
        mThreeAdapter.setIsLive(isLive)
        mThreeAdapter.setNewData(list)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun downEvent(event: String) {
        // Other strings on the bus are ignored.
        if (event == "video_down_success" || event == "video_list_data_changes") {
            mPresenter.refresh()
        }
    }
}
