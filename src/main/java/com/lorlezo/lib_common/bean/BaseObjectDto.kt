package com.lorlezo.lib_common.bean

/**
 * data may be absent from the JSON even when code is present; Gson then leaves it null.
 */
open class BaseObjectDto<T>(
        var code: String,
        var data: T,
        var message: String,
        var server_time: String
)
