/*
 * Lists category titles as rows and paints the row whose adapter position equals the stored mark
 * white and every other row with color_f8f8f8. notifyDataChanged moves the mark and redraws the
 * whole list, so the highlight follows the last position passed in.
 */
package com.lorlezo.module_forum.adapter;

import android.support.annotation.NonNull;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlezo.lib_model.bean.Forum.CircleBeanTab;
import com.lorlezo.module_forum.R;
import com.wind.me.xskinloader.SkinManager;

public class CircleIColumnTitleItemAdapter extends BaseQuickAdapter<CircleBeanTab.CateListBean, BaseViewHolder> {

    public CircleIColumnTitleItemAdapter() {
        super(R.layout.item_send_circle_column_title);
    }

    /**
     * Selected position. As an int field it starts at 0, so the first row is highlighted until
     * notifyDataChanged is first called.
     */
    private int mark;
    @Override
    protected void convert(@NonNull BaseViewHolder helper, CircleBeanTab.CateListBean item) {
        if (item != null) {
            if (!StringUtils.isEmpty(item.getTitle())) {
                helper.setText(R.id.tv_column_title_name,item.getTitle());
            }

            if (mark==helper.getAdapterPosition()) {
                SkinManager.get().setViewBackground(helper.itemView, R.color.white);
            }else {
                SkinManager.get().setViewBackground(helper.itemView, R.color.color_f8f8f8);
            }

        }
    }

    public void notifyDataChanged(int position) {
        mark=position;
        notifyDataSetChanged();
    }
}
