/*
 * Shows an exam answer card as a six-column grid of questions, with rows of any other item type
 * spanning the full width. initData reads the question and answer lists from QuestionConstants and
 * its options from the host activity's intent. When sourceType is 2, getList rebuilds the question
 * list from the local database, grouped by the types saved in preferences. Tapping a real question
 * sends its question_id back as a RESULT_OK result and closes the card. The host must be a
 * TiKuAnswerCardExamActivity, because initView casts mActivity to it.
 */
package com.lorlezo.module_tiku.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorlezo.lib_common.base.fragment.BasePresenterFragment;
import com.lorlezo.lib_common.base.interfaces.IPresenter;
import com.lorlezo.lib_common.utils.Util;
import com.lorlezo.lib_model.QuestionConstants;
import com.lorlezo.lib_model.bean.tiku.QuestionBean;
import com.lorlezo.lib_model.bean.tiku.UserAnswerBean;
import com.lorlezo.lib_model.bean.tiku.YearIntroduceData;
import com.lorlezo.lib_model.bean.tiku.YearQuestionType;
import com.lorlezo.lib_model.greendao.gen.QuestionBeanDao;
import com.lorlezo.lib_model.help.SqLiteHelper;
import com.lorlezo.lib_model.util.SharePreferencesUserUtil;
import com.lorlezo.module_tiku.R;
import com.lorlezo.module_tiku.activity.TiKuAnswerCardExamActivity;
import com.lorlezo.module_tiku.activity.TiKuExamQuestionDetailsActivity;
import com.lorlezo.module_tiku.adapter.TiKuAnswerCardExamAdapter;
import com.lorlezo.module_tiku.contract.TiKuAnswerCardExamContract;
import com.lorlezo.module_tiku.presenter.TiKuAnswerCardExamPresenter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.jetbrains.annotations.NotNull;

public class TiKuAnswerCardExamFragment extends BasePresenterFragment<String, TiKuAnswerCardExamContract.View, TiKuAnswerCardExamContract.Presenter> implements TiKuAnswerCardExamContract.View {
    private TiKuAnswerCardExamPresenter mPresenter = new TiKuAnswerCardExamPresenter();
    private RecyclerView recycler;
    /**
     * Created with no data; initData later supplies the list through setNewData.
     */
    private TiKuAnswerCardExamAdapter adapter = new TiKuAnswerCardExamAdapter(null);
    /**
     * For sourceType 2, getList replaces this with the grouped list, whose header entries carry id
     * -1.
     */
    private List<QuestionBean> list;
    private List<UserAnswerBean> answerList;
    private String doingQuestionID;
    private int sourceType;
    private String year ;

    @Override
    public void initView() {
        super.initView();
        ((TiKuAnswerCardExamActivity)mActivity).setDefaultTitle(getContext().getString(R.string.answer_card));
        ((TiKuAnswerCardExamActivity)mActivity).setDefaultTitleLine(0);
        initRecycler();
    }

    @Override
    public void initData() {
        // Both lists are read from the shared QuestionConstants singleton, not passed through the
        // intent.
        list = QuestionConstants.INSTANCE.getQuestionList();
        answerList = QuestionConstants.INSTANCE.getUserAnswerBean();
        // source_type defaults to 0 when absent; only the value 2 triggers the database rebuild in
        // getList.
        sourceType = mActivity.getIntent().getIntExtra("source_type",0);
        doingQuestionID = mActivity.getIntent().getStringExtra("doingQuestionID");
        year = mActivity.getIntent().getStringExtra("year");
        // getList must run before setNewData, so that the grouped list is the one shown.
        getList();
        // Answers, doingQuestionID and the source type are set before setNewData, so the first
        // bind already has them.
        adapter.setAnswerList(answerList);
        adapter.setDoingQuestionID(doingQuestionID);
        adapter.setSource_type(sourceType);
        adapter.setNewData(list);
    }

    @Override
    public void showData(List<QuestionBean> list) {

    }

    @NotNull
    @Override
    public IPresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public int initLayoutId() {
        return R.layout.fragment_tiku_answer_card_exam;
    }

    private void initRecycler() {
        recycler = mView.findViewById(R.id.recycler);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(),6);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Items of type 0 take one of the six spans, so six questions fit in a row; any
                // other item type takes the whole row.
                if (adapter.getData().get(position).getItemType() == 0){
                    return 1;
                }
                return 6;
            }
        });
        recycler.setLayoutManager(layoutManager);
        recycler.setAdapter(adapter);
        recycler.setHasFixedSize(true);
        recycler.setNestedScrollingEnabled(false);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                QuestionBean questionBean =(QuestionBean) adapter.getItem(position);
                // Header entries built by getList carry id -1 and are ignored, and
                // Util.isFastClick must also return true before anything happens.
                if (questionBean.getId() > -1 && Util.INSTANCE.isFastClick()){
                    Intent intent = new Intent(mActivity, TiKuExamQuestionDetailsActivity.class);
                    intent.putExtra("question_id",questionBean.getQuestion_id());
                    // The chosen question_id goes back to the activity that started this one for a
                    // result, and the card then finishes.
                    mActivity.setResult(Activity.RESULT_OK,intent);
                    mActivity.finish();
                }
            }
        });
        // The footer is added once, at setup.
        adapter.addFooterView(LayoutInflater.from(getContext()).inflate(R.layout.footer_no_more_data,null));
    }

    private void getList(){
        // 年份练习：按题型分组生成答题卡列表
        if (sourceType == 2){
            // Reads the type info saved under "year_type_info"; if it is null or has no types, the
            // list from QuestionConstants stays in place.
            YearIntroduceData data = (YearIntroduceData) SharePreferencesUserUtil.getInstance().getObject("year_type_info");
            if (data != null && data.getQuestion_type().size() > 0){
                List<QuestionBean> list = new ArrayList<>();
                for (YearQuestionType type : data.getQuestion_type()) {
                    QueryBuilder<QuestionBean> builder = SqLiteHelper.getInstance().getDaoSession().getQuestionBeanDao().queryBuilder();
                    // Matches numbers that start with year and contain the unit, with the type
                    // equal to this type's code; "number_number+0" makes SQLite sort numerically,
                    // so 10 comes after 9 rather than before 2.
                    List<QuestionBean> questionBeans = builder.where(builder.and(QuestionBeanDao.Properties.Number.like(year+"%"),
                            QuestionBeanDao.Properties.Type.eq(type.getQuestion_type()),
                            QuestionBeanDao.Properties.Number.like("%"+data.getUnit()+"%"))).orderRaw("number_number+0").list();
                    if (questionBeans != null && questionBeans.size() > 0){
                        // Type "1" gets one title, and every other type gets the other.
                        String typeTitle = type.getQuestion_type().equals("1")?"单选题":"多选题";
                        // A header with id -1L, the title and the type's score goes before that
                        // type's questions; types with no matching questions get no header.
                        list.add(new QuestionBean(-1L,typeTitle,type.getQuestion_score()));
                        list.addAll(questionBeans);
                    }
                }
                // Assigned whenever type info exists, so if no type matches any question the card
                // ends up empty.
                this.list = list;
            }
        }
    }
}
