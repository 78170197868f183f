/*
 * Shows an app update prompt that downloads an APK from webUrl into the external Downloads
 * directory and then installs it. The update button's tag holds the state: 1 starts the download,
 * and 2 installs the downloaded file. The download's end callback switches the tag to 2 on
 * success. Progress callbacks feed UpdateProgressBar with byte offsets and a percentage. When
 * canClose is false, the close button and its divider are hidden, and dismissing the dialog also
 * calls exitAllActivity.
 */
package com.lorlezo.lib_model.dialog

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.PathUtils
import com.blankj.utilcode.util.SizeUtils
import com.jakewharton.rxbinding2.view.RxView
import com.lorlezo.lib_common.base.BaseApplication
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.widget.UpdateProgressBar
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.SpeedCalculator
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo
import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.core.listener.assist.Listener4SpeedAssistExtend
import com.liulishuo.okdownload.kotlin.enqueue4WithSpeed

import java.io.File
import java.util.concurrent.TimeUnit

class UpdateAppDialog(context: Context?, webUrl: String?, content: String?, canClose: Boolean = true) : AlertDialog(context, R.style.WXServiceDialog) {


    private var mContext: Context? = null
    private val mLayoutinflater: LayoutInflater
    private var tv_close: TextView? = null
    private var tv_line: TextView? = null
    private var tv_update: TextView? = null
    private var tv_content: TextView? = null
    private var progressBar: UpdateProgressBar? = null
    private var webUrl: String? = null
    private var content: String? = null
    private var canClose: Boolean = true
    /**
     * Null until the first download starts in downLoadApk; dismiss cancels it.
     */
    private var task: DownloadTask? = null

    init {
        mContext = context
        this.webUrl = webUrl
        this.content = content
        this.canClose = canClose
        mLayoutinflater = LayoutInflater.from(mContext)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = mLayoutinflater.inflate(R.layout.dialog_update_app, null)
        setContentView(view)
        tv_close = view.findViewById<TextView>(R.id.tv_close)
        tv_line = view.findViewById<TextView>(R.id.tv_line)
        tv_content = view.findViewById<TextView>(R.id.tv_content)
        tv_update = view.findViewById<TextView>(R.id.tv_update)
        progressBar = view.findViewById<UpdateProgressBar>(R.id.progress_update)
        // Tag 1 means the next click downloads; the completed-download callback sets it to 2.
        tv_update?.tag = 1
        if (canClose) {
            tv_close!!.visibility = View.VISIBLE
            tv_line!!.visibility = View.VISIBLE
        } else {
            tv_close!!.visibility = View.GONE
            tv_line!!.visibility = View.GONE
        }
        tv_content?.text = content
        setCanceledOnTouchOutside(false)
        val attributes = window!!.attributes
        // The window gets a fixed 280 by 417 dp size, converted to pixels for the current screen.
        attributes.width = SizeUtils.dp2px(280f)
        attributes.height = SizeUtils.dp2px(417f)
        window!!.attributes = attributes
        setOnClick()
    }


    /**
     * Clicks on the update button are throttled to one per 300 ms, so a quick double tap cannot
     * start two downloads.
     */
    @SuppressLint("CheckResult")
    private fun setOnClick() {
        tv_close!!.setOnClickListener { dismiss() }
        //1下载 2安装
        RxView.clicks(tv_update!!)
            .throttleFirst(300, TimeUnit.MILLISECONDS)
            .subscribe {
                // On the first click the button is hidden and the progress bar takes its place
                // until the download ends.
                if (tv_update?.tag == 1) {
                    tv_update!!.visibility = View.GONE
                    progressBar!!.visibility = View.VISIBLE
                    downLoadApk()
                } else {
                    // The path must match the file name built in downLoadApk: the Downloads path,
                    // then "healthapp", the app version code and ".apk".
                    AppUtils.installApp(PathUtils.getExternalDownloadsPath() + "/healthapp" + AppUtils.getAppVersionCode() + ".apk")
                }
            }
    }

    /**
     * Runs for the close button and any other dismiss, so a running download is always cancelled
     * first.
     */
    override fun dismiss() {
        task?.cancel()
        if (!canClose) {
            BaseApplication.instance?.exitAllActivity()
        }
        super.dismiss()
    }

    private fun downLoadApk() {
        // With a null or empty webUrl nothing is downloaded, and the views keep the state set by
        // the click handler.
        if (webUrl != null && "" != webUrl) {
            // Removes any earlier file with the same name before a new download writes it.
            if (FileUtils.isFileExists(PathUtils.getExternalDownloadsPath()+"/healthapp" + AppUtils.getAppVersionCode() + ".apk")) {
                FileUtils.delete(PathUtils.getExternalDownloadsPath()+"/healthapp" + AppUtils.getAppVersionCode() + ".apk")
            }
            // The download is only built when the Downloads directory exists or can be created.
            if (FileUtils.createOrExistsDir(PathUtils.getExternalDownloadsPath())) {
                // Progress callbacks arrive at most every 300 ms.
                task = DownloadTask.Builder(webUrl!!, File(PathUtils.getExternalDownloadsPath()))
                    .setFilename("healthapp" + AppUtils.getAppVersionCode() + ".apk")
                    .setMinIntervalMillisCallbackProcess(300)
                    .setPassIfAlreadyCompleted(true)
                    .build()
                // The info-ready callback sets the bar's maximum to the total length in bytes and
                // resets the shown percentage to 0.
                task?.enqueue4WithSpeed({ }, { _, _, _ -> }, null, { task: DownloadTask, info: BreakpointInfo, fromBreakpoint: Boolean, model: Listener4SpeedAssistExtend.Listener4SpeedModel ->
                    progressBar?.max = info.totalLength.toInt()
                    progressBar?.setText(0)
                }, null, { task: DownloadTask, currentOffset: Long, taskSpeed: SpeedCalculator ->
                    progressBar?.progress = currentOffset.toInt()
                    // Percentage example: 5,000,000 of 20,000,000 bytes gives 5,000,000 * 100 /
                    // 20,000,000 = 25. The max > 0 check avoids dividing by zero when the total
                    // length is unknown.
                    if (progressBar!!.max > 0) progressBar?.setText((currentOffset * 100 / progressBar!!.max).toInt())
                }, null, { task: DownloadTask, cause: EndCause, realCause: Exception?, taskSpeed: SpeedCalculator ->
                    if (cause == EndCause.COMPLETED) {
                        progressBar?.progress = progressBar?.max!!
                        progressBar?.visibility = View.GONE
                        tv_update?.visibility = View.VISIBLE
                        tv_update?.tag = 2
                        tv_update?.text = mContext?.resources?.getString(R.string.install_apk)
                        tv_close!!.isEnabled = true
                        AppUtils.installApp(PathUtils.getExternalDownloadsPath() + "/healthapp" + AppUtils.getAppVersionCode() + ".apk")
                    } else {
                        progressBar?.visibility = View.GONE
                        tv_update?.visibility = View.VISIBLE
                    }
                })
            }
        }
    }
}
