/*
 * Answer-card grid for one sheet or chapter, hosted by TiKuSheetAnswerCardActivity, which it casts
 * mActivity to. initView reads title, chapter ids, sheet_id and type from the activity's intent
 * and sets the activity title and right-hand action. initData asks the presenter for the question
 * list, which comes back through updateDataView into a six-column grid. Tapping a cell hands the
 * whole list to QuestionConstants and opens the details screen at that position. The right-hand
 * action asks for confirmation, then calls clearAnswerRecord, and updateView refreshes the grid.
 * EventBus string events re-run initData to reload.
 */
package com.lorlezo.module_tiku.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hyphenate.util.DensityUtil;
import com.jakewharton.rxbinding2.view.RxView;
import com.lorlezo.lib_common.base.fragment.BasePresenterFragment;
import com.lorlezo.lib_common.base.interfaces.IPresenter;
import com.lorlezo.lib_common.utils.Util;
import com.lorlezo.lib_model.QuestionConstants;
import com.lorlezo.lib_model.bean.tiku.ItemSheetQuestionDetailsBean;
import com.lorlezo.module_tiku.R;
import com.lorlezo.module_tiku.activity.TiKuSheetAnswerCardActivity;
import com.lorlezo.module_tiku.activity.TiKuSheetQuestionDetailsActivity;
import com.lorlezo.module_tiku.adapter.TiKuSheetAnswerCardAdapter;
import com.lorlezo.module_tiku.contract.TiKuSheetAnswerCardContract;
import com.lorlezo.module_tiku.presenter.TiKuSheetAnswerCardPresenter;

import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

/**
 * @desc sheet--答题卡
 */
public class TiKuSheetAnswerCardFragment extends BasePresenterFragment<String, TiKuSheetAnswerCardContract.View, TiKuSheetAnswerCardContract.Presenter> implements TiKuSheetAnswerCardContract.View {


    private RecyclerView recycler;
    private TiKuSheetAnswerCardPresenter mPresenter = new TiKuSheetAnswerCardPresenter();
    private String title;
    private String chapter_id;
    private String chapter_parent_id;
    private String sheet_id;
    /**
     * Read from the intent with a default of 0. A value of 1 selects the "clear" wording and the
     * delete prompt; any other value selects "redo".
     */
    private int type;
    /**
     * Created with the fragment so that the right-hand action and the event handlers can read
     * getData before any result arrives.
     */
    private TiKuSheetAnswerCardAdapter adapter = new TiKuSheetAnswerCardAdapter();

