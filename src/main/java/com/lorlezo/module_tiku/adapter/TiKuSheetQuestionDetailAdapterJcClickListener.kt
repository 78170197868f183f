package com.lorlezo.module_tiku.adapter

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.lorlezo.lib_model.bean.tiku.ItemSheetQuestionDetailsBean

/**
 * Click handler of a sheet question's error-correction text: opens the correction screen for the
 * question, marked as a sheet question.
 */
class TiKuSheetQuestionDetailAdapterJcClickListener(val bean: ItemSheetQuestionDetailsBean) : View.OnClickListener {
    override fun onClick(v: View?) {
        ARouter.getInstance().build("/module_tiku/ErrorCorrectionActivity")
            .withString("question_id", bean.question_id)
            .withBoolean("is_sheet", true)
            .navigation()
    }
}
