/*
 * Binds answer options into a BaseQuickAdapter list. Each row shows key and value joined by a dot,
 * such as "A.text", with its colour applied through SkinManager. The select icon shows as selected
 * only when isSelect equals "1". A null or any other value shows the unselected icon.
 */
package com.lorlezo.module_tiku.adapter;

import android.support.annotation.NonNull;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlezo.lib_model.bean.tiku.OptionBean;
import com.lorlezo.module_tiku.R;
import com.wind.me.xskinloader.SkinManager;

public class TiKuExamOptionsAdapter extends BaseQuickAdapter<OptionBean, BaseViewHolder> {
    private float fontChange;

    public TiKuExamOptionsAdapter(float fontChange) {
        super(R.layout.item_questionoptions_listview);
        this.fontChange = fontChange;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, OptionBean item) {

        if (item != null) {

            // At fontChange 1.2 the option text becomes 15 × 1.2 = 18. Below 1 the layout size is
            // kept.
            if (fontChange >= 1) {
                ((TextView) helper.getView(R.id.item_tv_content)).setTextSize(15f * fontChange);
            }
            helper.setText(R.id.item_tv_content, item.getKey() + "." + item.getValue());
            SkinManager.get().setTextViewColor(helper.getView(R.id.item_tv_content), R.color.color_333333);
            // A null isSelect is checked first, so equals is never called on null.
            if (item.getIsSelect() != null) {
                if (item.getIsSelect().equals("1")) {
                    SkinManager.get().setImageDrawable(helper.getView(R.id.item_img_select),R.drawable
                            .icon_options_select_yes_1);
                } else {
                    SkinManager.get().setImageDrawable(helper.getView(R.id.item_img_select),R.drawable
                            .icon_options_select_no);
                }
            } else {
                SkinManager.get().setImageDrawable(helper.getView(R.id.item_img_select),R.drawable
                        .icon_options_select_no);
            }

        }

    }

}
