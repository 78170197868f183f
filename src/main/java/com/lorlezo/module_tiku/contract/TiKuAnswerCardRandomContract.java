/*
 * Links a random-practice answer-card view to its presenter. getList and updateData return void
 * and feed the view through one of two showData overloads. getFromType is the one presenter method
 * that returns a value, an int that has the same type as updateData's first parameter.
 */
package com.lorlezo.module_tiku.contract;

import com.lorlezo.lib_common.base.interfaces.IBaseView;
import com.lorlezo.lib_common.base.interfaces.IPresenter;
import com.lorlezo.lib_model.bean.tiku.ChapterBean;
import com.lorlezo.lib_model.bean.tiku.QuestionBean;
import com.lorlezo.lib_model.bean.tiku.UserAnswerBean;

import java.util.List;

public interface TiKuAnswerCardRandomContract {
    interface View extends IBaseView {
        void showData(List<QuestionBean> questionList);


        /**
         * Overload of showData that also takes an int index, next to the list-only form above.
         */
        void showData(List<QuestionBean> questionList, int before_index);
    }

    interface Presenter extends IPresenter<View> {
        void getList(List<ChapterBean> pointChapterList, List<ChapterBean> selectChapterList,
                     String questionTypeName, String questionModeName, String yearName);

        int getFromType(String mRandomYearTitle);

        /**
         * The names pointChapterList and selectChapterList here hold QuestionBean and
         * UserAnswerBean lists, while the same names in getList hold ChapterBean lists.
         */
        void updateData(int fromType, List<QuestionBean> pointChapterList, List<UserAnswerBean> selectChapterList, int collectSearch);
    }
}
