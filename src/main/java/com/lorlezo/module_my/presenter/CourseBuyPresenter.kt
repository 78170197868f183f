/*
 * Presenter for a course purchase and playback screen. It reads intent extras, loads the course
 * category info, picks which bottom purchase or unlock layout the view shows, and starts purchase
 * checks or free-unlock flows. It prepares playback either from a finished local download or from
 * freshly fetched STS credentials. refresh and getCateIdInfo fill cate_id, service_id and
 * mCateIdInfo, and playVideo fills videoDetails, which the progress methods read later. Every
 * network call runs on the io scheduler and delivers its result on the main thread, and player
 * settings are handed over through static PlayParameter fields.
 */
package com.lorlezo.module_my.presenter

import android.annotation.SuppressLint

import com.alibaba.android.arouter.launcher.ARouter
import com.aliyun.player.source.VidSts
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.lorlezo.aliyunplayer.constants.PlayParameter
import com.lorlezo.aliyunplayer.videoChace.M3u8Server
import com.lorlezo.health.model.AllModelSingleton
import com.lorlezo.lib_common.base.presenter.BasePresenter
import com.lorlezo.lib_common.utils.DesUtil
import com.lorlezo.lib_common.utils.SharedPreferencesUtil
import com.lorlezo.lib_model.bean.course.CateIdInfo
import com.lorlezo.lib_model.bean.course.CoursePlayHistoryBean
import com.lorlezo.lib_model.bean.course.ItemVideoDetailsBean
import com.lorlezo.lib_model.bean.course.VideoSpeedOfProgressBean
import com.lorlezo.lib_model.bean.find.GoodsDetailData
import com.lorlezo.lib_model.help.SqLiteHelper
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.FindModel
import com.lorlezo.lib_model.model.IMModel
import com.lorlezo.lib_model.util.AppTypeUtil
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_course.contract.CourseBuyContract

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus

class CourseBuyPresenter : BasePresenter<CourseBuyContract.View>(), CourseBuyContract.Presenter {

    /**
     * Set only in showBottomLayout: false when is_pay is "1", true for any other value.
     */
    var isPay: Boolean = false
    /**
     * Mirrors is_unlock == "1" from the latest getCateIdInfo response, so null or any other value
     * counts as locked.
     */
    var isUnlock: Boolean = false
    var cate_id: Int? = null
    var type: Int? = null
    var service_id: String? = null
    var mCateIdInfo: CateIdInfo? = null
    private lateinit var mVidSts: VidSts
    val mModel: IMModel = AllModelSingleton.getIMModel()
    var findModel: FindModel = AllModelSingleton.getFindModel()
    /**
     * Set by playVideo. addSpeedProgressToDb and seekToHistoryPosition read it without a check, so
     * they need a video to have been played first; replayVideo checks isInitialized instead.
     */
    private lateinit var videoDetails: ItemVideoDetailsBean
    override fun refresh() {
        val type = mView.getIntent().getStringExtra("is_chapter")
        if (!type.isNullOrEmpty()) {
            this.type = type.toInt()
        }
        // When service_id arrives in the intent, goods are shown here and getCateIdInfo does not
        // show them a second time.
        service_id = mView.getIntent().getStringExtra("service_id")
        if (null!=service_id){
            mView.showGoods(service_id!!)
        }
        val cate_id = mView.getIntent().getStringExtra("cate_id")
        if (!cate_id.isNullOrEmpty()) {
            this.cate_id = cate_id.toInt()
            // Category info is requested only when a cate_id extra is present; without it no
            // bottom layout is chosen.
            getCateIdInfo(this.cate_id.toString())
        }
    }

