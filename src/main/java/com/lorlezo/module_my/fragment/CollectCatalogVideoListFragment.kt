/*
 * Lists collected lessons as a flat list beside the player in CollectVideoPlayFragment. The
 * presenter fills it through showOneVideo. A tap sends the position and lesson to changePlay,
 * which calls back changePlayVideo; that marks the lesson and hands it to the parent fragment. The
 * private adapter holds the playing id and, for the matching row, shows the "播放中" label in place
 * of the category name.
 */
package com.lorlezo.module_my.fragment

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_common.base.fragment.BasePresenterFragment
import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.course.ItemCollectVideo
import com.lorlezo.lib_model.bean.course.VideoCacheBean
import com.lorlezo.module_course.R
import com.lorlezo.module_course.adapter.VideoCatalogAdapter
import com.lorlezo.module_course.contract.CollectCatalogVideoListContract
import com.lorlezo.module_course.help.CourseDownHelper
import com.lorlezo.module_my.presenter.CollectCatalogVideoListPresenter

/**
 * The catalog tab of CollectVideoPlayFragment: the collected lessons, the playing one marked.
 */
class CollectCatalogVideoListFragment : BasePresenterFragment<String, CollectCatalogVideoListContract.View, CollectCatalogVideoListContract.Presenter>(),
        CollectCatalogVideoListContract.View {

    val mPresenter = CollectCatalogVideoListPresenter()
    private val mAdapter = CollectLessonAdapter()
    private lateinit var mLayoutManager: LinearLayoutManager

    override fun getPresenter(): IPresenter<CollectCatalogVideoListContract.View> = mPresenter

    override fun initLayoutId(): Int = R.layout.fragment_catalog_video_list

    override fun initView() {
        super.initView()
        val recyclerView = mView.findViewById<RecyclerView>(R.id.recyclerView)
        mLayoutManager = LinearLayoutManager(mActivity)
        recyclerView.layoutManager = mLayoutManager
        recyclerView.adapter = mAdapter
        mAdapter.emptyView = showNullDataView()
        // getItem returning null for a stale position makes the tap do nothing.
        mAdapter.setOnItemClickListener { _, _, position ->
            mAdapter.getItem(position)?.let { mPresenter.changePlay(position, it) }
        }
    }

    override fun getIntent(): Intent = mActivity.intent

    override fun showOneVideo(list: ArrayList<ItemCollectVideo>, position: Int, nowMediaId: String) {
        // The id is set before setNewData, so the first bind of the new list already marks the
        // playing row.
        mAdapter.playMediaId = nowMediaId
        mAdapter.setNewData(list)
        // A negative position is clamped to 0.
        mLayoutManager.scrollToPositionWithOffset(maxOf(position, 0), 0)
    }

    override fun changePlayVideo(video: ItemCollectVideo) {
        mAdapter.playMediaId = video.id
        // Changing playMediaId does not redraw anything, so every row is rebound here to move the
        // "播放中" label.
        mAdapter.notifyDataSetChanged()
        (parentFragment as CollectVideoPlayFragment).changePlayVideo(video)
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

    private class CollectLessonAdapter : BaseQuickAdapter<ItemCollectVideo, BaseViewHolder>(R.layout.item_course_catalog_lesson) {
        /**
         * Compared with each row's id in convert. It is set by showOneVideo and changePlayVideo.
         */
        var playMediaId: String? = null

        override fun convert(helper: BaseViewHolder, item: ItemCollectVideo) {
            helper.setText(R.id.tv_lesson_title, item.title)
            // formatLength may return null, which leaves the info text empty.
            helper.setText(R.id.tv_lesson_info, VideoCatalogAdapter.formatLength(item.duration) ?: "")
            helper.setText(R.id.tv_lesson_state, if (item.id == playMediaId) "播放中" else item.cate_name ?: "")
            // Passing false hides the check view, because this list has no selection.
            helper.setGone(R.id.tv_lesson_check, false)
        }
    }
}
