/*
 * Plays audio lessons from a list parsed out of QuestionConstants' audio JSON. It starts at the
 * intent's position and steps with previous and next. play shows the lesson and chooses the local
 * file or the mp3 address, then reports a play to the server. Listening progress is stored per
 * media id as a percentage in the local database and used to seek once the view reports a
 * duration. Every action goes through current() and mPosition. refresh must run first: it fills
 * mList and closes the page when the list is empty, since current() would throw on an empty list.
 */
package com.lorlezo.module_my.presenter

import android.annotation.SuppressLint
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lorlezo.health.model.AllModelSingleton
import com.lorlezo.lib_common.base.presenter.BasePresenter
import com.lorlezo.lib_model.QuestionConstants
import com.lorlezo.lib_model.bean.course.AudioSpeedOfProgressBean
import com.lorlezo.lib_model.bean.course.ItemAudioDetailsBean
import com.lorlezo.lib_model.help.SqLiteHelper
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.IMModel
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_my.contract.NetAudioPlayContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus

/**
 * Plays one of a list of audio lessons (QuestionConstants' audio list, from "position"): from the
 * phone when downloaded, else from its address. Where each lesson was left is kept and resumed.
 */
class NetAudioPlayPresenter : BasePresenter<NetAudioPlayContract.View>(), NetAudioPlayContract.Presenter {

    private val mModel: IMModel = AllModelSingleton.getIMModel()
    private var mList: List<ItemAudioDetailsBean> = arrayListOf()
    private var mPosition = 0
    /**
     * Category from the intent. It may be null; addRecord and goToDownAudio fall back or pass it
     * as is.
     */
    private var mCateId: String? = null

    override fun refresh() {
        val intent = mView.getIntent()
        // A null result from Gson becomes an empty list.
        mList = Gson().fromJson(QuestionConstants.getAudioListJson(), object : TypeToken<ArrayList<ItemAudioDetailsBean>>() {}.type)
                ?: arrayListOf()
        mCateId = intent.getStringExtra("cate_id")
        // Clamped into the list: position 7 with 5 items gives 4, and -2 gives 0. maxOf keeps the
        // range 0..0 for an empty list, where coerceIn would otherwise throw.
        mPosition = intent.getIntExtra("position", 0).coerceIn(0, maxOf(mList.size - 1, 0))
        // Checked after clamping so the empty case exits before play touches mList.
        if (mList.isEmpty()) {
            ToastUtils.showShort("没有可播放的音频")
            mView.finishActivity()
            return
        }
        play()
    }

    /**
     * Throws when mList is empty.
     */
    fun current(): ItemAudioDetailsBean = mList[mPosition]

    private fun play() {
        val audio = current()
        mView.showTitle(audio.title ?: "")
        mView.showCollect(audio.is_coll == "1")
        mView.showArrowIcon(audio.thumb ?: "")
        val local = AudioCatalogData.localFile(audio.id)
        // Both conditions are needed: a record without its file on disk streams from the address.
        // media_id is compared as text against the lesson id.
        val downloaded = AudioCatalogData.downloaded(null).any { it.media_id.toString() == audio.id } && local.isFile
        mView.isLocalAudio(downloaded)
        // An empty string when the lesson is neither local nor has mp3_url.
        mView.playAudio(if (downloaded) local.absolutePath else audio.mp3_url ?: "")
        // Each play, including previous and next, is reported once.
        addPlayAudioNum(audio)
    }

    override fun playPrevious() {
        // At the first item this toasts and leaves mPosition unchanged.
        if (mPosition <= 0) {
            ToastUtils.showShort("已经是第一个")
            return
        }
        mPosition--
        play()
    }

    override fun playNext() {
        // Same guard at the last item.
        if (mPosition >= mList.size - 1) {
            ToastUtils.showShort("已经是最后一个")
            return
        }
        mPosition++
        play()
    }

    private fun progressDao() = SqLiteHelper.getInstance().userDaoSession.audioSpeedOfProgressBeanDao

    override fun isNeedToSeek(max: Int) {
        // The lesson id must parse as a Long or toLong throws.
        val saved = progressDao().load(current().id.toLong())
        // Only 1 to 99 percent seeks; 0 and 100 start from 0. Saved 40 with max 300000 seeks to
        // 120000.
        if (saved != null && max > 0 && saved.progress in 1..99) {
            mView.seekToProgress(saved.progress * max / 100, true)
        } else {
            mView.seekToProgress(0, false)
        }
    }

    override fun addSpeedProgressToDb(currentPosition: Int, totalPosition: Int) {
        // Zero or negative positions store nothing.
        if (currentPosition <= 0 || totalPosition <= 0) return
        val bean = AudioSpeedOfProgressBean()
        bean.media_id = current().id.toLong()
        // Integer percent, rounded down: 45000 of 180000 gives 25, and 999 of 1000 gives 99.
        bean.progress = currentPosition * 100 / totalPosition
        // -1 when cate_id is missing or not a number.
        bean.cate_id = mCateId?.toIntOrNull() ?: -1
        progressDao().insertOrReplaceInTx(bean)
    }

    @SuppressLint("CheckResult")
    override fun collectAudio() {
        val audio = current()
        mView.showWaitDialog("")
        // The same call is made whether the lesson is collected or not. Only the local flag is
        // flipped, and only on success, so a failure leaves the icon unchanged.
        mModel.cancelCollectAudio(audio.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mView.hideDialog()
                    audio.is_coll = if (audio.is_coll == "1") "0" else "1"
                    mView.showCollect(audio.is_coll == "1")
                    ToastUtils.showShort(if (audio.is_coll == "1") "收藏成功" else "已取消收藏")
                }, {
                    mView.hideDialog()
                    mView.showError(WebManager.setThrowable(it))
                })
    }

    @SuppressLint("CheckResult")
    override fun addPlayAudioNum(audioDetails: ItemAudioDetailsBean) {
        mModel.addPlayAudioNum(audioDetails.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({}, {})
    }

    @SuppressLint("CheckResult")
    override fun addRecord() {
        // Nothing is recorded when logged out.
        if (!UserUtils.isLogin()) return
        // The intent's category wins over the lesson's own cate_id.
        mModel.sendRecord(UserUtils.getUserID(), current().id, "2", "mp3", mCateId ?: current().cate_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ EventBus.getDefault().post("update_video_history") }, {})
    }

    override fun getDownState() {
        val audio = current()
        // Unlike play, this does not check that the local file exists.
        mView.isLocalAudio(AudioCatalogData.downloaded(null).any { it.media_id.toString() == audio.id })
    }

    override fun goToDownAudio() {
        val audio = current()
        // Without an address there is nothing to download.
        if (audio.mp3_url.isNullOrEmpty()) {
            ToastUtils.showShort("该音频不能下载")
            return
        }
        // A single-item list holding the lesson's cache bean, built with the intent category and
        // the lesson's cate_name.
        mView.showDownInService(arrayListOf(AudioCatalogData.cacheBean(audio, mCateId, audio.cate_name)))
    }
}