    @SuppressLint("CheckResult")
    override fun getCateIdInfo(cateId: String) {
        mModel.getCateIdInfo(cateId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    this.mCateIdInfo = it
                    isUnlock = mCateIdInfo?.is_unlock == "1"
                    if (null == service_id) {
                        mView.showGoods(it.service_id!!)
                    }
                    // An unlocked course skips showBottomLayout, so isPay keeps whatever value it
                    // had before.
                    if (!isUnlock) {
                        showBottomLayout(it)
                    }
                }, {
                    mView.showError(WebManager.setThrowable(it))
                    mView.finishActivityLater()
                })
    }

    /**
     * Example: is_pay "0", is_unlock "0", unlock_type "20" gives show0BuyLayout, while unlock_type
     * "5" gives showUn0BuyLayout. A null argument fails every comparison and also ends in
     * showUn0BuyLayout with isPay true.
     */
    override fun showBottomLayout(mCateIdInfo: CateIdInfo?) {
        if (mCateIdInfo?.is_pay == "1") {
            isPay = false
            if (mCateIdInfo.is_unlock == "1") {
                mView.showUnlockFreeLayout()
            } else {
                mView.showUnlockedFreeLayout()
            }
        } else {
            isPay = true
            if (mCateIdInfo?.is_unlock == "1") {
                mView.showUnlockFreeLayout()
            } else {
                // These are the same five unlock_type values that goFreeUnlock dispatches on.
                if (mCateIdInfo?.unlock_type == "10" ||
                        mCateIdInfo?.unlock_type == "20" ||
                        mCateIdInfo?.unlock_type == "30" ||
                        mCateIdInfo?.unlock_type == "1" ||
                        mCateIdInfo?.unlock_type == "40"
                ) {
                    mView.show0BuyLayout()
                } else {
                    mView.showUn0BuyLayout()
                }
            }
        }
        // Posted after every layout choice as a plain string event, so receivers must match this
        // exact text.
        EventBus.getDefault().post("course_shop_detail_desc")
    }

    /**
     * Goes straight to the purchase check when service_type is "1", or "2" with exactly one entry
     * in the first three_list, using that first property_id. Other goods open the selection
     * dialog, and null data does nothing.
     */
    override fun goBuyCourse(goodsDetailData: GoodsDetailData?) {
        if (null != goodsDetailData) {
            if (goodsDetailData.service_type == "1" || (goodsDetailData.service_type == "2"
                            && goodsDetailData.one_list[0].two_list[0].three_list.size == 1)) {
                isAlreadyBuy(goods_id = goodsDetailData.goods_id, property_id = goodsDetailData.one_list[0].two_list[0].three_list[0].property_id)
            } else {
                mView.showShopDetailBuyDialog(goodsDetailData)
            }
        }
    }

    @SuppressLint("CheckResult")
    override fun goFreeUnlock() {
        // Fetches the category info again instead of reusing mCateIdInfo, so the route follows the
        // latest response. An unlock_type outside the five cases does nothing.
        mModel.getCateIdInfo(cate_id.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    this.mCateIdInfo = it
                    when (mCateIdInfo?.unlock_type) {
                        "10" -> mView.showWxService(mCateIdInfo!!)
                        "20" -> mView.showRegister(mCateIdInfo!!)
                        "30" -> mView.showWxPublic(mCateIdInfo!!)
                        "40" -> mView.showUnlockingDialog(mCateIdInfo!!)
                        "1" -> mView.showShareDialog(mCateIdInfo!!)
                    }
                }, {
                    mView.showError(WebManager.setThrowable(it))
                })
    }

    /**
     * Saves this item as JSON under "videoPlayHistory" and sets the static flags for ad video,
     * marquee, picture ad and ad link. It then plays locally or via STS and reports a play count
     * in both cases.
     */
    override fun playVideo(itemVideo: ItemVideoDetailsBean) {
        videoDetails = itemVideo
        val coursePlayHistoryBean = CoursePlayHistoryBean(itemVideo.id, itemVideo.cate_id, itemVideo.category_id,itemVideo.lesson_id)
        SharedPreferencesUtil.getInstance().putValue("videoPlayHistory", Gson().toJson(coursePlayHistoryBean))
        if (itemVideo.is_ad == "1") {
            PlayParameter.IS_VIDEO = true
            // The stored ad URL is the result of DesUtil.decode on ad_web_url.
            PlayParameter.ADV_VIDEO_URL = DesUtil.decode("DES_KEY_PLACEHOLDER", itemVideo.ad_web_url)
        } else {
            PlayParameter.IS_VIDEO = false
        }
        if (itemVideo.is_horse == "0") {
            PlayParameter.IS_MARQUEE = false
            mView.setMarqueeText("")
        } else {
            PlayParameter.IS_MARQUEE = true
            // The marquee shows the horse text, a space, then the current user ID.
            mView.setMarqueeText(itemVideo.horse + " " + UserUtils.getUserID())
        }
        if (itemVideo.new_ad_img_url.isNullOrEmpty()) {
            PlayParameter.IS_PICTRUE = false
        } else {
            PlayParameter.IS_PICTRUE = true
            PlayParameter.ADV_PICTURE_URL = itemVideo.new_ad_img_url
        }
        if (itemVideo.new_ad_url.isNullOrEmpty()) {
            PlayParameter.ADV_URL = ""
        } else {
            PlayParameter.ADV_URL = itemVideo.new_ad_url
        }
        mView.showVideoTitle(itemVideo.title)
        val videoCacheBean = SqLiteHelper.getVideoCacheBeanDao().load(videoDetails.id.toLong())
        // A fully downloaded video is played from local storage instead of streaming
        if (null != videoCacheBean) {
            // Local playback needs both is_done "1" and an existing directory named after media_id
            // under the download path; anything else streams.
            if (videoCacheBean.is_done == "1" && FileUtils.isDir(AppTypeUtil.videoDownLoadPath + "/" + videoCacheBean.media_id)) {
                // Local playback clears the ad-video flag even when is_ad was "1".
                PlayParameter.IS_VIDEO = false
                M3u8Server.finish()
                mView.playLocalVideo(itemVideo.id)
            } else {
                getVidSts(itemVideo.aliyun_id)
            }
        } else {
            getVidSts(itemVideo.aliyun_id)
        }
        addVideoPlayNum(videoDetails)
    }

    @SuppressLint("CheckResult")
    override fun getVidSts(videoId: String) {
        mModel.getVidSts()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // A new VidSts is built for each response, pairing the requested vid with the
                    // returned credentials.
                    mVidSts = VidSts()
                    mVidSts.vid = videoId
                    mVidSts.accessKeyId = it.credentials.accessKeyId
                    mVidSts.securityToken = it.credentials.securityToken
                    mVidSts.accessKeySecret = it.credentials.accessKeySecret
                    mView.playVideoByVidSts(mVidSts)
                }, {
                    mView.showError(WebManager.setThrowable(it))
                })
    }

    /**
     * Stores percent watched: current 30000 of total 120000 gives 30000 * 100 / 120000 = 25, with
     * integer division truncating. Zero or negative inputs store nothing. Relies on cate_id having
     * been set by refresh.
     */
    override fun addSpeedProgressToDb(currentPosition: Int, totalPosition: Int) {
        if (currentPosition > 0 && totalPosition > 0) {
            videoDetails.speedOfProgress = currentPosition * 100 / totalPosition
            val videoSpeedOfProgressBean = VideoSpeedOfProgressBean()
            videoSpeedOfProgressBean.media_id = videoDetails.id.toLong()
            videoSpeedOfProgressBean.progress = videoDetails.speedOfProgress
            videoSpeedOfProgressBean.cate_id = cate_id!!
            SqLiteHelper.getVideoSpeedOfProgressDao().insertOrReplaceInTx(videoSpeedOfProgressBean)
        }
    }

    /**
     * Converts the stored percent back into a position: progress 25 with duration 120000 seeks to
     * 25 * 120000 / 100 = 30000. Progress 0 or 100 does not seek, so a fully watched video starts
     * from the beginning.
     */
    override fun seekToHistoryPosition(duration: Int) {
        val videoSpeedOfProgressBean = SqLiteHelper.getVideoSpeedOfProgressDao().load(videoDetails.id.toLong())
        if (null != videoSpeedOfProgressBean) {
            if (duration > 0 && videoSpeedOfProgressBean.progress > 0 && videoSpeedOfProgressBean.progress != 100) {
                mView.seekToPosition(videoSpeedOfProgressBean.progress * duration / 100)
            }
        }
    }

    override fun replayVideo() {
        if (this::videoDetails.isInitialized) {
            playVideo(videoDetails)
        }
    }

    @SuppressLint("CheckResult")
    override fun addVideoPlayNum(itemVideo: ItemVideoDetailsBean) {
        // Fire-and-forget: both the success and error handlers are empty.
        mModel.addPlayVideoNum(itemVideo.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({

                }, {

                })
    }

    @SuppressLint("CheckResult")
    override fun isAlreadyBuy(goods_id: String, property_id: String) {
        findModel.alreadyBuy(goods_id, property_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // is_buy and goods_message are passed to the view unchanged; failures only
                    // show a toast.
                    mView.showAlreadyBuyResult(it.is_buy, it.goods_message)
                }, {
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
    }

    /**
     * Extras come from the last loaded mCateIdInfo, so they are null if getCateIdInfo has not
     * succeeded. from is always "homePage".
     */
    override fun goToCourseVideoList() {
        ARouter.getInstance()
                .build("/course/CourseVideoListActivity")
                .withString("cate_name", mCateIdInfo?.title)
                .withString("id", mCateIdInfo?.id)
                .withString("is_chapter", mCateIdInfo?.is_chapter)
                .withString("service_id", mCateIdInfo?.service_id)
                .withString("from", "homePage")
                .navigation()
    }

    @SuppressLint("CheckResult")
    override fun addPraiseShare(cate_id: String) {
        mModel.addPraiseShare(cate_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Only on success are other screens notified through this string event. A
                    // failure shows a retry toast and posts nothing.
                    EventBus.getDefault().post("course_unlock_success")
                    ToastUtils.showShort("解锁成功")
                    LogUtils.d("课程解锁成功。。。")
                }, {
                    ToastUtils.showShort("解锁失败,请重试")
                    LogUtils.d("解锁失败 info------>$it")
                })
    }

}
