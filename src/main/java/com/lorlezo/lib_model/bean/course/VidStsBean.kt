package com.lorlezo.lib_model.bean.course

/**
 * STS credentials for playing an Aliyun VOD video. The component order is the callers' contract:
 * component2() is credentials.
 */
data class VidStsBean(
        val assumedRoleUser: Any?,
        val credentials: Credentials
) {
    data class Credentials(
            val accessKeyId: String,
            val accessKeySecret: String,
            val securityToken: String
    )
}
