/*
 * Lists the audio lessons downloaded on the phone, in the same three depths as the online list,
 * and deletes the chosen ones. Edit mode goes through the presenter: the toolbar's right text
 * calls onEditClick, and showEdit applies whatever state the presenter passes. The presenter picks
 * the adapter through initOne/Two/ThreeRecyclerView, fills it with showOne/Two/ThreeAudioData, and
 * calls initLocalClick to wire taps and checks. A "video_down_success" event reloads the list.
 */
package com.lorlezo.module_my.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.jakewharton.rxbinding2.view.RxView
import com.lorlezo.lib_common.base.activity.BaseFragmentActivity
import com.lorlezo.lib_common.base.fragment.BasePresenterFragment
import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.course.ItemAudioDetailsBean
import com.lorlezo.lib_model.bean.course.ItemAudioThreeBean
import com.lorlezo.lib_model.bean.course.ItemAudioTwoBean
import com.lorlezo.module_course.R
import com.lorlezo.module_course.adapter.CourseAudioOneListAdapter
import com.lorlezo.module_course.adapter.CourseAudioThreeListAdapter
import com.lorlezo.module_course.adapter.CourseAudioTwoListAdapter
import com.lorlezo.module_course.adapter.CourseCatalogAdapter
import com.lorlezo.module_course.contract.CourseLocalAudioListContract
import com.lorlezo.module_course.presenter.CourseLocalAudioListPresenter
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.concurrent.TimeUnit

/**
 * The audio lessons downloaded to the phone; "编辑" chooses lessons to delete.
 */
class CourseLocalAudioListFragment : BasePresenterFragment<String, CourseLocalAudioListContract.View, CourseLocalAudioListContract.Presenter>(),
        CourseLocalAudioListContract.View {

    private val mPresenter = CourseLocalAudioListPresenter()
    private val mOneAdapter = CourseAudioOneListAdapter()
    private val mTwoAdapter = CourseAudioTwoListAdapter()
    private val mThreeAdapter = CourseAudioThreeListAdapter()
    private var mAdapter: CourseCatalogAdapter<*, ItemAudioDetailsBean> = mOneAdapter
    private lateinit var mRecyclerView: RecyclerView

    override fun getPresenter(): IPresenter<CourseLocalAudioListContract.View> = mPresenter

    override fun initLayoutId(): Int = R.layout.fragment_course_local_video_list

    @SuppressLint("CheckResult")
    override fun initView() {
        super.initView()
        mRecyclerView = mView.findViewById(R.id.recyclerView)
        // No adapter is attached here; the first use() call attaches one.
        mRecyclerView.layoutManager = LinearLayoutManager(mActivity)
        (mActivity as? BaseFragmentActivity)?.let { activity ->
            activity.setDefaultTitle(mActivity.intent.getStringExtra("cate_name") ?: "已下载的音频")
            activity.setDefaultRightText("编辑", R.color.color_333333, Consumer { mPresenter.onEditClick() })
        }
        RxView.clicks(mView.findViewById(R.id.tv_all)).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe {
            mAdapter.setCheckAll()
            // The label is read after setCheckAll, so it shows the state that call produced.
            mView.findViewById<TextView>(R.id.tv_all).text = if (mAdapter.isSelectAll()) "取消全选" else "全选"
        }
        RxView.clicks(mView.findViewById(R.id.tv_delete)).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe {
            // Takes checked lessons only from the attached adapter.
            mPresenter.deleteLocalAudio(mAdapter.getCheckedList())
        }
    }

    override fun isFromLocal(boolean: Boolean) {
    }

    /**
     * Supplies no JSON to the presenter.
     */
    override fun getJsonArray(): String = ""

    override fun getIntent(): Intent = mActivity.intent

    override fun initLocalClick() {
        // All three adapters get tap and check listeners. No expand listener is set, so expanding
        // a header does not scroll it.
        listOf<CourseCatalogAdapter<*, ItemAudioDetailsBean>>(mOneAdapter, mTwoAdapter, mThreeAdapter).forEach { adapter ->
            adapter.setItemVideoClickListener { position, two, one, item -> mPresenter.goToAudioDetails(position, two, one, item) }
            adapter.setCheckChangeListener { mPresenter.checkChange(it) }
        }
    }

    override fun showEdit(isEdit: Boolean) {
        // Only the attached adapter changes edit state.
        mAdapter.setEditState(isEdit)
        mView.findViewById<View>(R.id.ll_edit).visibility = if (isEdit) View.VISIBLE else View.GONE
        (mActivity as? BaseFragmentActivity)?.setDefaultRightText(if (isEdit) "取消" else "编辑")
    }

    override fun showCheckSize(text: String) {
        mView.findViewById<TextView>(R.id.tv_delete).text = text
    }

    override fun showNoCheckSize(text: String) {
        mView.findViewById<TextView>(R.id.tv_delete).text = text
    }

    override fun showDeleteSuccess() {
        // Leaves edit mode and resets the button to the plain "删除" label.
        showEdit(false)
        showNoCheckSize("删除")
    }

    private fun use(adapter: CourseCatalogAdapter<*, ItemAudioDetailsBean>) {
        // The identity check makes a repeated call for the same depth keep the attached adapter
        // and its empty view.
        if (mRecyclerView.adapter !== adapter) {
            mAdapter = adapter
            adapter.emptyView = showNullDataView("暂无下载")
            mRecyclerView.adapter = adapter
        }
    }

    override fun initOneRecyclerView() = use(mOneAdapter)

    override fun initTwoRecyclerView() = use(mTwoAdapter)

    override fun initThreeRecyclerView() = use(mThreeAdapter)

    override fun showOneAudioData(list: ArrayList<ItemAudioDetailsBean>) {
        mOneAdapter.setNewData(list)
    }

    override fun showTwoAudioData(list: ArrayList<ItemAudioTwoBean>) {
        mTwoAdapter.setNewData(list)
    }

    override fun showThreeAudioData(list: ArrayList<ItemAudioThreeBean>) {
        mThreeAdapter.setNewData(list)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun downEvent(event: String) {
        // Only this string reloads the list; any other string event is ignored.
        if (event == "video_down_success") {
            mPresenter.refreshData()
        }
    }
}
