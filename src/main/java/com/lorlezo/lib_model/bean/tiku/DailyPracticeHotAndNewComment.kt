package com.lorlezo.lib_model.bean.tiku

import com.chad.library.adapter.base.entity.SectionEntity

/**
 * A section header ("热门评论", "最新评论", "收藏评论") or one comment of the sectioned
 * daily-practice comment list.
 */
class DailyPracticeHotAndNewComment : SectionEntity<DailyPracticeQuestionCommentItem> {
    constructor(isHeader: Boolean, header: String) : super(isHeader, header)

    constructor(t: DailyPracticeQuestionCommentItem) : super(t)
}
