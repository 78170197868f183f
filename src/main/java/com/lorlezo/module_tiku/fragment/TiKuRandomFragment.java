/*
 * Lets the user build a random question set by choosing years or subjects, a question type, a
 * question count, a source and a mode from rows of tags, shows how many questions match, and then
 * starts an exam or a practice run. initData asks the presenter for each option list, and the
 * matching update method builds that row's adapter and click listener. Each accepted click calls
 * getTotalNum, whose total comes back through updateTotal and is stored in count. The start button
 * checks the selections and calls addQuestionNum, and updateQuestionNumAdd then picks the screen
 * to open. Years and subjects block each other, and tag lock state comes from stored unlock lists
 * and presenter flags.
 */
package com.lorlezo.module_tiku.fragment;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.aliyun.utils.NetWatchdog;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jakewharton.rxbinding2.view.RxView;
import com.lorlezo.lib_common.base.fragment.BasePresenterFragment;
import com.lorlezo.lib_common.base.interfaces.IPresenter;
import com.lorlezo.lib_common.utils.SharedPreferencesUtil;
import com.lorlezo.lib_model.QuestionConstants;
import com.lorlezo.lib_model.bean.tiku.ChapterBean;
import com.lorlezo.lib_model.bean.tiku.LockChapterBean;
import com.lorlezo.lib_model.bean.tiku.LockChapterChildBean;
import com.lorlezo.lib_model.bean.tiku.LockYearBean;
import com.lorlezo.lib_model.bean.tiku.QuestionBean;
import com.lorlezo.lib_model.bean.tiku.UserAnswerBean;
import com.lorlezo.lib_model.util.SharePreferencesUserUtil;
import com.lorlezo.module_tiku.R;
import com.lorlezo.module_tiku.activity.TiKuRandomActivity;
import com.lorlezo.module_tiku.contract.TiKuRandomContract;
import com.lorlezo.module_tiku.presenter.TiKuRandomPresenter;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import io.reactivex.functions.Consumer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

