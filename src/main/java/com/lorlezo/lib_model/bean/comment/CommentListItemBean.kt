/*
 * Holds one comment as the server-style fields it is built from: its replies, the question it
 * belongs to, and its flags and counts kept as strings. The functions below read or change the
 * same properties under separate JVM names.
 */
package com.lorlezo.lib_model.bean.comment

import com.lorlezo.lib_model.bean.tiku.ItemSheetQuestionDetailsBean

/**
 * Every constructor property takes part in the generated equals, hashCode and copy, including the
 * replay list and question_info.
 */
data class CommentListItemBean(
        var avatar: String,
        var coll_num: String,
        var comment_id: String,
        var content: String,
        var ctime: String,
        var digg_count: String,
        var f_id: String,
        var img_url: String,
        var is_coll: String,
        var is_del: String,
        var is_digg: String,
        var is_official: String,
        var is_oppos: String,
        var is_readed: String,
        var location: String,
        var nickname: String,
        var oppos_num: String,
        var publish_time: String,
        var question_id: String,
        var replay: List<Replay>,
        var reply_num: String,
        var to_user_id: String,
        var user_id: String,
        var postgraduate_name: String,

        var media_id: String,

        var isShowType: Int,
        var isShowContentType: Int,
        var parent_id: String,
        var sheet_id: String,
        var username: String,
        var address: String,

        var question_info: ItemSheetQuestionDetailsBean
) {
    /**
     * Kotlin callers write is_official(), while Java callers see officialFlag() beside the
     * property's own getIs_official getter.
     */
    @JvmName("officialFlag") fun is_official(): String = is_official
    @JvmName("diggFlag") fun is_digg(): String = is_digg
    @JvmName("opposFlag") fun is_oppos(): String = is_oppos
    @JvmName("collFlag") fun is_coll(): String = is_coll
    @JvmName("delFlag") fun is_del(): String = is_del
    /**
     * The setters change this instance in place, so equals and hashCode results change with them.
     */
    @JvmName("updateDiggFlag") fun set_digg(value: String) { is_digg = value }
    @JvmName("updateOpposFlag") fun set_oppos(value: String) { is_oppos = value }
    @JvmName("updateCollFlag") fun set_coll(value: String) { is_coll = value }
    /**
     * Because this property starts with "is", its JVM getter and setter are already isShowType and
     * setShowType. The JvmName renames keep these functions from clashing with them.
     */
    @JvmName("showType") fun isShowType(): Int = isShowType
    @JvmName("updateShowType") fun setShowType(value: Int) { isShowType = value }
    @JvmName("showContentType") fun isShowContentType(): Int = isShowContentType
    @JvmName("updateShowContentType") fun setShowContentType(value: Int) { isShowContentType = value }
}
