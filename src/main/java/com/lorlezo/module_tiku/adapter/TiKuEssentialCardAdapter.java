/*
 * Renders the essential-points answer card using the same circle layout as the question answer
 * card. Colour comes straight from each item's is_right flag instead of a lookup of saved answers.
 * A marker flags the point whose id equals doingQuestionID.
 */
package com.lorlezo.module_tiku.adapter;

import android.support.annotation.NonNull;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlezo.lib_model.bean.tiku.EssentialBean;
import com.lorlezo.module_tiku.R;
import com.wind.me.xskinloader.SkinManager;

public class TiKuEssentialCardAdapter extends BaseQuickAdapter<EssentialBean, BaseViewHolder> {

    public TiKuEssentialCardAdapter() {
        super(R.layout.item_tiku_answer_card);
    }

    public void setDoingQuestionID(String doingQuestionID) {
        this.doingQuestionID = doingQuestionID;
    }

    private String doingQuestionID;

    @Override
    protected void convert(@NonNull BaseViewHolder helper, EssentialBean item) {
        if (item != null) {
            helper.setText(R.id.tv_num, item.getS_num() + "");
            TextView tv_num = helper.getView(R.id.tv_num);
            // "1" means right (green) and "2" means wrong (red). Null or any other value leaves
            // the circle neutral with dark text.
            if (item.getIs_right() != null) {
                if (item.getIs_right().equals("1")) {
                    SkinManager.get().setViewBackground(tv_num, R.drawable.circle_bg_green);
                    SkinManager.get().setTextViewColor(tv_num, R.color.white);
                } else if (item.getIs_right().equals("2")) {
                    SkinManager.get().setViewBackground(tv_num, R.drawable.circle_bg_red);
                    SkinManager.get().setTextViewColor(tv_num, R.color.white);
                } else {
                    SkinManager.get().setViewBackground(tv_num, R.drawable.circle_bg);
                    SkinManager.get().setTextViewColor(tv_num, R.color.gray_333333);
                }
            } else {
                SkinManager.get().setViewBackground(tv_num, R.drawable.circle_bg);
                SkinManager.get().setTextViewColor(tv_num, R.color.gray_333333);
            }
            // The point id, not a question id, is compared, so callers must pass a point id
            // through setDoingQuestionID. Setting visibility in both branches clears the marker
            // from recycled cells.
            if (item.getPoint_id().equals(doingQuestionID)) {
                helper.setVisible(R.id.img_continue, true);
            } else {
                helper.setVisible(R.id.img_continue, false);

            }
        }

    }
}
