/*
 * Binds year entries into rows that show the year, an "answered/total" count and a horizontal
 * progress bar. Years with no questions are greyed through SkinManager colours. A continue marker
 * is shown on the row whose year exactly equals doingYear. setDoingYear only stores the value, and
 * rows pick it up the next time they are bound.
 */
package com.lorlezo.module_tiku.adapter;

import android.content.Context;
import android.support.annotation.NonNull;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlezo.lib_model.bean.tiku.YearBean;
import com.lorlezo.module_tiku.R;
import com.wind.me.xskinloader.SkinManager;

public class TiKuYearChapterAdapter extends BaseQuickAdapter<YearBean, BaseViewHolder> {

    private Context context;
    /**
     * Year currently being worked on; null or blank means no row shows the continue marker.
     */
    private String doingYear;

    public TiKuYearChapterAdapter(Context context) {
        super(R.layout.item_year_chapter);
        this.context = context;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, YearBean item) {
        if (item != null) {
            helper.setText(R.id.tv_title, item.getYear());
            // Exact equality is used here, not a substring match.
            if (!StringUtils.isTrimEmpty(doingYear) && doingYear.equals(item.getYear())) {
                helper.setVisible(R.id.img_continue, true);
            } else {
                helper.setVisible(R.id.img_continue, false);
            }
            // Rows with questions use the normal dark colours and empty years use a light grey,
            // applied through SkinManager so the colours follow the active skin.
            if (item.getQuestionBeans().size() > 0) {
                SkinManager.get().setTextViewColor(helper.getView(R.id.tv_num),R.color.color_666666);
                SkinManager.get().setTextViewColor(helper.getView(R.id.tv_title),R.color.color_333333);
            } else {
                SkinManager.get().setTextViewColor(helper.getView(R.id.tv_num),R.color.color_c5c5c5);
                SkinManager.get().setTextViewColor(helper.getView(R.id.tv_title),R.color.color_c5c5c5);
            }
            helper.setText(R.id.tv_num, item.getAnswer_num() + "/" + item.getQuestionBeans().size());
            // The 100L literal makes the product a long, and the division is integer division
            // before the Double wrap, so 3 answered of 7 gives 300 / 7 = 42. A year with zero
            // questions is sent straight to 0 instead of dividing.
            helper.setProgress(R.id.progress_bar_h, item.getQuestionBeans().size() > 0 ? new Double(item.getAnswer_num() * 100L / item.getQuestionBeans().size()).intValue() : 0);
        }
    }

    public String getDoingYear() {
        return doingYear;
    }

    public void setDoingYear(String doingYear) {
        this.doingYear = doingYear;
    }

}
