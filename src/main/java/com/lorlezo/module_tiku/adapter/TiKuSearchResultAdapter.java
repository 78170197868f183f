package com.lorlezo.module_tiku.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlezo.lib_model.QuestionConstants;
import com.lorlezo.lib_model.bean.tiku.OptionBean;
import com.lorlezo.lib_model.bean.tiku.QuestionBean;
import com.lorlezo.lib_model.greendao.gen.OptionBeanDao;
import com.lorlezo.lib_model.help.SqLiteHelper;
import com.lorlezo.module_tiku.R;
import com.lorlezo.module_tiku.activity.TiKuQuestionDetailsActivity;

import java.util.ArrayList;
import java.util.List;

public class TiKuSearchResultAdapter extends BaseQuickAdapter<QuestionBean, BaseViewHolder> {
    private String[] searchs;
    private Context context;

    /**
     * Call this before rows bind. Without search terms convert shows nothing, and the context is
     * used for the nested layout manager and to start the details screen.
     */
    public void updateSearch(String[] searchs, Context context) {
        this.searchs = searchs;
        this.context = context;
    }

    public TiKuSearchResultAdapter() {
        super(R.layout.item_tiku_search_result);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, final QuestionBean item) {
        if (item != null && !TextUtils.isEmpty(item.getTitle()) && searchs != null) {
            try {
                String text = "";
                // The prefix is the question's number when it is non-empty, otherwise its s_num,
                // e.g. "12.title".
                if (item.getNumber() != null && !item.getNumber().equals("")) {
                    text = item.getNumber() + "." + item.getTitle();
                } else {
                    text = item.getS_num() + "." + item.getTitle();
                }

                for (int i = 0; i < searchs.length; i++) {
                    String s = searchs[i];
                    if (oldContain(i, s)) {

                    } else {
                        // Markers are replaced by font tags only after every term is wrapped, so a
                        // later term cannot hit the inserted HTML.
                        text = text.replace(s, "\u0001" + s + "\u0002");
                    }
                }
                String html = text.replace("\u0001", "<font color=\"#f16e69\">").replace("\u0002", "</font>");
                helper.setText(R.id.tv_title, Html.fromHtml(html));

                // Options are read from the local database on every bind, sorted ascending by key.
                // The query runs on the thread that binds the row.
                List<OptionBean> list = SqLiteHelper.getInstance()
                        .getDaoSession()
                        .getOptionBeanDao()
                        .queryBuilder()
                        .where(OptionBeanDao.Properties.Question_id.eq(item.getQuestion_id()))
                        .orderAsc(OptionBeanDao.Properties.Key)
                        .build()
                        .list();

                if (list != null && list.size() > 0) {

                    // A new options adapter is created on each bind and replaces the nested list's
                    // adapter, so a recycled row shows this question's options.
                    TiKuSearchOptionsAdapter result_options_adapter = new TiKuSearchOptionsAdapter();
                    result_options_adapter.updateSearch(searchs);
                    LinearLayoutManager manager = new LinearLayoutManager(context);
                    manager.setOrientation(RecyclerView.VERTICAL);
                    ((RecyclerView) helper.getView(R.id.recyclerView)).setLayoutManager(manager);
                    ((RecyclerView) helper.getView(R.id.recyclerView)).setAdapter(result_options_adapter);
                    result_options_adapter.setNewData(list);
                    result_options_adapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            QuestionBean questionBean = item;
                            // The details screen receives a one-question list with cleared user
                            // answers and opens at position 0.
                            List<QuestionBean> question_list = new ArrayList<>();
                            question_list.add(item);
                            QuestionConstants.INSTANCE.setQuestionList(question_list);
                            QuestionConstants.INSTANCE.setUserAnswerBean(new ArrayList<>());

                            Intent intent = new Intent(context, TiKuQuestionDetailsActivity.class);
                            intent.putExtra("position", 0);
                            // source_type is 3 for a question with a number and 1 otherwise,
                            // mirroring the title prefix choice above.
                            if (item.getNumber() != null && !item.getNumber().isEmpty()) {
                                intent.putExtra("source_type", 3);
                            } else {
                                intent.putExtra("source_type", 1);
                            }
                            intent.putExtra("type", 0);
                            intent.putExtra("title", item.getChapter_title());
                            intent.putExtra("is_look_question", true);
                            context.startActivity(intent);
                        }
                    });

                } else {
                    ((RecyclerView) helper.getView(R.id.recyclerView)).setAdapter(null);
                }
            } catch (Exception e) {
                // Any failure, including the database query, stops binding at that step and is
                // only printed.
                e.printStackTrace();
            }
        }
    }

    private boolean oldContain(int j, String s) {
        boolean result = false;
        for (int i = j - 1; i >= 0; i--) {
            if (searchs[i].contains(s)) {
                result = true;
                break;
            }
        }
        return result;
    }
}
