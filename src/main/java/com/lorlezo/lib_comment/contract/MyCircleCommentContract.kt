/*
 * Defines a view and presenter for the current user's circle comments. getComment and the paging
 * calls take no arguments, the view supplies getCurrentUserId, and digg and oppos act on one
 * comment by commentid.
 */
package com.lorlezo.lib_comment.contract

import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_common.base.interfaces.IView
import com.lorlezo.lib_model.bean.Forum.CircleCommentBean

interface MyCircleCommentContract {
    interface View : IView {
        fun refreshSuccess()
        fun loadMoreSuccess()
        //显示普通评论列表
        fun showData(mList: ArrayList<CircleCommentBean>)
        /**
         * 获取当前用户ID
         */
        fun getCurrentUserId():String
    }

    /**
     * No edit, delete or report calls are declared here.
     */
    interface Presenter : IPresenter<View> {
        fun loadMoreData()
        fun refreshData()

        /**
         * 获取我的圈子评论
         */
        fun getComment()
        /**
         * 获取圈子信息
         */
        fun getCircleInfo(circleId: String)
        /**
         * 圈子评论点赞
         */
        fun digg(commentid: String)
        /**
         * 圈子评论反对
         */
        fun oppos(commentid: String)
    }
}
