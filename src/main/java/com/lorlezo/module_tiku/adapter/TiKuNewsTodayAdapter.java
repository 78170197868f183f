/*
 * Binds news rows: the title, with every match of the current search text coloured, the add time,
 * and a lock tag. The tag shows only while the user has not unlocked the news and the item itself
 * is marked "0". updateSearch and setIs_unlock store state only; callers refresh the adapter
 * afterwards.
 */
package com.lorlezo.module_tiku.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlezo.lib_model.bean.tiku.InformationData;
import com.lorlezo.module_tiku.R;

/**
 * News items: the title, with the searched words marked, the time, and a lock tag on items that
 * must be bought first while the user has not unlocked the news.
 */
public class TiKuNewsTodayAdapter extends BaseQuickAdapter<InformationData, BaseViewHolder> {

    /**
     * 0 means the user has not unlocked the news, so the lock tag is allowed on locked items.
     */
    private int is_unlock;
    private String searchContent = "";
    /**
     * Stays 0 until updateSearch runs, but the search text is empty until then, so no span uses
     * it.
     */
    private int searchColor;

    public TiKuNewsTodayAdapter() {
        super(R.layout.item_news_today);
    }

    public void setIs_unlock(int is_unlock) {
        this.is_unlock = is_unlock;
    }

    public void updateSearch(String searchContent, Context context) {
        // Null becomes empty, which turns highlighting off in convert.
        this.searchContent = searchContent == null ? "" : searchContent;
        searchColor = ContextCompat.getColor(context, R.color.blue_3982f7);
    }

    @Override
    protected void convert(BaseViewHolder helper, InformationData item) {
        String title = item.getTitle() == null ? "" : item.getTitle();
        SpannableString text = new SpannableString(title);
        if (!TextUtils.isEmpty(searchContent)) {
            // Each search starts after the previous match, so matches never overlap and the loop
            // always ends. "abab" with "ab" marks 0–2 and 2–4, while "aaa" with "aa" marks only
            // 0–2.
            for (int start = title.indexOf(searchContent); start >= 0; start = title.indexOf(searchContent, start + searchContent.length())) {
                text.setSpan(new ForegroundColorSpan(searchColor), start, start + searchContent.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        helper.setText(R.id.tv_news_title, text);
        helper.setText(R.id.tv_news_time, item.getAdd_time());
        // The tag is visible only when both flags are 0 or "0"; otherwise it is gone and takes no
        // space.
        helper.setGone(R.id.tv_news_lock, is_unlock == 0 && "0".equals(item.getIs_unlock()));
    }
}
