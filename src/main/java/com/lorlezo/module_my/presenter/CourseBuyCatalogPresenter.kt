/*
 * refresh reads cate_id from the intent and loads the course catalog. Each successful load stores
 * the catalog in mData and mType, which the click and share handlers read afterwards. Lectures and
 * the trial autoplay happen only on the first successful load, so the reload after a share updates
 * lock flags without repeating them.
 */
package com.lorlezo.module_my.presenter

import android.annotation.SuppressLint
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.health.model.AllModelSingleton
import com.lorlezo.lib_common.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.course.CateVodListBean
import com.lorlezo.lib_model.bean.course.ItemVideoDetailsBean
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.IMModel
import com.lorlezo.lib_model.util.ShareUtils
import com.lorlezo.module_course.contract.CourseBuyCatalogContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The catalog tab of a course's page. An unlocked lesson (or a free one) plays in the page's player;
 * a locked one offers the course's free unlock (share "1", WeChat teacher "10", inviting new users
 * "20"), or else asks to buy the course.
 */
class CourseBuyCatalogPresenter : BasePresenter<CourseBuyCatalogContract.View>(), CourseBuyCatalogContract.Presenter {

    private val mModel: IMModel = AllModelSingleton.getIMModel()
    /**
     * Catalog depth from CourseCatalogData.depth; 0 until the first load.
     */
    private var mType = 0
    private var mCateId = -1
    private var mData: CateVodListBean? = null
    /**
     * The locked lesson whose share dialog is open; shareWXAndQQ needs it and does nothing while
     * it is null.
     */
    private var mShareItem: ItemVideoDetailsBean? = null
    private var mLecturesShown = false
    private var mSeen = false

    fun getType(): Int = mType

    override fun refresh() {
        // A missing or non-numeric cate_id becomes -1 and shows the no-network view without a
        // request.
        mCateId = mView.getIntent().getStringExtra("cate_id")?.toIntOrNull() ?: -1
        if (mCateId < 0) {
            mView.showNowNetView()
            return
        }
        getCateVodList(mCateId)
    }

    @SuppressLint("CheckResult")
    override fun getCateVodList(cate_id: Int) {
        mModel.getCateVodList(cate_id, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ data ->
                    mData = data
                    mType = CourseCatalogData.depth(data.is_chapter)
                    // Progress is written into the lesson objects inside data, so the lists shown
                    // next carry it.
                    CourseCatalogData.fillProgress(CourseCatalogData.lessons(data))
                    mView.showTitle(data.title ?: "")
                    mView.initRecyclerView(mType)
                    val isLive = data.is_live == "1"
                    when (mType) {
                        0 -> mView.showOneVideoData(data.list ?: arrayListOf(), isLive)
                        1 -> mView.showTwoVideoData(data.two_list ?: arrayListOf(), isLive, data.play_type)
                        else -> mView.showThreeVideoData(data.three_list ?: arrayListOf(), isLive, data.play_type)
                    }
                    if (!mLecturesShown) {
                        mLecturesShown = true
                        // Empty or missing lecture lists are not shown at all.
                        data.top_lecture?.takeIf { it.isNotEmpty() }?.let { mView.showTopLecture(it.toMutableList(), mType) }
                        data.bottom_lecture?.takeIf { it.isNotEmpty() }?.let { mView.showBottomLecture(it.toMutableList(), mType) }
                    }
                    if (!mSeen) {
                        mSeen = true
                        // Runs after mData is set, since eidtSeeData returns early without it.
                        eidtSeeData(mView.getIntent().getBooleanExtra("is_see", false))
                    }
                }, {
                    mView.showNowNetView()
                    mView.showError(WebManager.setThrowable(it))
                })
    }

    /** Plays the first lesson the user may watch when the page was opened to try the course. */
    override fun eidtSeeData(is_see: Boolean) {
        val data = mData ?: return
        if (!is_see) return
        // Only is_lock "1" counts as locked. The first other lesson in catalog order plays, and
        // nothing happens if every lesson is locked.
        CourseCatalogData.lessons(data).firstOrNull { it.is_lock != "1" }?.let { mView.playUnlockedVideo(it) }
    }

    override fun onItemVideoClick(videoDetailsBean: ItemVideoDetailsBean) {
        if (videoDetailsBean.is_lock != "1") {
            mView.playUnlockedVideo(videoDetailsBean)
            return
        }
        val unlock = mData?.unlock
        // A missing unlock block, or any type other than the three handled, falls to the buy
        // prompt.
        when (unlock?.unlock_type) {
            "1" -> {
                mShareItem = videoDetailsBean
                mView.showWxQQShare()
            }
            "10" -> mView.showWxService(unlock.unlock_img, unlock.unlock_wx_num, unlock.unlock_wx_time)
            "20" -> mView.showPickUpNewPeople(videoDetailsBean)
            else -> ToastUtils.showShort("购买课程后即可观看")
        }
    }

    override fun shareWXAndQQ(v: ShareUtils.SHARE_TYPE) {
        val item = mShareItem ?: return
        // The course-level unlock title and image win; the lesson's share header and image are
        // used only when those are null.
        val title = mData?.unlock?.unlock_title ?: item.share_header
        val image = mData?.unlock?.unlock_img ?: item.share_img_url
        when (v) {
            // Any share type other than QQ and the WeChat circle goes to a WeChat chat share.
            ShareUtils.SHARE_TYPE.QQ -> mView.shareQQ(title, item.share_desc, image, item.invite_url)
            ShareUtils.SHARE_TYPE.WEIXIN_CIRCLE -> mView.shareWXCircle(title, item.share_desc, image, item.invite_url)
            else -> mView.shareWX(title, item.share_desc, image, item.invite_url)
        }
    }

    @SuppressLint("CheckResult")
    override fun shareSuccess() {
        // After the share is reported, the whole catalog reloads through refresh, so newly
        // unlocked lessons show as unlocked.
        mModel.shareVideoAndLiveResult("2", mCateId.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    refresh()
                }, {
                    mView.showError(WebManager.setThrowable(it))
                })
    }
}
