/*
 * Shows one score breakdown as an expandable list of groups, where tapping a subject child opens
 * that subject's questions and the user's answers on a random-order answer card. getInstance puts
 * source_type and title in the arguments and keeps the list on the instance, also writing it to
 * SharedPreferencesUtil. onCreateView reads the arguments back and uses the stored list when the
 * instance has none. initView wires the list's listeners and initData builds the adapter from the
 * list. Both listeners use the adapter field at event time, so they rely on initData having set it
 * before the user interacts.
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

public class TiKuScoreTypeFragment extends BasePresenterFragment<String, TiKuScoreContract.View, TiKuScoreContract.Presenter> implements TiKuScoreContract.View {

    private SuperExpandableListView ex_list_view;
    private String title;
    private int source_type;
    private List<TiKuScoreTypeItemBean> list;
    private TiKuScoreTypeExpandAdapter adapter;
    /**
     * Created eagerly with the fragment and handed to the base class through getPresenter.
     */
    private TiKuScorePresenter mPresenter = new TiKuScorePresenter();

    public static TiKuScoreTypeFragment getInstance(int source_type, String title, List<TiKuScoreTypeItemBean> list) {
        TiKuScoreTypeFragment fragment = new TiKuScoreTypeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("source_type", source_type);
        bundle.putString("title", title);
        // The list is not stored in the bundle. The instance keeps its own list; the copy stored in
        // SharedPreferencesUtil under one fixed key is read only by an instance recreated without
        // it. The cast requires a Serializable List implementation, or it throws ClassCastException.
        fragment.list = list;
        SharedPreferencesUtil.getInstance().putObject("TiKuScoreTypeItemBeanList", (Serializable) list);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            title = arguments.getString("title");
            source_type = arguments.getInt("source_type");
            // The list is null after the system recreates the fragment through its no-argument
            // constructor. It then comes from the last list saved by any getInstance call, because
            // the key is fixed. The unchecked cast assumes that stored object is a List of
            // TiKuScoreTypeItemBean.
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
        ex_list_view = (SuperExpandableListView) mView.findViewById(R.id.ex_list_view);
        TiKuHelper.setDivider(ex_list_view);
        // Keeps at most one group open. For example, with three groups, expanding group 1
        // collapses groups 0 and 2.
        ex_list_view.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                for (int i = 0; i < adapter.getGroupCount(); i++) {
                    if (i != groupPosition) {
                        ex_list_view.collapseGroup(i);
                    }
                }
            }
        });
        ex_list_view.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Only TiKuScoreSubjectItemBean children navigate; null children and other child
                // types are ignored.
                if (adapter.getChild(groupPosition, childPosition) != null) {
                    if (adapter.getChild(groupPosition, childPosition)instanceof  TiKuScoreSubjectItemBean) {
                        // QuestionConstants carries the question and answer lists to the next
                        // screen, because the intent holds only title and source_type. Both
                        // setters must run before startActivity so the activity finds them.
                        QuestionConstants.INSTANCE.setQuestionList(((TiKuScoreSubjectItemBean) adapter.getChild(groupPosition, childPosition)).getQuestionBeanList());
                        QuestionConstants.INSTANCE.setUserAnswerBean(((TiKuScoreSubjectItemBean) adapter.getChild(groupPosition, childPosition)).getUserAnswerBeanList());
                        Intent intent = new Intent(mActivity, TiKuAnswerCardRandomActivity.class);
                        intent.putExtra("title", title);
                        intent.putExtra("source_type", source_type);
                        startActivity(intent);
                    }
                }
                // Returning false leaves the click unconsumed, so ExpandableListView's default
                // handling still runs.
                return false;
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // The adapter reads list and source_type, so this must run after onCreateView has restored
        // them.
        adapter = new TiKuScoreTypeExpandAdapter(mActivity, list, source_type);
        ex_list_view.setAdapter(adapter);
    }

    /**
     * This screen's data comes from the list given at construction, so the presenter's update
     * callback does no work here.
     */
    @Override
    public void updateDate(@NotNull String score, @NotNull String[] score_bottom, int score_position, @NotNull String scale, @NotNull String[] scale_bottom, int scale_position, @NotNull List<TiKuScoreSubjectItemBean> subjectItemBeans, @NotNull List<TiKuScoreTypeItemBean> typeItemBeans, int right_total, double score_value) {

    }
}
