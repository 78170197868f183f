/*
 * Wraps parsed server responses in RxJava Observables that either emit the payload or fail,
 * depending on the response code. The overloads are chosen by argument type: a BaseDto passes
 * through, and object and list DTOs are unwrapped to their data. Failures carry ERROR or NODATA as
 * the exception message and the server text in the cause, which setThrowable later reads.
 */
package com.lorlezo.lib_model.help

import com.lorlezo.lib_common.bean.BaseDto
import com.lorlezo.lib_common.bean.BaseListObjectDto
import com.lorlezo.lib_common.bean.BaseObjectDto

import io.reactivex.Observable

object WebManager {

    /**
     * Used as the exception message for rejected codes, so subscribers can tell it apart from
     * NODATA; the server's message goes in the cause.
     */
    val ERROR = "Error"
    val NODATA = "no_data"

    /**
     * 根据code去抛出错误
     */
    fun <T : BaseDto> flatResult(dto: T): Observable<T> {
        return Observable.create { e ->
            when (dto.code) {
                "200" -> e.onNext(dto)
                else -> e.onError(Exception(ERROR, Throwable(dto.message)))
            }
            // After onError the RxJava emitter is already terminated, so this call only ends the
            // stream after a successful item.
            e.onComplete()
        }
    }

    /**
     * 根据code去抛出错误，并且将解析的对象返回给View
     */
    fun <T> flatResult(dto: BaseObjectDto<T>): Observable<T> {
        return Observable.create { e ->
            when (dto.code) {
                // A "200" without data still reports success; the placeholder item suits untyped calls.
                "200" -> e.onNext((dto.data ?: Any()) as T)
                else -> e.onError(Exception(ERROR, Throwable(dto.message)))
            }
            e.onComplete()
        }
    }

    /**
     * 根据code去抛出错误，并且将解析的对象返回给View
     */
    fun <T> flatResultAndTime(dto: BaseObjectDto<T>): Observable<T> {
        return Observable.create { e ->
            when (dto.code) {
                "200" ->
                    if (dto.data == null) {
                        // The code here is "200" but data is null, so unlike the plain object
                        // overload this fails, with NODATA as both message and cause.
                        e.onError(Exception(NODATA, Throwable(NODATA)))
                    } else {
                        e.onNext(dto.data)
                    }
                else -> e.onError(Exception(ERROR, Throwable(dto.message)))
            }
            e.onComplete()
        }
    }

    /**
     * 根据code去抛出错误，并且将解析的List返回给View
     */
    fun <T> flatResult(dto: BaseListObjectDto<T>): Observable<ArrayList<T>> {
        return Observable.create { e ->
            when (dto.code) {
                "200", "202", "204" -> {
                    // For example, code "204" with null data emits an empty list and completes, so
                    // subscribers never receive null.
                    if (dto.data == null) {
                        e.onNext(arrayListOf())
                    } else {
                        e.onNext(dto.data)
                    }
                }
                else -> e.onError(Exception(ERROR, Throwable(dto.message)))
            }
            e.onComplete()
        }
    }

    /**
     * 直接将传入的结果发射出去
     */
    fun <T> flatResult(result: T): Observable<T> {
        return Observable.create { e ->
            e.onNext(result)
            e.onComplete()
        }
    }

    /**
     * 将捕捉的异常转换为提示信息
     */
    fun setThrowable(throwable: Throwable): String {
        throwable.printStackTrace()
        return try {
            // Only the cause's message is inspected, and a null cause yields the fallback network
            // message; a cause message containing "hostname" or "failed" also maps to that
            // fallback.
            if (!throwable.cause?.message.isNullOrEmpty()) {
                if (throwable.cause?.message?.contains("hostname")!!) {
                    "网络异常，请稍后重试"
                } else if (throwable.cause?.message?.contains("failed")!!) {
                    "网络异常，请稍后重试"
                } else {
                    throwable.cause?.message ?: "网络异常，请稍后重试"
                }
            } else throwable.cause?.message ?: "网络异常，请稍后重试"
        } catch (e: Exception) {
            e.toString()
        }
    }


}
