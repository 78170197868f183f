/*
 * Pairs a user homepage presenter with its view. The presenter takes a user id to fetch comment
 * and follow counts, and a target id to check, add or remove a follow. The view receives the
 * counts as Strings and the follow state as IsFollowData.
 */
package com.lorlezo.lib_comment.contract

import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_common.base.interfaces.IView
import com.lorlezo.lib_model.bean.personal.IsFollowData

interface UserHomepageContract {
    interface Presenter : IPresenter<View> {
        fun getCommentCount(user_id: String)

        fun getFollowCount(user_id: String)

        fun getIsFollow(to_user_id: String)

        fun addFollow(to_user_id: String)

        fun delFollow(to_user_id: String)
    }

    interface View : IView {
        fun setCommentCount(commentCount: String)
        fun setFollowCount(followCount: String)
        fun setIsFollow(isFollow: IsFollowData)
    }
}
