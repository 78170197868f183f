/*
 * Wraps PointService calls for circle details, comment lists and comment votes as RxJava
 * Observables. The three read methods flatMap each service emission through WebManager.flatResult,
 * so callers get the Observable that helper returns in place of the raw response. digg and oppos
 * hand back the service Observable untouched. The service is supplied at construction and used for
 * every call.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.Forum.CircleCommentBean
import com.lorlezo.lib_model.bean.Forum.CircleMessageBean
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.service.PointService
import io.reactivex.Observable

class PointModel constructor(private var mService: PointService) {

    fun getCircleInfo(circle_id: String): Observable<CircleMessageBean> {
        return mService.getCircleInfo(circle_id)
                .flatMap {
                    WebManager.flatResult(it)
                }
    }

    fun getReCircleCommentIdListInfo(comment_id: String, page: Int, pageSize: Int): Observable<CircleCommentBean> {
        return mService.getReCircleCommentIdListInfo(comment_id, page, pageSize)
                .flatMap {
                    WebManager.flatResult(it)
                }
    }

    fun getMyCircleComment(page: Int, pageSize: Int, user_id: String): Observable<ArrayList<CircleCommentBean>> {
        // The first service argument is the constant "1" on every call; page, pageSize and user_id
        // are forwarded unchanged.
        return mService.getMyCircleComment("1", page,pageSize, user_id)
                .flatMap {
                    WebManager.flatResult(it)
                }
    }

    fun digg(comment_id: String): Observable<Any> {
        return mService.digg(comment_id)
    }
    fun oppos(comment_id: String): Observable<Any> {
        return mService.oppos(comment_id)
    }
}
