/*
 * Shows the user's notes as a paged list that can be refreshed, extended and filtered by a search
 * term, and lets one note be edited or removed through a bottom popup. Every reload goes through
 * getDataBatch, which sends the page, page size, search text and injected filters to the
 * presenter. The presenter answers through showNoteData, loadMoreNothing, addCommentNote,
 * clearResult and showPointInfo. The fields page, searchContent, mark and mEditText are shared
 * state: list and search callbacks set them, and later clicks in the popup read them.
 */
package com.lorlezo.module_tiku.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lorlezo.lib_common.base.fragment.BasePresenterFragment;
import com.lorlezo.lib_common.base.interfaces.IPresenter;
import com.lorlezo.lib_common.utils.NightModeUtil;
import com.lorlezo.lib_common.utils.SharedPreferencesUtil;
import com.lorlezo.lib_model.bean.tiku.EssentialBean;
import com.lorlezo.lib_model.bean.tiku.TIKuNoteBean;
import com.lorlezo.lib_model.help.RecycleViewDivider;
import com.lorlezo.lib_model.help.TiKuHelper;
import com.lorlezo.lib_model.widget.CommonPopWindowNote;
import com.lorlezo.module_tiku.R;
import com.lorlezo.module_tiku.activity.TiKuEssentialDetailsActivity;
import com.lorlezo.module_tiku.activity.TiKuMyNotesListActivity;
import com.lorlezo.module_tiku.adapter.TiKuMyNotesListAdapter;
import com.lorlezo.module_tiku.contract.TiKuMyNotesListContract;
import com.lorlezo.module_tiku.presenter.TiKuMyNotesListPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class TiKuMyNotesListFragment extends BasePresenterFragment<String, TiKuMyNotesListContract.View, TiKuMyNotesListContract.Presenter>
        implements TiKuMyNotesListContract.View, TiKuMyNotesListAdapter.AddCommentNote, CommonPopWindowNote.ViewClickListener {

    /**
     * The fragment calls this same instance directly for every request, and getPresenter returns
     * it.
     */
    private TiKuMyNotesListPresenter mPresenter = new TiKuMyNotesListPresenter();
    private RecyclerView recyclerView;
    private SmartRefreshLayout smart_refresh;
    private LinearLayout ll_search;
    private TiKuMyNotesListAdapter mTiKuNotesAdapter;
    /**
     * page counts from 1: refresh, search, clearing the search, resume and a successful save or
     * delete reset it to 1, while load-more increments it. pageSize stays 20 and goes with every
     * request.
     */
    private int page = 1, pageSize = 20;
    /**
     * This is the adapter's backing list. showNoteData replaces its contents on page 1 and appends
     * to it on later pages.
     */
    private List<TIKuNoteBean> listNote = new ArrayList<>();
    private EditText et_search;
    /**
     * An empty string means no filter, and it is still sent with each request.
     */
    private String searchContent = "";
    private TextView tv_cancel;
    /**
     * The index in listNote of the note whose popup is open. OnAddCommentNote sets it, and the
     * popup's send button reads it.
     */
    private int mark;
    /**
     * The editor of that row, passed in with the index. Its text is saved, or, when it is empty,
     * the note is deleted.
     */
    private EditText mEditText;
    /**
     * Stored when the popup hands over its view, so that a successful save or delete can dismiss
     * it.
     */
    private PopupWindow popupWindow;
    private View main;
    private String type = "";
    /**
     * from, title, chapter_id and year are filled by ARouter inject from the fragment arguments.
     * from decides the header button, and from, chapter_id and year go with every request.
     */
    @Autowired
    public String from;
    @Autowired
    public String title;
    @Autowired
    public String chapter_id;
    @Autowired
    public String year;

    @NotNull
    @Override
    public IPresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public int initLayoutId() {
        return R.layout.activity_my_note;
    }

    @Override
    protected void initView() {
        super.initView();
        // This must run before title and from are read below, or both are still null at that
        // point.
        ARouter.getInstance().inject(this);
        // The host must be a TiKuMyNotesListActivity, because the header title and right-hand text
        // are set through that cast.
        if (title != null) {
            ((TiKuMyNotesListActivity) mActivity).setDefaultTitle(title);
        }
        recyclerView = mView.findViewById(R.id.recyclerView);
        smart_refresh = mView.findViewById(R.id.smart_refresh);
        et_search = mView.findViewById(R.id.et_search);
        tv_cancel = mView.findViewById(R.id.tv_cancel);
        main = mView.findViewById(R.id.main);
        ll_search = mView.findViewById(R.id.ll_search);
        // The right-hand header button is added only when from is "4". It opens the
        // TiKuMyNotesActivity route and closes this screen with no transition animation.
        if (from != null && "4".equals(from)) {
            ((TiKuMyNotesListActivity) mActivity).setDefaultRightText("按学科", R.color.blue_2c97de, new Consumer<Object>() {
                @Override
                public void accept(Object o) throws Exception {
                    ARouter.getInstance().build("/module_tiku/TiKuMyNotesActivity").navigation();
                    finishActivity();
                    mActivity.overridePendingTransition(0, 0);
                }
            });
        }
        initRecyclerView();
        addListener();
    }

    private void initRecyclerView() {
        mTiKuNotesAdapter = new TiKuMyNotesListAdapter(mActivity, listNote);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The divider is a 0.8dp line whose colour depends on night mode.
        if (TiKuHelper.isNightMode()) {
            recyclerView.addItemDecoration(new RecycleViewDivider(mActivity, 0, SizeUtils.dp2px(0.8f), mActivity.getResources().getColor(R.color.color_38404b)));
        } else {
            recyclerView.addItemDecoration(new RecycleViewDivider(mActivity, 0, SizeUtils.dp2px(0.8f), mActivity.getResources().getColor(R.color.color_EAEAEA)));
        }
        // Both flags come from the host activity's intent extras and default to false when absent.
        mTiKuNotesAdapter.setFromSheet(mActivity.getIntent().getBooleanExtra("is_from_sheet", false));
        mTiKuNotesAdapter.setFromCourseHome(mActivity.getIntent().getBooleanExtra("is_from_course_home", false));
        mTiKuNotesAdapter.setEmptyView(showNullDataViewWhite());
        recyclerView.setAdapter(mTiKuNotesAdapter);
        // The adapter calls back through OnAddCommentNote, onGoToActivity and goVideoDetail below.
        mTiKuNotesAdapter.setAddCommentNote(this);

    }

    private void addListener() {
        smart_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to page 1 makes showNoteData clear the list instead of appending.
                page = 1;
                getDataBatch();
            }
        });
        smart_refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // page is incremented before the request. For example, after two load-more
                // gestures the next request asks for page 3.
                page++;
                getDataBatch();
            }
        });
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a search. Other actions return false,
                // so their default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    TiKuMyNotesListFragment.this.hideKeyboard(et_search);
                    // The text is trimmed, so "  law " searches for "law".
                    searchContent = et_search.getText().toString().trim();
                    //搜索功能
                    page = 1;
                    getDataBatch();
                    return true;
                }
                return false;
            }
        });
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing only shows the cancel button. Emptying the field reloads page 1
                // unfiltered at once, without pressing search. The cancel button's setText with an
                // empty string also passes through this branch.
                if (s.length() > 0) {
                    tv_cancel.setVisibility(View.VISIBLE);
                } else {
                    searchContent = "";
                    page = 1;
                    getDataBatch();
                    tv_cancel.setVisibility(View.GONE);

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clear and reload happen only when the field holds text. The cancel button
                // hides either way.
                if (!StringUtils.isEmpty(et_search.getText().toString())) {
                    searchContent = "";
                    et_search.setText(searchContent);
                    page = 1;
                    getDataBatch();

                }
                tv_cancel.setVisibility(View.GONE);
            }
        });


    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // This reloads on every resume, for example after returning from a details screen, starting
        // again from the first page.
        page = 1;
        getDataBatch();
    }

    /**
     * A null chapter_id or year is replaced by an empty string. The replacement is kept in the
     * field for later calls.
     */
    private void getDataBatch() {
        if (chapter_id == null) {
            chapter_id = "";
        }
        if (year == null) {
            year = "";
        }
        // The night-mode flag is sent as "1" or "0", and searchContent is sent even when it is
        // empty.
        mPresenter.getDataBatch(from, chapter_id, year, NightModeUtil.isNightMode() ? "1" : "0", page, pageSize, searchContent, "1");
    }

    /**
     * On page 1 the new rows replace the list; on later pages they are appended. For example, 20
     * notes on page 1 and then 5 on page 2 give 25 rows. The same listNote object is passed to
     * setNewData each time.
     */
    @Override
    public void showNoteData(@NotNull List<? extends TIKuNoteBean> list) {
        finishLoadData();
        int size = list.size();
        pageSize = this.pageSize;
        if (page == 1) {
            listNote.clear();
            listNote.addAll(list);
        } else {
            listNote.addAll(list);
        }
        mTiKuNotesAdapter.setNewData(listNote);
        // When the screen was opened with is_from_sheet, focus moves to the search row after every
        // load.
        if (mActivity.getIntent().getBooleanExtra("is_from_sheet", false)) {
            ll_search.requestFocus();
        }

    }

    @Override
    public void loadMoreNothing() {
        finishLoadData();
        smart_refresh.finishLoadMoreWithNoMoreData();
    }

    /**
     * Ends both the refresh and the load-more indicator, whichever gesture started the request.
     */
    public void finishLoadData() {
        smart_refresh.finishRefresh();
        smart_refresh.finishLoadMore();
    }

    /**
     * 隐藏键盘
     *
     * @param view
     */
    public void hideKeyboard(View view) {
        // Any view attached to the window supplies a usable token, so main is passed after popup
        // actions.
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 显示发表笔记dialog  通过 dialogbuilder 方式实现
     */
    private void showSendNoteDialog() {
        // A new popup is built on every call. Because this fragment is the click listener, the
        // popup hands its view back through getChildView. It sits at the bottom of main and is
        // neither focusable nor closed by outside touches.
        CommonPopWindowNote.newBuilder()
                .setView(R.layout.dialog_note_send_comment)
                .setBackgroundDrawable(new BitmapDrawable())
                .setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setViewOnClickListener(this)
                .setOutsideTouchable(false)
                .setFocusable(false)
                .setBackgroundDarkEnable(true)
                .build(mActivity)
                .showAtLocation(mView.findViewById(R.id.main), Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void addCommentNote(@NotNull String result) {
        // Only "200" counts as success. It dismisses the popup, hides the keyboard and reloads
        // from page 1. Null or any other value only shows the failure toast.
        if (result == null) {
            ToastUtils.showLong("发布失败");
        } else if (result.equals("200")) {
            ToastUtils.showLong("发布成功");
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
            hideKeyboard(main);
            page = 1;
            getDataBatch();
        } else {
            ToastUtils.showLong("发布失败");
        }
    }

    /**
     * 显示发表笔记dialog, 记录当前笔记位置和输入框
     */
    @Override
    public void OnAddCommentNote(int pos, EditText editor) {
        // The popup is shown before mark and mEditText are stored. The send button reads them only
        // when tapped, and by then both are set.
        showSendNoteDialog();
        this.mark = pos;
        this.mEditText = editor;
    }

    /**
     * 打开笔记对应的考点详情
     */
    @Override
    public void onGoToActivity(int pos) {
        // A position outside listNote or a null entry is ignored. Otherwise the point info is
        // requested for the note's question, and showPointInfo receives the answer.
        if (listNote.size() > pos) {
            if (listNote.get(pos) != null) {
                mPresenter.getPointInfo("0", listNote.get(pos).getQuestion_id());
            }
        }
    }

    /**
     * 播放视频
     */
    @Override
    public void goVideoDetail(String note_id) {
        mPresenter.getVideoDetails(note_id);
    }

    @Override
    public void getChildView(PopupWindow dialogWindow, View view, int layoutResId) {
        // The window is stored for any layout, so that addCommentNote and clearResult can dismiss
        // it later.
        this.popupWindow = dialogWindow;
        if (layoutResId == R.layout.dialog_note_send_comment) {
            // This local tv_cancel belongs to the popup and hides the search cancel field. It
            // closes the popup and redraws the rows from listNote.
            TextView tv_cancel = view.findViewById(R.id.tv_cancel);
            TextView tv_send = view.findViewById(R.id.tv_send);
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogWindow.dismiss();
                    mTiKuNotesAdapter.notifyDataSetChanged();
                    hideKeyboard(main);
                }
            });

            tv_send.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Nothing is sent unless mark is still inside listNote, its entry is non-null
                    // and an editor was recorded.
                    if (listNote.size() > mark) {
                        if (listNote.get(mark) != null) {
                            if (mEditText != null) {
                                // Empty editor text deletes the note instead of saving it. The
                                // presenter answers in clearResult.
                                if (StringUtils.isEmpty(mEditText.getText().toString())) {
                                    //删除笔记
                                    if (listNote.size() > mark && listNote.get(mark) != null) {
                                        // Only types "1" to "4" update the type field, which is
                                        // then sent with the note's id.
                                        if (listNote.get(mark).getType() != null) {
                                            String id = listNote.get(mark).getId();
                                            if (listNote.get(mark).getType().equals("1")) {
                                                type = "1";
                                            } else if (listNote.get(mark).getType().equals("2")) {
                                                type = "2";
                                            } else if (listNote.get(mark).getType().equals("3")) {
                                                type = "3";
                                            } else if (listNote.get(mark).getType().equals("4")) {
                                                type = "4";
                                            }
                                            mPresenter.clearBatch(type, id);
                                        }
                                    }
                                } else {
                                    //判断笔记内容的长度
                                    if (mEditText.getText().toString().length() > 500) {
                                        ToastUtils.showLong("笔记内容不能超过500字, 请修改");
                                        return;
                                    }
                                    // Sends the note's type, question id, comment id and id
                                    // together with the untrimmed text. addCommentNote receives
                                    // the result.
                                    mPresenter.addNoteContent(listNote.get(mark).getType(), listNote.get(mark).getQuestion_id(),
                                            listNote.get(mark).getComment_id(),
                                            listNote.get(mark).getId(), mEditText.getText().toString());
                                }
                            }
                        }
                    }
                }
            });
        }
    }

    @Override
    public void showPointInfo(@NotNull ArrayList<EssentialBean> list) {
        // A null or empty list does nothing. Otherwise the first entry's user answer is copied
        // into is_right, and the whole list goes into shared preferences under "essential_list"
        // rather than into the intent. The details screen then opens at position 0 with the first
        // entry's chapter name as its title.
        if (list != null && list.size() > 0) {
            if (list.get(0).getUser_answer() != null) {
                list.get(0).setIs_right(list.get(0).getUser_answer());
            }
            SharedPreferencesUtil.getInstance().putObject("essential_list", list);
            Intent intent = new Intent(mActivity, TiKuEssentialDetailsActivity.class);
            intent.putExtra("title", list.get(0).getChapter_name());
            intent.putExtra("position", 0);
            intent.putExtra("type", "0");
            startActivity(intent);
        }
    }

    @Override
    public void clearResult(@NotNull String result) {
        // The rule matches addCommentNote: on "200" the popup closes, the keyboard hides, a toast
        // shows and page 1 reloads. Another non-null value shows a failure toast, and null does
        // nothing.
        if (result == null) {
        } else if (result.equals("200")) {
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
            hideKeyboard(main);
            ToastUtils.showLong("删除成功");
            page = 1;
            getDataBatch();
        } else {
            ToastUtils.showLong("删除失败");
        }
    }

    @NotNull
    @Override
    public Intent getIntent() {
        // Returns the host activity's intent, whose extras also set the adapter flags and the
        // focus in showNoteData.
        return mActivity.getIntent();
    }

    @Override
    public void receiveEvent(@NotNull String obj) {

    }

    /**
     * Hides the whole search row, including the field and its cancel button.
     */
    @Override
    public void hideSearch() {
        ll_search.setVisibility(View.GONE);
    }
}
