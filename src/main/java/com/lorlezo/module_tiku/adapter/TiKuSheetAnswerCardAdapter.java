/*
 * Colors each answer-card number cell by the user's answer. No answer gives the plain circle with
 * dark gray text. An answer equal to the correct one gives a green circle, and any other answer
 * gives a red one, both with white text. Backgrounds and text colors go through SkinManager so
 * they follow the active skin.
 */
package com.lorlezo.module_tiku.adapter;

import android.support.annotation.NonNull;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlezo.lib_model.bean.tiku.ItemSheetQuestionDetailsBean;
import com.lorlezo.module_tiku.R;
import com.wind.me.xskinloader.SkinManager;

public class TiKuSheetAnswerCardAdapter extends BaseQuickAdapter<ItemSheetQuestionDetailsBean, BaseViewHolder> {

    public TiKuSheetAnswerCardAdapter() {
        super(R.layout.item_tiku_answer_card);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ItemSheetQuestionDetailsBean item) {
        // A null item throws inside the try. The error is printed and the
        // cell keeps its earlier look.
        try {
            // The number is turned into text with + "" before it is set on tv_num.
            helper.setText(R.id.tv_num, item.getS_num() + "");
            TextView tv_num = helper.getView(R.id.tv_num);
            String user_answer = item.getUser_answer();
            // A null, empty or whitespace-only answer counts as unanswered.
            if (StringUtils.isTrimEmpty(user_answer)) {
                SkinManager.get().setViewBackground(tv_num, R.drawable.circle_bg);
                SkinManager.get().setTextViewColor(tv_num, R.color.gray_333333);
            } else {
                // This is an exact, case-sensitive string match, so "AB" against "BA" is marked
                // wrong.
                if (user_answer.equals(item.getAnswer())) {
                    SkinManager.get().setViewBackground(tv_num, R.drawable.circle_bg_green);
                    SkinManager.get().setTextViewColor(tv_num, R.color.white);
                } else {
                    SkinManager.get().setViewBackground(tv_num, R.drawable.circle_bg_red);
                    SkinManager.get().setTextViewColor(tv_num, R.color.white);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
