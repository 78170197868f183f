/*
 * Shows each tag as its name followed by its question count, scaled by an optional font factor.
 * setNewData with a factor stores the factor before replacing the rows, so the rebinding it
 * triggers uses the new size.
 */
package com.lorlezo.module_tiku.adapter;

import android.support.annotation.NonNull;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlezo.lib_model.bean.tiku.TiKuQuestionTagBean;
import com.lorlezo.module_tiku.R;

import java.util.List;

/**
 * Describe：题库标签
 */
public class TiKuQuestionTagAdapter extends BaseQuickAdapter<TiKuQuestionTagBean, BaseViewHolder> {


    /**
     * Stays 0 with the no-argument constructor, which means no scaling; 1.5 gives 18sp on the 12sp
     * base.
     */
    private float fontChange;

    public TiKuQuestionTagAdapter(float fontChange) {
        super(R.layout.item_question_tag);
        this.fontChange = fontChange;
    }


    public TiKuQuestionTagAdapter() {
        super(R.layout.item_question_tag);
    }

    public void setNewData(float fontChange, List<TiKuQuestionTagBean> data) {
        this.fontChange = fontChange;
        setNewData(data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, TiKuQuestionTagBean item) {
        if (item != null) {
            if (fontChange >= 1) {
                ((TextView) (helper.getView(R.id.item_tv_content))).setTextSize(12 * fontChange);
            }
            String count = "";
            // The count is appended only when the number is non-blank and parses above zero: "3"
            // gives the name followed by 3, and "0" gives the name alone. Text that is not an
            // integer makes Integer.valueOf throw NumberFormatException.
            if (!StringUtils.isTrimEmpty(item.getNumber()) && Integer.valueOf(item.getNumber()) > 0) {
                count = item.getNumber();
            }
            helper.setText(R.id.item_tv_content, item.getTags_name() + count);
        }
    }
}
