/*
 * Queues lesson downloads and runs them one after another on a background thread, keeping the
 * cache table in step. `down` writes each lesson's record before queueing it, so the list screens
 * see it at once. `downOne` then takes the audio path or the playlist path and records success or
 * failure. Both paths go through `fetch`, which blocks until OkDownload ends and throws on any end
 * other than completed; that one exception route is what turns a failed segment into a failed
 * lesson. OkDownload's singleton must exist before any task is built, and `down` makes sure of it
 * on every call.
 */
package com.lorlezo.module_course.help

import android.content.Context
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.OkDownload
import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.core.listener.DownloadListener2
import com.lorlezo.lib_model.bean.course.VideoCacheBean
import com.lorlezo.lib_model.help.SqLiteHelper
import com.lorlezo.lib_model.util.AppTypeUtil
import org.greenrobot.eventbus.EventBus
import java.io.File
import java.io.IOException
import java.net.URL
import java.util.concurrent.Executors

/**
 * Downloads lessons for playing offline, one at a time, and keeps their records. A video
 * (course_type "1") is an HLS playlist: it and its segments are saved in
 * <video dir>/<media id>/, the playlist as <media id>.m3u8 naming the local segments. An audio
 * lesson (course_type "2") is saved as <audio dir>/<media id>. A finished download is marked
 * is_done "1" and announced with "video_down_success"; a failed one gets download_state "3" and
 * "video_down_fail".
 */
object CourseDownHelper {

    /**
     * With a single thread, lessons download in the order they were queued, and only one job at a
     * time writes a record's progress.
     */
    private val executor = Executors.newSingleThreadExecutor()

    /** Records the lessons not yet downloaded and queues them; returns how many were queued. */
    fun down(context: Context, list: List<VideoCacheBean>): Int {
        ensureOkDownload(context)
        val dao = SqLiteHelper.getVideoCacheBeanDao()
        var queued = 0
        list.forEach { bean ->
            if (bean.id == null) {
                // Records are keyed by id, so a bean without one takes its media id, and a
                // repeated request for the same lesson lands on the same row.
                bean.id = bean.media_id
            }
            val old = dao.load(bean.id)
            // Only finished records are skipped. A record still queued or already failed is
            // replaced and queued again, so choosing a lesson twice before it finishes queues two
            // jobs for it.
            if (old != null && old.is_done == "1") {
                return@forEach
            }
            // "2" is the state a record keeps from queueing until `downOne` sets "1" or "3".
            bean.download_state = "2"
            dao.insertOrReplace(bean)
            queued++
            executor.execute { downOne(bean) }
        }
        return queued
    }

    private fun ensureOkDownload(context: Context) {
        try {
            // A failed lookup means no instance is set yet. One is built from the application
            // context so that no activity is held by the singleton.
            OkDownload.with()
        } catch (e: IllegalStateException) {
            try {
                // If another caller set the instance between the two calls, the builder's
                // exception is dropped and that instance is used.
                OkDownload.setSingletonInstance(OkDownload.Builder(context.applicationContext).build())
            } catch (ignored: IllegalArgumentException) {
            }
        }
    }

    private fun downOne(bean: VideoCacheBean) {
        val dao = SqLiteHelper.getVideoCacheBeanDao()
        try {
            // Any `course_type` other than "2" goes down the playlist path.
            if (bean.course_type == "2") {
                fetch(bean.media_url, File(AppTypeUtil.getAudioDownLoadPath()), bean.media_id.toString())
            } else {
                downPlaylist(bean)
            }
            // This is reached only when every fetch returned. A failure at any segment jumps to
            // the catch, leaving `current_progress` at the last value written.
            bean.is_done = "1"
            bean.download_state = "1"
            bean.current_progress = "100"
            dao.update(bean)
            EventBus.getDefault().post("video_down_success")
        } catch (e: Exception) {
            bean.download_state = "3"
            dao.update(bean)
            EventBus.getDefault().post("video_down_fail")
        }
    }

    private fun downPlaylist(bean: VideoCacheBean) {
        val mediaId = bean.media_id.toString()
        val dir = File(AppTypeUtil.getVideoDownLoadPath(), mediaId)
        val source = fetch(bean.media_url, dir, "source.m3u8")
        val lines = source.readLines()
        // Counts the segment lines: non-blank lines that do not start with "#". Progress is
        // measured against this number.
        val segments = lines.count { it.isNotBlank() && !it.startsWith("#") }
        val base = URL(bean.media_url)
        val playlist = StringBuilder()
        var done = 0
        lines.forEach { line ->
            if (line.isBlank() || line.startsWith("#")) {
                playlist.append(line).append('\n')
            } else {
                // Segments are saved as 0.ts, 1.ts and so on in playlist order, so the local
                // playlist does not depend on remote names or query strings.
                val name = "$done.ts"
                // A relative segment path is resolved against the playlist's URL; an absolute one
                // stays as it is.
                fetch(URL(base, line.trim()).toString(), dir, name)
                playlist.append(name).append('\n')
                done++
                bean.current_progress = (done * 100 / segments).toString()
                SqLiteHelper.getVideoCacheBeanDao().update(bean)
            }
        }
        // The local playlist is written only after every segment is fetched. A job that fails
        // midway leaves `source.m3u8` and the fetched segments, but no `<media id>.m3u8`.
        File(dir, "$mediaId.m3u8").writeText(playlist.toString())
        source.delete()
    }

    private fun fetch(url: String?, dir: File, name: String): File {
        if (url.isNullOrEmpty()) {
            throw IOException("no address to download $name from")
        }
        if (!dir.isDirectory && !dir.mkdirs()) {
            throw IOException("cannot make $dir")
        }
        var end: EndCause? = null
        var error: Exception? = null
        // `setPassIfAlreadyCompleted(false)` makes OkDownload fetch again even when the file is
        // already complete. Callbacks stay off the UI thread because they only set the two locals
        // below.
        val task = DownloadTask.Builder(url, dir)
                .setFilename(name)
                .setPassIfAlreadyCompleted(false)
                .setMinIntervalMillisCallbackProcess(300)
                .setAutoCallbackToUIThread(false)
                .build()
        // `DownloadTask.execute` runs synchronously on the calling thread, so `taskEnd` has set
        // `end` before the check that follows.
        task.execute(object : DownloadListener2() {
            override fun taskStart(task: DownloadTask) {
            }

            override fun taskEnd(task: DownloadTask, cause: EndCause, realCause: Exception?) {
                end = cause
                error = realCause
            }
        })
        // A cancel, an error, or no end callback at all (end still null) all throw, and
        // `realCause` is kept as the cause.
        if (end != EndCause.COMPLETED) {
            throw IOException("download of $url ended with $end", error)
        }
        return File(dir, name)
    }
}
