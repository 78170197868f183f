/*
 * Binds CateListBean items as title tabs and highlights the row at one position. notifyDataChanged
 * stores that position in mark and rebinds all rows, clearing the old highlight and drawing the
 * new one.
 */
package com.lorlezo.module_forum.adapter;

import android.support.annotation.NonNull;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlezo.lib_model.bean.Forum.CircleBeanTab;
import com.lorlezo.module_forum.R;
import com.wind.me.xskinloader.SkinManager;

public class AddCircleTitleTabAdapter extends BaseQuickAdapter<CircleBeanTab.CateListBean, BaseViewHolder> {

    /**
     * Starts at 0, so the first tab is highlighted before any selection is made.
     */
    private int mark;

    public AddCircleTitleTabAdapter() {
        super(R.layout.item_add_circle_title_tab);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, CircleBeanTab.CateListBean item) {
        if (item != null){
            if (!StringUtils.isEmpty(item.getTitle())) {
                helper.setText(R.id.tv_add_title, item.getTitle());
            }
            // With mark 2, the third row gets the _h background and color_f6f6f6 text, every other
            // row the _n background and color_666666; both branches set both values so a recycled
            // row never keeps a stale highlight.
            if (mark == helper.getAdapterPosition()){
                SkinManager.get().setViewBackground(helper.getView(R.id.tv_add_title),R.drawable.forum_circle_title_tab_bg_h);
                SkinManager.get().setTextViewColor(helper.getView(R.id.tv_add_title),R.color.color_f6f6f6);
            }else {
                SkinManager.get().setViewBackground(helper.getView(R.id.tv_add_title),R.drawable.forum_circle_title_tab_bg_n);
                SkinManager.get().setTextViewColor(helper.getView(R.id.tv_add_title),R.color.color_666666);
            }
        }
    }

    public void notifyDataChanged(int mark){
        this.mark = mark;
        notifyDataSetChanged();
    }
}
