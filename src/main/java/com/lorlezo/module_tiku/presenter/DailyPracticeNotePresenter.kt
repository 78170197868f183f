/*
 * Presenter for the daily-practice note view that makes no requests; refresh is an empty override.
 */
package com.lorlezo.module_tiku.presenter

import com.lorlezo.lib_common.base.presenter.BasePresenter
import com.lorlezo.module_tiku.contract.DailyPracticeNoteContract

class DailyPracticeNotePresenter : BasePresenter<DailyPracticeNoteContract.View>(), DailyPracticeNoteContract.Presenter {


    override fun refresh() {

    }

}
