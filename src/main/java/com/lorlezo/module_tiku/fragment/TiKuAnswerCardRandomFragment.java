/*
 * A question-bank answer card that shows questions as a six-column grid and opens the question
 * details screen for a tapped cell. It has two modes keyed by sourceType. With 6 (the default), it
 * asks the presenter for a list built from the intent's filters, clears stored random progress,
 * guards back with a leave/continue dialog and hides the app bar. With any other value, it takes
 * the question list and answers that the caller left in QuestionConstants. initView must run
 * before initData and the click handlers, because it sets sourceType, the views and the title they
 * read.
 */
package com.lorlezo.module_tiku.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hyphenate.util.DensityUtil;
import com.jakewharton.rxbinding2.view.RxView;
import com.lorlezo.lib_common.base.fragment.BasePresenterFragment;
import com.lorlezo.lib_common.base.interfaces.IPresenter;
import com.lorlezo.lib_common.utils.Util;
import com.lorlezo.lib_model.QuestionConstants;
import com.lorlezo.lib_model.bean.tiku.QuestionBean;
import com.lorlezo.lib_model.bean.tiku.UserAnswerBean;
import com.lorlezo.lib_model.help.TiKuHelper;
import com.lorlezo.lib_model.util.SharePreferencesUserUtil;
import com.lorlezo.module_tiku.R;
import com.lorlezo.module_tiku.activity.TiKuAnswerCardRandomActivity;
import com.lorlezo.module_tiku.activity.TiKuQuestionDetailsActivity;
import com.lorlezo.module_tiku.adapter.TiKuAnswerCardRandomAdapter;
import com.lorlezo.module_tiku.contract.TiKuAnswerCardRandomContract;
import com.lorlezo.module_tiku.presenter.TiKuAnswerCardRandomPresenter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.jetbrains.annotations.NotNull;

public class TiKuAnswerCardRandomFragment extends BasePresenterFragment<String, TiKuAnswerCardRandomContract.View, TiKuAnswerCardRandomContract.Presenter> implements TiKuAnswerCardRandomContract.View {

    /**
     * Held as the concrete presenter type so getList, updateData and getFromType can be called
     * directly; getPresenter hands out this same instance.
     */
    private TiKuAnswerCardRandomPresenter mPresenter = new TiKuAnswerCardRandomPresenter();
    private RadioGroup radioGroup1;
    private RecyclerView recycler;
    private AppBarLayout app_layout;
    LinearLayout linearLayout_all;
    LinearLayout linearLayout_list;
    TextView tv_type;
    private NestedScrollView scroll_view;
    private TiKuAnswerCardRandomAdapter adapter = new TiKuAnswerCardRandomAdapter();
    /**
     * Filled only in non-random mode from QuestionConstants; showData builds its own local list of
     * the same name, so in random mode this field stays null until updateData replaces it with an
     * empty list.
     */
    private List<UserAnswerBean> userAnswerBeanList;
    /**
     * Current question list, set by showData in random mode or from QuestionConstants otherwise;
     * it is what the details screen receives in random mode.
     */
    private List<QuestionBean> list;
    /**
     * Read from the intent only in random mode; in the other mode it stays null when passed to
     * getFromType.
     */
    private String from;
    /**
     * 标题
     */
    private String title;
    /**
     * 是否是随机真题练习
     */
    private boolean isYearRandomPractice = false;

