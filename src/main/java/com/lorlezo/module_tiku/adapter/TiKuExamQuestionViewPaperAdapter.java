/*
 * Shows an exam as a pager with one page per question, each page holding a title, an optional
 * tappable image and an option list that is loaded from the local database. Answers are kept in
 * memory in userAnswerBeanList: onBindViewHolder reads a saved answer back into the option flags,
 * and submitAnswer writes a comma-joined key string and then asks the presenter to advance or to
 * show the final commit dialog. Options use isSelect "1" for selected and "2" for not selected.
 * Type "1" questions are single-choice and submit on tap; every other type toggles options and
 * needs the submit button.
 */
package com.lorlezo.module_tiku.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.aliyun.utils.NetWatchdog;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jakewharton.rxbinding2.view.RxView;
import com.lorlezo.lib_common.base.BaseApplication;
import com.lorlezo.lib_model.bean.tiku.ImgViewBean;
import com.lorlezo.lib_model.bean.tiku.OptionBean;
import com.lorlezo.lib_model.bean.tiku.QuestionBean;
import com.lorlezo.lib_model.bean.tiku.UserAnswerBean;
import com.lorlezo.lib_model.greendao.gen.OptionBeanDao;
import com.lorlezo.lib_model.help.SqLiteHelper;
import com.lorlezo.lib_model.help.TiKuHelper;
import com.lorlezo.lib_model.util.SharePreferencesUserUtil;
import com.lorlezo.lib_model.util.UserUtils;
import com.lorlezo.module_tiku.R;
import com.lorlezo.module_tiku.presenter.TiKuQuestionDetailsPresenter;
import com.previewlibrary.GPreviewBuilder;

import io.reactivex.functions.Consumer;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The Context passed in must be an Activity, because tapping a title image casts it to Activity to
 * open the preview.
 */
public class TiKuExamQuestionViewPaperAdapter extends ReusePagerAdapter<TiKuExamQuestionViewPaperAdapter.MyViewHolder> {

    private List<QuestionBean> list;
    private Context context;
    private TiKuQuestionDetailsPresenter mPresenter;
    /**
     * Never null: it starts empty and setUserAnswerBeanList only replaces it with a non-null list.
     * It is matched against questions by question id.
     */
    private List<UserAnswerBean> userAnswerBeanList = new ArrayList<>();
    //题目来源，2 时标题使用题目自带编号
    private int source_type;
    private DecimalFormat df = new DecimalFormat("0.00");
    /**
     * Text scale factor applied to page titles, the submit button and each option list; values
     * below 1 mean the layout's own sizes.
     */
    private float fontChange;
    public TiKuExamQuestionViewPaperAdapter(Context context, List<QuestionBean> list, int source_type,
                                            TiKuQuestionDetailsPresenter presenter, float fontChange) {
        this.context = context;
        this.list = list;
        this.mPresenter = presenter;
        this.source_type=source_type;
        this.fontChange = fontChange;
    }

