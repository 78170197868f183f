/*
 * Lists the course-area path constants, all under the /course first segment, as compile-time
 * strings that are inlined into each caller.
 */
package com.lorlezo.lib_model.arouter

object ARouterCourse {

    const val CourseVideoListActivity = "/course/CourseVideoListActivity"
    const val NetVideoPlayActivity = "/course/NetVideoPlayActivity"
    const val CourseHideActivity = "/course/CourseHideActivity"
    const val CourseAudioListActivity = "/course/CourseAudioListActivity"
    const val NetAudioPlayActivity = "/course/NetAudioPlayActivity"
    const val CourseVideoDownActivity = "/course/CourseVideoDownActivity"
    const val CourseAudioDownActivity = "/course/CourseAudioDownActivity"
    const val CourseLocalVideoListActivity = "/course/CourseLocalVideoListActivity"
    const val CourseLocalAudioListActivity = "/course/CourseLocalAudioListActivity"
    /**
     * Unlike its neighbours, this value's last segment is "main", not the constant name, so
     * searching the code for "/course/CourseAppraiseFragment" finds nothing; refer to it through
     * the constant.
     */
    const val CourseAppraiseFragment = "/course/main"
    const val LocalVideoPlayActivity = "/course/LocalVideoPlayActivity"
    const val CourseCollectActivity = "/course/CourseCollectActivity"
    const val CollectVideoPlayActivity = "/course/CollectVideoPlayActivity"
    const val LiveDetailsActivity = "/course/LiveDetailsActivity"
    const val LivePlayActivity = "/course/LivePlayActivity"
    const val CourseBuyActivity = "/course/CourseBuyActivity"
    const val CourseLiveListActivity = "/course/CourseLiveListActivity"
    const val CourseLiveListVerticalActivity = "/course/CourseLiveListVerticalActivity"
    const val CourseNotesActivity = "/course/CourseNotesActivity"
    /**
     * CourseReplyCommentActivity differs from ARouterPersonal.ReplyCommentActivity
     * ("/my/ReplyCommentActivity") and ARouterTiKu.QuestionBankReplyCommentActivity; the three
     * strings differ in both prefix and name.
     */
    const val CourseReplyCommentActivity = "/course/CourseReplyCommentActivity"

}
