package com.lorlezo.lib_model.Event

/**
 * EventBus events that carry at most one value. Each constant is a single shared instance, so a
 * value set before posting stays on the constant until it is set again.
 */
enum class EventEnum {
    UPDATE_COMMENT_COUNT,
    UPDATE_SHEET_COMMENT_COUNT,
    WRONG_DATE_REFRESH,
    QUESTION_DETAIL_FONT_SIZE_CHANGE,
    COURSE_HOME_ALL_COURSE_REFRESH,
    COURSE_DETAIL_COURSE_NUM_REFRESH,
    COURSE_DETAIL_COURSE_DATE_REFRESH;

    var value: Any? = null
}
