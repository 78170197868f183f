/*
 * Links a notes view to its presenter. The presenter loads notes in batches into showNoteData, and
 * clearBatch removes them. The view can also report a sheet id and receive a deleteId through
 * showCode.
 */
package com.lorlezo.module_tiku.contract;

import com.lorlezo.lib_common.base.interfaces.IBaseView;
import com.lorlezo.lib_common.base.interfaces.IPresenter;
import com.lorlezo.lib_model.bean.tiku.TIKuNoteBean;

import java.util.List;

public interface TiKuWriteNotesContract {
    interface View extends IBaseView {
        /**
         * Gives the sheet id on request, although both presenter methods also take sheetId as an
         * argument.
         */
        String getSheetId();
        void showNoteData(List<TIKuNoteBean> dataList);
        void showCode(String deleteId);
    }

    interface Presenter extends IPresenter<View> {
        /**
         * Six positional parameters, with three Strings first, so argument order must be kept
         * exactly.
         */
        void getDataBatch(String sheetId, String subjectId, String subjectTree, int load_start, int dataType, String filter);
        void clearBatch(String sheetId, String subjectId);
    }
}
