package com.lorlezo.module_tiku.adapter;

import android.support.annotation.NonNull;
import android.text.Html;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlezo.lib_model.bean.tiku.OptionBean;
import com.lorlezo.module_tiku.R;

public class TiKuSearchOptionsAdapter extends BaseQuickAdapter<OptionBean, BaseViewHolder> {

    private String[] searchs;

    /**
     * These are the terms to highlight. Until they are set, convert binds nothing, since it
     * requires searchs to be non-null.
     */
    public void updateSearch(String[] searchs) {
        this.searchs = searchs;
    }

    public TiKuSearchOptionsAdapter() {
        super(R.layout.item_tiku_search_options);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, OptionBean item) {

        if (item != null && searchs != null) {
            // Option text is shown as "key.value".
            String text = item.getKey() + "." + item.getValue();

            for (int i = 0; i < searchs.length; i++) {
                String s = searchs[i];
                if (oldContain(i, s)) {

                } else {
                    // Matches are first wrapped in control-character markers and only turned into
                    // font tags afterwards. This keeps a later term from matching text inside an
                    // inserted tag.
                    text = text.replace(s, "\u0001" + s + "\u0002");
                }
            }
            String html = text.replace("\u0001", "<font color=\"#f16e69\">").replace("\u0002", "</font>");
            helper.setText(R.id.tv_option, Html.fromHtml(html));
        }
    }

    private boolean oldContain(int j, String s) {
        boolean result = false;
        for (int i = 0; i < j; i++) {
            if (searchs[i].contains(s)) {
                result = true;
                break;
            }
        }
        return result;
    }
}
