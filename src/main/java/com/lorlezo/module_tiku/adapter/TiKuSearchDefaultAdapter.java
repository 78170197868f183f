/*
 * Lists ItemTiKuSearchDefaultBean items, each as an item_tiku_search_default row.
 */
package com.lorlezo.module_tiku.adapter;

import android.support.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlezo.lib_model.bean.tiku.ItemTiKuSearchDefaultBean;
import com.lorlezo.module_tiku.R;

public class TiKuSearchDefaultAdapter extends BaseQuickAdapter<ItemTiKuSearchDefaultBean, BaseViewHolder> {
    public TiKuSearchDefaultAdapter() {
        super(R.layout.item_tiku_search_default);
    }

    /**
     * Binds nothing from the item, so every row shows the layout just as it was inflated.
     */
    @Override
    protected void convert(@NonNull BaseViewHolder helper, ItemTiKuSearchDefaultBean item) {

    }
}
