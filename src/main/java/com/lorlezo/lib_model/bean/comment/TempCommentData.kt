package com.lorlezo.lib_model.bean.comment

import java.io.Serializable

/**
 * The comment a reply, edit, report or note is about, handed from a list row to the comment
 * dialogs and screens. A null argument is kept as "". The sixth to eighth arguments are accepted
 * but not kept, as nothing reads them; province, city and xian stay "".
 */
class TempCommentData(
        question_id: String?,
        comment_id: String?,
        to_user_id: String?,
        content: String?,
        img_url: String?,
        to_reply_id: String?,
        is_reply: String?,
        from_type: String?,
        top_comment_user_id: String?,
        top_comment_user_name: String?,
        sheet_id: String? = ""
) : Serializable {
    var question_id: String = question_id ?: ""
    var comment_id: String = comment_id ?: ""
    var to_user_id: String = to_user_id ?: ""
    var content: String = content ?: ""
    var img_url: String = img_url ?: ""
    var user_id: String = top_comment_user_id ?: ""
    var nickname: String = top_comment_user_name ?: ""
    var sheet_id: String = sheet_id ?: ""
    val province: String = ""
    val city: String = ""
    val xian: String = ""

    /**
     * The same constructor under the argument names CommentReplyAdapter passes. Its parameters
     * are CharSequence so that its JVM signature differs from the primary one; unnamed calls
     * with Strings pick the primary constructor.
     */
    constructor(
            content_id: CharSequence?,
            to_comment_id: CharSequence?,
            to_user_id: CharSequence?,
            content: CharSequence?,
            img_url: CharSequence?,
            report_title: CharSequence?,
            report_content_type: CharSequence?,
            report_img_url: CharSequence?,
            tmp_user_id: CharSequence?,
            tmp_nickname: CharSequence?,
            sheet_id: CharSequence? = ""
    ) : this(content_id?.toString(), to_comment_id?.toString(), to_user_id?.toString(),
            content?.toString(), img_url?.toString(), report_title?.toString(),
            report_content_type?.toString(), report_img_url?.toString(), tmp_user_id?.toString(),
            tmp_nickname?.toString(), sheet_id?.toString())

    @JvmName("contentText")
    fun getContent(): String = content

    @JvmName("imgUrlText")
    fun getImg_url(): String = img_url
}
