/*
 * Drives a paged exam screen: each page shows one question with its option list, either as an
 * answerable question or, when source_type is "1", as a read-only review with the correct answer
 * and explanations. Selections are held as select flags on the question's FindExamItemData items.
 * submitAnswer turns those flags into an answer string and a right/wrong code, keeps one
 * TempExamBean per question in userAnswerBeanList and keeps userScore in step. After each accepted
 * answer it calls ToNextListener.next(), so setToNextListener must run before the first
 * submission.
 */
package com.lorlezo.module_find.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.lorlezo.lib_model.bean.find.FindExamDetailData;
import com.lorlezo.lib_model.bean.find.FindExamItemData;
import com.lorlezo.lib_model.bean.find.TempExamBean;
import com.lorlezo.lib_model.bean.tiku.ImgViewBean;
import com.lorlezo.lib_model.help.TiKuHelper;
import com.lorlezo.module_find.R;
import com.previewlibrary.GPreviewBuilder;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class FindExamViewPaperAdapter extends FindExamBaseViewPagerAdapter<FindExamViewPaperAdapter.MyViewHolder>  {

    private ToNextListener listener;
    private ArrayList<TempExamBean> userAnswerBeanList = new ArrayList<>();
    private Context context;
    private ArrayList<FindExamDetailData> list;
    private String source_type;
    private DecimalFormat df = new DecimalFormat("0.00");
    /**
     * Sum of getScore() over the questions whose latest stored answer is correct; a question
     * answered again has its old contribution removed first.
     */
    private float userScore = 0.0f;
    /**
     * Text-size multiplier applied in setTextSize; values below 1, including the initial 0, leave
     * the layout's own sizes untouched.
     */
    private float fontChange = 0;

    /**
     * Stores the new factor and rebinds. Because getItemPosition returns POSITION_NONE, every page
     * is rebuilt, so setTextSize runs again with the new factor.
     */
    public void notifyDataSetChanged(float fontChange){
        this.fontChange = fontChange;
        notifyDataSetChanged();
    }

    public FindExamViewPaperAdapter(Context context, ArrayList<FindExamDetailData> list, String source_type, float fontChange) {
        this.context = context;
        this.list = list;
        this.source_type = source_type;
        this.fontChange = fontChange;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_find_exam_detail_item, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Copied because the option click listener below has its own position parameter that
        // shadows this one; submitAnswer needs the page index, not the option index.
        final int pagePosition = position;
        final FindExamDetailData bean = list.get(position);
        holder.tv_question_title.setText(bean.getTopic_no() + "." + bean.getTitle());
        // The submit button reads the items' current select flags, so it reflects whatever the
        // option clicks below have toggled.
        holder.tv_submit.setOnClickListener(v -> submitAnswer(bean.getItems(), bean, position));//提交多选题答案
        if (!TextUtils.isEmpty(bean.getTitle_img())) {
            holder.titleImg.setVisibility(View.VISIBLE);
            Glide.with(context).load(bean.getTitle_img()).into(holder.titleImg);
        } else {
            holder.titleImg.setVisibility(View.GONE);
        }
        // The preview needs an Activity, so context must be one or this click throws
        // ClassCastException. The listener is set even when there is no image, but a GONE view
        // cannot be clicked.
        holder.titleImg.setOnClickListener(v -> {
            ImgViewBean imgBean = new ImgViewBean(bean.getTitle_img());
            Rect rect = new Rect();
            holder.titleImg.getGlobalVisibleRect(rect);
            imgBean.setBounds(rect);
            GPreviewBuilder.from((Activity) context)
                    .setSingleData(imgBean)
                    .setCurrentIndex(0)
                    .setType(GPreviewBuilder.IndicatorType.Dot)
                    .start();
        });
        setTextSize(holder);
        // Review mode: answer details are shown, the submit button is hidden and the options
        // adapter is built with the student's answer and review flag true. Any other value gives
        // the normal answering page.
        if (source_type.equals("1")) {//表示试题是从答题记录中进来的，如果是，则显示答案解析等信息
            holder.exam_detail_answer_layout.setVisibility(View.VISIBLE);
            holder.tv_submit.setVisibility(View.GONE);
            TiKuHelper.setTiKuStar(bean.getDifficult(), holder.iv_star_1, holder.iv_star_2, holder.iv_star_3, holder.iv_star_4, holder.iv_star_5);
            holder.difficultLayout.setVisibility(View.GONE);
            // An empty field only hides its row; its text is still set, and nothing here makes the
            // row visible again.
            if (bean.getRight_answer().isEmpty()) {
                holder.right_answer.setVisibility(View.GONE);
            }
            holder.right_answer.setText(Html.fromHtml("<font color=\"#3982F7\">[正确答案]</font> " + bean.getRight_answer()));
            if (bean.getA1().isEmpty()) {
                holder.tv_explain.setVisibility(View.GONE);
            }
            holder.tv_explain.setText(Html.fromHtml("<font color=\"#3982F7\">[答案解析]</font> " + bean.getA1()));
            if (bean.getA2().isEmpty()) {
                holder.tv_restore.setVisibility(View.GONE);
            }
            holder.tv_restore.setText(Html.fromHtml("<font color=\"#3982F7\">[考点还原]</font> " + bean.getA2()));
            if (bean.getRecovery().isEmpty()) {
                holder.tv_recovery.setVisibility(View.GONE);
            }
            holder.tv_recovery.setText(Html.fromHtml("<font color=\"#3982F7\">[九版还原]</font> " + bean.getRecovery()));

            FindExamOptionsAdapter tiKuOptionsAdapter = new FindExamOptionsAdapter(bean.getStu_answer(), true, bean.getRight_answer(),fontChange);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            holder.recyclerView.setLayoutManager(layoutManager);
            holder.recyclerView.setAdapter(tiKuOptionsAdapter);
            tiKuOptionsAdapter.setNewData(bean.getItems());

        } else {//如果不是，则为正常的答题页面
            holder.exam_detail_answer_layout.setVisibility(View.GONE);
            // Type "0" answers on tap, so it needs no submit button; "1" needs one to finish a
            // multi-select. Any other type leaves the button's visibility as it was.
            if (bean.getType().equals("0")) {//0单选，1多选
                holder.tv_submit.setVisibility(View.GONE);
            } else if (bean.getType().equals("1")) {
                holder.tv_submit.setVisibility(View.VISIBLE);
            }
            FindExamOptionsAdapter tiKuOptionsAdapter = new FindExamOptionsAdapter("", false, bean.getRight_answer(),fontChange);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            holder.recyclerView.setLayoutManager(layoutManager);
            holder.recyclerView.setAdapter(tiKuOptionsAdapter);
            tiKuOptionsAdapter.setNewData(bean.getItems());
            tiKuOptionsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Guards against a tap on a position beyond the item list, such as a footer
                    // row.
                    if (position < bean.getItems().size()) {
                        // Single choice: clear every flag, mark the tapped one and submit at once.
                        // Multiple choice: only toggle the tapped item and wait for the submit
                        // button.
                        if (bean.getType().equals("0")) {//0单选，1多选
                            for (FindExamItemData temp : bean.getItems()) {
                                temp.setSelect(false);
                            }
                            if (bean.getItems().get(position) != null) {
                                bean.getItems().get(position).setSelect(true);
                                submitAnswer(bean.getItems(), bean, pagePosition);//提交单选题答案
                            }
                        } else {
                            if (bean.getItems().get(position) != null) {
                                if (bean.getItems().get(position).isSelect()) {
                                    bean.getItems().get(position).setSelect(false);
                                } else {
                                    bean.getItems().get(position).setSelect(true);
                                }
                            }
                        }
                        // Redraws all options so cleared and toggled flags show.
                        adapter.notifyDataSetChanged();
                    }
                }
            });
        }
    }

    /**
     * Returns false with a toast and records nothing when too few options are selected. Otherwise
     * it sets isFinish to 1 (correct), 0 (wrong) or 2 (unknown type), replaces any earlier record
     * for the question, adjusts userScore, advances via the listener and returns true.
     */
    private Boolean submitAnswer(List<FindExamItemData> list, final FindExamDetailData beanFinal, final int poss) {
        String answer = "";
        int isFinish = 0;
        int flag = 1;
        if (beanFinal.getType().equals("0")) {
            isFinish = 2;
            int displayCount = 0;
            // If several items are flagged, the last one in list order becomes the answer and sets
            // isFinish. Example: B then D flagged with right answer "B" gives answer "D", isFinish
            // 0.
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).isSelect()) {
                    displayCount++;
                    answer = list.get(i).getItem_no();
                    if (answer.equals(beanFinal.getRight_answer())) {
                        isFinish = 1;
                    } else {
                        isFinish = 0;
                    }
                }
            }
            if (displayCount < 1) {
                ToastUtils.showShort("请选择答案");
                return false;
            }
            beanFinal.setAnswered(true);
        }else if (beanFinal.getType().equals("1")) {
            int select_count = 0;
            // Joins the selected item numbers in list order with commas. Example: B and D selected
            // gives "B,D". The exact string is compared with getRight_answer, so order and
            // separator must match.
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).isSelect()) {
                    select_count ++;
                    if (flag == 1){
                        answer = list.get(i).getItem_no();
                        flag = 0;
                    }else{
                        answer = answer + "," + list.get(i).getItem_no();
                    }
                }
            }
            // A multi-select needs at least two choices; one choice is rejected as well as none.
            if (select_count < 1) {
                ToastUtils.showShort("请选择答案");
                return false;
            }else if (select_count < 2) {
                ToastUtils.showShort("此题为多选题");
                return false;
            }
            beanFinal.setAnswered(true);
            if (answer.equals(beanFinal.getRight_answer())){
                isFinish = 1;
            }
        }else {
            // Unknown types are recorded with an empty answer and code 2, and are not marked as
            // answered.
            answer = "";
            isFinish = 2;
        }
        TempExamBean new_bean = new TempExamBean(answer,beanFinal.getExam_topic_id(),isFinish+"");
        boolean have_baab = false;
        boolean befor_have_right = false;
        int position = 0;
        for (int i=0;i<userAnswerBeanList.size();i++){
            if (userAnswerBeanList.get(i).getQuestion_id().equals(beanFinal.getExam_topic_id())){
                // is_right holds the code written as isFinish+"", so only a stored "1" counts as
                // previously correct.
                befor_have_right = userAnswerBeanList.get(i).is_right().endsWith("1");
                position = i;
                have_baab = true;
                break;
            }
        }
        // Takes back the old points before the new result is added. Example: score "2.5",
        // userScore 10, earlier correct and now wrong gives 7.5. getScore must parse as a float or
        // Float.valueOf throws NumberFormatException.
        if (have_baab){
            userAnswerBeanList.remove(position);
            if (befor_have_right){
                userScore -= Float.valueOf(beanFinal.getScore());
            }
        }
        if (String.valueOf(isFinish).equals("1")){
            userScore += Float.valueOf(beanFinal.getScore());
            LogUtils.d("当前的成绩------>"+userScore);
        }
        userAnswerBeanList.add(new_bean);
        LogUtils.d("答过对题目 个数 ------->"+userAnswerBeanList.size()+"  ,答案 内容："+new Gson().toJson(userAnswerBeanList));
        // Throws NullPointerException if no listener was set.
        listener.next();
        return true;
    }

    public Float getUserScore(){
        return userScore;
    }

    public ArrayList<TempExamBean> getUserAnswerBeanList(){
        // Returns the live list, so changes by a caller affect later replacement and scoring.
        return userAnswerBeanList;
    }

    public void setToNextListener(ToNextListener listener) {
        this.listener = listener;
    }

    /**
     * Called after every accepted submission, for single choice right after the tap.
     */
    public interface ToNextListener{
        void next();
    }


    public class MyViewHolder extends Holder {

        View itemView;
        TextView tv_question_title;
        RecyclerView recyclerView;
        TextView tv_submit, tv_name, right_answer, tv_explain, tv_restore, tv_recovery;
        ImageView iv_star_1, iv_star_2, iv_star_3, iv_star_4, iv_star_5, titleImg;
        LinearLayout exam_detail_answer_layout;
        View difficultLayout;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            tv_question_title = (TextView) this.itemView.findViewById(R.id.tv_question_title);
            recyclerView = (RecyclerView) this.itemView.findViewById(R.id.recyclerView);
            tv_submit = (TextView) this.itemView.findViewById(R.id.tv_submit);
            iv_star_1 = (ImageView) this.itemView.findViewById(R.id.iv_star_1);
            iv_star_2 = (ImageView) this.itemView.findViewById(R.id.iv_star_2);
            iv_star_3 = (ImageView) this.itemView.findViewById(R.id.iv_star_3);
            iv_star_4 = (ImageView) this.itemView.findViewById(R.id.iv_star_4);
            iv_star_5 = (ImageView) this.itemView.findViewById(R.id.iv_star_5);
            exam_detail_answer_layout = (LinearLayout) this.itemView.findViewById(R.id.exam_detail_answer_layout);
            right_answer = (TextView) this.itemView.findViewById(R.id.tv_right_answer);
            tv_explain = (TextView) this.itemView.findViewById(R.id.tv_explain);
            tv_restore = (TextView) this.itemView.findViewById(R.id.tv_restore);
            tv_recovery = (TextView) this.itemView.findViewById(R.id.tv_recovery);
            tv_name = (TextView) this.itemView.findViewById(R.id.tv_name);
            titleImg = (ImageView) this.itemView.findViewById(R.id.tv_question_title_img);
            difficultLayout = this.itemView.findViewById(R.id.layout_star);
        }
    }

    private class MSpan extends ClickableSpan implements View.OnClickListener {

        private int spanPosition;
        private String questionId;
        private boolean isExpalin;
        private String image_type;

        public MSpan(int spanPosition, String questionId, boolean isExpalin, String image_type) {
            this.spanPosition = spanPosition;
            this.isExpalin = isExpalin;
            this.questionId = questionId;
            this.image_type = image_type;
        }


        /**
         * Ignores the widget and the stored fields and only shows a long toast.
         */
        @Override
        public void onClick(View widget) {
            ToastUtils.showLong("请不要点我");
        }
    }

    /**
     * POSITION_NONE makes the pager drop and recreate every page on notifyDataSetChanged, so new
     * data and a new font factor are rebound.
     */
    @Override
    public int getItemPosition(Object object) {
        return PagerAdapter.POSITION_NONE;
    }

    /**
     * Base sizes are 16 for the title, 13 for tv_name and 15 for the rest, scaled by fontChange in
     * sp. Example: a factor of 1.2 gives a title of 19.2sp and other texts of 18sp. All these
     * views must exist in the layout.
     */
    private void setTextSize(MyViewHolder holder) {
        if (fontChange < 1) {
            return;
        }
        holder.tv_question_title.setTextSize(16 * fontChange);
        holder.tv_submit.setTextSize(15f * fontChange);
        holder.tv_name.setTextSize(13f * fontChange);
        holder.right_answer.setTextSize(15f * fontChange);
        holder.tv_recovery.setTextSize(15f * fontChange);
        holder.tv_restore.setTextSize(15f * fontChange);
        holder.tv_explain.setTextSize(15f * fontChange);
    }
}
