/*
 * Lists plain strings as titles and colours the one at the stored position with a highlight
 * colour, all others neutral. notifyChanged moves the highlight and rebinds every row so the
 * previously highlighted one reverts.
 */
package com.lorlezo.module_tiku.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlezo.module_tiku.R;
import com.wind.me.xskinloader.SkinManager;

/**
 * Describe：选择框
 */
public class TiKuPreparationAdapter extends BaseQuickAdapter<String, BaseViewHolder> {


    /**
     * Compared with each holder's adapter position; a value outside the list highlights nothing.
     */
    private int position = 0;
    private Context context;

    public TiKuPreparationAdapter(Context context, int position) {
        super(R.layout.item_sai_xuan_question);
        this.context = context;
        this.position = position;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, String item) {
        // Null or empty items skip binding entirely, so such a row keeps whatever its recycled
        // view last showed.
        if (!TextUtils.isEmpty(item)) {
            helper.setText(R.id.tv_title, item);
            if (position == helper.getAdapterPosition()) {
                SkinManager.get().setTextViewColor(helper.getView(R.id.tv_title), R.color.color_3982f7);
            } else {
                SkinManager.get().setTextViewColor(helper.getView(R.id.tv_title), R.color.color_333333);
            }
        }
    }

    /**
     * A full refresh is needed because both the old and the new highlighted rows must be redrawn.
     */
    public void notifyChanged(int position) {
        this.position = position;
        notifyDataSetChanged();

    }

}
