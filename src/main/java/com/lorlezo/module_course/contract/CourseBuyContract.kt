/*
 * Declares the presenter and view pair for a course playback page that plays either a local media
 * path or an Aliyun player VidSts source. The Presenter requests that source by video id, stores
 * and restores playback progress, loads category info by a String id and checks purchase state by
 * goods and property id. The View switches among buy, study and unlock layouts and shows dialogs,
 * marquee text, the title and the comment count.
 */
package com.lorlezo.module_course.contract

import android.content.Intent
import com.aliyun.player.source.VidSts
import com.lorlezo.lib_common.base.interfaces.IBaseView
import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.course.CateIdInfo
import com.lorlezo.lib_model.bean.course.ItemVideoDetailsBean
import com.lorlezo.lib_model.bean.find.GoodsDetailData

interface CourseBuyContract {

    interface Presenter : IPresenter<View> {
        fun getVidSts(videoId: String)
        fun addSpeedProgressToDb(currentPosition: Int, totalPosition: Int)
        fun seekToHistoryPosition(duration: Int)
        fun getCateIdInfo(cateId: String)
        /**
         * Accepts a nullable CateIdInfo, so the layout choice must also cover a missing value.
         */
        fun showBottomLayout(cateIdInfo: CateIdInfo?)
        fun playVideo(itemVideo: ItemVideoDetailsBean)
        fun replayVideo()
        fun addVideoPlayNum(itemVideo: ItemVideoDetailsBean)
        fun addPraiseShare(cate_id: String)
        /**
         * 解锁免费课程接口
         */
        fun goFreeUnlock()
        /**
         * 判断用户是否已购买课程
         */
        fun isAlreadyBuy(goods_id: String, property_id: String)
        /**
         * 跳转，购买课程
         */
        fun goBuyCourse(goodsDetailData: GoodsDetailData?)
        /**
         * 跳转到视频章节列表
         */
        fun goToCourseVideoList()
    }

    interface View : IBaseView {
        fun getIntent(): Intent

        fun showUnlockingDialog(cateIdInfo: CateIdInfo)
        fun showShareDialog(cateIdInfo: CateIdInfo)
        fun show0BuyLayout()
        fun showUn0BuyLayout()
        fun showGoStudyLayout()
        fun showUnlockFreeLayout()
        fun showUnlockedFreeLayout()
        /**
         * Receives is_buy as a String rather than a Boolean, together with a content message.
         */
        fun showAlreadyBuyResult(is_buy: String, content: String)
        fun showGoods(goodsId: String)
        fun showWxService(cateIdInfo: CateIdInfo)
        fun showWxPublic(cateIdInfo: CateIdInfo)
        fun showRegister(cateIdInfo: CateIdInfo)
        fun setMarqueeText(text: String)
        fun seekToPosition(position: Int)
        fun showVideoTitle(title: String)
        fun setTotalComment(numString: String)
        fun playLocalVideo(media: String)
        fun showShopDetailBuyDialog(goodsDetailData: GoodsDetailData?)
        fun playVideoByVidSts(vidSts: VidSts)
        fun switchCommentTab()
    }

}
