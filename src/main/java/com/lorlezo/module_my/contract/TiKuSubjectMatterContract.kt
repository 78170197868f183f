/*
 * Connects the chapter screen's presenter, which loads chapters locally and handles unlocking, to
 * a view that shows chapters or one of four unlock prompts. Each prompt receives the
 * LockChapterChildBean in question, and refurbishSubUnLockList asks the view to refresh its unlock
 * list.
 */
package com.lorlezo.module_my.contract

import com.lorlezo.lib_common.base.interfaces.IBaseView
import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.tiku.ChapterBean
import com.lorlezo.lib_model.bean.tiku.LockChapterBean
import com.lorlezo.lib_model.bean.tiku.LockChapterChildBean

interface TiKuSubjectMatterContract {
    interface Presenter : IPresenter<View> {
        fun getChapterListNewLocal()
        /**
         * Takes the chapter together with its list of LockChapterBean entries, while
         * addPraiseShare and every view prompt work on a single LockChapterChildBean.
         */
        fun toUnlock(chapterBean: ChapterBean, lockYearBeans: ArrayList<LockChapterBean>)
        fun addPraiseShare(lockYearBean: LockChapterChildBean)
    }

    interface View : IBaseView {
        fun showChapter(data: ArrayList<ChapterBean>)
        fun showRegister(lockYearBean: LockChapterChildBean)
        fun showWxPublic(lockYearBean: LockChapterChildBean)
        fun showShareDialog(lockYearBean: LockChapterChildBean)
        fun showUnlockingDialog(lockYearBean: LockChapterChildBean)
        fun refurbishSubUnLockList()
    }
}
