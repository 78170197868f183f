/*
 * Converts a BaseObjectDto holding CommenetData into an Observable of CommenetData, so a request
 * chain can flatMap through it.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_common.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.comment.CommenetData
import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.functions.Function

internal object MainModelGetQuestionCommentListInfo1 :
    Function<BaseObjectDto<CommenetData>, Observable<CommenetData>> {
    /**
     * Because it is a singleton with no fields, one instance can safely serve every chain that
     * uses it.
     */
    override fun apply(t: BaseObjectDto<CommenetData>): Observable<CommenetData> {
        return WebManager.flatResult(t)
    }
}
