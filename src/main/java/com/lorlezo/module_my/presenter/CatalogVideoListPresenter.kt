/*
 * refresh must run first. It reads every extra from the view's intent, flattens the catalog into
 * mLessons in play order, fills watched progress and tells the view which of three list layouts to
 * build. playNext and changePlay then move mVideo, the current lesson, and goToDownVideo builds a
 * download record from it.
 */
package com.lorlezo.module_my.presenter

import android.content.Intent
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lorlezo.lib_common.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.course.ItemVideoDetailsBean
import com.lorlezo.lib_model.bean.course.ItemVideoThreeBean
import com.lorlezo.lib_model.bean.course.ItemVideoTwoBean
import com.lorlezo.module_course.contract.CatalogVideoListContract

/**
 * The catalog beside a playing lesson. The screen is opened with the lesson ("videoDetails"), the
 * course's catalog ("json", of depth "type": 0 lessons, 1 chapters, 2 parts) and the lesson's place in
 * it ("position", "proTwoExpandPosition", "proOneExpandPosition"). Locked lessons are skipped when
 * playing on; lessons may be downloaded once the course is bought ("is_buy").
 */
class CatalogVideoListPresenter : BasePresenter<CatalogVideoListContract.View>(), CatalogVideoListContract.Presenter {

    /**
     * Set in refresh; getPlayType and isCanDown read it, so they must not be called before
     * refresh.
     */
    lateinit var mIntent: Intent
    private var mType = 0
    private var mLessons: List<ItemVideoDetailsBean> = arrayListOf()
    private lateinit var mVideo: ItemVideoDetailsBean
    /**
     * -1 when the extra is absent; it is sent as text to the buy page and put in the download
     * record.
     */
    private var mCateId = -1
    private var mCateName = ""

    override fun refresh() {
        mIntent = mView.getIntent()
        val gson = Gson()
        mVideo = gson.fromJson(mIntent.getStringExtra("videoDetails"), ItemVideoDetailsBean::class.java)
        mType = mIntent.getIntExtra("type", 0)
        mCateId = mIntent.getIntExtra("cate_id", -1)
        mCateName = mIntent.getStringExtra("cate_name") ?: ""
        val position = mIntent.getIntExtra("position", 0)
        val two = mIntent.getIntExtra("proTwoExpandPosition", -1)
        val one = mIntent.getIntExtra("proOneExpandPosition", -1)
        val json = mIntent.getStringExtra("json")
        when (mType) {
            1 -> {
                // A missing json yields an empty catalog, so playNext has nothing to move to.
                val list: ArrayList<ItemVideoTwoBean> = if (json == null) arrayListOf()
                else gson.fromJson(json, object : TypeToken<ArrayList<ItemVideoTwoBean>>() {}.type)
                mLessons = list.flatMap { it.list ?: arrayListOf<ItemVideoDetailsBean>() }
                CourseCatalogData.fillProgress(mLessons)
                mView.initTwoRecyclerView(false)
                mView.showTwoVideo(list, two, position, mVideo.id, getPlayType())
            }
            2 -> {
                val list: ArrayList<ItemVideoThreeBean> = if (json == null) arrayListOf()
                else gson.fromJson(json, object : TypeToken<ArrayList<ItemVideoThreeBean>>() {}.type)
                mLessons = list.flatMap { part -> (part.list ?: arrayListOf()).flatMap { it.list ?: arrayListOf<ItemVideoDetailsBean>() } }
                CourseCatalogData.fillProgress(mLessons)
                mView.initThreeRecyclerView(false)
                mView.showThreeVideo(list, one, two, position, mVideo.id, getPlayType())
            }
            else -> {
                // Without a catalog, the single lesson being played forms the list.
                val list: ArrayList<ItemVideoDetailsBean> = if (json == null) arrayListOf(mVideo)
                else gson.fromJson(json, object : TypeToken<ArrayList<ItemVideoDetailsBean>>() {}.type)
                mLessons = list
                CourseCatalogData.fillProgress(mLessons)
                mView.initOneRecyclerView(false)
                mView.showOneVideo(list, position, mVideo.id)
            }
        }
    }

    fun getPlayType(): String? = mIntent.getStringExtra("play_type")

    /**
     * A download needs both a bought course and an unlocked current lesson.
     */
    fun isCanDown(): Boolean = mIntent.getBooleanExtra("is_buy", false) && mVideo.is_lock != "1"

    override fun playNext() {
        // If the current lesson is not in the list, index is -1 and the search starts at the first
        // lesson. With lessons A, B (locked) and C and A playing, the next lesson is C.
        val index = mLessons.indexOfFirst { it.id == mVideo.id }
        val next = mLessons.drop(index + 1).firstOrNull { it.is_lock != "1" }
        if (next == null) {
            ToastUtils.showShort("已经是最后一个")
            return
        }
        mVideo = next
        mView.changePlayVideo(next)
    }

    override fun changePlay(position: Int, proTwoExpandPosition: Int, proOneExpandPosition: Int, item: ItemVideoDetailsBean) {
        // A locked lesson keeps the current lesson and only shows a toast.
        if (item.is_lock == "1") {
            ToastUtils.showShort("购买课程后即可观看")
            return
        }
        mVideo = item
        mView.changePlayVideo(item)
    }

    override fun goToShop() {
        ARouter.getInstance().build("/course/CourseBuyActivity")
                .withString("cate_id", mCateId.toString())
                .withInt("is_shop", 0)
                .navigation()
    }

    override fun goToDownVideo() {
        // Only the current lesson is offered, wrapped in a one-item list; its id must be numeric.
        mView.showVideoDown(arrayListOf(CourseCatalogData.cacheBean(mVideo, mCateId.toString(), mCateName)))
    }
}
