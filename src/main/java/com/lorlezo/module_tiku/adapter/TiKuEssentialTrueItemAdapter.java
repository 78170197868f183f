/*
 * Lists the numbered entries of an essential point as text items ending in " >". The font scale
 * given at construction enlarges the text from a 12sp base, and scales below 1.0 leave the
 * layout's own size in place.
 */
package com.lorlezo.module_tiku.adapter;

import android.support.annotation.NonNull;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlezo.lib_model.bean.tiku.EssentialBean;
import com.lorlezo.module_tiku.R;

public class TiKuEssentialTrueItemAdapter extends BaseQuickAdapter<EssentialBean.NumBean, BaseViewHolder> {

    private float fontChange;

    public TiKuEssentialTrueItemAdapter(float fontChange) {
        super(R.layout.item_essential_true_listview);
        this.fontChange = fontChange;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, EssentialBean.NumBean item) {
        if(item != null){
            // Scaling is applied only at 1.0 or above. For example, 1.5 gives 1.5 × 12 = 18, which
            // setTextSize applies in sp.
            if( fontChange >= 1.0f){
                TextView tvContent = helper.getView(R.id.item_tv_content);
                tvContent.setTextSize(fontChange *12);
            }
            helper.setText(R.id.item_tv_content,item.getNumber()+" >");
        }
    }
}
