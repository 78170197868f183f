/*
 * Response envelope whose data field holds a list of T items.
 */
package com.lorlezo.lib_common.bean

data class BaseListObjectDto<T>(
        var code: String,
        var server_time: String,
        var data: ArrayList<T>,
        var message: String,
        var time: String

)