    @Override
    public void initView() {
        super.initView();
        Intent intent = mActivity.getIntent();
        title = intent.getStringExtra("title");
        chapter_id = intent.getStringExtra("chapter_id");
        chapter_parent_id = intent.getStringExtra("chapter_parent_id");
        sheet_id = intent.getStringExtra("sheet_id");
        type = intent.getIntExtra("type", 0);
        ((TiKuSheetAnswerCardActivity) mActivity).setDefaultTitle(StringUtils.isTrimEmpty(title) ? getContext().getString(R.string.answer_card) : title);
        ((TiKuSheetAnswerCardActivity) mActivity).setDefaultRightText(type == 1 ? getContext().getString(R.string.clear) : getContext().getString(R.string.redo),
                R.color.black_333333, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // The confirmation dialog opens only when the grid has at least one question.
                if (adapter.getData().size() > 0) {
                    showDialog();
                }
            }
        });
        initRecycler();
    }

    @Override
    public void initData() {
        LogUtils.i("huanghai", "initData");
        // The call does not go through super.initData, and sheetEvent calls it again to reload
        // after changes elsewhere.
        mPresenter.getQuestionList(sheet_id,type,chapter_parent_id,chapter_id);
    }

    @NotNull
    @Override
    public IPresenter<TiKuSheetAnswerCardContract.View> getPresenter() {
        return mPresenter;
    }

    @Override
    public int initLayoutId() {
        return R.layout.fragment_tiku_sheet_answer_card;
    }

    @SuppressLint("CheckResult")
    private void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.dialog_red, null);
        TextView tv_content = inflate.findViewById(R.id.tv_content);
        TextView tv_left = inflate.findViewById(R.id.btn_left);
        TextView tv_right = inflate.findViewById(R.id.btn_right);
        tv_content.setText(type == 1 ? getContext().getString(R.string.delete_tip) : getContext().getString(R.string.redo_tip));
        tv_left.setText(getContext().getString(R.string.cancel));
        tv_right.setText(getContext().getString(R.string.clear_redo));
        // The custom layout goes onto the dialog window after show(), replacing the AlertDialog's
        // default content. The width is 375dp converted to pixels, and -2 is WRAP_CONTENT for the
        // height.
        Dialog dialogs = builder.create();
        dialogs.show();
        dialogs.getWindow().setContentView(inflate);
        dialogs.getWindow().setGravity(Gravity.CENTER);
        dialogs.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialogs.getWindow().setLayout(DensityUtil.dip2px(mActivity, 375f), -2);
        // throttleFirst lets through only the first tap in each 300 ms window, so a double tap
        // dismisses or clears once. The returned Disposable is not kept, hence the CheckResult
        // suppression.
        RxView.clicks(tv_left).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                dialogs.dismiss();
            }
        });
        RxView.clicks(tv_right).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // The wait dialog stays up until updateView or updateDataView calls hideDialog.
                showWaitDialog("");
                // Passes the adapter's current question list, and type picks between the clear and
                // redo behavior.
                mPresenter.clearAnswerRecord(type,chapter_id,chapter_parent_id,adapter.getData());
                dialogs.dismiss();
            }
        });
    }

    private void initRecycler() {
        recycler = mView.findViewById(R.id.recycler);
        // Six answer cells per row.
        recycler.setLayoutManager(new GridLayoutManager(getContext(), 6));
        recycler.setAdapter(adapter);
        recycler.setHasFixedSize(true);
        // Turning nested scrolling off lets the grid scroll together with its parent instead of
        // separately.
        recycler.setNestedScrollingEnabled(false);
        adapter.setEmptyView(showLogoNullDataView("暂无数据"));
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Navigation proceeds only when Util.isFastClick returns true.
                if (Util.INSTANCE.isFastClick()) {
                    // This adapter parameter shadows the field but refers to the same adapter, so
                    // the details screen gets the full list. The intent adds only the position and
                    // the ids.
                    QuestionConstants.INSTANCE.setMSheetQuestionList(adapter.getData());
                    Intent intent = new Intent(mActivity, TiKuSheetQuestionDetailsActivity.class);
                    intent.putExtra("title", title);
                    intent.putExtra("position", position);
                    intent.putExtra("chapter_id", chapter_id);
                    intent.putExtra("sheet_id", sheet_id);
                    intent.putExtra("chapter_parent_id", chapter_parent_id);
                    intent.putExtra("type", type);
                    startActivity(intent);
                }
            }
        });
        // The footer is added once here. Later setNewData calls replace items but keep the footer.
        adapter.addFooterView(LayoutInflater.from(getContext()).inflate(R.layout.footer_no_more_data, null));
    }

    @Override
    public void updateDataView(@NotNull List<ItemSheetQuestionDetailsBean> list) {
        hideDialog();
        if (adapter != null) {
            // Replaces the whole grid with the presenter's list. An empty list shows the "暂无数据"
            // empty view.
            adapter.setNewData(list);
        }
    }

    @Override
    public void updateView() {
        hideDialog();
        // Redraws the existing list without replacing it, so item changes made in place appear.
        adapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sheetEvent(String type) {
        if (type.equals("sheet_question_change") || type.equals("update_question_collect")) {
            initData();
        }
    }
}
