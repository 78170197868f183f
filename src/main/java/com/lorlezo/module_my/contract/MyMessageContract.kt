/*
 * Declares a paged message list: getMyMessage feeds setMyMsg and getMoreMyMessage feeds moreMyMsg,
 * with hideRefreshLayout and loadMoreFinish stopping the matching indicators.
 */
package com.lorlezo.module_my.contract

import com.lorlezo.lib_common.base.interfaces.IBaseView
import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.personal.MyMessageData

interface MyMessageContract {
    interface View : IBaseView {
        fun setMyMsg(msgLis: java.util.ArrayList<MyMessageData>)
        fun moreMyMsg(msgLis: java.util.ArrayList<MyMessageData>)
        fun hideRefreshLayout()
        fun loadMoreFinish()
    }

    interface Presenter : IPresenter<View> {
        fun getMyMessage()
        fun getMoreMyMessage()
        fun goDetails(item: MyMessageData)
        fun goComment(item: MyMessageData)

        /**
         * The four lookups that follow take bare string IDs rather than a MyMessageData item,
         * unlike goDetails and goComment.
         */
        fun getFaqContent(faqId: String)
        fun getPointInfo(isNight: String, pointId: String)
        fun getVideoDetails(videoId: String)
        fun getCircleInfo(circleId: String)
    }
}
