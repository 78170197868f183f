/*
 * Links a note editor to its presenter. addNoteContent returns void, and a String comes back to
 * the view through showLoadData.
 */
package com.lorlezo.module_tiku.contract;

import com.lorlezo.lib_common.base.interfaces.IBaseView;
import com.lorlezo.lib_common.base.interfaces.IPresenter;

public interface TiKuWriteNotesEditTextContract {
    interface View extends IBaseView {
        void showLoadData(String s);
    }

    interface Presenter extends IPresenter<View> {

        /**
         * Six String parameters in a row, so the compiler cannot catch a swapped id or content
         * argument.
         */
        void addNoteContent(String questionId, String snowId, String sheetId, String subjectPaperId, String content, String subjectId);
    }
}
