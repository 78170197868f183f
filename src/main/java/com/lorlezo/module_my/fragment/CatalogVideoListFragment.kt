/*
 * Lists a course's lessons beside the video player in one of three catalog depths, each depth with
 * its own adapter. The presenter chooses the depth through initOne/Two/ThreeRecyclerView and then
 * fills it with showOne/Two/ThreeVideo. mAdapter tracks whichever adapter is attached, so
 * changePlayVideo marks the playing lesson in the right one. A lesson tap goes to the presenter's
 * changePlay, which calls back changePlayVideo, and that forwards the video to the parent
 * NetVideoPlayFragment. initView must run before any init or show call, because those use
 * mRecyclerView and mLayoutManager.
 */
package com.lorlezo.module_my.fragment

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_common.base.fragment.BasePresenterFragment
import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.course.ItemVideoDetailsBean
import com.lorlezo.lib_model.bean.course.ItemVideoThreeBean
import com.lorlezo.lib_model.bean.course.ItemVideoTwoBean
import com.lorlezo.lib_model.bean.course.VideoCacheBean
import com.lorlezo.module_course.R
import com.lorlezo.module_course.adapter.CourseBuyOneListAdapter
import com.lorlezo.module_course.adapter.CourseBuyThreeListAdapter
import com.lorlezo.module_course.adapter.CourseBuyTwoListAdapter
import com.lorlezo.module_course.adapter.CourseCatalogAdapter
import com.lorlezo.module_course.contract.CatalogVideoListContract
import com.lorlezo.module_course.help.CourseDownHelper
import com.lorlezo.module_my.presenter.CatalogVideoListPresenter

/**
 * The catalog tab of NetVideoPlayFragment: the course's lessons with the playing one marked; a tap
 * plays another lesson.
 */
class CatalogVideoListFragment : BasePresenterFragment<String, CatalogVideoListContract.View, CatalogVideoListContract.Presenter>(),
        CatalogVideoListContract.View {

    val mPresenter = CatalogVideoListPresenter()
    private val mOneAdapter = CourseBuyOneListAdapter()
    private val mTwoAdapter = CourseBuyTwoListAdapter(ArrayList())
    private val mThreeAdapter = CourseBuyThreeListAdapter(ArrayList())
    /**
     * Starts as the one-level adapter, so it points at a real adapter before the presenter picks a
     * depth.
     */
    private var mAdapter: CourseCatalogAdapter<*, ItemVideoDetailsBean> = mOneAdapter
    private lateinit var mRecyclerView: RecyclerView
    private lateinit var mLayoutManager: LinearLayoutManager

    override fun getPresenter(): IPresenter<CatalogVideoListContract.View> = mPresenter

    override fun initLayoutId(): Int = R.layout.fragment_catalog_video_list

    override fun initView() {
        super.initView()
        mRecyclerView = mView.findViewById(R.id.recyclerView)
        mLayoutManager = LinearLayoutManager(mActivity)
        mRecyclerView.layoutManager = mLayoutManager
    }

    override fun getIntent(): Intent = mActivity.intent

    private fun use(adapter: CourseCatalogAdapter<*, ItemVideoDetailsBean>) {
        mAdapter = adapter
        // Listeners are set every time an adapter is attached. An expanded header is scrolled to
        // the top of the list.
        adapter.setItemVideoClickListener { position, two, one, item -> mPresenter.changePlay(position, two, one, item) }
        adapter.setExpandListener { mLayoutManager.scrollToPositionWithOffset(it, 0) }
        // A fresh empty view is built for each adapter switch.
        adapter.emptyView = showNullDataView()
        mRecyclerView.adapter = adapter
    }

    override fun initOneRecyclerView(isShowFooter: Boolean) = use(mOneAdapter)

    override fun initTwoRecyclerView(isShowFooter: Boolean) = use(mTwoAdapter)

    override fun initThreeRecyclerView(isShowFooter: Boolean) = use(mThreeAdapter)

    override fun showOneVideo(list: ArrayList<ItemVideoDetailsBean>, position: Int, nowMediaId: String) {
        mOneAdapter.setNewData(list)
        mOneAdapter.setPlayMediaId(nowMediaId)
        // Scrolls the playing lesson to the top, with offset 0.
        mLayoutManager.scrollToPositionWithOffset(position, 0)
    }

    override fun showTwoVideo(list: ArrayList<ItemVideoTwoBean>, two: Int, position: Int, nowMediaId: String, playType: String?) {
        // Expands the group holding the playing lesson before the data is set, so its lessons are
        // visible. getOrNull ignores an index that is out of range, such as -1.
        list.getOrNull(two)?.expanded = true
        mTwoAdapter.setPlayType(playType)
        mTwoAdapter.setNewData(list)
        mTwoAdapter.setPlayMediaId(nowMediaId)
        // maxOf clamps a negative group index. For example, two = -1 expands nothing and scrolls
        // to row 0.
        mLayoutManager.scrollToPositionWithOffset(maxOf(two, 0), 0)
    }

    override fun showThreeVideo(list: ArrayList<ItemVideoThreeBean>, one: Int, two: Int, three: Int, nowMediaId: String, playType: String?) {
        // Opens both the part and the section that contain the playing lesson. three is not used
        // for expansion or scrolling.
        list.getOrNull(one)?.let { part ->
            part.expanded = true
            part.list?.getOrNull(two)?.expanded = true
        }
        mThreeAdapter.setPlayType(playType)
        mThreeAdapter.setNewData(list)
        mThreeAdapter.setPlayMediaId(nowMediaId)
        // Scrolls only to the part's row, clamped at 0.
        mLayoutManager.scrollToPositionWithOffset(maxOf(one, 0), 0)
    }

    override fun changePlayVideo(video: ItemVideoDetailsBean) {
        // Marks the new lesson before the parent switches playback.
        mAdapter.setPlayMediaId(video.id)
        (parentFragment as NetVideoPlayFragment).changePlayVideo(video)
    }

    override fun showVideoDown(list: ArrayList<VideoCacheBean>) {
        // down returns how many entries it added. Any number above 0 shows the "added to download"
        // toast, and 0 shows the "already downloaded" toast.
        if (CourseDownHelper.down(mActivity, list) > 0) {
            ToastUtils.showShort("已加入下载")
        } else {
            ToastUtils.showShort("该视频已经下载")
        }
    }
}
