/*
 * Links a random-practice setup screen to its presenter. The void get* loaders fill the view's
 * option lists through the matching update* callbacks, such as year, subject, mode, question type,
 * source and count. The presenter also has methods that return values directly: four return
 * Strings, and two return QuestionBean lists. Those two, getList and getTotalNum, take the same
 * five selection arguments. A choice passes through addQuestionNum and returns to the view as
 * updateQuestionNumAdd with the same six arguments.
 */
package com.lorlezo.module_tiku.contract;

import com.lorlezo.lib_common.base.interfaces.IBaseView;
import com.lorlezo.lib_common.base.interfaces.IPresenter;
import com.lorlezo.lib_model.bean.tiku.ChapterBean;
import com.lorlezo.lib_model.bean.tiku.QuestionBean;
import com.lorlezo.lib_model.bean.tiku.UserAnswerBean;

import java.util.List;

public interface TiKuRandomContract {
    interface View extends IBaseView {
        void updateSubject(List<ChapterBean> subjectList);
        void updateYear(List<ChapterBean> yearList);
        void updateTotal(long totalNum);
        void updateMode(List<String> modeList);
        void updateQuestionType(List<String> typeList);
        void updateFrom(List<String> fromList);
        /**
         * Takes a list of Strings, unlike updateQuestionNum below, which takes a single String.
         */
        void updateQuestionNumber(List<String> numberList);
        void updateQuestionNum(String num);
        /**
         * Takes the same six parameters, in the same order, as Presenter.addQuestionNum.
         */
        void updateQuestionNumAdd(String mode, List<ChapterBean> year, List<ChapterBean> subject, String questionType, String questionNum,String from);
        /**
         * Receives a QuestionBean list and a UserAnswerBean list, the same pair of types that
         * getQuestionList works with.
         */
        void updateQuestionRecord(List<QuestionBean> point, List<UserAnswerBean> select);
        void showButtonLock(boolean is_lock);
    }

    interface Presenter extends IPresenter<View> {
        /**
         * Six positional parameters, four of them Strings, so the order must match
         * updateQuestionNumAdd exactly.
         */
        void addQuestionNum(String mode, List<ChapterBean> year, List<ChapterBean> subject, String questionType, String questionNum,String from);

        /**
         * This method and the three below return Strings directly instead of going through the
         * View.
         */
        String buttonServiceId();

        String isButtonUnlock();

        String isRandChapterUnlock();

        String isRandYearUnlock();

        /**
         * Returns the list directly, while getTotalNum takes the same five arguments in the same
         * order and returns void.
         */
        List<QuestionBean> getList(List<ChapterBean> year, List<ChapterBean> subject, String requestType, String requestNum, String from);

        List<QuestionBean> getQuestionList(List<UserAnswerBean> mList);

        void getQuestionNum();

        void getFromList();

        void getLockInfo();

        void getYearData();

        void getSubjectData();

        /**
         * A total can reach the view only through View.updateTotal, which takes a long.
         */
        void getTotalNum(List<ChapterBean> year, List<ChapterBean> subject, String requestType, String requestNum, String from);

        void getModeList();

        void getQuestionTypeList();

        void getQuestionNumberList();
    }
}
