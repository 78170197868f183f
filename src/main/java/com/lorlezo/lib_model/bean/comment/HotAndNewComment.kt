package com.lorlezo.lib_model.bean.comment

import com.chad.library.adapter.base.entity.SectionEntity

/**
 * A section header ("热门评论", "最新评论", ...) or one comment of a sectioned comment
 * list.
 */
class HotAndNewComment : SectionEntity<CommentListItemBean> {
    constructor(isHeader: Boolean, header: String) : super(isHeader, header)

    constructor(t: CommentListItemBean) : super(t)
}
