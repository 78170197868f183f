/*
 * Click handler that routes to the error-correction screen through ARouter, passing the bean's
 * question_id and is_sheet set to true.
 */
package com.lorlezo.module_tiku.adapter

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.lorlezo.lib_model.bean.tiku.ItemSheetQuestionDetailsBean

class ErrorCorrectionClickListener(val bean: ItemSheetQuestionDetailsBean) : View.OnClickListener {
    override fun onClick(v: View?) {
        ARouter.getInstance().build("/module_tiku/ErrorCorrectionActivity")
            .withString("question_id",bean.question_id)
            .withBoolean("is_sheet",true)
            .navigation()
    }
}
