/*
 * Renders an answer card for random or generated practice sets. Saved answers come from an
 * in-memory list passed through setAnswers, not from the database. sourceType controls three
 * things: how each cell is numbered, whether a blank saved answer counts as answered, and whether
 * the in-progress marker is updated at all. Each cell's colour is green, red or neutral, depending
 * on how the matched saved answer compares with the question's correct answer.
 */
package com.lorlezo.module_tiku.adapter;

import android.support.annotation.NonNull;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlezo.lib_model.bean.tiku.QuestionBean;
import com.lorlezo.lib_model.bean.tiku.UserAnswerBean;
import com.lorlezo.module_tiku.R;
import com.wind.me.xskinloader.SkinManager;

import java.util.List;

public class TiKuAnswerCardRandomAdapter extends BaseQuickAdapter<QuestionBean, BaseViewHolder> {

    private int type = 0;
    private List<UserAnswerBean> answers;


    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    /**
     * 5 and 6 number cells by position, 6 alone handles blank answers as answered and drives the
     * marker, and other values use the question's own number.
     */
    private int sourceType;

    public TiKuAnswerCardRandomAdapter() {
        super(R.layout.item_tiku_answer_card_random);
    }

    public void setDoingQuestionID(String doingQuestionID) {
        this.doingQuestionID = doingQuestionID;
    }

    private String doingQuestionID;

    @Override
    protected void convert(@NonNull BaseViewHolder helper, QuestionBean item) {
        try {
            if (sourceType == 6 ||
                    sourceType == 5) {
                // Position-based numbering starts at one, so the cell at layout position 0 shows
                // "1" and position 9 shows "10".
                helper.setText(R.id.tv_num, (helper.getLayoutPosition()+1) + "");
            } else {
                helper.setText(R.id.tv_num, item.getNumber_number() + "");
            }


            TextView tv_num = helper.getView(R.id.tv_num);
            // For type 6, any saved record counts as answered, even one with an empty answer. That
            // record turns red unless the correct answer is also empty.
            if (sourceType == 6) {
                UserAnswerBean answerBean = getAnswerBean(item.getQuestion_id());
                if (answerBean != null) {
                    if (item.getAnswer().equals(answerBean.getUser_answer())) {//回答正确
                        SkinManager.get().setViewBackground(tv_num, R.drawable.circle_bg_green);
                        SkinManager.get().setTextViewColor(tv_num, R.color.white);
                    } else {//回答错误
                        SkinManager.get().setViewBackground(tv_num, R.drawable.circle_bg_red);
                        SkinManager.get().setTextViewColor(tv_num, R.color.white);
                    }
                } else {//未回答
                    SkinManager.get().setViewBackground(tv_num, R.drawable.circle_bg);
                    SkinManager.get().setTextViewColor(tv_num, R.color.gray_333333);
                }

            } else {
                UserAnswerBean answerBean = getAnswerBean(item.getQuestion_id());
                // For other types, a blank or whitespace-only saved answer is handled like no
                // answer and keeps the neutral circle.
                if (answerBean != null && !StringUtils.isTrimEmpty(answerBean.getUser_answer())) {
                    if (item.getAnswer().equals(answerBean.getUser_answer())) {//回答正确
                        SkinManager.get().setViewBackground(tv_num, R.drawable.circle_bg_green);
                        SkinManager.get().setTextViewColor(tv_num, R.color.white);
                    } else {//回答错误
                        SkinManager.get().setViewBackground(tv_num, R.drawable.circle_bg_red);
                        SkinManager.get().setTextViewColor(tv_num, R.color.white);
                    }
                } else {//未回答
                    SkinManager.get().setViewBackground(tv_num, R.drawable.circle_bg);
                    SkinManager.get().setTextViewColor(tv_num, R.color.gray_333333);
                }
            }


            // Only type 6 touches the marker. For other types its visibility stays as the layout
            // or the previous binding of a recycled cell left it.
            if (sourceType == 6) {
                if (item.getQuestion_id().equals(doingQuestionID)) {
                    helper.setVisible(R.id.img_continue, true);
                } else {
                    helper.setVisible(R.id.img_continue, false);

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Linear scan that returns the first record whose question id equals the given one. It returns
     * null when the list is unset, empty or has no match. A record with a null question id throws
     * here, and convert's catch absorbs the exception.
     */
    private UserAnswerBean getAnswerBean(String question_id) {

        if (answers != null && answers.size() > 0) {
            for (UserAnswerBean answer : answers) {
                if (answer.getQuestion_id().equals(question_id)) {
                    return answer;
                }
            }
        }
        return null;
    }

    /**
     * The adapter keeps the list it is given, so each cell reflects the list's contents at the
     * moment it is bound.
     */
    public void setAnswers(List<UserAnswerBean> answers) {
        this.answers = answers;
    }

    public void setType(int type) {
        this.type = type;
    }
}
