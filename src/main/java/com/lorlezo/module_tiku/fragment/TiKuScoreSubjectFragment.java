/*
 * Shows a per-subject results breakdown in an expandable list where only one group can be open at
 * a time. Tapping a child row that holds a type item puts that item's questions and answers into
 * QuestionConstants and opens the answer card. getInstance keeps source_type and title in the
 * arguments, while the list rides on the instance with a copy in preferences. onCreateView
 * restores these, initView wires the list listeners and initData builds the adapter they read.
 * Results arrive only through the list given to getInstance; the updateDate callback here does
 * nothing.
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
import com.lorlezo.module_tiku.adapter.TiKuScoreExpandAdapter;
import com.lorlezo.module_tiku.contract.TiKuScoreContract;
import com.lorlezo.module_tiku.presenter.TiKuScorePresenter;
import com.lorlezo.module_tiku.widget.SuperExpandableListView;

import java.io.Serializable;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class TiKuScoreSubjectFragment extends BasePresenterFragment<String,TiKuScoreContract.View, TiKuScoreContract.Presenter> implements TiKuScoreContract.View{


    /**
     * Returned by getPresenter for the base class; this fragment never calls it and its updateDate
     * is empty.
     */
    private TiKuScorePresenter mPresenter = new TiKuScorePresenter();
    private SuperExpandableListView ex_list_view;
    private List<TiKuScoreSubjectItemBean> list;
    private TiKuScoreExpandAdapter adapter;
    private String title;

    /**
     * The list is stored under a fixed preferences key, not in the bundle, so it must be
     * Serializable or the cast throws. The instance keeps its own list, and the stored one is read
     * only by an instance recreated without it.
     */
    public static TiKuScoreSubjectFragment getInstance(int source_type, String title, List<TiKuScoreSubjectItemBean> list) {
         // The bundle holds only the two primitives, since the list goes on the field and into
         // preferences instead.
         TiKuScoreSubjectFragment mFragment = new TiKuScoreSubjectFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("source_type", source_type);
        bundle.putString("title", title);
        mFragment.list = list;
        SharedPreferencesUtil.getInstance().putObject("TiKuScoreSubjectItemBeanList", (Serializable) list);
        mFragment.setArguments(bundle);
        return mFragment;
    }

    /**
     * Restored from the arguments in onCreateView and passed to both the adapter and the answer
     * card.
     */
    private int source_type;
    @Nullable
    @Override
    public View onCreateView( @NotNull  LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The framework restores arguments when it recreates the fragment, so title and
        // source_type survive, but the list field does not. The fallback then reads whatever list
        // the latest getInstance call stored, which may not be this instance's.
        Bundle mBundle = getArguments();
        if (mBundle!=null){
            title = mBundle.getString("title");
            source_type = mBundle.getInt("source_type");
            if (list == null) {
                list= (List<TiKuScoreSubjectItemBean>) SharedPreferencesUtil.getInstance().getObject("TiKuScoreSubjectItemBeanList");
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
        return R.layout.fragment_tiku_score_subject;
    }

    @Override
    protected void initView() {
        super.initView();
        ex_list_view = mView.findViewById(R.id.ex_list_view);
        TiKuHelper.setDivider(ex_list_view);
        ex_list_view.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                //点击展开后，其他的全部隐藏
                for(int i=0;i<adapter.getGroupCount();i++){

                    // Collapses every group except the one just opened, keeping at most one open;
                    // the loop runs over the adapter's current group count.
                    if(groupPosition!=i){
                        ex_list_view.collapseGroup(i);
                    }
                }
            }
        });
        ex_list_view.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Only children that are TiKuScoreTypeItemBean open the card. Their question and
                // answer lists replace the full set in the shared holder, which the parent screen
                // restores before opening its own card.
                if (adapter.getChild(groupPosition,childPosition)!=null&&adapter.getChild(groupPosition,childPosition) instanceof TiKuScoreTypeItemBean) {
                    QuestionConstants.INSTANCE.setQuestionList(((TiKuScoreTypeItemBean) adapter.getChild(groupPosition, childPosition)).getQuestionBeanList());
                    QuestionConstants.INSTANCE.setUserAnswerBean(((TiKuScoreTypeItemBean) adapter.getChild(groupPosition, childPosition)).getUserAnswerBeanList());
                    Intent mIntent = new Intent(mActivity, TiKuAnswerCardRandomActivity.class);
                    mIntent.putExtra("title", title);
                    mIntent.putExtra("source_type",source_type);
                    startActivity(mIntent);
                }
                // Returning false leaves the click unconsumed, so the list's default child-click
                // handling still runs.
                return false;
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
       // The adapter is built here, and the listeners set in initView read it when the user acts.
       // A null list from both sources goes straight to the adapter.
       adapter=new TiKuScoreExpandAdapter(source_type,mActivity,list);
        ex_list_view.setAdapter(adapter);
    }

    @Override
    public void updateDate(String score, String[] score_bottom, int score_position, String scale, String[] scale_bottom, int scale_position, List<TiKuScoreSubjectItemBean> subjectItemBeans, List<TiKuScoreTypeItemBean> typeItemBeans, int right_total, double score_value) {

    }
}
