/*
 * Follows the same chapter-unlock flow as the subject contract but keyed by LockYearBean. The
 * presenter loads chapters locally and unlocks or records shares, and the view shows chapters, one
 * of four unlock prompts, or refreshes its year unlock list.
 */
package com.lorlezo.module_my.contract

import com.lorlezo.lib_common.base.interfaces.IBaseView
import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.tiku.ChapterBean
import com.lorlezo.lib_model.bean.tiku.LockYearBean

interface TiKuYearSubjectContract {
    interface Presenter : IPresenter<View> {
        fun getChapterListNewLocal()
        /**
         * Unlike the subject contract, lockYearBeans is nullable here, so implementations must
         * handle a null list.
         */
        fun toUnlock(chapterBean: ChapterBean, lockYearBeans: ArrayList<LockYearBean>?)
        fun addPraiseShare(lockYearBean: LockYearBean)
    }

    interface View : IBaseView {
        fun showChapter(data: List<ChapterBean>)
        fun showRegister(lockYearBean: LockYearBean)
        fun showWxPublic(lockYearBean: LockYearBean)
        fun showShareDialog(lockYearBean: LockYearBean)
        fun showUnlockingDialog(lockYearBean: LockYearBean)
        fun refurbishYearUnLockList()
    }
}