    /**
     * The pager has to be redrawn for a new scale to reach pages that are already built, because
     * setTextSize runs only during binding.
     */
    public void notifyDataChanged(float fontChange){
        this.fontChange = fontChange;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
    @Override
    public int getItemPosition(Object object) {
        // Reporting POSITION_NONE for every page makes each data change rebind every page. That is
        // how a new font scale or a saved answer becomes visible on pages already on screen.
        return POSITION_NONE;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup container, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_ti_ku_exam_questions_details, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        QuestionBean bean = list.get(position);
        if (bean == null) {
            return;
        }
        // Sizes are reset on every bind because holders are reused, so a page could otherwise keep
        // the scale that was set when it was built.
        setTextSize(holder);
        // The number comes from the question itself only when source_type is 2 and the type is
        // known. Otherwise it is position + 1, so page 0 reads "1.". Type "2" also gets the
        // multiple-choice suffix.
        if (!TextUtils.isEmpty(bean.getTitle())) {
            if (bean.getType()!=null){
                if (bean.getType().equals("2")){
                    if (source_type==2){
                        holder.tv_question_title.setText(bean.getNumber_number()+"."+bean.getTitle()+"(多选)");
                    }else {
                        holder.tv_question_title.setText((position+1)+"."+bean.getTitle()+"(多选)");
                    }
                }else {
                    if (source_type==2){
                        holder.tv_question_title.setText(bean.getNumber_number()+"."+bean.getTitle());
                    }else {
                        holder.tv_question_title.setText((position+1)+"."+bean.getTitle());
                    }
                }
            }else {
                holder.tv_question_title.setText((position+1)+"."+bean.getTitle());
            }

        }
        // The image is hidden both when there is no URL and when the device is offline, so an
        // offline page never starts a load.
        if (!TextUtils.isEmpty(bean.getTitle_img())&& NetWatchdog.hasNet(context)) {
            holder.tv_question_title_img.setVisibility(View.VISIBLE);
            Glide.with(context).load(bean.getTitle_img()).into(holder.tv_question_title_img);
            try {
                // throttleFirst keeps only the first tap in each 300 ms window, so a double tap
                // opens a single preview. The on-screen rectangle is passed to the preview as its
                // start bounds.
                RxView.clicks(holder.tv_question_title_img).throttleFirst(300, TimeUnit.MILLISECONDS)
                        .subscribe(new Consumer<Object>() {
                            @Override
                            public void accept(Object o) throws Exception {
                                ImgViewBean imgViewBean = new ImgViewBean(bean.getTitle_img());
                                Rect rect = new Rect();
                                holder.tv_question_title_img.getGlobalVisibleRect(rect);
                                imgViewBean.setBounds(rect);
                                GPreviewBuilder.from((Activity)context)
                                        .setSingleData(imgViewBean)
                                        .setCurrentIndex(0)
                                        .setType(GPreviewBuilder.IndicatorType.Dot)
                                        .start();
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else {
            holder.tv_question_title_img.setVisibility(View.GONE);
        }
        // Single-choice questions submit when an option is tapped, so only other types need the
        // button.
        if ( bean.getType()!=null&&bean.getType().equals("1")){
            holder.tv_submit.setVisibility(View.GONE);
        }else {
            holder.tv_submit.setVisibility(View.VISIBLE);
        }
        // The option entities are changed in memory when a user selects them. Detaching all cached
        // entities makes the query below return fresh objects, so one binding's selection flags
        // are not carried into the next.
        SqLiteHelper.getInstance().getDaoSession().getOptionBeanDao().detachAll();
        // The options for this question and the current question bank are sorted by key, so a
        // stored answer such as "A,C" lists its keys in display order.
        List<OptionBean>listOptions= SqLiteHelper.getInstance().getDaoSession()
                .getOptionBeanDao().queryBuilder()
                .where(OptionBeanDao.Properties.Question_id.eq(bean.getQuestion_id()),
                        OptionBeanDao.Properties.QuestionTiType.eq(TiKuHelper.getTiKuType()))
                .orderAsc(OptionBeanDao.Properties.Key)
                .build()
                .list();
        UserAnswerBean userAnswerBean = getExamUserAnswerBean(bean.getQuestion_id());
        if (listOptions!=null&&listOptions.size()>0){
            // Flags from the saved answer are applied before the adapter gets the list, so an
            // answered question shows its choices when it is rebound.
            setUserAnswerSelect(userAnswerBean, listOptions);
            TiKuExamOptionsAdapter adapter = new TiKuExamOptionsAdapter(fontChange);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            holder.recyclerView.setLayoutManager(layoutManager);
            holder.recyclerView.setAdapter(adapter);
            adapter.setNewData(listOptions);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int clickPosition) {

                    // For a single-choice question, every option is cleared and only the tapped
                    // one is set, which gives exactly one selection. The answer is then submitted
                    // at once. For example, tapping C after B leaves only C marked.
                    if (clickPosition<listOptions.size()){
                        if ("1".equals(bean.getType())){
                            for (OptionBean mBean : listOptions) {
                                mBean.setIsSelect("2");
                            }
                            if (listOptions.get(clickPosition)==null){
                                return;
                            }
                            listOptions.get(clickPosition).setIsSelect("1");
                            submitAnswer(TiKuExamQuestionViewPaperAdapter.this, listOptions, bean,position);
                        }else {
                            if (listOptions.get(clickPosition)==null){
                                return;
                            }
                            // A null flag counts as not selected, so the first tap on a fresh
                            // option selects it.
                            if (listOptions.get(clickPosition).getIsSelect()==null || listOptions.get(clickPosition).getIsSelect().equals("2")){
                                listOptions.get(clickPosition).setIsSelect("1");
                            }else {
                                listOptions.get(clickPosition).setIsSelect("2");
                            }

                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            });
        }else {
            holder.recyclerView.setAdapter(null);
        }

        holder.tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // listOptions may be null or empty here, and submitAnswer handles that with a tip
                // toast.
                submitAnswer(TiKuExamQuestionViewPaperAdapter.this, listOptions, bean,position);
            }
        });
    }



    /**
     * The parameter list is this question's options, while this.list is the set of questions. The
     * page number is compared with this.list to decide between moving on and showing the commit
     * dialog.
     */
    private void submitAnswer(TiKuExamQuestionViewPaperAdapter adapter, List<OptionBean> list,
                               QuestionBean questionBean,int currentItem) {
        try {
            if (list==null || list.size()<=0){
                ToastUtils.showShort(BaseApplication.Companion.getInstance().getResources().getString(R.string.answer_submit_tip));
                return ;
            }
            //多选题，得先判断选择个数
            if ( !questionBean.getType().equals("1")){
                int selectCount = 0;
                for (OptionBean optionBean : list) {
                    if (optionBean != null && optionBean.getIsSelect() != null &&  optionBean.getIsSelect().equals("1")) {
                        selectCount ++;
                    }
                }
                if (selectCount <1){
                    ToastUtils.showShort("请选择答案");
                    return ;
                }else if (selectCount<2){
                    ToastUtils.showShort("此题为多选题");
                    return;
                }
            }
            String answer = getAnswer(list);
            if (StringUtils.isTrimEmpty(answer)){
                ToastUtils.showShort(BaseApplication.Companion.getInstance().getResources().getString(R.string.answer_submit_tip));
                return ;
            }
            // There is one answer per question id, so resubmitting overwrites the stored string
            // instead of adding a second entry.
            UserAnswerBean userAnswerBean = getExamUserAnswerBean(questionBean.getQuestion_id());
            if (userAnswerBean==null){
                // A new answer records the user id and the ti_ku_type preference, which falls back
                // to "health" when unset.
                UserAnswerBean bean = new UserAnswerBean(UserUtils.Static.getUserID(), (String) SharePreferencesUserUtil.
                        getInstance().getValue("ti_ku_type","health"),answer, questionBean);
                userAnswerBeanList.add(bean);
            }else {
                userAnswerBean.setUser_answer(answer);
            }
            // Notifying first lets the answered page rebind. After that, with 10 questions, pages
            // 0 to 8 call showNext and page 9 calls showCommitButtonDialog.
            adapter.notifyDataSetChanged();
            if (currentItem<this.list.size()-1){
                mPresenter.showNext(currentItem);
            }
            if (currentItem==this.list.size()-1){
                mPresenter.showCommitButtonDialog();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Joins the keys of selected options in list order with commas, so A and C selected become
     * "A,C". Nothing selected gives an empty string, which submitAnswer rejects.
     */
    private String getAnswer(List<OptionBean> optionBeens) {
        StringBuffer userAnswer = new StringBuffer("");
        try {
            for (int i = 0; i < optionBeens.size(); i++) {
                OptionBean bean = optionBeens.get(i);
                if ("1".equals(bean.getIsSelect())) {
                    userAnswer.append(bean.getKey() + ",");
                }
            }
            String answer = userAnswer.toString();
            if (answer.endsWith(",")) {
                // The builder and the string have the same length here, so this drops just the
                // trailing comma.
                answer = answer.substring(0, userAnswer.length()-1);
            }
            return answer;
        } catch (Exception e) {
            e.printStackTrace();
            return userAnswer.toString();
        }
    }


    /**
     * This is the reverse of getAnswer: it splits the stored string on commas and marks the first
     * option whose key matches each part. Keys with no match are ignored. Flags are only set to
     * selected here and are never cleared.
     */
    private void setUserAnswerSelect(UserAnswerBean bean, List<OptionBean> optionBeens) {
        if (bean==null||StringUtils.isTrimEmpty(bean.getUser_answer())){
            return;
        }
        if (optionBeens==null||optionBeens.size()==0){
            return;
        }
        String[] userSelectKey = bean.getUser_answer().split(",");
        for (String key : userSelectKey) {
            for (OptionBean optionBean : optionBeens) {
                if (key.equals(optionBean.getKey())) {
                    optionBean.setIsSelect("1");
                    break;
                }
            }
        }
    }

    public List<QuestionBean> getList() {
        return list;
    }

    /**
     * The live list is returned, so any changes made by the caller are seen by the adapter's
     * lookups.
     */
    public List<UserAnswerBean> getUserAnswerBeanList() {
        return userAnswerBeanList;
    }

    public void setUserAnswerBeanList(List<UserAnswerBean> list) {
       if (list!=null){
           userAnswerBeanList=list;
       }
    }

    /**
     * A linear scan that returns the first answer whose question id equals the given one, or null
     * if none is found.
     */
    private UserAnswerBean getExamUserAnswerBean(String questionId) {
        if (userAnswerBeanList!=null&&userAnswerBeanList.size()>0){
            for (UserAnswerBean answerBean : userAnswerBeanList) {
                if (answerBean.getQuestion_id().equals(questionId)){
                    return answerBean;
                }
            }
        }
        return null;
    }

    /**
     * Caches the page's views along with the title and button sizes read at construction time,
     * before any scaling has been applied.
     */
    public class MyViewHolder extends ReusePagerAdapter.Holder {
        View itemView;
        TextView tv_question_title;
        RecyclerView recyclerView;
        TextView tv_submit;
        ImageView tv_question_title_img;
        float titleTextSize;
        float submitTextSize;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            tv_question_title = this.itemView.findViewById(R.id.tv_question_title);
            recyclerView = this.itemView.findViewById(R.id.recyclerView);
            tv_submit = this.itemView.findViewById(R.id.tv_submit);
            tv_question_title_img=this.itemView.findViewById(R.id.tv_question_title_img);
            // getTextSize gives pixels, which is why setTextSize restores these values with
            // COMPLEX_UNIT_PX and does not use the default sp unit.
            titleTextSize = tv_question_title.getTextSize();
            submitTextSize = tv_submit.getTextSize();
        }
    }

    /**
     * fontChange below 1 restores the layout sizes; otherwise sizes scale from a 16sp
     * title and 15sp button, so 1.2 gives 19.2sp and 18sp.
     */
    private void setTextSize(MyViewHolder holder){
        if (fontChange<1){
            holder.tv_question_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.titleTextSize);
            holder.tv_submit.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.submitTextSize);
            return;
        }
        // The single-argument setTextSize takes sp, so these sizes scale from fixed sp bases and
        // not from the layout's own values.
        holder.tv_question_title.setTextSize(16*fontChange);
        holder.tv_submit.setTextSize(15*fontChange);
    }

}
