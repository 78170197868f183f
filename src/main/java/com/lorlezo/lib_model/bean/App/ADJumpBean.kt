/*
 * Holds four text fields, each empty by default, so it needs no constructor arguments.
 */
package com.lorlezo.lib_model.bean.App

data class ADJumpBean(
        var class_name: String = "",
        var extras: String = "",
        var event: String = "",
        var is_login: String = ""
)
