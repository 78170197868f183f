package com.lorlezo.lib_model.service

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import com.liulishuo.okdownload.OkDownload
import com.lorlezo.lib_model.greendao.gen.VideoCacheBeanDao
import com.lorlezo.lib_model.help.SqLiteHelper
import com.lorlezo.lib_model.help.TiKuHelper

/**
 * Bound service that owns the running course video downloads. Unfinished cache records are marked
 * with download state "3" (cancelled) when their downloads are stopped, so the download list shows
 * them as paused.
 */
class FileDownloadService : Service() {

    inner class LocalBinder : Binder() {
        fun getService(): FileDownloadService = this@FileDownloadService
    }

    private val binder = LocalBinder()

    override fun onBind(intent: Intent?): IBinder = binder

    /**
     * Stops every download, e.g. when the user logs out.
     */
    fun clearAllVideo() {
        OkDownload.with().downloadDispatcher().cancelAll()
        markCancelled(null)
    }

    /**
     * Stops the running downloads after the question bank is switched.
     */
    fun changeDownVideo() {
        OkDownload.with().downloadDispatcher().cancelAll()
        markCancelled(null)
    }

    /**
     * Marks the unfinished records as cancelled, all of them or those not of keepType.
     */
    private fun markCancelled(keepType: String?) {
        val dao = SqLiteHelper.getVideoCacheBeanDao()
        val unfinished = dao.queryBuilder()
                .whereOr(VideoCacheBeanDao.Properties.Is_done.isNull, VideoCacheBeanDao.Properties.Is_done.notEq("1"))
                .list()
        val stopped = unfinished.filter { keepType == null || it.ti_ku_type != keepType }
        stopped.forEach { it.download_state = "3" }
        if (stopped.isNotEmpty()) {
            dao.updateInTx(stopped)
        }
    }
}
