/*
 * Renders the answer card grid: one numbered circle per question, coloured by the user's saved
 * answer. For each cell it looks up the stored answer for the current question-bank type in the
 * local database, then compares it with the correct answer. A marker shows the question the user
 * is working on. setSourceType and setDoingQuestionID should be called before the data is shown,
 * because convert reads them on every bind.
 */
package com.lorlezo.module_tiku.adapter;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlezo.lib_model.bean.tiku.QuestionBean;
import com.lorlezo.lib_model.bean.tiku.UserAnswerBean;
import com.lorlezo.lib_model.greendao.gen.UserAnswerBeanDao;
import com.lorlezo.lib_model.help.SqLiteHelper;
import com.lorlezo.lib_model.help.TiKuHelper;
import com.lorlezo.module_tiku.R;
import com.wind.me.xskinloader.SkinManager;

public class TiKuAnswerCardAdapter extends BaseQuickAdapter<QuestionBean, BaseViewHolder> {

    private int type = 0;


    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    /**
     * Picks which number appears in each circle: 2 and 3 use the question's running number, and
     * any other value uses the s_num field.
     */
    private int sourceType;

    public TiKuAnswerCardAdapter() {
        super(R.layout.item_tiku_answer_card);
    }

    public void setDoingQuestionID(String doingQuestionID) {
        this.doingQuestionID = doingQuestionID;
    }

    private String doingQuestionID;

    @Override
    protected void convert(@NonNull BaseViewHolder helper, QuestionBean item) {
        try {
            // The lock overlay is hidden on every bind, so no card cell ever shows as locked.
            helper.getView(R.id.lock_layout).setVisibility(View.GONE);
            if (sourceType == 2 || sourceType == 3) {
                helper.setText(R.id.tv_num, item.getNumber_number() + "");
            } else {
                helper.setText(R.id.tv_num, item.getS_num() + "");
            }

            TextView tv_num = helper.getView(R.id.tv_num);
            // Each bind queries the database for the one saved answer matching both the active
            // question-bank type and this question id. A null result means the question was never
            // answered.
            UserAnswerBean answerBean = SqLiteHelper.getInstance().getUserDaoSession().getUserAnswerBeanDao().queryBuilder()
                    .where(UserAnswerBeanDao.Properties.Question_ti_type.eq(TiKuHelper.getTiKuType()),
                            UserAnswerBeanDao.Properties.Question_id.eq(item.getQuestion_id()))
                    .build()
                    .unique();
            if (answerBean != null) {
                // Correctness is an exact string match between the correct answer and the saved
                // answer, so any difference in case or spacing counts as wrong.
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
            // Both branches set visibility so a recycled cell never keeps the marker from another
            // question. A null doingQuestionID never matches, so no marker is shown.
            if (item.getQuestion_id().equals(doingQuestionID)) {
                helper.setVisible(R.id.img_continue, true);
            } else {
                helper.setVisible(R.id.img_continue, false);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setType(int type) {
        this.type = type;
    }


}
