/*
 * Downloads one audio file with OkDownload into the app's audio directory, saved under media_id,
 * and reports each update to listener as (current bytes, total bytes, speed text). startDownLoad
 * builds and enqueues the task. infoReady then stores the real length in totalCounts, which every
 * later callback passes as the total. On success the first argument is 1, and on final failure it
 * is -1. On an error, the task's tag counts retries and the same task is re-enqueued until
 * retryCount is reached. pauseDownload cancels the task through the same audioTask reference.
 */
package com.lorlezo.lib_model.service

import com.blankj.utilcode.util.LogUtils
import com.lorlezo.lib_model.net.RequestHeaderUtils
import com.lorlezo.lib_model.util.AppTypeUtil
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.SpeedCalculator
import com.liulishuo.okdownload.core.breakpoint.BlockInfo
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo
import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.core.dispatcher.DownloadDispatcher
import com.liulishuo.okdownload.core.listener.DownloadListener4WithSpeed
import com.liulishuo.okdownload.core.listener.assist.Listener4SpeedAssistExtend
import java.io.File

class AudioDownTask(val downUrl: String, val media_id: String, val listener: (Long, Long, String) -> Unit) {

    /**
     * Stays null until startDownLoad runs, so calling pauseDownload before that does nothing.
     */
    var audioTask: DownloadTask? = null
    /**
     * Starts at 1 rather than 0, and any progress reported before infoReady carries this value as
     * the total.
     */
    var totalCounts: Long = 1
    /**
     * The tag starts at 0. Failures that raise it to 1–4 re-enqueue the task, and the fifth
     * failure reports -1, so there are five attempts in all.
     */
    val retryCount = 5
    fun startDownLoad() {
        // This is a dispatcher-wide static setting, so it applies to every OkDownload task in the
        // process, not just this one.
        DownloadDispatcher.setMaxParallelRunningCount(20)
        val builder = DownloadTask.Builder(downUrl, File(AppTypeUtil.audioDownLoadPath + "/"))
                .setFilename(media_id)
                .setMinIntervalMillisCallbackProcess(500) // 如果 setMinIntervalMillisCallbackProcess(500) 意味着每 500ms 最多回调一次 progress，那么高速下载时，如果某次间隔小于 500 ms，那么就不会回调 progress
                .setPassIfAlreadyCompleted(true)
                .setPriority(10)
        builder.addHeader("User-Agent",RequestHeaderUtils.userAgent)
        audioTask = builder.build()
        // The retry counter lives in the tag. If the tag is not an Int, the cast in taskEnd throws
        // and the error is only printed.
        audioTask?.tag = 0
        audioTask?.enqueue(audioListener())
    }

    fun pauseDownload() {
        audioTask?.cancel()
    }


    private fun audioListener(): DownloadListener4WithSpeed {
        return object : DownloadListener4WithSpeed() {
            override fun taskStart(task: DownloadTask) {
                LogUtils.e("audiolog", "m3u8Listener", "taskStart")
            }

            override fun blockEnd(task: DownloadTask, blockIndex: Int, info: BlockInfo?, blockSpeed: SpeedCalculator) {
                LogUtils.e("audiolog", "m3u8Listener", "blockEnd")
            }

            override fun taskEnd(task: DownloadTask, cause: EndCause, realCause: Exception?, taskSpeed: SpeedCalculator) {
                LogUtils.e("audiolog", "media_id", media_id)
                if (cause == EndCause.COMPLETED) {
                    listener.invoke(1, totalCounts, taskSpeed.instantSpeed())
                } else if (cause == EndCause.ERROR) {
                    realCause?.printStackTrace()
                    // With a null tag, an error is neither retried nor reported to listener.
                    if (task.tag != null) {
                        try {
                            val reCount = task.tag as Int + 1
                            if (reCount < retryCount) {
                                task.tag = reCount
                                // A fresh listener object still writes to this instance's
                                // totalCounts, so the total survives the retry.
                                task.enqueue(audioListener())
                            } else {
                                listener.invoke(-1, totalCounts, taskSpeed.instantSpeed())
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }

            override fun progress(task: DownloadTask, currentOffset: Long, taskSpeed: SpeedCalculator) {
                LogUtils.e("audiolog", "m3u8Listener", "progress")
                // Progress callbacks come at most once every 500 ms, and currentOffset is the
                // cumulative byte count for the whole file.
                listener.invoke(currentOffset, totalCounts, taskSpeed.instantSpeed())
            }

            override fun connectEnd(task: DownloadTask, blockIndex: Int, responseCode: Int, responseHeaderFields: MutableMap<String, MutableList<String>>) {
                LogUtils.e("audiolog", "m3u8Listener", "connectEnd")
            }

            override fun connectStart(task: DownloadTask, blockIndex: Int, requestHeaderFields: MutableMap<String, MutableList<String>>) {
                LogUtils.e("audiolog", "m3u8Listener", "connectStart")
            }

            override fun infoReady(task: DownloadTask, info: BreakpointInfo, fromBreakpoint: Boolean, model: Listener4SpeedAssistExtend.Listener4SpeedModel) {
                LogUtils.e("audiolog", "m3u8Listener", "infoReady")
                totalCounts = info.totalLength
            }

            override fun progressBlock(task: DownloadTask, blockIndex: Int, currentBlockOffset: Long, blockSpeed: SpeedCalculator) {
                LogUtils.e("audiolog", "m3u8Listener", "progressBlock")
            }


        }
    }
}
