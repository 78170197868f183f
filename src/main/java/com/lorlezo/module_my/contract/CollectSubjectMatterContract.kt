/*
 * Pairs a View taking a read-only List of SubjectItemBean with a Presenter whose getData takes the
 * like String.
 */
package com.lorlezo.module_my.contract

import com.lorlezo.lib_common.base.interfaces.IBaseView
import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.tiku.SubjectItemBean

interface CollectSubjectMatterContract {
    interface View : IBaseView {
        fun showData(list: List<SubjectItemBean>)

    }

    interface Presenter : IPresenter<View> {
        fun getData(like: String)

    }
}
