package com.lorlezo.lib_model.bean.tiku

/**
 * A daily-practice paper with the questions of it the user collected or got wrong.
 */
data class DailyParcticeCollAndWrongData(
        val exam_id: String,
        val name: String,
        val question_list: ArrayList<DailyPracticeQuestionListData>
)
