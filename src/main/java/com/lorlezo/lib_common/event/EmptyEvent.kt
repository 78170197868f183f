/*
 * Holds route path strings for two registration-related activities as compile-time constants.
 */
package com.lorlezo.lib_common.event

object EmptyEvent {
    /**
     * 我的书--已报名信息（修改）
     */
    const val MyRegistrationInfoActivity = "/my/MyRegistrationInfoActivity"
    /**
     * 报名信息页面
     */
    const val RegistrationInformationActivity = "/my/RegistrationInformationActivity"
}
