/*
 * Shows the signed-in user's question notes in a paged, searchable list and lets them edit, delete
 * or open the knowledge point behind a note. Refresh, load-more, search and successful edits all
 * set page and call getDataBatch; the presenter answers through showNoteData, showThrowable or
 * loadMoreNothing. Tapping a row's comment action opens a bottom popup, and getChildView wires its
 * buttons. The send button reads the row's own EditText, saved earlier with its position in mark.
 * Results come back as a "200" status string to addCommentNote or clearResult, which dismiss the
 * stored popup and reload page 1.
 */
package com.lorlezo.module_tiku.fragment;

import android.annotation.SuppressLint;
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
import com.lorlezo.lib_common.utils.SharedPreferencesUtil;
import com.lorlezo.lib_model.bean.tiku.EssentialBean;
import com.lorlezo.lib_model.bean.tiku.TIKuNoteBean;
import com.lorlezo.lib_model.help.RecycleViewDivider;
import com.lorlezo.lib_model.help.TiKuHelper;
import com.lorlezo.lib_model.widget.CommonPopWindowNote;
import com.lorlezo.module_my.contract.TiKuNotesContract;
import com.lorlezo.module_tiku.R;
import com.lorlezo.module_tiku.activity.TiKuEssentialDetailsActivity;
import com.lorlezo.module_tiku.adapter.TiKuNotesAdapter;
import com.lorlezo.module_tiku.presenter.TiKuNotesPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

@SuppressLint("ValidFragment")
public class TiKuNotesFragment extends BasePresenterFragment<String, TiKuNotesContract.View, TiKuNotesContract.Presenter> implements TiKuNotesContract.View, TiKuNotesAdapter.AddCommentNote, CommonPopWindowNote.ViewClickListener {

    /**
     * Created with the field rather than in a lifecycle call, so getPresenter can hand the same
     * instance to the base class.
     */
    private TiKuNotesPresenter mPresenter = new TiKuNotesPresenter();
    private RecyclerView recyclerView;
    private SmartRefreshLayout smart_refresh;
    private EditText et_search;
    private TextView tv_cancel;
    private TiKuNotesAdapter mTiKuNotesAdapter;
    /**
     * One-based page index; the list is replaced when it is 1 and appended to otherwise.
     */
    private int page = 1;
    /**
     * Also the end-of-data test: a reply shorter than this turns load-more off.
     */
    private int pageSize = 20;
    /**
     * The same list instance is passed to the adapter at construction and again in every
     * setNewData call.
     */
    private List<TIKuNoteBean> listNote = new ArrayList<>();
    private String searchContent = "";
    private int mark;//评论的位置
    private EditText mEditText;//评论内容的控件
    /**
     * Written only inside the send handler and kept between clicks, so a note type outside "1" to
     * "5" reuses the last value.
     */
    private String type = "";
    /**
     * Set by getChildView when the popup's view is built, so addCommentNote and clearResult can
     * dismiss it after a result.
     */
    private PopupWindow popupWindow;
    private View main;
    private LinearLayout ll_search;

