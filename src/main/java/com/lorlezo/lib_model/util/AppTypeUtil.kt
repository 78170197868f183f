package com.lorlezo.lib_model.util

import com.blankj.utilcode.util.PathUtils

object AppTypeUtil {
    //app文件路径
    const val APP_FILE_PATH = "lorlezo"
    fun getAppRootDir(): String = "${PathUtils.getExternalStoragePath()}/${APP_FILE_PATH}"
    /**
     * Every path sits under the fixed "health" folder, whatever ti_ku_type holds.
     */
    fun getAppTypeRootDir(): String = "${getAppRootDir()}/health"
    /**
     * With nothing stored, this yields <external>/lorlezo/health/health.
     */
    fun getMajorTypeDir(): String =
            "${getAppTypeRootDir()}/${SharePreferencesUserUtil.getInstance().getValue("ti_ku_type", "health")}"
    fun getVideoDownLoadPath(): String = "${getAppTypeRootDir()}/video"
    fun getAudioDownLoadPath(): String = "${getAppTypeRootDir()}/audio"

    // Property forms of the two download folders, for Kotlin callers that read them as properties.
    @get:JvmName("videoDownLoadPathValue") val videoDownLoadPath: String get() = getVideoDownLoadPath()
    @get:JvmName("audioDownLoadPathValue") val audioDownLoadPath: String get() = getAudioDownLoadPath()

}
