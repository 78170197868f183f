/*
 * Links a sheet answer-card view to its presenter. Both presenter methods return void. Data
 * arrives through updateDataView as ItemSheetQuestionDetailsBean items, and updateView signals
 * without data.
 */
package com.lorlezo.module_tiku.contract;

import com.lorlezo.lib_common.base.interfaces.IBaseView;
import com.lorlezo.lib_common.base.interfaces.IPresenter;
import com.lorlezo.lib_model.bean.tiku.ItemSheetQuestionDetailsBean;

import java.util.List;

public interface TiKuSheetAnswerCardContract {
    interface View extends IBaseView {
        void updateView();
        void updateDataView(List<ItemSheetQuestionDetailsBean> dataListAnswerCard);
    }

    interface Presenter extends IPresenter<View> {
        /**
         * Three String parameters around one int offset, so a swapped id still compiles.
         */
        void getQuestionList(String sheet_id,int offset,String order_id,String my_answer);
        /**
         * from is an int, while the ids are Strings. The sheet's question list is passed in
         * alongside them.
         */
        void clearAnswerRecord(int from , String subjectId ,String sheetId, List<ItemSheetQuestionDetailsBean> sheetQuestion);
    }
}
