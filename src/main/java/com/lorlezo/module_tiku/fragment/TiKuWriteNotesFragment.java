/*
 * Shows the saved notes for one question as a paged list and lets the user write, edit or delete a
 * note. The page counter and listNote hold the paging state: a pull to refresh or a reload resets
 * page to 1, and load-more increments it before getDataBatch asks the presenter. Results come back
 * in showNoteData, which replaces or appends to listNote and switches between the empty and list
 * views. Tapping an item or a write button opens the edit screen with request code 1, and a
 * RESULT_OK return reloads from page 1. A long press opens a confirm dialog that calls clearBatch,
 * and showCode handles the outcome. When the fragment stops, it posts an EventBus string saying
 * whether the adapter holds any notes.
 */
package com.lorlezo.module_tiku.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hyphenate.util.DensityUtil;
import com.jakewharton.rxbinding2.view.RxView;
import com.lorlezo.lib_common.base.fragment.BasePresenterFragment;
import com.lorlezo.lib_common.base.interfaces.IPresenter;
import com.lorlezo.lib_common.utils.NightModeUtil;
import com.lorlezo.lib_model.bean.tiku.TIKuNoteBean;
import com.lorlezo.lib_model.help.RecycleViewDivider;
import com.lorlezo.lib_model.help.TiKuHelper;
import com.lorlezo.lib_model.widget.ExpandableTextView;
import com.lorlezo.module_tiku.R;
import com.lorlezo.module_tiku.activity.TiKuWriteNotesActivity;
import com.lorlezo.module_tiku.adapter.TiKuWriteNotesAdapter;
import com.lorlezo.module_tiku.contract.TiKuWriteNotesContract;
import com.lorlezo.module_tiku.presenter.TiKuWriteNotesPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

public class TiKuWriteNotesFragment extends BasePresenterFragment<String, TiKuWriteNotesContract.View, TiKuWriteNotesContract.Presenter> implements TiKuWriteNotesContract.View, View.OnClickListener {
    private TiKuWriteNotesPresenter mPresenter = new TiKuWriteNotesPresenter();


    @NotNull
    @Override
    public IPresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public int initLayoutId() {
        return R.layout.activity_write_notes;
    }

    private View rt_no_data;
    private View rt_yes_data;
    private TextView tv_write_notes;
    private TextView tv_write_notes_b;
    private RecyclerView recyclerView;
    private TiKuWriteNotesAdapter mTiKuWriteNotesAdapter;
    /**
     * One-based page index sent with each request; page 1 means replace, higher pages append.
     */
    private int page = 1;
    /**
     * Page size sent to the server and also used as the threshold that decides whether more pages
     * exist.
     */
    private int pageSize = 20;
    /**
     * Notes from every loaded page; this same list object is given to the adapter through
     * setNewData.
     */
    private List<TIKuNoteBean> listNote = new ArrayList<>();
    @Autowired
    public String questionId;
    @Autowired
    public String type;
    private SmartRefreshLayout smart_refresh;
    /**
     * Filled only for type "101"; passed to the edit screen and exposed to the presenter through
     * getSheetId.
     */
    public String mSheetId = "";

    @Override
    protected void initView() {
        super.initView();
        // Injection has to come before the "101" check and addListener, which both read type.
        ARouter.getInstance().inject(this);
        ((TiKuWriteNotesActivity) mActivity).setDefaultTitle("笔记");
        rt_no_data = mView.findViewById(R.id.rt_no_data);
        rt_yes_data = mView.findViewById(R.id.rt_yes_data);
        tv_write_notes = mView.findViewById(R.id.tv_write_notes);
        recyclerView = mView.findViewById(R.id.recyclerView);
        smart_refresh = mView.findViewById(R.id.smart_refresh);
        tv_write_notes_b = mView.findViewById(R.id.tv_write_notes_b);
        if ("101".equals(type)) {
            mSheetId = mActivity.getIntent().getStringExtra("sheet_id");
        }
        initRecyclerView();
        addListener();

    }

