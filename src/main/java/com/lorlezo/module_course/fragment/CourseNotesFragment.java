/*
 * Shows the user's notes as a paged, searchable list in a RecyclerView inside a
 * SmartRefreshLayout, loading each page through CourseNotesPresenter and receiving the results
 * through the CourseNotesContract.View callbacks. Refresh, resume, search and clearing the search
 * all reset page to 1 before calling getDataBatch, while load-more increments it. showNoteData
 * then replaces or appends to listNote. Tapping a row's add-comment control records that row's
 * index and EditText and opens a bottom popup. Its send button either clears the note (empty text)
 * or submits the text, and a "200" status closes the popup and reloads page 1.
 */
package com.lorlezo.module_course.fragment;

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

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lorlezo.lib_common.base.fragment.BasePresenterFragment;
import com.lorlezo.lib_common.base.interfaces.IPresenter;
import com.lorlezo.lib_common.utils.NightModeUtil;
import com.lorlezo.lib_model.bean.tiku.EssentialBean;
import com.lorlezo.lib_model.bean.tiku.TIKuNoteBean;
import com.lorlezo.lib_model.help.RecycleViewDivider;
import com.lorlezo.lib_model.help.TiKuHelper;
import com.lorlezo.lib_model.widget.CommonPopWindowNote;
import com.lorlezo.module_course.R;
import com.lorlezo.module_course.activity.CourseNotesActivity;
import com.lorlezo.module_course.adapter.CourseNotesAdapter;
import com.lorlezo.module_course.presenter.CourseNotesPresenter;
import com.lorlezo.module_my.contract.CourseNotesContract;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class CourseNotesFragment extends BasePresenterFragment<String, CourseNotesContract.View, CourseNotesContract.Presenter> implements CourseNotesContract.View, CourseNotesAdapter.AddCommentNote, CommonPopWindowNote.ViewClickListener {
    private RecyclerView recyclerView;
    private SmartRefreshLayout smart_refresh;
    private EditText et_search;
    private TextView tv_cancel;
    /**
     * The single presenter instance, returned by getPresenter and used for every request in this
     * fragment.
     */
    private CourseNotesPresenter mPresenter = new CourseNotesPresenter();
    private CourseNotesAdapter mTiKuNotesAdapter;
    /**
     * page is 1-based; pageSize doubles as the threshold in showNoteData that decides whether more
     * pages may exist.
     */
    private int page = 1;
    private int pageSize = 20;
    /**
     * The same list object is handed to the adapter and indexed by mark in the popup's send
     * handler, so row positions and list indices must stay aligned.
     */
    private List<TIKuNoteBean> listNote = new ArrayList<>();
    /**
     * Changed only by the IME search action or by clearing the field; typing alone does not change
     * what is requested.
     */
    private String searchContent = "";
    private LinearLayout ll_search;


    @Override
    public void onResume() {
        super.onResume();
        // Reloads every time the fragment resumes, from page 1 with the current search text.
        page = 1;
        getDataBatch();
    }

    @NotNull
    @Override
    public IPresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public int initLayoutId() {
        return R.layout.fragment_course_note;
    }


    @Override
    protected void initView() {
        super.initView();
        ((CourseNotesActivity) mActivity).setDefaultTitle("我的笔记");
        recyclerView = mView.findViewById(R.id.recyclerView);
        smart_refresh = mView.findViewById(R.id.smart_refresh);
        et_search = mView.findViewById(R.id.et_search);
        tv_cancel = mView.findViewById(R.id.tv_cancel);
        // main is used later as the view whose window token hides the keyboard after the popup
        // closes.
        main = mView.findViewById(R.id.main);
        ll_search = mView.findViewById(R.id.ll_search);
        initRecyclerView();
        addListener();
    }

    private void initRecyclerView() {
        mTiKuNotesAdapter = new CourseNotesAdapter(mActivity, listNote);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        //设置布局管理器
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // The empty view appears whenever listNote has no items, including after a search with no
        // matches.
        mTiKuNotesAdapter.setEmptyView(showLogoNullDataView("暂无数据"));
        recyclerView.setLayoutManager(linearLayoutManager);

        // The divider colour is picked once, when the view is built, so a later mode switch does
        // not recolour it.
        if (TiKuHelper.isNightMode()) {
            recyclerView.addItemDecoration(new RecycleViewDivider(mActivity, 0, SizeUtils.dp2px(0.8f), mActivity.getResources().getColor(R.color.color_38404b)));
        } else {
            recyclerView.addItemDecoration(new RecycleViewDivider(mActivity, 0, SizeUtils.dp2px(0.8f), mActivity.getResources().getColor(R.color.color_EAEAEA)));
        }

        recyclerView.setAdapter(mTiKuNotesAdapter);
        mTiKuNotesAdapter.setAddCommentNote(this);
    }

    private void addListener() {
        smart_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                getDataBatch();
            }
        });
        smart_refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // page is advanced before the request; showThrowable steps it back on failure so
                // the next load-more asks for the same page again.
                page++;
                getDataBatch();
            }
        });
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed; returning false for other actions leaves
                // them to the default editor handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideKeyboard(et_search);
                    searchContent = et_search.getText().toString().trim();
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
                // Non-empty text only reveals the cancel button; emptying the field drops the
                // search filter and reloads from page 1.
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
                // Reloads only when the field still holds text; with an empty field the button is
                // simply hidden.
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


    private void getDataBatch() {
        // The first argument is "1" in night mode and "0" otherwise; the rest are the page, the
        // page size and the current search text.
        if (NightModeUtil.isNightMode()) {
            mPresenter.getDataBatch("1", page, pageSize, searchContent, "1");
        } else {
            mPresenter.getDataBatch("0", page, pageSize, searchContent, "1");
        }

    }

    @Override
    public void showNoteData(@NotNull List<? extends TIKuNoteBean> importantEssentialList) {
        finishLoadData();

        // A short page ends paging: 12 items (< 20) disables load-more, while exactly 20 keeps it
        // enabled, and an empty next page then disables it.
        if (importantEssentialList.size() < pageSize) {
            smart_refresh.setEnableLoadMore(false);
        } else {
            smart_refresh.setEnableLoadMore(true);
        }
        for (TIKuNoteBean item : importantEssentialList
        ) {
            // The adapter's item type comes from the note's type string; Integer.parseInt throws
            // NumberFormatException if that string is null or not numeric.
            item.setItemType(Integer.parseInt(item.getType()));
        }
        // Page 1 replaces the whole list, so a refresh or a new search discards earlier rows;
        // later pages are appended.
        if (page == 1) {
            listNote.clear();
            listNote.addAll(importantEssentialList);
        } else {
            listNote.addAll(importantEssentialList);
        }
        mTiKuNotesAdapter.setNewData(listNote);
    }

    @Override
    public void showThrowable() {
        // Any failed load shows this toast, not only one at the end of the data.
        ToastUtils.showLong("没有更多数据");
        finishLoadData();
        // The guard keeps page at 1 when a first-page load fails.
        if (page > 1) {
            page--;
        }
    }

    public void finishLoadData() {
        smart_refresh.finishRefresh();
        smart_refresh.finishLoadMore();
    }

    /**
     * 动态隐藏软键盘
     *
     * @param view 视图
     */
    public void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden for the window that the given view is attached to.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    public void OnAddCommentNote(int mark, EditText editText) {
        // The popup opens before mark and mEditText are stored, but they are read only when send
        // is tapped, so they are set by then.
        showSendNoteDialog();
        this.mark = mark;
        this.mEditText = editText;
    }

    /**
     * mark indexes listNote for the row being edited; mEditText is that row's input field, created
     * by the adapter.
     */
    private int mark;
    private EditText mEditText;
    /**
     * Reused across clear requests: if a note's type is not "1" to "4", type keeps whatever value
     * it last had (initially empty).
     */
    private String type = "";
    private PopupWindow popupWindow;
    private View main;

    @Override
    public void addCommentNote(@NotNull String status) {
        // A null status is reported as a failure, like any status other than "200".
        if (status == null) {
            ToastUtils.showLong("发布失败");
        } else if (status.equals("200")) {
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

    @Override
    public void onGoToActivity(int potion) {
        // The bounds check skips positions that are stale after the list was reloaded.
        if (listNote.size() > potion && listNote.get(potion) != null) {
            // The answer is delivered to showPointInfo.
            mPresenter.getPointInfo("0", listNote.get(potion).getQuestion_id());
        }
    }

    @Override
    public void goVideoDetail(String position) {
        mPresenter.getVideoDetails(position);
    }

    private void showSendNoteDialog() {
        CommonPopWindowNote.newBuilder()
                .setView(R.layout.dialog_note_send_comment)
                .setBackgroundDrawable(new BitmapDrawable())           //设置弹窗背景
                .setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)                                        //设置弹窗宽度高度
                .setViewOnClickListener(CourseNotesFragment.this)
                .setOutsideTouchable(false)
                .setFocusable(false)
                .setBackgroundDarkEnable(true)
                .build(mActivity)
                .showAtLocation(mView.findViewById(R.id.main), Gravity.BOTTOM, 0, 0);
    }


    @Override
    public void getChildView(final PopupWindow mPopupWindow, View view, int layoutResId) {
        // Stored so that addCommentNote and clearResult can dismiss the popup once the server
        // responds.
        popupWindow = mPopupWindow;
        if (layoutResId == R.layout.dialog_note_send_comment) {
            // This local tv_cancel belongs to the popup layout and shadows the search bar's cancel
            // field.
            TextView tv_cancel = view.findViewById(R.id.tv_cancel);
            TextView tv_send = view.findViewById(R.id.tv_send);
            tv_cancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    mPopupWindow.dismiss();
                    // Rebinds all rows after the popup is dismissed without sending.
                    mTiKuNotesAdapter.notifyDataSetChanged();
                    hideKeyboard(main);
                }
            });
            tv_send.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Acts only if the recorded row still exists and its EditText was captured.
                    if (listNote.size() > mark && listNote.get(mark) != null && mEditText != null) {
                        // Empty text means the note is deleted: clearBatch receives the note's
                        // type and its id.
                        if (StringUtils.isEmpty(mEditText.getText().toString())) {
                            //清空笔记接口
                            if (listNote.size() > mark && listNote.get(mark) != null
                                    && listNote.get(mark).getType() != null) {
                                String addTime = listNote.get(mark).getId();
                                if (listNote.get(mark).getType().equals("1")) {
                                    type = "1";
                                } else if (listNote.get(mark).getType().equals("2")) {
                                    type = "2";
                                } else if (listNote.get(mark).getType().equals("3")) {
                                    type = "3";
                                } else if (listNote.get(mark).getType().equals("4")) {
                                    type = "4";
                                }
                                mPresenter.clearBatch(type, addTime);
                            }
                            //发表修改笔记
                        } else if (mEditText.getText().toString().length() > 500) {
                            ToastUtils.showLong("笔记内容不能超过500字, 请修改");
                            return;
                        } else {
                            // Otherwise sends the row's type, vod id, comment id and note id with
                            // the new text; the reply arrives in addCommentNote.
                            mPresenter.addNoteContent(
                                    listNote.get(mark).getType(),
                                    listNote.get(mark).getVod_id(),
                                    listNote.get(mark).getComment_id(),
                                    listNote.get(mark).getId(),
                                    mEditText.getText().toString());
                        }
                    }

                }
            });
        }
    }

    @Override
    public void showPointInfo(@NotNull ArrayList<EssentialBean> data) {
        // Only the first element is adjusted, copying the user's answer into is_right; the list is
        // not stored or shown here.
        if (data != null && data.size() > 0) {
            if (data.get(0).getUser_answer() != null) {
                data.get(0).setIs_right(data.get(0).getUser_answer());
            }
        }
    }

    @Override
    public void clearResult(@NotNull String status) {
        // A null status is ignored silently, whereas addCommentNote shows a failure toast for
        // null.
        if (status == null) {
            return;
        } else if (status.equals("200")) {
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
        // Exposes the host activity's intent through the view contract.
        return mActivity.getIntent();
    }

    @Override
    public void hideSearch() {
        // Hides the whole search bar, not just the cancel button.
        ll_search.setVisibility(View.GONE);
    }
}
