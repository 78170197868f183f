/*
 * Both entry points end in the same comment request. addGoodsComment posts at once with a ready
 * img value. uploadImgs first turns local image paths into uploaded URLs and then calls
 * addGoodsComment with them. Both refuse a blank content before any network call.
 */
package com.lorlezo.module_my.presenter

import android.annotation.SuppressLint
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.health.model.AllModelSingleton
import com.lorlezo.lib_common.base.presenter.BasePresenter
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.module_my.contract.AppraiseContract
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.io.File

/**
 * Posts an order's appraisal; picked images are uploaded first, one request each, and their URLs
 * sent comma-separated.
 */
class AppraisePresenter : BasePresenter<AppraiseContract.View>(), AppraiseContract.Presenter {
    private val findModel = AllModelSingleton.getFindModel()
    private val uploadModel = AllModelSingleton.getPayUploadModel()

    override fun refresh() {
    }

    @SuppressLint("CheckResult")
    override fun addGoodsComment(content: String, goods_id: String, order_id: String, star: String, img: String, nickname: String) {
        // Blank means empty or whitespace only. The check also runs here, after uploadImgs has
        // already checked, so a direct call cannot post an empty appraisal either.
        if (content.isBlank()) {
            ToastUtils.showShort("请输入评价内容")
            return
        }
        findModel.addGoodsComment(content, goods_id, order_id, star, img, nickname)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    ToastUtils.showShort("评价成功")
                    mView.appraiseSuccess()
                }, {
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
    }

    @SuppressLint("CheckResult")
    override fun uploadImgs(mList: ArrayList<String>, content: String, goods_id: String, order_id: String, star: String, img: String, nickname: String) {
        if (content.isBlank()) {
            ToastUtils.showShort("请输入评价内容")
            return
        }
        // concatMap uploads one image at a time in list order, so the joined URLs keep the order
        // of mList; paths a and b give "urlA,urlB". An empty list uploads nothing and posts with
        // nothing in img.
        Observable.fromIterable(mList)
                .concatMap { path ->
                    uploadModel.uploadGoodsCommentImg(listOf(imagePart(path))).flatMap {
                        // Any code other than "200" ends the chain with an error whose message is
                        // WebManager.ERROR and whose cause carries the server message. The
                        // remaining images are then not sent and no comment is posted.
                        if (it.code == "200") Observable.just(it.data)
                        else Observable.error<String>(Exception(WebManager.ERROR, Throwable(it.message)))
                    }
                }
                .toList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    addGoodsComment(content, goods_id, order_id, star, it.joinToString(","), nickname)
                }, {
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
    }

    private fun imagePart(path: String): MultipartBody.Part {
        val file = File(path)
        // Each image goes in its own part under the form field "img", keeping the local file name.
        return MultipartBody.Part.createFormData("img", file.name, RequestBody.create(MediaType.parse("multipart/form-data"), file))
    }
}
