/*
 * Holds path constants under the /tiku first segment, which are distinct from the /module_tiku
 * paths kept in ARouterApp.
 */
package com.lorlezo.lib_model.arouter

object ARouterTiKu {
    const val MainActivity = "/tiku/MainActivity"
    const val LoginActivity = "/tiku/LoginActivity"
    const val PerfectUserInfoActivity = "/tiku/PerfectUserInfoActivity"
    const val MyCollectActivity = "/tiku/MyCollectActivity"
    const val TestCenterWriteNoteActivity = "/tiku/TestCenterWriteNoteActivity"
    /**
     * The name and value both spell "Parctice", while DailyPracticeDetailActivity and
     * DailyPracticeCommentActivity spell "Practice"; a text search for one spelling misses the
     * other.
     */
    const val DailyParcticeCardActivity = "/tiku/DailyParcticeCardActivity"
    const val CommentActivity = "/tiku/CommentActivity"
    const val TiKuSheetCommentActivity = "/tiku/TiKuSheetCommentActivity"
    const val MySheetCommentActivity = "/tiku/MySheetCommentActivity"
    const val ExamPointCommentListActivity = "/tiku/ExamPointCommentListActivity"
    const val ExamPointReplyCommentActivity = "/tiku/ExamPointReplyCommentActivity"
    const val DailyPracticeDetailActivity = "/tiku/DailyPracticeDetailActivity"
    const val DailyPracticeCommentActivity = "/tiku/DailyPracticeCommentActivity"
    const val QuestionBuyActivity = "/tiku/QuestionBuyActivity"
    const val QuestionBankReplyCommentActivity = "/tiku/QuestionBankReplyCommentActivity"
}
