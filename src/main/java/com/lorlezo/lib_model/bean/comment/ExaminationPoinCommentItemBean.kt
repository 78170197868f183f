package com.lorlezo.lib_model.bean.comment

/**
 * A comment on an exam point, with the point itself and the first replies. isShowContentType and
 * isShowType are list state (1 = expanded), not server data.
 */
data class ExaminationPoinCommentItemBean(
        val avatar: String,
        var coll_num: String,
        val comment_id: String,
        val content: String,
        var digg_count: String,
        val img_url: String,
        var is_coll: String,
        val is_del: String,
        var is_digg: String,
        val is_official: String,
        var is_oppos: String,
        val location: String,
        val nickname: String,
        var oppos_num: String,
        val point_id: String,
        val point_info: PointInfo,
        val postgraduate_name: String,
        val publish_time: String,
        val replay: List<ExaminationPointReplyItem>,
        val reply_num: String,
        val to_user_id: String,
        val user_id: String,
        var isShowContentType: Int,
        var isShowType: Int
)
