package com.lorlezo.lib_model.bean.find

import com.lorlezo.lib_model.bean.tiku.SheetExamChapte

/**
 * A mock exam. Times are "yyyy-MM-dd HH:mm:ss"; is_unlock "0" means it must first be unlocked by
 * buying service_id or by sharing (share_type).
 * It is also the SheetExamChapte the exam introduction reads.
 */
class FindExamData(
    button_type: String,
    cache_topic_num: String,
    cache_total_score: String,
    cache_user_num: String,
    careful: String,
    val date_end: String,
    date_start: String,
    val down_time: String,
    exam_id: String,
    exam_time: String,
    explain: String,
    val is_unlock: String,
    name: String,
    val service_id: String,
    val share_desc: String,
    val share_img: String,
    val share_type: String,
    val share_url: String,
    val wx_number: String
) : SheetExamChapte(exam_id, name, "", button_type, cache_topic_num, cache_total_score, cache_user_num,
        careful, date_start, exam_time, explain)
