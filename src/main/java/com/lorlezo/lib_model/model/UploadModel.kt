/*
 * Forwards multipart image uploads and a circle-list query to UploadService and returns them as
 * RxJava Observables. The four upload methods that return String flatMap the service emission
 * through WebManager.flatResult, so callers get that helper's Observable. The other methods return
 * the service Observable unchanged, keeping its BaseObjectDto or ModifyUserIconBean wrapper. Each
 * parts list is passed on as given, with no check for an empty list.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.Forum.CircleBean
import com.lorlezo.lib_model.bean.personal.ModifyUserIconBean
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.service.UploadService
import com.lorlezo.lib_common.bean.BaseObjectDto
import io.reactivex.Observable
import okhttp3.MultipartBody

class UploadModel constructor(private var mService: UploadService) {
    fun getImagesUrl(multipartBody: List<MultipartBody.Part>): Observable<String> {
        return mService.getImagesUrl(multipartBody)
                .flatMap {
                    WebManager.flatResult(it)
                }
    }
    fun uploadPics(multipartBody: List<MultipartBody.Part>): Observable<String> {
        return mService.uploadPics(multipartBody)
            .flatMap {
                WebManager.flatResult(it)
            }
    }

    fun uploadCirclePics(multipartBody: List<MultipartBody.Part>): Observable<String> {
        return mService.uploadCirclePics(multipartBody)
            .flatMap {
                WebManager.flatResult(it)
            }
    }
    fun uploadImagesUrl(multipartBody: List<MultipartBody.Part>): Observable<String> {
        return mService.uploadImagesUrl(multipartBody)
                .flatMap {
                    WebManager.flatResult(it)
                }
    }

    fun getCircleList(
        page: Int, pageSize: Int): Observable<BaseObjectDto<CircleBean>> {
        // Only page and pageSize come from the caller; the other four service arguments are the
        // same constants on every call.
        return mService.getCircleList("", "", "1", page, pageSize, "")
    }

    fun modifyUserIcon(multipartBody: List<MultipartBody.Part>): Observable<ModifyUserIconBean> {
        return mService.modifyUserIcon(multipartBody)
    }

    fun uploadIMImg(multipartBody: List<MultipartBody.Part>): Observable<ModifyUserIconBean> {
        return mService.uploadIMImg(multipartBody)
    }

    fun uploadGoodsCommentImg(multipartBody: List<MultipartBody.Part>): Observable<ModifyUserIconBean> {
        return mService.uploadGoodsCommentImg(multipartBody)
    }
}
