/*
 * Unwraps a BaseObjectDto of CommenetData into an Observable of CommenetData, in the RxJava
 * Function shape that flatMap expects.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_common.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.comment.CommenetData
import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.functions.Function

internal object MainModelGetQuestionCommentInfo1 :
    Function<BaseObjectDto<CommenetData>, Observable<CommenetData>> {
    /**
     * Holds no state, so whatever WebManager.flatResult emits or signals is passed straight
     * through.
     */
    override fun apply(it: BaseObjectDto<CommenetData>): Observable<CommenetData> {
        return WebManager.flatResult(it)
    }
}
