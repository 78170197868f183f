/*
 * Shows a question's options as "key.value" rows and marks each one whose key is among the
 * selected keys, using a selected or unselected icon applied through the skin manager. The
 * selected keys are parsed once in the constructor and no setter changes them, so a different
 * selection needs a new adapter.
 */
package com.lorlezo.lib_model.adapter;

import android.support.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlezo.lib_model.R;
import com.lorlezo.lib_model.bean.tiku.OptionBean;
import com.wind.me.xskinloader.SkinManager;

import java.util.ArrayList;
import java.util.List;

public class TiKuNoteOptionsAdapter<T extends OptionBean> extends BaseQuickAdapter<T, BaseViewHolder> {

    /**
     * Selected option keys parsed from the constructor argument; stays empty when that argument is
     * null.
     */
    private List<String> answers = new ArrayList<>();


    public TiKuNoteOptionsAdapter(String selectedOptionsKey) {
        super(R.layout.item_question_note_options);
        String answerResult = selectedOptionsKey;
        if (answerResult != null) {
            // Keys are split on commas without trimming: "A,C" gives [A, C], while "A, C" gives
            // [A, " C"], which would not match an option keyed "C". A string without a comma, even
            // an empty one, is kept as a single key.
            if (answerResult.contains(",")) {
                String[] result = answerResult.split(",");
                if (result != null && result.length > 0) {
                    for (int j = 0; j < result.length; j++) {
                        answers.add(result[j]);
                    }
                }
            } else {
                answers.add(answerResult);
            }
        }
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, OptionBean item) {
        if (item != null) {
            helper.setText(R.id.item_tv_content, item.getKey() + "." + item.getValue());
            // Matching is exact and case-sensitive through String.equals; e.g. with [A, C], option
            // B gets the unselected icon.
            if (answers.contains(item.getKey())) {
                SkinManager.get().setImageDrawable(helper.getView(R.id.item_img_select), R.drawable.icon_options_select_ok);
            } else {
                SkinManager.get().setImageDrawable(helper.getView(R.id.item_img_select), R.drawable.icon_options_select_no);
            }
        }
    }


}
