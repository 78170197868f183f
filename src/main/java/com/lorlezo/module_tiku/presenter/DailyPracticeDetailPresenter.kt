/*
 * Backs the daily-practice detail screen: submitting answers, collecting questions, recording and
 * clearing wrong answers, posting comments and preparing a question's video. MainModel,
 * UploadModel and IMModel come from AllModelSingleton, and every request runs on the io scheduler
 * with callbacks on the main thread. Commenting with a local image takes two steps, an upload
 * whose result feeds addDailyPracticeComment, and video setup chains getMediaInfo into getVidSts,
 * which returns the finished bean through the adapter listener.
 */
package com.lorlezo.module_tiku.presenter

import android.annotation.SuppressLint
import com.aliyun.player.source.VidSts
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.health.model.AllModelSingleton
import com.lorlezo.lib_common.base.presenter.BasePresenter
import com.lorlezo.lib_common.utils.FormatUtils
import com.lorlezo.lib_model.bean.tiku.TiKuMediaBean
import com.lorlezo.lib_model.model.IMModel
import com.lorlezo.lib_model.model.MainModel
import com.lorlezo.lib_model.model.UploadModel
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_tiku.adapter.DailyPracticeDetailAdapter
import com.lorlezo.module_tiku.contract.DailyPracticeDetailContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

class DailyPracticeDetailPresenter : BasePresenter<DailyPracticeDetailContract.View>(), DailyPracticeDetailContract.Presenter {
    private var mainiModel: MainModel = AllModelSingleton.getMainModel()
    private var uploadModel: UploadModel = AllModelSingleton.getUploadModel()
    private var imModel: IMModel = AllModelSingleton.getIMModel()

    @SuppressLint("CheckResult")
    override fun submitAnswer(exam_id: String, score: String, answer: String) {
        mainiModel.dailySubmitAnswer(exam_id, score, answer)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The toast is a fixed success message shown before submitAnswerSuccess
                    // notifies the view.
                    ToastUtils.showShort("提交成功")
                    mView.submitAnswerSuccess()
                }, {
                })
    }

    @SuppressLint("CheckResult")
    override fun collParcticeQuestion(exam_id: String, question_id: String) {
        mainiModel.collParcticeQuestion(exam_id, question_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The model's result is passed unchanged to collOrCancleSuccess.
                    mView.collOrCancleSuccess(it)
                }, {
                })
    }


    /**
     * Chooses by img_url: an http url is reformatted with FormatUtils.formatCommentImgUrl and
     * posted at once, an empty string is posted without any upload, and anything else is treated
     * as a local file path that is uploaded first; every branch sends UserUtils.getUserID() as the
     * user id.
     */
    override fun uploadImg(position: Int, question_id: String,
                           comment_id: String,
                           to_user_id: String,
                           content: String,
                           img_url: String,
                           province: String,
                           city: String,
                           xian: String,
                           user_id: String) {
        if (!StringUtils.isTrimEmpty(img_url) && img_url.startsWith("http")) {
            addDailyPracticeComment(question_id, comment_id, to_user_id, content, FormatUtils.formatCommentImgUrl(img_url), province, city, xian, UserUtils.getUserID())
        } else if (img_url.isEmpty()) {
            addDailyPracticeComment(question_id, comment_id, to_user_id, content, img_url, province, city, xian, UserUtils.getUserID())
        } else
            // local file: upload first, then comment with the returned url
            uploadModel.uploadPics(filesToMultipartBody(img_url))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // The value uploadPics emits becomes the comment's img_url; if the upload
                        // fails the view gets an error and no comment is posted.
                        addDailyPracticeComment(question_id, comment_id, to_user_id, content, it, province, city, xian, UserUtils.getUserID())
                    }, {
                        mView.showError("图片上传失败")
                    })
    }


    /**
     * Wraps a single file as one multipart part named "img" using the file's own name; OkHttp
     * reads the file only when the request body is written, so the file is first read during the
     * upload.
     */
    private fun filesToMultipartBody(filePath: String): List<MultipartBody.Part> {
        val parts = ArrayList<MultipartBody.Part>()
        val file = File(filePath)
        val requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file)
        val part = MultipartBody.Part.createFormData("img", file.name, requestBody)
        parts.add(part)
        return parts
    }

    /**
     * 添加错题
     */
    @SuppressLint("CheckResult")
    override fun addDailyParcitceWrongAnswer(exam_id: String, wrong_answer: String) {
        // Neither outcome produces a view callback.
        mainiModel.addDailyParcticeWrongAnswer(exam_id, wrong_answer)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                }, {
                })
    }

    /**
     * 添加评论
     */
    @SuppressLint("CheckResult")
    override fun addDailyPracticeComment(topic_id: String, comment_id: String, to_user_id: String, content: String, img_url: String, province: String, city: String, xian: String, user_id: String) {
        mainiModel.addDailyPracticeComment(topic_id, comment_id, to_user_id, content, img_url, province, city, xian, user_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Both the direct and the post-upload paths of uploadImg end here, so
                    // addCommentSuccess and the comment-failure error are the view's only signal
                    // for either.
                    mView.addCommentSuccess()
                }, {
                    mView.showError("评论失败")
                })
    }

    /**
     * 每日一练获取多媒体文件信息
     */
    @SuppressLint("CheckResult")
    override fun getMediaInfo(position: Int, media_id: String, listener: DailyPracticeDetailAdapter.onTiKuVideoDetailsListener) {
        mainiModel.getMediaDetailInfo(media_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // A non-empty media_id in the response counts as an existing video; its
                    // aliyun_id becomes the vid for getVidSts, and the same bean and listener are
                    // passed along.
                    if (it.media_id.isNotEmpty()) {
                        getVidSts(it.aliyun_id, position, it, listener)
                    } else {
                        mView.showError("视频不存在")
                    }

                }, {

                })
    }

    /**
     * Replaced on each successful getVidSts; each fresh object is also attached to that call's
     * bean, so earlier beans keep their own instance.
     */
    private var mVidSts: VidSts? = null

    /**
     * Fetches credentials through IMModel, copies the vid and the three credential fields into a
     * new VidSts, stores it on tiKuMediaBean.vid_sts and hands the bean to the adapter listener
     * rather than to mView.
     */
    @SuppressLint("CheckResult")
    fun getVidSts(videoId: String, position: Int, tiKuMediaBean: TiKuMediaBean, lis: DailyPracticeDetailAdapter.onTiKuVideoDetailsListener) {
        imModel.getVidSts()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mVidSts = VidSts()
                    mVidSts?.vid = videoId
                    mVidSts?.accessKeyId = it.credentials.accessKeyId
                    mVidSts?.securityToken = it.credentials.securityToken
                    mVidSts?.accessKeySecret = it.credentials.accessKeySecret
                    tiKuMediaBean.vid_sts = mVidSts
                    lis.tikuVideoDetails(tiKuMediaBean)
                }, {
                })
    }


    /**
     * 清除错题记录
     */
    @SuppressLint("CheckResult")
    override fun clearWrongAnswerRecorder(question_id: String) {
        // Unlike DailyPracticeCardPresenter, which clears through clearDailyAnswerInfo, this uses
        // MainModel.clearDailyWrongAnswerRecorder with only the question id.
        mainiModel.clearDailyWrongAnswerRecorder(question_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mView.clearWrongAnswerSuccess()
                }, {
                })
    }

    override fun refresh() {

    }

}
