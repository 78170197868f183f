/*
 * Binds an exam-mode answer card that mixes question-type headers (type 1) with question cells
 * (type 0). A header shows the type and, if set, the score per question. A cell shows its number,
 * a blue circle once the question has a non-empty answer in answerList, and a continue mark on the
 * question being done. The three setters change state only, so callers refresh the adapter after
 * them.
 */
package com.lorlezo.module_tiku.adapter;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlezo.lib_model.bean.tiku.QuestionBean;
import com.lorlezo.lib_model.bean.tiku.UserAnswerBean;
import com.lorlezo.module_tiku.R;
import com.wind.me.xskinloader.SkinManager;

import java.util.List;

/**
 * Answer card of an exam-mode paper. Unlike the practice cards it never tells right from wrong: a
 * cell is only answered (blue) or not, and the question being answered is marked. Rows of item
 * type 1 are question-type headers with the score of each question.
 */
public class TiKuAnswerCardExamAdapter extends BaseMultiItemQuickAdapter<QuestionBean, BaseViewHolder> {

    /**
     * Null is treated as nothing answered.
     */
    private List<UserAnswerBean> answerList;
    private String doingQuestionID;
    /**
     * Value 2 selects the paper's own question numbers; any other value counts cells in order.
     */
    private int source_type;

    public TiKuAnswerCardExamAdapter(List<QuestionBean> data) {
        super(data);
        addItemType(0, R.layout.item_tiku_answer_card);
        addItemType(1, R.layout.item_tiku_answer_card_exam_header);
    }

    public void setAnswerList(List<UserAnswerBean> answerList) {
        this.answerList = answerList;
    }

    public void setDoingQuestionID(String doingQuestionID) {
        this.doingQuestionID = doingQuestionID;
    }

    public void setSource_type(int source_type) {
        this.source_type = source_type;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, QuestionBean item) {
        if (item.getItemType() != 0) {
            // An empty score adds no suffix, so the header is then the question type alone.
            String score = TextUtils.isEmpty(item.getScore()) ? "" : "（每题" + item.getScore() + "分）";
            helper.setText(R.id.tv_type, item.getQuestion_type() + score);
            return;
        }
        // A year's paper numbers its questions itself; a random paper counts them in order.
        helper.setText(R.id.tv_num, source_type == 2 ? item.getNumber_number() : String.valueOf(questionNumber(helper.getLayoutPosition() - getHeaderLayoutCount())));
        // Exam cells never show the lock overlay.
        helper.setGone(R.id.lock_layout, false);
        TextView tv_num = helper.getView(R.id.tv_num);
        // Only the answer state is shown here; correct or wrong is not checked.
        if (isAnswered(item.getQuestion_id())) {
            SkinManager.get().setViewBackground(tv_num, R.drawable.circle_bg_blue);
            SkinManager.get().setTextViewColor(tv_num, R.color.white);
        } else {
            SkinManager.get().setViewBackground(tv_num, R.drawable.circle_bg);
            SkinManager.get().setTextViewColor(tv_num, R.color.gray_333333);
        }
        // The continue mark appears only when the id matches exactly; a null id never matches.
        helper.setVisible(R.id.img_continue, item.getQuestion_id() != null && item.getQuestion_id().equals(doingQuestionID));
    }

    /**
     * Counts the question cells from index 0 through position, skipping headers. For data [header,
     * q, q, header, q] and position 4 the count is 3, so that cell shows "3".
     */
    private int questionNumber(int position) {
        int number = 0;
        List<QuestionBean> data = getData();
        for (int i = 0; i <= position && i < data.size(); i++) {
            if (data.get(i).getItemType() == 0) {
                number++;
            }
        }
        return number;
    }

    /**
     * Stops at the first answer with this question id. An empty user_answer counts as unanswered,
     * and so does a missing entry.
     */
    private boolean isAnswered(String questionId) {
        if (answerList != null) {
            for (UserAnswerBean answer : answerList) {
                if (answer.getQuestion_id().equals(questionId)) {
                    return !TextUtils.isEmpty(answer.getUser_answer());
                }
            }
        }
        return false;
    }
}