public class TiKuRandomFragment extends BasePresenterFragment<String, TiKuRandomContract.View, TiKuRandomContract.Presenter>
        implements TiKuRandomContract.View {

    /**
     * Each row field stays null until its update method assigns it, except year and subject, which
     * initView looks up first; the helpers that read selections treat a null row as having nothing
     * selected.
     */
    private TagFlowLayout flowLayout_year;
    private TagFlowLayout flowLayout_subject;
    private TagFlowLayout flowLayout_type;
    private TagFlowLayout flowLayout_number;
    private TagFlowLayout flowLayout_from;
    private TagFlowLayout flowLayout_mode;

    /**
     * Two start buttons share the same label text; showButtonLock shows exactly one of them, and
     * both sit inside begin_button, which receives the clicks.
     */
    private TextView btn_begin;
    private TextView btn_begin1;
    private TextView tv_sub_desc;


    /**
     * The last total from updateTotal; the start handler refuses to begin while it is zero.
     */
    private long count;

    private RelativeLayout begin_button;


    /**
     * Created with the fragment and handed to the base class through getPresenter, so the base
     * class and this fragment both use the same instance.
     */
    private TiKuRandomPresenter mPresenter = new TiKuRandomPresenter();

    @NotNull
    @Override
    public IPresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public int initLayoutId() {
        return R.layout.fragment_tiku_random;
    }


    @Override
    public void initData() {
        // Each request is answered through the matching update method, which finds and fills its
        // own flow layout. Until then, that layout field is null (the subject layout is found in
        // initView but has no tags), and check and checkSelect treat it as empty.
        mPresenter.getYearData();
        mPresenter.getSubjectData();
        mPresenter.getQuestionTypeList();
        mPresenter.getQuestionNumberList();
        mPresenter.getFromList();
        mPresenter.getModeList();
    }

    @SuppressLint("CheckResult")
    @Override
    public void initView() {
        // The base class runs first, and mView must already be set before any findViewById call
        // below. The cast assumes the host is always TiKuRandomActivity.
        super.initView();
        ((TiKuRandomActivity) mActivity).setDefaultTitle(getContext().getString(R.string.answer_card_random));
        ((TiKuRandomActivity) mActivity).setDefaultTitleLine(0);
        // The year and subject rows are found here because the click handlers for each row enable
        // and disable tags in the other row.
        flowLayout_year = mView.findViewById(R.id.flowLayout_year);
        flowLayout_subject = mView.findViewById(R.id.flowLayout_subject);
        tv_sub_desc = mView.findViewById(R.id.tv_sub_desc);
        btn_begin = mView.findViewById(R.id.btn_begin);
        btn_begin1 = mView.findViewById(R.id.btn_begin1);
        begin_button = mView.findViewById(R.id.begin_button_layout);
        begin_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // throttleFirst lets only the first tap in each 300 ms window through, so a quick double
        // tap cannot start two requests.
        RxView.clicks(begin_button).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // Anything other than "1" from isButtonUnlock counts as locked: the tap opens the
                // shop detail page for the goods id from buttonServiceId, or shows a toast when
                // there is no network.
                if (!"1".equals(mPresenter.isButtonUnlock())) {
                    if (NetworkUtils.isConnected()) {
                        ARouter.getInstance()
                            .build("/find/ShopDetailActivity")
                            .withInt("is_shop", 1)
                            .withString("goods_id", mPresenter.buttonServiceId())
                            .navigation();
                    } else {
                        ToastUtils.showShort("网络异常,请稍后重试");
                    }
                } else {
                    // The checks run in a fixed order and stop at the first empty row, so only one
                    // prompt toast appears. Years and subjects are checked together because only
                    // one of the two can hold a selection at a time.
                    if (check(flowLayout_year, flowLayout_subject)) {
                        if (check(flowLayout_type)) {
                            if (check(flowLayout_number)) {
                                if (check(flowLayout_from)) {
                                    if (check(flowLayout_mode)) {
                                        // count is zero before the first updateTotal arrives and
                                        // whenever the current filters match nothing.
                                        if (count==0){
                                            ToastUtils.showShort("没有符合条件的题目，请修改您的选项");
                                            return;
                                        }
                                        // Only exam mode needs a network connection. Practice mode
                                        // goes ahead without one.
                                        if (!NetWatchdog.hasNet(mActivity)&&getContext().getString(R.string.exam).equals(getMode())){
                                            ToastUtils.showShort("考试模式不支持离线答题，当前无网络，请检查网络设置");
                                            return;
                                        }
                                        // updateQuestionNumAdd takes the same six values and
                                        // routes to the chosen mode. The exam branch there reads
                                        // the rows again instead of using these arguments.
                                        mPresenter.addQuestionNum(getMode(), getYearList(), getSubjectType(), getType(), getNumber(), getFrom());
                                    }
                                }
                            }
                        }
                    }
                }

            }
        });


    }




    @Override
    public void onResume() {
        super.onResume();
        // Both requests run each time the fragment resumes, so the review action and the
        // participant count stay current after returning from a question screen.
        mPresenter.getQuestionRecord();
        mPresenter.getQuestionNum();
    }

    /********************************************************************/
    //题目选项展示
    /********************************************************************/

    /***************************************
     * 年份编辑
     ****************************************/

    @Override
    public void updateYear(List<ChapterBean> data) {
        // A null or empty list leaves the year row without an adapter or listener.
        if (data != null && data.size() > 0) {
            // Adds the "all" entry at the end of the passed list. getYearList depends on it being
            // the last item.
            setDefaultList(data);
            final List<ChapterBean> bean = data;
            TagAdapter<ChapterBean> adapter = new TagAdapter<ChapterBean>(bean) {
                // Computed once in the initializer block below, when the adapter is built, and not
                // again if the unlock lists change later.
                boolean allButtonNeedLock = false;

                {
                    // Counts every entry except "全部" for which yearIsUnlock returns false. For
                    // example, four years plus "all" give a list of size 5; if all four count,
                    // size equals 4 and the "all" tag is not locked, but with only three it is.
                    int size = 0;
                    for (ChapterBean chapterBean : bean) {
                        if (chapterBean.getTitle().equals("全部")) {
                        } else {
                            if (!yearIsUnlock(chapterBean)) {
                                size++;
                            }
                        }
                    }
                    if (size == bean.size() - 1) {
                        allButtonNeedLock = false;
                    } else {
                        allButtonNeedLock = true;
                    }
                }

                @Override
                public View getView(FlowLayout parent, int position, ChapterBean ztqBean) {
                    final View inflate = LayoutInflater.from(mActivity).inflate(R.layout.item_tiku_random, flowLayout_year, false);
                    TextView tvTag = inflate.findViewById(R.id.tv_tag);
                    RelativeLayout lock_layout = inflate.findViewById(R.id.lock_layout);
                    ChapterBean chapterBean = (ChapterBean) ztqBean;
                    if ("全部".equals((chapterBean).getTitle())) {
                        // The "all" tag is locked only when the presenter's year flag is not "1"
                        // and at least one single year failed the count above.
                        if (!"1".equals(mPresenter.isRandYearUnlock()) && allButtonNeedLock) {
                            lock_layout.setVisibility(View.VISIBLE);
                            inflate.setEnabled(false);
                            inflate.setClickable(false);
                        }
                    } else {
                        // yearIsUnlock returns true for a year that has no unlocked entry in
                        // storage, so when the presenter flag is not "1" that tag gets the lock
                        // overlay and cannot be clicked.
                        if (!"1".equals(mPresenter.isRandYearUnlock()) && yearIsUnlock(chapterBean)) {
                            lock_layout.setVisibility(View.VISIBLE);
                            inflate.setEnabled(false);
                            inflate.setClickable(false);
                        } else {
                            lock_layout.setVisibility(View.GONE);
                            inflate.setEnabled(true);
                            inflate.setClickable(true);
                        }
                    }
                    tvTag.setText((chapterBean).getTitle());
                    return inflate;
                }
            };
            // The listener set below replaces any set by an earlier call, because
            // setOnTagClickListener keeps only one listener.
            flowLayout_year.setAdapter(adapter);
            flowLayout_year.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
                @Override
                public void onSelected(Set<Integer> selectPosSet) {

                }
            });
            // The click handler repeats the lock count from the adapter, reading the stored lists
            // again on each click, so a tap is checked against the latest unlock state.
            flowLayout_year.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, final int position, FlowLayout parent) {
                    // The row is already updated when this runs, so getSelectedList includes or
                    // excludes this position according to the new state.
                    ChapterBean item = (ChapterBean) flowLayout_year.getAdapter().getItem(position);
                    int size = 0;
                    for (ChapterBean chapterBean : bean) {
                        if (chapterBean.getTitle().equals("全部")) {
                        } else {
                            if (!yearIsUnlock(chapterBean)) {
                                size++;
                            }
                        }
                    }
                    // hasUnlock is true when at least one single year is still locked, matching
                    // allButtonNeedLock in the adapter.
                    boolean hasUnlock = true;
                    if (size == bean.size() - 1) {
                        hasUnlock = false;
                    }
                    if ("全部".equals((item).getTitle())) {

                        // A tap on a locked "all" tag takes the position back out of the selection
                        // and reapplies it, so the tag does not stay highlighted.
                        if (!"1".equals(mPresenter.isRandYearUnlock()) && hasUnlock) {
                            Set<Integer> selectedList = flowLayout_year.getSelectedList();
                            selectedList.remove(position);
                            flowLayout_year.getAdapter().setSelectedList(selectedList);
                            ToastUtils.showShort("该年份尚未解锁,请在题库首页解锁重试");
                            return true;
                        } else {
                            // Years and subjects are mutually exclusive. Any year selection
                            // disables every subject tag, and clearing it enables them again. Until
                            // updateSubject fills flowLayout_subject, it has no tags to change.
                            if (flowLayout_year.getSelectedList().size() == 0) {
                                for (int i = 0; i < flowLayout_subject.getChildCount(); i++) {
                                    flowLayout_subject.getChildAt(i).setEnabled(true);
                                    flowLayout_subject.getChildAt(i).findViewById(R.id.tv_tag).setEnabled(true);
                                }
                            } else {
                                for (int i = 0; i < flowLayout_subject.getChildCount(); i++) {
                                    flowLayout_subject.getChildAt(i).setEnabled(false);
                                    flowLayout_subject.getChildAt(i).findViewById(R.id.tv_tag).setEnabled(false);
                                }
                            }
                            // Choosing "all" next to single years collapses the selection to "all"
                            // alone. For example, {0, 2, 4}, where 4 is "all", becomes {4}.
                            if (flowLayout_year.getSelectedList().size() > 1) {
                                Set<Integer> set = new HashSet<>();
                                set.add(position);
                                flowLayout_year.getAdapter().setSelectedList(set);
                            }
                            getTotalNum();
                            return false;
                        }


                    } else {
                        // A locked single year is taken back out of the selection, and the handler
                        // returns before the total is requested.
                        if (!"1".equals(mPresenter.isRandYearUnlock()) && yearIsUnlock(item)) {
                            Set<Integer> selectedList = flowLayout_year.getSelectedList();
                            selectedList.remove(position);
                            flowLayout_year.getAdapter().setSelectedList(selectedList);
                            ToastUtils.showShort("该年份尚未解锁,请在题库首页解锁重试");
                            return true;
                        } else {
                            if (flowLayout_year.getSelectedList().size() == 0) {
                                for (int i = 0; i < flowLayout_subject.getChildCount(); i++) {
                                    flowLayout_subject.getChildAt(i).setEnabled(true);
                                    flowLayout_subject.getChildAt(i).findViewById(R.id.tv_tag).setEnabled(true);
                                }
                            } else {
                                for (int i = 0; i < flowLayout_subject.getChildCount(); i++) {
                                    flowLayout_subject.getChildAt(i).setEnabled(false);
                                    flowLayout_subject.getChildAt(i).findViewById(R.id.tv_tag).setEnabled(false);
                                }
                            }
                        }
                    }
                    // From here on the tapped tag is a single year, so an "all" entry still
                    // selected is dropped to keep "all" and single years apart.
                    if (!((TextView) view.findViewById(R.id.tv_tag)).getText().equals(getContext().getString(R.string.all))) {
                        Set<Integer> selectedList = flowLayout_year.getSelectedList();
                        a:
                        for (Integer index : selectedList) {
                            ChapterBean chapterBean = (ChapterBean) flowLayout_year.getAdapter().getItem(index);
                            if (getContext().getString(R.string.all).equals(chapterBean.getTitle())) {
                                // The break is needed: removing from the set during the for-each
                                // and then continuing would throw ConcurrentModificationException.
                                // At most one "all" entry exists.
                                selectedList.remove(index);
                                break a;
                            }
                        }
                        flowLayout_year.getAdapter().setSelectedList(selectedList);
                    } else {
                        // This branch runs only if the tag text matches R.string.all while the
                        // title did not equal "全部" in the check above.
                        if (flowLayout_year.getSelectedList().size() > 1) {
                            Set<Integer> set = new HashSet<>();
                            set.add(position);
                            flowLayout_year.getAdapter().setSelectedList(set);
                        }
                    }
                    // Requests a new total for the changed selection; the answer reaches
                    // updateTotal and count.
                    getTotalNum();
                    return false;
                }
            });


        }
    }


    /***************************************
     * 科目编辑
     ****************************************/
    @Override
    public void updateSubject(List<ChapterBean> data) {
        // A null or empty list leaves the subject row as found in initView, with no adapter, so
        // clicks on years have no subject tags to change.
        if (data != null && data.size() > 0) {
            // The appended "all" entry gets id -1 and sits last, which getSubjectType depends on
            // when it expands "all".
            ChapterBean chapterBean = new ChapterBean();
            chapterBean.setTitle(getContext().getString(R.string.all));
            chapterBean.setId(-1L);
            data.add(chapterBean);
            // Found again because this method also runs when initView has not looked it up.
            flowLayout_subject = mView.findViewById(R.id.flowLayout_subject);
            final List<ChapterBean> bean = data;
            TagAdapter<ChapterBean> adapter = new TagAdapter<ChapterBean>(bean) {
                // Same rule as the year row, but using chapterIsUnlock and the presenter's chapter
                // flag: "all" is locked when any subject still counts as locked.
                boolean allButtonNeedLock = false;

                {
                    int size = 0;
                    for (ChapterBean chapterBean : bean) {
                        if (chapterBean.getTitle().equals("全部")) {
                        } else {
                            // chapterIsUnlock returns true for a subject that is still locked, so
                            // only the others count toward size.
                            if (!chapterIsUnlock(chapterBean)) {
                                size++;
                            }
                        }
                    }
                    if (size == bean.size() - 1) {
                        allButtonNeedLock = false;
                    } else {
                        allButtonNeedLock = true;
                    }
                }

                @Override
                public View getView(FlowLayout parent, int position, ChapterBean ztqBean) {
                    final View inflate = LayoutInflater.from(mActivity).inflate(R.layout.item_tiku_random, flowLayout_subject, false);
                    TextView tvTag = inflate.findViewById(R.id.tv_tag);
                    RelativeLayout lock_layout = inflate.findViewById(R.id.lock_layout);
                    ChapterBean chapterBean = (ChapterBean) ztqBean;
                    if ((chapterBean).getTitle().equals("全部")) {
                        if (!"1".equals(mPresenter.isRandChapterUnlock()) && allButtonNeedLock) {
                            lock_layout.setVisibility(View.VISIBLE);
                            inflate.setEnabled(false);
                            inflate.setClickable(false);
                        }
                    } else {
                        // Here too, a true result from chapterIsUnlock means locked, and with the
                        // chapter flag not "1" the tag gets the overlay and stops taking clicks.
                        if (!"1".equals(mPresenter.isRandChapterUnlock()) && chapterIsUnlock(chapterBean)) {
                            lock_layout.setVisibility(View.VISIBLE);
                            inflate.setClickable(false);
                            inflate.setEnabled(false);
                        } else {
                            lock_layout.setVisibility(View.GONE);
                            inflate.setClickable(true);
                            inflate.setEnabled(true);
                        }
                    }
                    tvTag.setText((chapterBean).getTitle());
                    return inflate;
                }
            };
            flowLayout_subject.setAdapter(adapter);
            // Mirrors the year handler: it rejects locked tags, turns the year row off while any
            // subject is selected, and keeps "all" apart from single subjects.
            flowLayout_subject.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    ChapterBean item = (ChapterBean) flowLayout_subject.getAdapter().getItem(position);
                    int size = 0;
                    for (ChapterBean chapterBean : bean) {
                        if (chapterBean.getTitle().equals("全部")) {
                        } else {
                            if (!chapterIsUnlock(chapterBean)) {
                                size++;
                            }
                        }
                    }
                    boolean hasUnlock = true;
                    if (size == bean.size() - 1) {
                        hasUnlock = false;
                    }
                    // Unlike the year row, this branch does not return, so the code falls through
                    // to the getTotalNum call at the end and a second request goes out.
                    if ((item).getTitle().equals("全部")) {
                        if (!"1".equals(mPresenter.isRandChapterUnlock()) && hasUnlock) {
                            // Edits the live selected set, then calls notifyDataChanged so the row
                            // redraws without the rejected tag.
                            flowLayout_subject.getSelectedList().remove(position);
                            flowLayout_subject.getAdapter().notifyDataChanged();
                            ToastUtils.showShort("该学科尚未解锁,请在题库首页解锁重试");
                            return true;
                        } else {
                            if (flowLayout_subject.getSelectedList().size() == 0) {
                                // Any subject selection disables every year tag, and clearing the
                                // last subject enables them again, the reverse of the rule in the
                                // year handler.
                                for (int i = 0; i < flowLayout_year.getChildCount(); i++) {
                                    flowLayout_year.getChildAt(i).setEnabled(true);
                                    flowLayout_year.getChildAt(i).findViewById(R.id.tv_tag).setEnabled(true);
                                }
                            } else {
                                for (int i = 0; i < flowLayout_year.getChildCount(); i++) {
                                    flowLayout_year.getChildAt(i).setEnabled(false);
                                    flowLayout_year.getChildAt(i).findViewById(R.id.tv_tag).setEnabled(false);
                                }
                            }
                            // Choosing "all" among single subjects collapses the selection to
                            // "all" alone, as in the year row.
                            if (flowLayout_subject.getSelectedList().size() > 1) {
                                Set<Integer> set = new HashSet<>();
                                set.add(position);
                                flowLayout_subject.getAdapter().setSelectedList(set);
                            }
                            getTotalNum();
                        }
                    } else {
                        // A locked single subject is taken back out, and the handler returns
                        // before any new total is requested.
                        if (!"1".equals(mPresenter.isRandChapterUnlock()) && chapterIsUnlock(item)) {
                            flowLayout_subject.getSelectedList().remove(position);
                            flowLayout_subject.getAdapter().notifyDataChanged();
                            ToastUtils.showShort("该学科尚未解锁,请在题库首页解锁重试");
                            return true;
                        } else {//解锁处理逻辑
                            if (flowLayout_subject.getSelectedList().size() == 0) {
                                for (int i = 0; i < flowLayout_year.getChildCount(); i++) {
                                    flowLayout_year.getChildAt(i).setEnabled(true);
                                    flowLayout_year.getChildAt(i).findViewById(R.id.tv_tag).setEnabled(true);
                                }
                            } else {
                                for (int i = 0; i < flowLayout_year.getChildCount(); i++) {
                                    flowLayout_year.getChildAt(i).setEnabled(false);
                                    flowLayout_year.getChildAt(i).findViewById(R.id.tv_tag).setEnabled(false);
                                }
                            }
                        }
                        // The live set is changed in place below, then written back through
                        // setSelectedList so the row redraws.
                        Set<Integer> selectedList = flowLayout_subject.getSelectedList();

                        // For a single subject, the loop drops any selected "all" entry and stops
                        // at once, because removing inside a for-each and then continuing would
                        // throw.
                        if (!((TextView) view.findViewById(R.id.tv_tag)).getText().equals(getContext().getString(R.string.all))) {
                            a:
                            for (Integer index : selectedList) {
                                ChapterBean chapterBean = (ChapterBean) flowLayout_subject.getAdapter().getItem(index);
                                if (getContext().getString(R.string.all).equals(chapterBean.getTitle())) {
                                    selectedList.remove(index);
                                    break a;
                                }
                            }
                            flowLayout_subject.getAdapter().setSelectedList(selectedList);
                        } else {
                            if (selectedList.size() > 1) {
                                Set<Integer> set = new HashSet<>();
                                set.add(position);
                                flowLayout_subject.getAdapter().setSelectedList(set);
                            }
                        }
                    }


                    // Reached after every accepted subject tap; a rejected tap returns true before
                    // this point.
                    getTotalNum();
                    return false;
                }
            });
        }
    }

    /***************************************
     * 题型编辑
     ****************************************/
    @Override
    public void updateQuestionType(List<String> data) {
        // The type, count, source and mode rows all use setAdapter and allow one selection, so
        // each getter reads a single value from them.
        flowLayout_type = mView.findViewById(R.id.flowLayout_type);
        setAdapter(flowLayout_type, data);
        // With at most one selection allowed, a tap on another tag moves the selection rather than
        // adding to it.
        flowLayout_type.setMaxSelectCount(1);
        flowLayout_type.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Any change of type asks for a new total that takes the other current selections
                // into account.
                getTotalNum();
                return false;
            }
        });
    }

    /***************************************
     * 题量编辑
     ****************************************/
    @Override
    public void updateQuestionNumber(List<String> data) {
        // Same setup as the type row: one choice, and a new total on each tap.
        flowLayout_number = mView.findViewById(R.id.flowLayout_number);
        setAdapter(flowLayout_number, data);
        flowLayout_number.setMaxSelectCount(1);
        flowLayout_number.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                getTotalNum();
                return false;
            }
        });
    }

    /***************************************
     * 题型来源
     ****************************************/
    @Override
    public void updateFrom(List<String> data) {
        // The "from" extra from the host activity's intent picks a fixed source. For 1, tag 0 is
        // selected and tags 1 and 2 are disabled; for 2, tag 1 is selected and tags 0 and 2 are
        // disabled. Any other value, including a missing extra, leaves all tags free.
        int from = mActivity.getIntent().getIntExtra("from", 0);
        flowLayout_from = mView.findViewById(R.id.flowLayout_from);
        setAdapter(flowLayout_from, data);
        flowLayout_from.setMaxSelectCount(1);
        if (from == 1) {
            Set<Integer> set = new HashSet<>();
            set.add(0);
            flowLayout_from.getAdapter().setSelectedList(set);
            // This assumes the source list produced at least three tags; getChildAt returns null
            // for a missing index.
            flowLayout_from.getChildAt(1).setEnabled(false);
            flowLayout_from.getChildAt(1).findViewById(R.id.tv_tag).setEnabled(false);
            flowLayout_from.getChildAt(2).setEnabled(false);
            flowLayout_from.getChildAt(2).findViewById(R.id.tv_tag).setEnabled(false);
        } else if (from == 2) {
            Set<Integer> set = new HashSet<>();
            set.add(1);
            flowLayout_from.getAdapter().setSelectedList(set);
            flowLayout_from.getChildAt(0).setEnabled(false);
            flowLayout_from.getChildAt(0).findViewById(R.id.tv_tag).setEnabled(false);
            flowLayout_from.getChildAt(2).setEnabled(false);
            flowLayout_from.getChildAt(2).findViewById(R.id.tv_tag).setEnabled(false);
        }

        // A preset selection does not call getTotalNum; only taps in this row do.
        flowLayout_from.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                getTotalNum();
                return false;
            }
        });
    }


    /**
     * Returns true as soon as any child entry in the stored "lock_sub_list" has is_unlock "0". The
     * break exits only the inner loop, so the outer loop still checks the remaining entries
     * without changing the result.
     */
    private boolean subIsLock() {
        boolean isLock = false;
        Object obj = SharePreferencesUserUtil.getInstance().getObject("lock_sub_list");
        List<LockChapterBean> list = (ArrayList) obj;
        for (LockChapterBean bean : list) {
            for (LockChapterChildBean body : bean.getChapter_list()) {
                if (body.is_unlock().equals("0")) {
                    isLock = true;
                    break;
                }
            }
        }
        return isLock;
    }

    /***************************************
     * 刷题模式
     ****************************************/

    @Override
    public void updateMode(List<String> data) {
        // Mode takes no click listener because it does not affect the total; it is read only when
        // the start button is pressed.
        flowLayout_mode = mView.findViewById(R.id.flowLayout_mode);
        setAdapter(flowLayout_mode, data);
        flowLayout_mode.setMaxSelectCount(1);
    }


    @Override
    public void updateQuestionRecord(final List<QuestionBean> questionList, final List<UserAnswerBean> userlist) {
        // Hides the loading dialog even when there is no record, so an empty answer still ends the
        // wait.
        hideDialog();
        // The review action is added only when the user has earlier answers; both lists are stored
        // in QuestionConstants only when the action is tapped.
        if (userlist != null && userlist.size() > 0) {
            ((TiKuRandomActivity) mActivity).setDefaultRightText(getContext().getString(R.string.review), R.color.black_333333, new Consumer<Object>() {
                @Override
                public void accept(Object o) throws Exception {
                    // The score screen opens with source_type 5 and reads the questions and
                    // answers from the shared QuestionConstants holder, so both are set before
                    // navigating.
                    QuestionConstants.INSTANCE.setQuestionList(questionList);
                    QuestionConstants.INSTANCE.setUserAnswerBean(userlist);
                    ARouter.getInstance()
                            .build("/module_tiku/TiKuScoreActivity")
                            .withInt("source_type", 5)
                            .withString("title", getContext().getString(R.string.answer_card_random))
                            .navigation();
                }
            });
        }
    }

    @Override
    public void updateTotal(long total) {
        // The "%" placeholder in begin_answer_num is replaced with the total, so 25 shows as the
        // label with 25 in its place.
        btn_begin.setText(getContext().getString(R.string.begin_answer_num).replace("%", total + ""));
        btn_begin1.setText(getContext().getString(R.string.begin_answer_num).replace("%", total + ""));
        // Stored so the start handler can block starting with zero questions.
        count=total;
    }

    @Override
    public void showButtonLock(boolean show) {
        // true shows the second button and hides the first, false does the reverse, so exactly one
        // label is visible.
        if (show) {
            btn_begin.setVisibility(View.GONE);
            btn_begin1.setVisibility(View.VISIBLE);
        } else {
            btn_begin.setVisibility(View.VISIBLE);
            btn_begin1.setVisibility(View.GONE);
        }
    }


    /**
     * The added "all" entry has only a title, no id, and goes at the end of the list it is given.
     */
    private void setDefaultList(List<ChapterBean> list) {
        ChapterBean chapterBean = new ChapterBean();
        chapterBean.setTitle(getContext().getString(R.string.all));
        list.add(chapterBean);
    }

    /**
     * Builds a plain text tag adapter for the single-choice rows. Each tag uses the same item
     * layout as the year and subject rows.
     */
    private void setAdapter(TagFlowLayout mFlowLayout, List<String> list) {
        mFlowLayout.setAdapter(new TagAdapter<String>(list) {
            @Override
            public View getView(FlowLayout parent, int position, String ztqBean) {
                // Inflated with no parent, so any layout parameters set on the root of
                // item_tiku_random are ignored.
                View rootView = LayoutInflater.from(mActivity).inflate(R.layout.item_tiku_random, null);
                TextView tvTag = rootView.findViewById(R.id.tv_tag);
                String bean = (String) ztqBean;
                tvTag.setText(bean);
                return rootView;
            }
        });
    }

    /**
     * Shows the selection tip and returns false when the row is null or has no selection.
     */
    private boolean check(TagFlowLayout mFlowLayout) {
        if (mFlowLayout == null || mFlowLayout.getSelectedList() == null || mFlowLayout.getSelectedList().size() == 0) {
            ToastUtils.showShort(getContext().getString(R.string.random_select_tip));
            return false;
        }
        return true;
    }

    /**
     * Passes when either row has a selection. Since years and subjects block each other, this in
     * practice means one of the two.
     */
    private boolean check(TagFlowLayout first, TagFlowLayout second) {
        if (((first != null && first.getSelectedList() != null && first.getSelectedList().size() != 0) ||
                second != null && second.getSelectedList() != null && second.getSelectedList().size() != 0)) {
            return true;
        }
        ToastUtils.showShort(getContext().getString(R.string.random_select_tip));
        return false;
    }

    /**
     * Same test as check without the toast, used for quiet reads such as the getters and
     * getTotalNum.
     */
    private boolean checkSelect(TagFlowLayout flowLayout) {
        if (flowLayout == null || flowLayout.getSelectedList() == null || flowLayout.getSelectedList().size() == 0) {
            return false;
        }
        return true;
    }

    //获取选中的条目的总数
    private void getTotalNum() {
        // Asks for a total only when at least one of the five filter rows has a selection. Mode is
        // not a filter, and with nothing selected the last total stays on screen.
        if (checkSelect(flowLayout_year) || checkSelect(flowLayout_subject) || checkSelect(flowLayout_type)
                || checkSelect(flowLayout_number) || checkSelect(flowLayout_from)) {
            mPresenter.getTotalNum(getYearList(), getSubjectType(), getType(), getNumber(), getFrom());
        }
    }

    //=====================条件获取===================//

    private List<ChapterBean> getYearList() {
        // Starts as null, so no year selection gives null rather than an empty list. The practice
        // branch of updateQuestionNumAdd treats null and empty the same way.
        List<ChapterBean> years = null;
        try {
            if (checkSelect(flowLayout_year)) {
                Set<Integer> set1 = flowLayout_year.getSelectedList();
                years = new ArrayList<>();
                Object[] integers = set1.toArray();
                // A lone selection at the last index means "all" and expands to every year before
                // it. For example, five tags with selection {4} give the items at 0 to 3.
                if (integers.length == 1 && Integer.valueOf(integers[0].toString()).intValue() == flowLayout_year.getAdapter().getCount() - 1) {
                    for (int i = 0; i < flowLayout_year.getAdapter().getCount() - 1; i++) {
                        ChapterBean chapterBean = (ChapterBean) flowLayout_year.getAdapter().getItem(i);
                        years.add(chapterBean);
                    }
                } else {
                    // Otherwise each selected index maps to its item in the order the selected set
                    // returns them.
                    for (int i = 0; i < integers.length; i++) {
                        years.add((ChapterBean) flowLayout_year.getAdapter().getItem(Integer.valueOf(integers[i].toString()).intValue()));
                    }
                }
            }
        } catch (
                Exception e)

        {
            // A failure is printed, and whatever was collected up to that point is returned.
            e.printStackTrace();
        }
        return years;
    }

    private List<ChapterBean> getSubjectType() {
        // Unlike getYearList, an empty list rather than null is returned when no subject is
        // selected.
        List<ChapterBean> subjects = new ArrayList<>();
        try {
            if (checkSelect(flowLayout_subject)) {
                Object[] integers = flowLayout_subject.getSelectedList().toArray();
                // Same expansion as getYearList: a lone selection of the last, "all" index gives
                // every subject before it.
                if (integers.length == 1 && Integer.valueOf(integers[0].toString()).intValue() == flowLayout_subject.getAdapter().getCount() - 1) {
                    for (int i = 0; i < flowLayout_subject.getAdapter().getCount() - 1; i++) {
                        subjects.add((ChapterBean) flowLayout_subject.getAdapter().getItem(i));
                    }
                } else {
                    for (int i = 0; i < integers.length; i++) {
                        subjects.add((ChapterBean) flowLayout_subject.getAdapter().getItem(Integer.valueOf(integers[i].toString()).intValue()));
                    }
                }
                ChapterBean chapterBean = (ChapterBean) flowLayout_subject.getAdapter().getItem(flowLayout_subject.getSelectedList().iterator().next());
            }
        } catch (
                Exception e)

        {
            e.printStackTrace();
        }
        return subjects;
    }

    private String getType() {
        // Each getter returns the first selected tag's text or null. Since these rows allow one
        // choice, "first" means the only one.
        return (checkSelect(flowLayout_type) ? (String) flowLayout_type.getAdapter().getItem(flowLayout_type.getSelectedList().iterator().next()) : null);
    }

    private String getNumber() {
        return (checkSelect(flowLayout_number) ? (String) flowLayout_number.getAdapter().getItem(flowLayout_number.getSelectedList().iterator().next()) : null);
    }

    private String getFrom() {
        return (checkSelect(flowLayout_from) ? (String) flowLayout_from.getAdapter().getItem(flowLayout_from.getSelectedList().iterator().next()) : null);
    }

    private String getMode() {
        return (checkSelect(flowLayout_mode) ? (String) flowLayout_mode.getAdapter().getItem(flowLayout_mode.getSelectedList().iterator().next()) : null);
    }


    /**
     * Opens a screen based on the mode text: exam, practice, or a connection failure toast for
     * anything else, including null.
     */
    @Override
    public void updateQuestionNumAdd(final String mode, final List<ChapterBean> years, final List<ChapterBean> subjects, final String type
            , final String number, final String from) {
        hideDialog();
        if (getContext().getString(R.string.exam).equals(mode)) {
            // Builds the exam list from the rows as they stand now. The time extra is the question
            // count times 60, so 20 questions send "1200".
            final List<QuestionBean> questions = mPresenter.getList(getYearList(), getSubjectType(), getType(), getNumber(), getFrom());
            QuestionConstants.INSTANCE.setQuestionList(questions);
            QuestionConstants.INSTANCE.setUserAnswerBean(new ArrayList<UserAnswerBean>());
            ARouter.getInstance()
                    .build("/module_tiku/TiKuExamQuestionDetailsActivity")
                    .withInt("position", 0)
                    .withString("time", questions.size() * 60 + "")
                    .withInt("source_type", 5)
                    .withString("title", getContext().getString(R.string.answer_card_random))
                    .withBoolean("is_year_random_practice", years == null || years.size() == 0 ? false : true)
                    .navigation();
        } else if (getContext().getString(R.string.practice).equals(mode)) {
            // Practice starts with empty shared lists and passes the filters as extras instead.
            // is_year_random_practice is true only for a non-empty year list.
            QuestionConstants.INSTANCE.setQuestionList(new ArrayList<QuestionBean>());
            QuestionConstants.INSTANCE.setUserAnswerBean(new ArrayList<UserAnswerBean>());
            ARouter.getInstance()
                    .build("/module_tiku/TiKuAnswerCardRandomActivity")
                    .withSerializable("years", (Serializable) years)
                    .withSerializable("subjects", (Serializable) subjects)
                    .withString("type", type)
                    .withString("number", number)
                    .withString("from", from)
                    .withBoolean("is_year_random_practice", years == null || years.size() == 0 ? false : true)
                    .withInt("source_type", 6)
                    .navigation();
        } else {
            // Any mode text other than exam or practice, including null, lands here.
            ToastUtils.showShort(getContext().getString(R.string.connect_fail));
        }

    }

    @Override
    public void updateQuestionNum(String num) {
        // A blank or whitespace-only count leaves the earlier participant text unchanged.
        hideDialog();
        if (!StringUtils.isTrimEmpty(num)) {
            TextView tv_des = mView.findViewById(R.id.tv_des);
            tv_des.setText(getContext().getString(R.string.join_person).replace("%", num));
            Drawable left = mActivity.getResources().getDrawable(R.drawable.random_person);
            // setCompoundDrawables draws using the drawable's own bounds, so they are set to 10 dp
            // square first; without bounds the icon would not show.
            left.setBounds(0, 0, ConvertUtils.dp2px(10), ConvertUtils.dp2px(10));
            tv_des.setCompoundDrawables(left, null, null, null);
        }
    }

    @Override
    public void onDestroyView() {
        // Posted before super.onDestroyView so subscribers hear "update_essential_random" each
        // time this view is torn down.
        EventBus.getDefault().post("update_essential_random");
        super.onDestroyView();
    }

    /**
     * Returns false only when the stored "health_year_unlock_list" holds an entry with is_unlock
     * "1" and the same chapter id. A missing or empty list, or no match, returns true, which the
     * callers treat as locked.
     */
    private boolean yearIsUnlock(ChapterBean bean) {
        Object obj = SharedPreferencesUtil.getInstance().getObject("health_year_unlock_list");
        List<LockYearBean> list = (List<LockYearBean>) obj;
        if (list != null && list.size() > 0) {
            for (LockYearBean lockYearBean : list) {
                if (lockYearBean.is_unlock() != null && lockYearBean.is_unlock().equals("1")) {
                    // This match uses equals on the stored entry's chapter id, so an entry with a
                    // null id here would throw.
                    if (lockYearBean.getChapter_id().equals(bean.getChapter_id())) {
                        return false;
                    }
                }
            }
        }
        // Reached when there is no stored list or no unlocked match.
        return true;
    }

    /**
     * Returns true when "health_chapter_unlock_list" is missing or empty, or when an entry with
     * the same chapter id has any child whose is_unlock is "0". A subject with no matching entry
     * returns false.
     */
    private boolean chapterIsUnlock(ChapterBean bean) {
        boolean isLock = false;
        Object obj = SharedPreferencesUtil.getInstance().getObject("health_chapter_unlock_list");
        ArrayList<LockChapterBean> list = (ArrayList) obj;
        if (list != null && list.size() > 0) {
            for (LockChapterBean lockChapterBean : list) {
                // Every matching entry is checked, and the break stops only the inner loop after
                // the first locked child.
                if (lockChapterBean.getChapter_id().equals(bean.getChapter_id())) {
                    for (LockChapterChildBean lockChapterChildBean : lockChapterBean.getChapter_list()) {
                        if ("0".equals(lockChapterChildBean.is_unlock())) {
                            isLock = true;
                            break;
                        }
                    }
                }
            }
        } else {
            // With no stored data every subject counts as locked, so the adapter locks single
            // subjects unless the presenter flag is "1".
            isLock = true;
        }
        return isLock;
    }
}
