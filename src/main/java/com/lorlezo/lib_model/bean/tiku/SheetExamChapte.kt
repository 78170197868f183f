package com.lorlezo.lib_model.bean.tiku

import com.chad.library.adapter.base.entity.MultiItemEntity
import java.io.Serializable

/**
 * A mock exam of an exam sheet, shown under its SheetExamData and handed on to the exam
 * introduction. Times are "yyyy-MM-dd HH:mm:ss", exam_time the duration.
 */
open class SheetExamChapte(
        val exam_id: String,
        val name: String,
        val category_name: String,
        val button_type: String,
        val cache_topic_num: String,
        val cache_total_score: String,
        val cache_user_num: String,
        val careful: String,
        val date_start: String,
        val exam_time: String,
        val explain: String
) : MultiItemEntity, Serializable {
    override fun getItemType(): Int = 1
}
