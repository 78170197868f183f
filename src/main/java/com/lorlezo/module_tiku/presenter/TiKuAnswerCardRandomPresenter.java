/*
 * Builds question lists through a TiKuRandomPresenter instance and narrows them by source. getList
 * sends the built list to the view with a source code from getFromType. updateData then filters a
 * list against the user's answers into questionBeanList and shows it: 0 keeps everything, 1 keeps
 * questions answered wrongly, and 2 drops questions already answered or attempted.
 */
package com.lorlezo.module_tiku.presenter;

import android.text.TextUtils;

import com.blankj.utilcode.util.StringUtils;
import com.lorlezo.lib_common.base.BaseApplication;
import com.lorlezo.lib_common.base.presenter.BasePresenter;
import com.lorlezo.lib_model.bean.tiku.ChapterBean;
import com.lorlezo.lib_model.bean.tiku.QuestionBean;
import com.lorlezo.lib_model.bean.tiku.UserAnswerBean;
import com.lorlezo.module_tiku.R;
import com.lorlezo.module_tiku.contract.TiKuAnswerCardRandomContract;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description:随机做题
 */

public class TiKuAnswerCardRandomPresenter extends BasePresenter<TiKuAnswerCardRandomContract.View> implements TiKuAnswerCardRandomContract.Presenter {

    private TiKuRandomPresenter randomPresenter = new TiKuRandomPresenter();
    /**
     * Shared by all updateData calls: it is cleared at the start of each call and the same object
     * is handed to the view every time, so the next call rewrites what the view holds.
     */
    List<QuestionBean> questionBeanList = new ArrayList<>();

    @Override
    public void getList(List<ChapterBean> chapterBeen, List<ChapterBean> chapterBeen1, String num, String type, String fromType) {
        //from 来源
        mView.showData(randomPresenter.getList(chapterBeen, chapterBeen1, num, type, fromType), getFromType(fromType));
    }

    @Override
    public int getFromType(String from) {
        // A label equal to the error_question string gives 1 and one equal to the store string
        // gives 2; anything else, including null or blank, gives 0. These are the from codes that
        // updateData switches on.
        if (!StringUtils.isTrimEmpty(from) && BaseApplication.Companion.getInstance().getResources().getString(R.string.error_question).equals(from)) {
            return 1;
        } else if (!StringUtils.isTrimEmpty(from) && BaseApplication.Companion.getInstance().getResources().getString(R.string.store).equals(from)) {
            return 2;
        } else {
            return 0;
        }
    }

    @Override
    public void updateData(int from, List<QuestionBean> randomList, List<UserAnswerBean> userAnswerList, int number) {
        questionBeanList.clear();
        // A from value other than 0, 1 or 2 leaves the list empty, so the view gets an empty list.
        switch (from) {
            case 0:
                questionBeanList.addAll(randomList);
                break;
            case 1:
                // A question is kept when some answer for its id is non-empty and differs from the
                // key. break adds it only once: with key A and answers "" and B, it is kept.
                for (QuestionBean randomBean : randomList) {
                    for (UserAnswerBean userAnswerBean : userAnswerList) {
                        if (userAnswerBean.getQuestion_id().equals(randomBean.getQuestion_id()) && !userAnswerBean.getUser_answer().equals(randomBean.getAnswer()) && !userAnswerBean.getUser_answer().equals("")) {
                            questionBeanList.add(randomBean);
                            break;
                        }
                    }
                }
                break;
            case 2:
                boolean flag;
                for (QuestionBean randomBean : randomList) {
                    flag = false;
                    for (UserAnswerBean userAnswerBean : userAnswerList) {
                        // number 5 keeps questions that never got a non-empty answer; any other
                        // number keeps only questions with no answer row at all. A row with an
                        // empty answer keeps the question under 5 but drops it otherwise.
                        if (number == 5) {//未正确
                            if (userAnswerBean.getQuestion_id().equals(randomBean.getQuestion_id())) {//做过
                                if (!TextUtils.isEmpty(userAnswerBean.getUser_answer())) {//选择过答案
                                    flag = true;
                                    break;
                                }
                            }
                        } else {//未做
                            if (userAnswerBean.getQuestion_id().equals(randomBean.getQuestion_id())) {//做过
                                flag = true;
                                break;
                            }
                        }
                    }
                    if (!flag) {
                        questionBeanList.add(randomBean);
                    }
                }
                break;
        }
        mView.showData(questionBeanList);
    }

    @Override
    public void refresh() {

    }
}