    private void initRecyclerView() {
        mTiKuWriteNotesAdapter = new TiKuWriteNotesAdapter(mActivity);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The divider is 0.8dp high, and its color depends on night mode when the list is built.
        if (TiKuHelper.isNightMode()) {
            recyclerView.addItemDecoration(new RecycleViewDivider(
                    mActivity, LinearLayoutManager.HORIZONTAL, SizeUtils.dp2px(0.8f), mActivity.getResources().getColor(R.color.color_38404b)));
        } else {
            recyclerView.addItemDecoration(new RecycleViewDivider(
                    mActivity, LinearLayoutManager.HORIZONTAL, SizeUtils.dp2px(0.8f), mActivity.getResources().getColor(R.color.color_EAEAEA)));

        }
        recyclerView.setAdapter(mTiKuWriteNotesAdapter);
    }

    private void addListener() {
        LogUtils.eTag("type---->intent", type);
        // type is defaulted to "" so the equals calls in the listeners cannot throw;
        // getDataBatch's null check then lets "" through.
        if (type == null) {
            type = "";
        }
        tv_write_notes.setOnClickListener(this);
        tv_write_notes_b.setOnClickListener(this);
        smart_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull @NotNull RefreshLayout refreshLayout) {
                // Resetting to page 1 makes showNoteData clear listNote instead of appending.
                page = 1;
                getDataBatch();
            }
        });
        smart_refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull @NotNull RefreshLayout refreshLayout) {
                // The page is advanced before the request, so showNoteData sees page > 1 and
                // appends.
                page++;
                getDataBatch();
            }
        });

        mTiKuWriteNotesAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Ignores taps on positions past listNote, since the adapter data can differ from
                // listNote.
                if (listNote.size() > position) {
                    String i;
                    // A screen type of "101" or "102" is passed on as is; any other type uses the
                    // note's own type. For example, screen type "2" with a note of type "3" sends
                    // "3".
                    if (type.equals("101")) {
                        i = "101";
                    } else if (type.equals("102")) {
                        i = "102";
                    } else {
                        i = ((TIKuNoteBean) adapter.getData().get(position)).getType();
                    }
                    // The content extra is read from the row's ExpandableTextView text, not from
                    // the bean. Request code 1 ties this screen to onActivityResult.
                    ARouter.getInstance().build("/module_tiku/TiKuWriteNotesEditTextActivity")
                            .withString("questionId", questionId)
                            .withString("content", ((ExpandableTextView) (view.findViewById(R.id.expand_text_view))).getText().toString())
                            .withString("noteId", ((TIKuNoteBean) adapter.getData().get(position)).getId())
                            .withString("comment_id", ((TIKuNoteBean) adapter.getData().get(position)).getComment_id())
                            .withString("sheet_id", mSheetId)
                            .withString("type", i)
                            .navigation(mActivity, 1);
                }
            }
        });
        mTiKuWriteNotesAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // Picks the type by the same rule as a tap; returning true consumes the long
                // press.
                String i;
                if (type.equals("101")) {
                    i = "101";
                } else if (type.equals("102")) {
                    i = "102";
                } else {
                    i = ((TIKuNoteBean) adapter.getData().get(position)).getType();
                }
                showDialog(((TIKuNoteBean) adapter.getData().get(position)).getId(), i);
                return true;
            }
        });
    }


    @Override
    public void initData() {
        getDataBatch();
    }

    private void getDataBatch() {
        if (type != null && questionId != null) {
            // Night mode is sent as "1" or "0", and the request is skipped while type or
            // questionId is null.
            mPresenter.getDataBatch(type, NightModeUtil.isNightMode() ? "1" : "0", questionId, page, pageSize, "");
        }
    }

    @Override
    public void onClick(View v) {
        // A new note maps the type "2"→"3" and "3"→"5" and keeps any other type. No noteId or
        // content is sent, so the edit screen defaults them to "0" and "".
        if (v.getId() == R.id.tv_write_notes || v.getId() == R.id.tv_write_notes_b) {
            String i = type;
            if (type.equals("2")) {
                i = "3";
            } else if (type.equals("3")) {
                i = "5";
            }
            ARouter.getInstance().build("/module_tiku/TiKuWriteNotesEditTextActivity")
                    .withString("questionId", questionId)
                    .withString("type", i)
                    .withString("sheet_id", mSheetId)
                    .navigation(mActivity, 1);
        }
    }

    @Override
    public void showNoteData(List<TIKuNoteBean> data) {
        finishLoadData();
        // A short page marks the end of the list. For example, 20 notes keep load-more on, while 7
        // turn it off.
        if (data.size() < pageSize) {
            smart_refresh.setEnableLoadMore(false);
        } else {
            smart_refresh.setEnableLoadMore(true);
        }
        if (page == 1) {
            listNote.clear();
            listNote.addAll(data);
        } else {
            listNote.addAll(data);
        }
        // When no notes remain, only the views switch; the adapter keeps whatever it last
        // received.
        if (listNote.size() > 0) {
            rt_no_data.setVisibility(View.GONE);
            rt_yes_data.setVisibility(View.VISIBLE);
            mTiKuWriteNotesAdapter.setNewData(listNote);
        } else {
            rt_no_data.setVisibility(View.VISIBLE);
            rt_yes_data.setVisibility(View.GONE);
        }
    }

    @Override
    public void showCode(String code) {
        // Code "202" shows the empty view; any other code counts as a successful delete, reloads
        // from page 1 and shows a toast.
        if (code.equals("202")) {
            rt_no_data.setVisibility(View.VISIBLE);
            rt_yes_data.setVisibility(View.GONE);
        } else {
            refreshData();
            ToastUtils.showLong("删除成功");
        }
    }

    @Override
    public String getSheetId() {
        return mSheetId;
    }


    /**
     * Stops both the refresh and load-more indicators, whichever one started the request.
     */
    public void finishLoadData() {
        smart_refresh.finishRefresh();
        smart_refresh.finishLoadMore();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the edit screen's request code 1 with RESULT_OK, which it sets after a successful
        // save, triggers a reload.
        if (requestCode == 1) {
            if (resultCode == mActivity.RESULT_OK) {
                refreshData();
            }
        }
    }

    private void refreshData() {
        page = 1;
        getDataBatch();
    }

    @SuppressLint("CheckResult")
    private void showDialog(final String noteId, final String type) {
        Dialog dialog;
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_red, null);
        TextView textView = contentView.findViewById(R.id.tv_content);
        TextView btnLeft = contentView.findViewById(R.id.btn_left);
        TextView btnRight = contentView.findViewById(R.id.btn_right);
        textView.setText("是否确认删除此条笔记？");
        btnLeft.setText(getContext().getString(R.string.cancel));
        btnRight.setText(getContext().getString(R.string.sure));
        dialog = builder.create();
        dialog.show();
        // The custom layout is set after show(), because the dialog builds its own content when
        // first shown and would replace an earlier one.
        dialog.getWindow().setContentView(contentView);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // The width is fixed at 375dp converted to pixels, and the height wraps the content.
        dialog.getWindow().setLayout(DensityUtil.dip2px(mActivity, 375), ViewGroup.LayoutParams.WRAP_CONTENT);

        // throttleFirst keeps only the first tap in each 300 ms window. A double tap on confirm
        // therefore sends a single clearBatch.
        RxView.clicks(btnLeft).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                dialog.dismiss();
            }
        });
        RxView.clicks(btnRight).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                mPresenter.clearBatch(type, noteId);
                dialog.dismiss();
            }
        });
    }


    @Override
    public void onStop() {
        // The event is chosen from the adapter's data, not from listNote, when the fragment stops.
        if (mTiKuWriteNotesAdapter.getData().size() > 0) {
            EventBus.getDefault().post("update_note_count_have");
        } else {
            EventBus.getDefault().post("update_note_count_no");
        }
        super.onStop();
    }
}
