package com.lorlezo.lib_model.arouter

/**
 * Route paths opened through JumpUtils.
 */
object RouterConstants {
    /**
     * The live schedule with its calendar.
     */
    const val LIVE_CALENDAR_ACTIVITY = ARouterCourse.CourseLiveListActivity
}
