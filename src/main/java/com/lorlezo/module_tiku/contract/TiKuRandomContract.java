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
        /**
         * updateTotal takes a long, but updateQuestionNum takes the count as a String.
         */
        void updateTotal(long totalNum);
        void updateMode(List<String> modeList);
        void updateQuestionType(List<String> typeList);
        void updateFrom(List<String> fromList);
        void updateQuestionNumber(List<String> numberList);
        void updateQuestionNum(String num);
        /**
         * Same parameter list as the presenter's addQuestionNum.
         */
        void updateQuestionNumAdd(String subject_id, List<ChapterBean> mPointChapterList, List<ChapterBean> mSelectChapterList, String question_from_id, String question_mode_id,String str);
        void updateQuestionRecord(List<QuestionBean> point, List<UserAnswerBean> select);
        void showButtonLock(boolean is_lock);
    }

    interface Presenter extends IPresenter<View> {
        void addQuestionNum(String subject_id, List<ChapterBean> mPointChapterList, List<ChapterBean> mSelectChapterList, String question_from_id, String question_mode_id,String str);

        String buttonServiceId();

        /**
         * The unlock queries return String, not boolean, while showButtonLock takes a boolean.
         */
        String isButtonUnlock();

        String isRandChapterUnlock();

        String isRandYearUnlock();

        List<QuestionBean> getList(List<ChapterBean> mPointChapterList, List<ChapterBean> mSelectChapterList, String subject_id, String question_from_id, String question_mode_id);

        List<QuestionBean> getQuestionList(List<UserAnswerBean> mList);

        void getQuestionNum();

        void getFromList();

        void getLockInfo();

        void getYearData();

        void getSubjectData();

        /**
         * question_mode_id comes before question_from_id here, the reverse of getList and
         * addQuestionNum. Both are Strings, so a mixed-up call compiles.
         */
        void getTotalNum(List<ChapterBean> mPointChapterList, List<ChapterBean> mSelectChapterList, String subject_id, String question_mode_id, String question_from_id);

        void getModeList();

        void getQuestionTypeList();

        void getQuestionNumberList();
    }
}
