/*
 * Binds the note layout to a DailyPracticeNotePresenter and adds no behavior beyond what
 * BasePresenterFragment supplies.
 */
package com.lorlezo.module_tiku.fragment

import com.lorlezo.lib_common.base.fragment.BasePresenterFragment
import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.module_tiku.R
import com.lorlezo.module_tiku.contract.DailyPracticeNoteContract
import com.lorlezo.module_tiku.presenter.DailyPracticeNotePresenter

/**
 * 每日一练
 */
class DailyPracticeNoteFragment : BasePresenterFragment<String, DailyPracticeNoteContract.View,
      DailyPracticeNoteContract.Presenter>(), DailyPracticeNoteContract.View {
   /**
    * The presenter is created with the fragment and handed to the base class through getPresenter.
    */
   private var mPresenter = DailyPracticeNotePresenter()
   override fun getPresenter(): IPresenter<DailyPracticeNoteContract.View> = mPresenter
   override fun initLayoutId(): Int {
      return R.layout.activity_my_note
   }
}
