/*
 * Shows each option as "key.value", and when search terms are set, wraps every occurrence in a
 * coloured font tag and renders the text as HTML.
 */
package com.lorlezo.module_tiku.adapter;

import android.support.annotation.NonNull;
import android.text.Html;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlezo.lib_model.bean.tiku.OptionBean;
import com.lorlezo.module_tiku.R;

/**
 * Describe：选项
 */
public class TiKuRandomAdapter extends BaseQuickAdapter<OptionBean, BaseViewHolder> {


    /**
     * updateSearch only stores the array, so rows that are already bound change only after the
     * adapter is refreshed; null turns highlighting off.
     */
    private String[] searchs;

    public TiKuRandomAdapter() {
        super(R.layout.item_tiku_random);
    }

    public void updateSearch(String[] ks) {
        this.searchs = ks;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, OptionBean item) {
        if (item != null) {
            // Search terms, when present, are highlighted in the option text.
            if (searchs != null) {
                String content = item.getKey() + "." + item.getValue();
                // Terms are applied one after another over the growing string, and String.replace
                // marks every occurrence of each term, not just the first.
                for (String k : searchs) {
                    content = content.replace(k, "<font color=\"#f16e69\">" + k + "</font>");
                }
                helper.setText(R.id.tv_option, Html.fromHtml(content));
            } else {
                helper.setText(R.id.tv_option, item.getKey() + "." + item.getValue());
            }
        }
    }

}
