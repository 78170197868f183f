/*
 * Turns a BaseObjectDto of CommenetData into an Observable of CommenetData, written as an RxJava
 * Function for a flatMap step.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_common.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.comment.CommenetData
import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.functions.Function

internal object MainModelMyCollectionList1 :
    Function<BaseObjectDto<CommenetData>, Observable<CommenetData>> {
    /**
     * Keeps no state, so one shared instance can serve every chain and forward flatResult's output
     * unchanged.
     */
    override fun apply(t: BaseObjectDto<CommenetData>): Observable<CommenetData> {
        return WebManager.flatResult(t)
    }
}