    @Override
    public void initView() {
        super.initView();
        title = mActivity.getIntent().getStringExtra("title");
        isYearRandomPractice = mActivity.getIntent().getBooleanExtra("is_year_random_practice", false);
        // A missing, empty or whitespace-only title falls back to the default answer card string.
        title = StringUtils.isTrimEmpty(title) ? getContext().getString(R.string.answer_card_random) : title;
        ((TiKuAnswerCardRandomActivity) mActivity).setDefaultTitle(title);
        ((TiKuAnswerCardRandomActivity) mActivity).setDefaultTitleLine(0);
        // A missing extra yields 6, so random practice is the default mode.
        sourceType = getActivity().getIntent().getIntExtra("source_type", 6);
        if (sourceType == 6) {
            ((TiKuAnswerCardRandomActivity) mActivity).setBackClick(new Consumer<Object>() {
                @Override
                public void accept(Object o) throws Exception {
                    showDialog();
                }
            });
            // Removes the stored in-progress question id and the stored answer set, so a new
            // random session starts with no marks; onResume reads these same two keys.
            SharePreferencesUserUtil.getInstance().remove(TiKuHelper.getQuestionDoingKey(6));
            SharePreferencesUserUtil.getInstance().remove("userAnswerRandom");
            // The root view must be focusable and focused, or the key listener below never
            // receives the back key.
            getView().setFocusableInTouchMode(true);
            getView().requestFocus();
            getView().setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View view, int keyCode, KeyEvent event) {
                    // Acting only on ACTION_UP shows the dialog once per press, and returning true
                    // consumes the key so the activity is not closed directly.
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                        showDialog();
                        return true;
                    } else {
                        return false;
                    }
                }
            });
        }

        radioGroup1 = mView.findViewById(R.id.rg_type1);
        radioGroup1.setOnCheckedChangeListener(listener);
        tv_type = mView.findViewById(R.id.tv_type);
        scroll_view = mView.findViewById(R.id.scroll_view);
        initLinearAll();
        initRecycler();
        app_layout = mView.findViewById(R.id.app_layout);

        // Random mode has no collapsible header, so the app bar and the summary row are hidden and
        // the top margin is cleared to start the grid at the top.
        if (sourceType == 6) {
            app_layout.setVisibility(View.GONE);
            linearLayout_all.setVisibility(View.GONE);
            CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) scroll_view.getLayoutParams();
            lp.topMargin = 0;
            scroll_view.setLayoutParams(lp);
        } else {
            app_layout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                @Override
                public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                    // The summary row shows only when the bar is fully collapsed: with a total
                    // range of 200, an offset of -200 gives 200, not below 200, so it is visible;
                    // an offset of -150 hides it.
                    if (Math.abs(verticalOffset) < appBarLayout.getTotalScrollRange()) {
                        linearLayout_all.setVisibility(View.GONE);
                    } else {
                        linearLayout_all.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
        // After one second, posts head_close on the main thread; onEvent turns it into a collapse
        // of the app bar.
        Observable.timer(1000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        EventBus.getDefault().post("head_close");
                    }
                });

    }

    @Override
    public void initData() {
        if (sourceType == 6) {
            // These filters go to the presenter's getList; its results come back through
            // showData(list, type).
            List years = (List) getActivity().getIntent().getSerializableExtra("years");
            List subjects = (List) getActivity().getIntent().getSerializableExtra("subjects");
            String type = getActivity().getIntent().getStringExtra("type");
            String number = getActivity().getIntent().getStringExtra("number");
            from = getActivity().getIntent().getStringExtra("from");
            mPresenter.getList(years, subjects, type, number, from);
            // Overrides the value taken from the intent in initView: any non-empty years list
            // marks this as a random past-paper practice.
            if (years == null || years.size() == 0) {
                isYearRandomPractice = false;
            } else {
                isYearRandomPractice = true;
            }
        } else {
            // Non-random mode relies on the caller having stored the list and answers in
            // QuestionConstants before opening this screen, and uses type 0.
            list = QuestionConstants.INSTANCE.getQuestionList();
            userAnswerBeanList = QuestionConstants.INSTANCE.getUserAnswerBean();
            initAdapter(list, userAnswerBeanList, 0);
        }
    }

    private void initLinearAll() {
        tv_type = mView.findViewById(R.id.tv_type);
        linearLayout_all = mView.findViewById(R.id.linearlayout_all);
        linearLayout_list = mView.findViewById(R.id.linearlayout_list);
        // Tapping the collapsed summary row expands the app bar and swaps the row for the full
        // list; throttleFirst drops repeat taps within 300 ms.
        RxView.clicks(linearLayout_all)
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        app_layout.setExpanded(true);
                        linearLayout_all.setVisibility(View.INVISIBLE);
                        linearLayout_list.setVisibility(View.VISIBLE);
                    }
                });
    }

    @NotNull
    @Override
    public IPresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public int initLayoutId() {
        return R.layout.fragment_tiku_answer_card_random;
    }


    /**
     * Presenter callback for random mode; stored answers arrive as a Set and are copied into a
     * list, and stay null when nothing is stored yet.
     */
    @Override
    public void showData(List<QuestionBean> list, int type) {
        this.list = list;
        Set<UserAnswerBean> userAnswerBeans = (Set<UserAnswerBean>) SharePreferencesUserUtil.getInstance().getObject("userAnswerRandom");
        ArrayList<UserAnswerBean> userAnswerBeanList = null;
        if (userAnswerBeans != null) {
            userAnswerBeanList = new ArrayList<UserAnswerBean>(userAnswerBeans);
        }
        initAdapter(list, userAnswerBeanList, type);
    }


    /**
     * Replaces only the grid data, leaving the answers, type and source type as set before.
     */
    @Override
    public void showData(List<QuestionBean> list) {
        adapter.setNewData(list);
    }


    /**
     * Sets data, answers, type and source type before a single notify, so the cells bind with a
     * consistent state; an exception is printed and swallowed, which can leave the adapter partly
     * updated.
     */
    private void initAdapter(List<QuestionBean> list, List<UserAnswerBean> userAnswerBeanList, int type) {
        try {
            adapter.setNewData(list);
            adapter.setAnswers(userAnswerBeanList);
            adapter.setType(type);
            adapter.setSourceType(sourceType);
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initRecycler() {
        recycler = mView.findViewById(R.id.recycler);
        // Six cells per row.
        recycler.setLayoutManager(new GridLayoutManager(getContext(), 6));
        recycler.setAdapter(adapter);
        recycler.setHasFixedSize(true);
        // The grid sits inside the NestedScrollView, so disabling its own nested scrolling leaves
        // scrolling to the outer view.
        recycler.setNestedScrollingEnabled(false);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (Util.INSTANCE.isFastClick()) {
                    if (sourceType == 6) {
                        Intent intent = new Intent(mActivity, TiKuQuestionDetailsActivity.class);
                        // Random mode passes the whole list and an empty answer list through the
                        // singleton, and starts details for a result with request code 1.
                        QuestionConstants.INSTANCE.setQuestionList(list);
                        QuestionConstants.INSTANCE.setUserAnswerBean(new ArrayList<>());
                        intent.putExtra("position", position);
                        intent.putExtra("source_type", sourceType);
                        int type = mPresenter.getFromType(from);
                        // A from-type of 1 is sent as 0; other values pass through unchanged, so 2
                        // stays 2.
                        intent.putExtra("type", type == 1 ? 0 : type);
                        intent.putExtra("title", getContext().getString(R.string.answer_card_random));
                        intent.putExtra("is_year_random_practice", isYearRandomPractice);
                        mActivity.startActivityFromFragment(TiKuAnswerCardRandomFragment.this, intent, 1);
                    } else {
                        // Passes the adapter's current data, which may be a filtered subset after
                        // a radio change, so the position matches the tapped cell.
                        QuestionConstants.INSTANCE.setQuestionList(adapter.getData());
                        QuestionConstants.INSTANCE.setUserAnswerBean(userAnswerBeanList);
                        Intent intent = new Intent(mActivity, TiKuQuestionDetailsActivity.class);
                        intent.putExtra("position", position);
                        intent.putExtra("is_year_random_practice", isYearRandomPractice);
                        intent.putExtra("source_type", sourceType);
                        intent.putExtra("type", mPresenter.getFromType(from));
                        intent.putExtra("title", title);
                        mActivity.startActivity(intent);
                    }

                }
            }
        });
        // Added once, because initRecycler runs once per view setup.
        adapter.addFooterView(LayoutInflater.from(getContext()).inflate(R.layout.footer_no_more_data, null));

    }


    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            if (sourceType == 6) {
                // On return from details in random mode, reloads the stored answers and the
                // in-progress question id (default "0"), so answered cells and the current cell
                // are marked again.
                Set<UserAnswerBean> userAnswerBeans = (Set<UserAnswerBean>) SharePreferencesUserUtil.getInstance().getObject("userAnswerRandom");
                ArrayList<UserAnswerBean> userAnswerBeanList = null;
                if (userAnswerBeans != null) {
                    userAnswerBeanList = new ArrayList<UserAnswerBean>(userAnswerBeans);
                }
                adapter.setAnswers(userAnswerBeanList);
                String questionID = (String) SharePreferencesUserUtil.getInstance().getValue(TiKuHelper.getQuestionDoingKey(6), "0");
                adapter.setDoingQuestionID(questionID);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Any change of the checked radio button reloads the grid through updateData.
     */
    private RadioGroup.OnCheckedChangeListener listener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            updateData();
        }
    };

    private void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_red, null);
        TextView tv_content = view.findViewById(R.id.tv_content);
        TextView btn_left = view.findViewById(R.id.btn_left);
        TextView btn_right = view.findViewById(R.id.btn_right);

        tv_content.setText(getContext().getString(R.string.random_tip));
        btn_left.setText(getContext().getString(R.string.leave_random));
        btn_right.setText(getContext().getString(R.string.random_continue));

        final Dialog dialog = builder.create();
        dialog.show();
        dialog.getWindow().setContentView(view);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Dialog width is 375 dp converted to pixels, with height wrapping its content; the custom
        // view and window settings are applied after show().
        dialog.getWindow().setLayout(DensityUtil.dip2px(mActivity, 375), ViewGroup.LayoutParams.WRAP_CONTENT);

        RxView.clicks(btn_left)
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Leaving clears the stored random progress, as initView does, so it does
                        // not carry into the next session. It then returns RESULT_OK and closes
                        // the activity.
                        dialog.dismiss();
                        SharePreferencesUserUtil.getInstance().remove(TiKuHelper.getQuestionDoingKey(6));
                        SharePreferencesUserUtil.getInstance().remove("userAnswerRandom");
                        Intent intent = new Intent(mActivity, TiKuHomeFragment.class);
                        mActivity.setResult(Activity.RESULT_OK, intent);
                        mActivity.finish();
                    }
                });
        RxView.clicks(btn_right)
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Continue only closes the dialog, keeping the session and its stored
                        // answers.
                        dialog.dismiss();
                    }
                });
    }

    private void updateData() {
        // The checked button's index within the group selects the filter; list and answers are
        // replaced with empty lists when null, so the presenter never receives null.
        RadioButton radioButton = mView.findViewById(radioGroup1.getCheckedRadioButtonId());
        tv_type.setText(radioButton.getText().toString());
        if (list == null) {
            list = new ArrayList<>();
        }
        if (userAnswerBeanList == null) {
            userAnswerBeanList = new ArrayList<>();
        }
        mPresenter.updateData(radioGroup1.indexOfChild(radioButton), list, userAnswerBeanList, sourceType);
    }

    /**
     * 6 means random practice; it is set from the intent in initView and read by every mode
     * branch.
     */
    private int sourceType;

    @Subscribe
    public void onEvent(String info) {
        // Strings other than head_close are ignored.
        if (info.equals("head_close")) {
            unExpandedBarLayout();
        }
    }

    @Override
    public void onDestroyView() {
        // In random mode, leaving the screen posts subject_update and year_update for other
        // subscribers.
        if (sourceType == 6) {
            EventBus.getDefault().post("subject_update");
            EventBus.getDefault().post("year_update");
        }
        super.onDestroyView();
    }

    /**
     * 收缩AppBarLayout
     */
    private void unExpandedBarLayout() {
        // app_layout is only assigned in initView, so a head_close arriving earlier is ignored.
        if (app_layout != null) {
            app_layout.setExpanded(false);
        }
    }

}
