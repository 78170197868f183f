/*
 * Holds compile-time string constants, one per destination named by the constant. Each value is a
 * slash-separated path: its first segment names a group, and its last segment repeats the
 * constant's name. Callers read these constants instead of typing the strings. Because every
 * member is a const val, the compiler copies the value into each caller, so an edited value
 * reaches only code that is recompiled against it. The object holds no state and needs no call
 * order.
 */
package com.lorlezo.lib_model.arouter

/**
 * Paths here fall under several first segments, not one: /app for the first three, then
 * /module_tiku, /module_forum, /module_model and /module_comment, so the object name does not fix
 * the group.
 */
object ARouterApp {

    /**
     * Each value is a plain String, so a typo in either the name or the path still compiles; for
     * example HomePageActivity expands to the literal "/app/HomePageActivity" at every use.
     */
    const val HomePageActivity = "/app/HomePageActivity"
    const val BeKnockedDownActivity = "/app/BeKnockedDownActivity"
    const val WelcomeActivity = "/app/WelcomeActivity"
    /**
     * From here the prefix switches to /module_tiku; NewsDetailActivity and DispensingNewsActivity
     * sit in this group although their names lack the TiKu prefix.
     */
    const val NewsDetailActivity = "/module_tiku/NewsDetailActivity"
    const val MyWrongActivity = "/module_tiku/MyWrongActivity"
    const val TiKuSearchActivity = "/module_tiku/TiKuSearchActivity"
    const val TiKuWriteNotesActivity = "/module_tiku/TiKuWriteNotesActivity"
    const val TiKuWriteNotesEditTextActivity = "/module_tiku/TiKuWriteNotesEditTextActivity"
    const val DispensingNewsActivity = "/module_tiku/DispensingNewsActivity"
    const val TiKuNotesActivity = "/module_tiku/TiKuNotesActivity"
    const val TiKuQuestionDetailsActivity = "/module_tiku/TiKuQuestionDetailsActivity"
    const val TiKuEssentialCardActivity = "/module_tiku/TiKuEssentialCardActivity"
    const val TiKuEssentialDetailsActivity = "/module_tiku/TiKuEssentialDetailsActivity"
    const val TiKuRandomActivity = "/module_tiku/TiKuRandomActivity"
    const val TiKuAnswerCardRandomActivity = "/module_tiku/TiKuAnswerCardRandomActivity"
    const val TiKuSheetCollectActivity = "/module_tiku/TiKuSheetCollectActivity"
    const val TiKuSheetQuestionDetailsActivity = "/module_tiku/TiKuSheetQuestionDetailsActivity"
    const val TiKuExamQuestionDetailsActivity = "/module_tiku/TiKuExamQuestionDetailsActivity"
    const val TiKuAnswerCardActivity = "/module_tiku/TiKuAnswerCardActivity"
    const val TiKuAnswerCardExamActivity = "/module_tiku/TiKuAnswerCardExamActivity"
    const val TiKuScoreActivity = "/module_tiku/TiKuScoreActivity"
    const val TiKuSheetActivity = "/module_tiku/TiKuSheetActivity"
    const val TiKuSheetMoreActivity = "/module_tiku/TiKuSheetMoreActivity"
    const val TiKuSheetDetailsActivity = "/module_tiku/TiKuSheetDetailsActivity"
    const val TiKuSheetDetailDesActivity = "/module_tiku/TiKuSheetDetailDesActivity"
    const val TiKuSheetWrongActivity = "/module_tiku/TiKuSheetWrongActivity"
    const val TiKuSheetNotesActivity = "/module_tiku/TiKuSheetNotesActivity"
    const val TiKuSheetAnswerCardActivity = "/module_tiku/TiKuSheetAnswerCardActivity"
    const val ElectiveExamActivity = "/module_tiku/ElectiveExamActivity"
    const val TiKuMyNotesActivity = "/module_tiku/TiKuMyNotesActivity"
    const val TiKuMyNotesListActivity = "/module_tiku/TiKuMyNotesListActivity"
    const val ErrorCorrectionActivity = "/module_tiku/ErrorCorrectionActivity"
    const val TiKuExamSheetDetailsActivity = "/module_tiku/TiKuExamSheetDetailsActivity"
    const val TiKuExamSheetIntroduceActivity = "/module_tiku/TiKuExamSheetIntroduceActivity"
    /**
     * Forum entries start here under /module_forum; PersonalHomePageActivity is a different value
     * from ARouterPersonal.UserHomePageActivity, whose path begins with /my.
     */
    const val CircleItemDetailsActivity = "/module_forum/CircleItemDetailsActivity"
    const val SendCircleDetailsActivity = "/module_forum/SendCircleDetailsActivity"
    const val SendQuestionDetailsActivity = "/module_forum/SendQuestionDetailsActivity"
    const val CircleCommentDetailsActivity = "/module_forum/CircleCommentDetailsActivity"
    const val ReCircleCommentActivity = "/module_forum/ReCircleCommentActivity"
    const val ForumSearchActivity = "/module_forum/ForumSearchActivity"
    const val AddCircleTabActivity = "/module_forum/AddCircleTabActivity"
    const val PersonalHomePageActivity = "/module_forum/PersonalHomePageActivity"
    const val CircleSendColumnActivity = "/module_forum/CircleSendColumnActivity"
    const val AnswerQuestionMeActivity = "/module_forum/AnswerQuestionMeActivity"
    const val AnswerQuestionDetailsActivity = "/module_forum/AnswerQuestionDetailsActivity"
    const val MyAnswerQuestionDetailsActivity = "/module_forum/MyAnswerQuestionDetailsActivity"
    const val ForumSearchCircleActivity = "/module_forum/ForumSearchCircleActivity"
    const val CommentAnswerQuestionActivity = "/module_forum/CommentAnswerQuestionActivity"
    const val EditingExperienceTabActivity = "/module_forum/EditingExperienceTabActivity"
    const val CommentExperienceActivity = "/module_forum/CommentExperienceActivity"
    const val ExperienceItemDetailsActivity = "/module_forum/ExperienceItemDetailsActivity"
    const val ExperienceQuestionCommentActivity = "/module_forum/ExperienceQuestionCommentActivity"
    const val AnswerQuestionCommentActivity = "/module_forum/AnswerQuestionCommentActivity"
    /**
     * WebViewActivity and PhotoViewActivity are the only two entries under /module_model.
     */
    const val WebViewActivity = "/module_model/WebViewActivity"
    const val PhotoViewActivity = "/module_model/PhotoViewActivity"
    /**
     * The only /module_comment entry; values are unique within this object, so a new entry that
     * repeated an existing string would make two names yield the same path.
     */
    const val MyOperationCommentActivity = "/module_comment/MyOperationCommentActivity"
}
