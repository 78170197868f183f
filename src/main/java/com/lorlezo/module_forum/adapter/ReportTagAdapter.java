/*
 * Shows report reasons as tags. At most one tag, the one whose position equals mark, gets the
 * highlighted background and white text through the skin manager. Every other tag gets the plain
 * background and dark text.
 */
package com.lorlezo.module_forum.adapter;

import android.support.annotation.NonNull;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlezo.lib_model.bean.Forum.ReportTagBean;
import com.lorlezo.module_forum.R;
import com.wind.me.xskinloader.SkinManager;

public class ReportTagAdapter extends BaseQuickAdapter<ReportTagBean.ListBean,BaseViewHolder> {
    public ReportTagAdapter() {
        super(R.layout.item_report_tag);
    }
    /**
     * Adapter position of the highlighted tag; -1 matches no position, so nothing is highlighted
     * at first.
     */
    private int mark=-1;

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ReportTagBean.ListBean item) {
        if (item!=null){
            if (!StringUtils.isEmpty(item.getTags_name())){
                helper.setText(R.id.tv_content_tag,item.getTags_name());
            }
            if (mark==helper.getAdapterPosition()){
                SkinManager.get().setViewBackground(helper.getView(R.id.tv_content_tag), R.drawable.item_experience_tab_bg_h);
                SkinManager.get().setTextViewColor(helper.getView(R.id.tv_content_tag), R.color.white);
            }else{
                SkinManager.get().setViewBackground(helper.getView(R.id.tv_content_tag), R.drawable.item_experience_tab_bg);
                SkinManager.get().setTextViewColor(helper.getView(R.id.tv_content_tag), R.color.color_333333);
            }
        }
    }

    /**
     * Rebinds every item, so the previous choice goes back to plain styling while the new one is
     * highlighted; passing -1 clears the choice.
     */
    public void notifyDataChanged(int mark) {
        this.mark=mark;
        notifyDataSetChanged();
    }
}
