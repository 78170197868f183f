/*
 * Shows a list of score-type groups and opens an answer-card screen for the group the user taps.
 * getInstance puts source_type and title in the arguments and keeps the list on the instance and
 * in SharedPreferences. onCreateView reads the arguments back and, if the instance has no list,
 * loads the stored copy. initData builds the expandable adapter from that list. A tap on a group
 * puts its question and user-answer lists into the QuestionConstants singleton, then starts
 * TiKuAnswerCardRandomActivity with only the title and source type as extras.
 */
package com.lorlezo.module_tiku.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.lorlezo.lib_common.base.fragment.BasePresenterFragment;
import com.lorlezo.lib_common.base.interfaces.IPresenter;
import com.lorlezo.lib_common.utils.SharedPreferencesUtil;
import com.lorlezo.lib_model.QuestionConstants;
import com.lorlezo.lib_model.bean.tiku.TiKuScoreSubjectItemBean;
import com.lorlezo.lib_model.bean.tiku.TiKuScoreTypeItemBean;
import com.lorlezo.lib_model.help.TiKuHelper;
import com.lorlezo.module_tiku.R;
import com.lorlezo.module_tiku.activity.TiKuAnswerCardRandomActivity;
import com.lorlezo.module_tiku.adapter.TiKuScoreTypeExpandAdapter;
import com.lorlezo.module_tiku.contract.TiKuScoreContract;
import com.lorlezo.module_tiku.presenter.TiKuScorePresenter;
import com.lorlezo.module_tiku.widget.SuperExpandableListView;

import java.io.Serializable;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class TiKuYearTypeFragment extends BasePresenterFragment<String, TiKuScoreContract.View, TiKuScoreContract.Presenter>
        implements TiKuScoreContract.View {
    private String title;
    private int source_type;
    private SuperExpandableListView ex_list_view;
    private TiKuScorePresenter mPresenter = new TiKuScorePresenter();
    private TiKuScoreTypeExpandAdapter adapter;
    /**
     * Can be null if it was neither passed in nor found in preferences; it then reaches the
     * adapter as null.
     */
    private List<TiKuScoreTypeItemBean> list;

    public static TiKuYearTypeFragment getInstance(int source_type, String title, List<TiKuScoreTypeItemBean> list) {
        TiKuYearTypeFragment tiKuYearTypeFragment = new TiKuYearTypeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("source_type", source_type);
        bundle.putString("title", title);
        // The list does not travel in the Bundle. The instance keeps its own list; the copy stored
        // under one fixed key is read only by an instance recreated without it. The cast requires
        // the list to be Serializable, or it throws ClassCastException.
        tiKuYearTypeFragment.list = list;
        // Every getInstance call writes the same key, so a recreated instance reads whichever list
        // was stored last.
        SharedPreferencesUtil.getInstance().putObject("TiKuScoreTypeItemBeanList", (Serializable) list);
        tiKuYearTypeFragment.setArguments(bundle);
        return tiKuYearTypeFragment;
    }

    /**
     * Required by TiKuScoreContract.View; this fragment ignores score updates.
     */
    @Override
    public void updateDate(@NotNull String score, @NotNull String[] score_bottom, int score_position, @NotNull String scale, @NotNull String[] scale_bottom, int scale_position, @NotNull List<TiKuScoreSubjectItemBean> subjectItemBeans, @NotNull List<TiKuScoreTypeItemBean> typeItemBeans, int right_total, double score_value) {

    }

    @Nullable
    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        // Without arguments (not built through getInstance), title stays null, source_type stays 0
        // and the stored list is not read.
        if (arguments != null) {
            title = arguments.getString("title");
            source_type = arguments.getInt("source_type");
            // The stored copy is used only when the instance's own list is gone, for example after
            // the system recreates the fragment.
            if (list == null) {
                list = (List<TiKuScoreTypeItemBean>) SharedPreferencesUtil.getInstance().getObject("TiKuScoreTypeItemBeanList");
            }
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @NotNull
    @Override
    public IPresenter<TiKuScoreContract.View> getPresenter() {
        return mPresenter;
    }

    @Override
    public int initLayoutId() {
        return R.layout.fragment_tiku_score_type;
    }

    @Override
    protected void initView() {
        super.initView();
        ex_list_view = mView.findViewById(R.id.ex_list_view);
        TiKuHelper.setDivider(ex_list_view);
        ex_list_view.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // The instanceof test already rules out null. The lists are passed through
                // QuestionConstants rather than the Intent.
                if (adapter.getGroup(groupPosition) != null && adapter.getGroup(groupPosition) instanceof TiKuScoreTypeItemBean) {
                    QuestionConstants.INSTANCE.setQuestionList(((TiKuScoreTypeItemBean) (adapter.getGroup(groupPosition))).getQuestionBeanList());
                    QuestionConstants.INSTANCE.setUserAnswerBean(((TiKuScoreTypeItemBean) (adapter.getGroup(groupPosition))).getUserAnswerBeanList());
                    Intent intent = new Intent(mActivity, TiKuAnswerCardRandomActivity.class);
                    intent.putExtra("title", title);
                    intent.putExtra("source_type", source_type);
                    startActivity(intent);
                }
                // Returning true for every group blocks the default expand and collapse, even for
                // groups that are not score-type items.
                return true;
            }
        });
    }


    @Override
    protected void initData() {
        super.initData();
        // The adapter is built here, after initView sets the listener; the listener only uses
        // adapter when a group is clicked.
        adapter = new TiKuScoreTypeExpandAdapter(mActivity, list, source_type);
        ex_list_view.setAdapter(adapter);
    }
}