    @SuppressLint("ValidFragment")
    public TiKuNotesFragment() {
    }
    /**
     * Both stay null when the no-argument constructor is used, and are then passed to the
     * presenter as null.
     */
    private String is_year;
    private String note_type;
    @SuppressLint("ValidFragment")
    public TiKuNotesFragment(String is_year,String note_type) {
        this.is_year = is_year;
        this.note_type = note_type;
    }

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
        recyclerView = mView.findViewById(R.id.recyclerView);
        smart_refresh = mView.findViewById(R.id.smart_refresh);
        et_search = mView.findViewById(R.id.et_search);
        tv_cancel = mView.findViewById(R.id.tv_cancel);
        main = mView.findViewById(R.id.main);
        ll_search = mView.findViewById(R.id.ll_search);
        initRecyclerView();
        addListener();

    }

    private void initRecyclerView() {
        // The adapter gets listNote by reference, so later clear/addAll calls change the data it
        // shows.
        mTiKuNotesAdapter = new TiKuNotesAdapter(mActivity, listNote);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The divider is 0.8 dp, dark grey in night mode and light grey otherwise. The colour is
        // fixed here, so a mode change needs a new view.
        if (TiKuHelper.isNightMode()) {
            recyclerView.addItemDecoration(new RecycleViewDivider(mActivity, LinearLayoutManager.HORIZONTAL, SizeUtils.dp2px(0.8f), mActivity.getResources().getColor(R.color.color_38404b)));
        } else {
            recyclerView.addItemDecoration(new RecycleViewDivider(mActivity, LinearLayoutManager.HORIZONTAL, SizeUtils.dp2px(0.8f), mActivity.getResources().getColor(R.color.color_EAEAEA)));
        }
        // The flag is read from the host activity's intent, defaults to false, and is only
        // forwarded to the adapter.
        boolean isFromSheet = mActivity.getIntent().getBooleanExtra("is_from_sheet", false);
        mTiKuNotesAdapter.setFromSheet(isFromSheet);
        mTiKuNotesAdapter.setEmptyView(showNullDataViewWhite());
        recyclerView.setAdapter(mTiKuNotesAdapter);
        mTiKuNotesAdapter.setAddCommentNote(this);
    }

    private void addListener() {
        smart_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A pull-to-refresh always restarts at the first page, so showNoteData replaces
                // the list instead of appending.
                page = 1;
                getDataBatch();
            }
        });
        smart_refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Incremented before the request; showThrowable undoes this if the request fails.
                page++;
                getDataBatch();
            }
        });

        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the keyboard's search action starts a query; returning true consumes it,
                // and other actions fall through to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideKeyboard(et_search);
                    // The trimmed text is kept in searchContent so later refreshes and load-more
                    // pages keep the same filter.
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
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing only shows the cancel button. Emptying the field clears the filter and
                // reloads page 1 at once, without waiting for the search action.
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
            public void afterTextChanged(Editable editable) {

            }
        });
        mTiKuNotesAdapter.setDailyDetailListener(new TiKuNotesAdapter.GetDailyDetailInfoListener() {
            @Override
            public void getDailyDetailInfo(String question_id) {

                mPresenter.getDailyDetailInfo(question_id);

            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting the text to "" also fires onTextChanged with length 0, which reloads the
                // unfiltered list as well.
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
        getDataBatch();
    }

    private void getDataBatch() {
        // Night mode is sent as "1" or "0", with the literal "1" and the optional is_year and
        // note_type filters after the search text.
        mPresenter.getDataBatch(NightModeUtil.isNightMode() ? "1" : "0", page, pageSize, searchContent, "1", is_year, note_type);
    }


    @Override
    public void showNoteData(@NotNull List<? extends TIKuNoteBean> list) {
        // Both refresh and load-more indicators are stopped, since either one may have started
        // this request.
        finishLoadData();
        // With pageSize 20, a reply of 13 notes disables load-more, while exactly 20 leaves it on
        // even if no page follows.
        if (list.size() < pageSize) {
            smart_refresh.setEnableLoadMore(false);
        } else {
            smart_refresh.setEnableLoadMore(true);
        }
        // The adapter's item type is parsed from the bean's type string, so a non-numeric type
        // throws NumberFormatException here.
        for (TIKuNoteBean noteBean : list) {
            noteBean.setItemType(Integer.parseInt(noteBean.getType()));
        }
        if (page == 1) {
            listNote.clear();
            listNote.addAll(list);
        } else {
            listNote.addAll(list);
        }
        // The adapter is given the whole accumulated list each time, not just the new page.
        mTiKuNotesAdapter.setNewData(listNote);
    }

    @Override
    public void showThrowable() {
        finishLoadData();
        // Failed load-more rolls the page back; for example, a failure on page 3 returns page to
        // 2, so the next pull requests page 3 again.
        if (page > 1) {
            page--;
        }
        ToastUtils.showLong("没有更多数据");
    }

    public void finishLoadData() {
        smart_refresh.finishRefresh();
        smart_refresh.finishLoadMore();
    }


    /**
     * 关闭输入法
     *
     * @param view
     */
    public void hideKeyboard(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);//输入键盘管理
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }


    private void showSendNoteDialog() {
        // The popup is neither focusable nor outside-touchable, so it can only be closed by its
        // own buttons or by a result handler.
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
    public void addCommentNote(@NotNull String addBean) {

        if (addBean == null) {
            ToastUtils.showLong("发布失败");
            return;
        }
        // Only the exact status "200" counts as success; any other string, including null, shows
        // the failure toast.
        if (addBean.equals("200")) {
            ToastUtils.showLong("发布成功");
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
            // The keyboard is closed through the root view, because the row's EditText may have
            // focus.
            hideKeyboard(main);
            page = 1;
            getDataBatch();

        } else {
            ToastUtils.showLong("发布失败");
        }
    }


    @Override
    public void OnAddCommentNote(int position, EditText editText) {
        // The popup is shown before mark and mEditText are set, but its buttons only read them
        // later on click, so they are already in place.
        showSendNoteDialog();
        mark = position;
        mEditText = editText;
    }

    @Override
    public void onGoToActivity(int position) {
        // The position is range-checked because the list may have changed since the row was bound.
        if (listNote.size() > position && listNote.get(position) != null) {
            // The reply arrives in showPointInfo, which opens the details screen.
            mPresenter.getPointInfo("0", listNote.get(position).getQuestion_id());

        }
    }

    /**
     * 获取子布局以及实现点击事件
     *
     * @param view       要显示的布局
     * @param layoutResId 布局的资源ID
     */
    @Override
    public void getChildView(PopupWindow mPopupWindow, View view, int layoutResId) {
        // Called by the popup builder with the inflated layout; the popup is stored so result
        // callbacks can close it later.
        popupWindow = mPopupWindow;
        if (layoutResId == R.layout.dialog_note_send_comment) {
            TextView mTv_cancel = view.findViewById(R.id.tv_cancel);
            TextView mTv_send = view.findViewById(R.id.tv_send);
            mTv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mPopupWindow.dismiss();
                    // Refreshing the adapter redraws the rows and discards the unsent state shown
                    // in the edited row.
                    mTiKuNotesAdapter.notifyDataSetChanged();
                    hideKeyboard(main);
                }
            });

            mTv_send.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The note text comes from the list row's EditText saved in OnAddCommentNote,
                    // not from a field inside the popup.
                    if (listNote.size() > mark && listNote.get(mark) != null && mEditText != null) {
                        // Sending an empty text means deleting the note: clearBatch is called with
                        // the note's id and type instead of saving.
                        if (StringUtils.isEmpty(mEditText.getText().toString())) {
                            if (listNote.size() > mark && listNote.get(mark) != null) {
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
                                    } else if (listNote.get(mark).getType().equals("5")) {
                                        type = "5";
                                    }
                                    mPresenter.clearBatch(type, id);

                                }
                            }
                        } else {
                            // The 500 limit counts Java chars, and the popup stays open so the
                            // user can shorten the text.
                            if (mEditText.getText().toString().length() > 500) {
                                ToastUtils.showLong("笔记内容不能超过500字, 请修改");
                                return;
                            }
                            // Saving needs the note's type, question id, comment id and note id
                            // from the row at mark; the result comes back through addCommentNote.
                            mPresenter.addNoteContent(listNote.get(mark).getType(), listNote.get(mark).getQuestion_id(), listNote.get(mark).getComment_id(), listNote.get(mark).getId(), mEditText.getText().toString());
                        }
                    }

                }
            });
        }
    }

    @Override
    public void showPointInfo(@NotNull ArrayList<EssentialBean> list) {
        if (list == null) {
            return;
        }
        // Only the first entry is adjusted. With no user answer it is shown as answered ("1") and
        // marked found; otherwise is_right takes the user's answer.
        if (list != null && list.size() > 0) {

            if (list.get(0).getUser_answer() != null) {
                list.get(0).setIs_right(list.get(0).getUser_answer());
            } else {
                list.get(0).setIs_right("1");
                list.get(0).setFind(true);
            }
            // The whole list goes through shared preferences under "essential_list" instead of the
            // intent, and the details activity opens it at index 0.
            SharedPreferencesUtil.getInstance().putObject("essential_list", list);
            Intent intent_d = new Intent(mActivity, TiKuEssentialDetailsActivity.class);
            intent_d.putExtra("title", list.get(0).getChapter_name());
            intent_d.putExtra("position", 0);
            intent_d.putExtra("type", "0");
            startActivity(intent_d);
        }


    }

    @Override
    public void clearResult(@NotNull String clearBean) {
        if (clearBean == null) {
            return;
        }
        // Like addCommentNote, only "200" counts as success, and success reloads page 1 so the
        // deleted note disappears.
        if (clearBean.equals("200")) {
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
        // Lets the presenter read the host activity's intent extras through the view contract.
        return mActivity.getIntent();
    }

    @Override
    public void hideSearch() {
        ll_search.setVisibility(View.GONE);
    }

    @Override
    public void loadMoreNothing() {
        finishLoadData();
        // Marks the footer as finished so further load-more pulls are not triggered until this
        // state is reset.
        smart_refresh.finishLoadMoreWithNoMoreData();
    }
}
