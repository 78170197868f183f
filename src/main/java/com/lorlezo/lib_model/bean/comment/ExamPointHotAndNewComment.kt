package com.lorlezo.lib_model.bean.comment

import com.chad.library.adapter.base.entity.SectionEntity

/**
 * A section header ("热门评论", "最新评论", ...) or one exam-point comment of the sectioned
 * list.
 */
class ExamPointHotAndNewComment : SectionEntity<ExaminationPoinCommentItemBean> {
    constructor(isHeader: Boolean, header: String) : super(isHeader, header)

    constructor(t: ExaminationPoinCommentItemBean) : super(t)
}
