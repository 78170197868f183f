/*
 * Groups the path constants whose values begin with /my, each a compile-time string inlined at its
 * use sites.
 */
package com.lorlezo.lib_model.arouter

object ARouterPersonal {
    const val AboutActivity = "/my/AboutActivity"
    const val EditUserInfoActivity = "/my/EditUserInfoActivity"
    const val CommentWriteNoteActivity = "/my/CommentWriteNoteActivity"
    const val SettingActivity = "/my/SettingActivity"
    const val FeedBackActivity = "/my/FeedBackActivity"
    const val FunctionIntroductionActivity = "/my/FunctionIntroductionActivity"
    const val MyCouponActivity = "/my/MyCouponActivity"
    const val AppraiseActivity = "/my/AppraiseActivity"
    /**
     * MyCollectionActivity ("/my/…") and ARouterTiKu.MyCollectActivity ("/tiku/…") are different
     * values despite their similar names.
     */
    const val MyCollectionActivity = "/my/MyCollectionActivity"
    const val MyRegistrationInfoActivity = "/my/MyRegistrationInfoActivity"
    const val RegistrationInformationActivity = "/my/RegistrationInformationActivity"
    const val PaySuccessActivity = "/my/PaySuccessActivity"
    const val MyOrderActivity = "/my/MyOrderActivity"
    const val OrderDetailActivity = "/my/OrderDetailActivity"
    const val MyMessageActivity = "/my/MyMessageActivity"
    const val MyDownLoadActivity = "/my/MyDownLoadActivity"
    const val UserHomePageActivity = "/my/UserHomePageActivity"
    const val MyCommentActivity = "/my/MyCommentActivity"
    /**
     * ReplyCommentActivity here resolves to "/my/ReplyCommentActivity"; the course and
     * question-bank reply paths are separate constants in other objects.
     */
    const val ReplyCommentActivity = "/my/ReplyCommentActivity"
    const val MyFollowActivity = "/my/MyFollowActivity"
}
