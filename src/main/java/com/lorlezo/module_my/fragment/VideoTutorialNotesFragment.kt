/*
 * Shows a lesson's handout pages as a vertical list of images loaded with Glide, plus a card for
 * buying the printed handout. VideoTutorialNotesPresenter decides the content. changeVideo,
 * overloaded for a collected item and for a details bean, hands the new lesson to the presenter.
 * The presenter answers with showImage for the page URLs and showShopCard for the card's
 * visibility, and tapping the card calls goToShop.
 */
package com.lorlezo.module_my.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jakewharton.rxbinding2.view.RxView
import com.lorlezo.lib_common.base.fragment.BasePresenterFragment
import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.course.ItemCollectVideo
import com.lorlezo.lib_model.bean.course.ItemVideoDetailsBean
import com.lorlezo.module_course.R
import com.lorlezo.module_course.contract.VideoTutorialNotesContract
import com.lorlezo.module_my.presenter.VideoTutorialNotesPresenter
import java.util.concurrent.TimeUnit

/**
 * The handout tab beside a playing lesson: its handout pages, and a card to buy the printed
 * handout when the lesson has one for sale.
 */
class VideoTutorialNotesFragment : BasePresenterFragment<String, VideoTutorialNotesContract.View, VideoTutorialNotesContract.Presenter>(),
        VideoTutorialNotesContract.View {

    private val mPresenter = VideoTutorialNotesPresenter()
    private val mAdapter = ImageAdapter()

    override fun getPresenter(): IPresenter<VideoTutorialNotesContract.View> = mPresenter

    override fun initLayoutId(): Int = R.layout.fragment_video_tutorial_notes

    @SuppressLint("CheckResult")
    override fun initView() {
        super.initView()
        val recyclerView = mView.findViewById<RecyclerView>(R.id.rv_notes)
        recyclerView.layoutManager = LinearLayoutManager(mActivity)
        recyclerView.adapter = mAdapter
        // Shown whenever the page list is empty, which means the lesson has no handout.
        mAdapter.emptyView = showNullDataView("本节暂无讲义")
        // throttleFirst lets one tap through per 300 ms, so a double tap calls goToShop only once.
        RxView.clicks(mView.findViewById(R.id.ll_shop_card)).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe {
            mPresenter.goToShop()
        }
    }

    override fun getIntent(): Intent = mActivity.intent

    override fun showImage(imgUrls: List<String>) {
        // Replaces all pages; an empty list brings back the empty view.
        mAdapter.setNewData(imgUrls)
    }

    /**
     * Both overloads forward the lesson unchanged, so the host can switch lessons with whichever
     * bean it holds.
     */
    override fun changeVideo(video: ItemCollectVideo) {
        mPresenter.changeTutorialNotes(video)
    }

    override fun changeVideo(video: ItemVideoDetailsBean) {
        mPresenter.changeTutorialNotes(video)
    }

    override fun showShopCard(showShopCard: Boolean) {
        mView.findViewById<View>(R.id.ll_shop_card).visibility = if (showShopCard) View.VISIBLE else View.GONE
    }

    /**
     * Each item is an image URL, and each handout page gets one row.
     */
    private class ImageAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_video_tutorial_note) {
        override fun convert(helper: BaseViewHolder, item: String) {
            Glide.with(mContext).load(item).into(helper.getView<ImageView>(R.id.iv_note))
        }
    }
}
