/*
 * Builds one pager page per EssentialBean. Each page shows a fill-in-the-blank text rendered as
 * HTML in a WebView, a row of difficulty stars, a comment count and a flow of tags for linked
 * questions. Answers stay invisible until the user taps submit, or until the item is already
 * marked record/find or has an is_right value. Once answers show, the yes and wrong buttons report
 * a self-assessment through SubmitAnswersClick and then rebind every page. Font scale and the
 * night flag are held in fields, and changing either triggers a full rebind. Tapping a tag loads
 * the linked questions from the local database into QuestionConstants and then routes to the
 * question detail screen.
 */
package com.lorlezo.module_tiku.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.lorlezo.lib_common.utils.NightModeUtil;
import com.lorlezo.lib_model.QuestionConstants;
import com.lorlezo.lib_model.bean.tiku.EssentialBean;
import com.lorlezo.lib_model.bean.tiku.QuestionBean;
import com.lorlezo.lib_model.greendao.gen.QuestionBeanDao;
import com.lorlezo.lib_model.help.SqLiteHelper;
import com.lorlezo.lib_model.help.TiKuHelper;
import com.lorlezo.module_tiku.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class TiKuEssentialViewPagerAdapter extends ReusePagerAdapter<TiKuEssentialViewPagerAdapter.MyViewHolder> {
    private Context context;
    private List<EssentialBean> list;
    private boolean isNight;
    /**
     * Text scale multiplier. Values below 1 leave the layout's default sizes untouched, both here
     * and in the WebView text zoom.
     */
    private float fontChange;
    /**
     * Optional listener. Every call site checks it for null, so the yes and wrong buttons still
     * update local state when none is set.
     */
    private TiKuEssentialViewPagerAdapter.SubmitAnswersClick mSubmitAnswersClick;
    private LayoutInflater inflater;

    public TiKuEssentialViewPagerAdapter(Context context, List<EssentialBean> list, float fontChange, boolean isNight) {
        this.context = context;
        this.list = list;
        this.isNight = isNight;
        this.fontChange = fontChange;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Stores the new scale before the rebind, so setTextSize and the tag views read the updated
     * value.
     */
    public void notifyDataChanged(float fontChange) {
        this.fontChange = fontChange;
        notifyDataSetChanged();
    }

    /**
     * 全局夜间模式
     * @param isNight
     */
    public void notifyDataNightChanged(boolean isNight) {
        this.isNight = isNight;
        notifyDataSetChanged();
    }

    public void notifyDataChanged() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE tells the pager that every page is stale on
        // notifyDataSetChanged. Pages are therefore recreated and rebound, which is how font,
        // night and answered-state changes reach pages already on screen.
        return POSITION_NONE;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup container, int position) {
        // Inflated without a parent, so the page root is not attached to the container here.
        View view = LayoutInflater.from(context).inflate(R.layout.item_ti_ku_essential_details, null);
        return new MyViewHolder(view);
    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        if (list.get(position) != null) {
            setTextSize(holder);

            // A count of "12" becomes "12条评论". A null or empty count clears the text, so a reused
            // view does not keep an old number.
            if (!TextUtils.isEmpty(list.get(position).getComment_count())) {
                holder.tv_question_comment_num.setText(list.get(position).getComment_count() + "条评论");
            } else {
                holder.tv_question_comment_num.setText("");
            }
            TiKuHelper.setTiKuStar(list.get(position).getDifficulty(), holder.iv_star_1, holder.iv_star_2, holder.iv_star_3, holder.iv_star_4, holder.iv_star_5);

            // One tag per NumBean of this item. Each tag shows its number followed by " >", so
            // number 3 reads "3 >". At fontChange 1.5 the tag text becomes 12 × 1.5 = 18.
            TagAdapter adapter = new TagAdapter<EssentialBean.NumBean>(list.get(position).getNum()) {
                @Override
                public View getView(FlowLayout parent, int position, EssentialBean.NumBean s) {
                    LinearLayout tv = (LinearLayout) inflater.inflate(R.layout.item_essential_true_listview, null);

                    TextView item_tv_content = tv.findViewById(R.id.item_tv_content);
                    if (fontChange >= 1) {
                        item_tv_content.setTextSize(12f * fontChange);
                    }

                    item_tv_content.setText(s.getNumber() + " >");

                    return tv;
                }
            };

            holder.flowLayout_true.setAdapter(adapter);


            holder.flowLayout_true.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int index, FlowLayout parent) {

                    // The whole num list of this item becomes the shared question list, and the
                    // tapped tag's index is passed as "position". This keeps tag order and
                    // question order aligned. The shared answer list is reset to empty and both
                    // lists are filled before navigation is issued.
                    QuestionConstants.INSTANCE.setQuestionList(getQuestionBeanList(list.get(position).getNum()));

                    QuestionConstants.INSTANCE.setUserAnswerBean(new ArrayList<>());

                    ARouter.getInstance().build("/module_tiku/TiKuQuestionDetailsActivity")
                            .withString("title", list.get(position).getChapter_name())
                            .withInt("source_type", 4)
                            .withInt("position", index)
                            .navigation();

                    return false;
                }
            });


            // The unanswered state needs all three: not recorded, not found, and an is_right that
            // is null or whitespace-only. In that state the submit area shows, the stars hide, and
            // the text renders with blanks hidden. Any other state hides the submit area, shows
            // the stars and renders the text with answers visible.
            if (!list.get(position).isRecord()&&!list.get(position).isFind()&&StringUtils.isTrimEmpty(list.get(position).getIs_right())) {
                holder.lt_submit.setVisibility(View.VISIBLE);
                holder.lt_star.setVisibility(View.GONE);
                holder.tv_submit.setVisibility(View.VISIBLE);
                holder.lt_answer.setVisibility(View.GONE);
                // The text is rendered only when there is answer text to fill the blanks.
                if (!TextUtils.isEmpty(list.get(position).getNew_answer())) {
                    showAnswerTitle(holder.web_view, list.get(position), false);
                }
            }else{
                holder.lt_submit.setVisibility(View.GONE);
                holder.lt_star.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(list.get(position).getNew_answer())) {
                    showAnswerTitle(holder.web_view, list.get(position), true);
                }
            }

            // Submit reveals the answers in place without a rebind, then swaps the submit button
            // for the answer row that holds the yes and wrong buttons.
            holder.tv_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(list.get(position).getNew_answer())) {
                        showAnswerTitle(holder.web_view, list.get(position), true);
                    }

                    holder.tv_submit.setVisibility(View.GONE);
                    holder.lt_answer.setVisibility(View.VISIBLE);
                }
            });

            holder.tv_wrong.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The record flag is set first so that the rebind below draws this page in the
                    // answered state. "2" reports wrong and "1" reports correct.
                    list.get(position).setRecord(true);
                    if (mSubmitAnswersClick != null)
                        mSubmitAnswersClick.SubmitAnswersClick(position, "2");
                    notifyDataSetChanged();
                }
            });
            holder.tv_yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    list.get(position).setRecord(true);
                    if (mSubmitAnswersClick != null)
                        mSubmitAnswersClick.SubmitAnswersClick(position, "1");
                    notifyDataSetChanged();
                }
            });
            holder.tv_question_comment_num.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the comment list for this item's point id, with where_from set to
                    // false.
                    ARouter.getInstance().build("/tiku/ExamPointCommentListActivity")
                            .withString("exam_point_id", list.get(position).getPoint_id())
                            .withBoolean("where_from", false)
                            .navigation();
                }
            });
        }

    }


    /**
     * Queries greenDAO once per NumBean, matching both the question id and the current tiku type.
     * A missing row makes unique() return null, and that null is still added, so the result keeps
     * the same size and order as the tags. A null or empty input gives an empty list.
     */
    private List<QuestionBean> getQuestionBeanList(List<EssentialBean.NumBean> list) {
        List<QuestionBean> questionArrayList = new ArrayList<>();
        String TiKuType = TiKuHelper.getTiKuType();
        if (list != null && list.size() > 0) {
            QuestionBean questionBean;
            QuestionBeanDao questionBeanDao = SqLiteHelper.getInstance().getDaoSession().getQuestionBeanDao();
            for (EssentialBean.NumBean info : list) {
                questionBean = questionBeanDao.queryBuilder().where(QuestionBeanDao.Properties.Question_id.eq(info.getQuestion_id()), QuestionBeanDao.Properties.QuestionTiType.eq(TiKuType)).unique();
                questionArrayList.add(questionBean);
            }
        }

        return questionArrayList;

    }

    /**
     * Applies scale-aware WebView settings and loads the given HTML. At fontChange 1.5 the text
     * zoom becomes 150. Every "<img" gets an inline max-width style so images shrink to the view
     * width.
     */
    public void init(WebView web_view, String data) {
        //声明WebSettings子类
        WebSettings webSettings = web_view.getSettings();
        //支持javascript
        webSettings.setJavaScriptEnabled(true);
        // 设置可以访问文件
        webSettings.setAllowFileAccess(true);
        // 设置支持缩放
        webSettings.setSupportZoom(true);
        // 设置内置的缩放控件。
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        // 自适应屏幕
        webSettings.setLoadWithOverviewMode(true);
        //数据库存储API是否可用
        webSettings.setDatabaseEnabled(true);
        //使DOM起作用
        webSettings.setDomStorageEnabled(true);
        //按字体倍数缩放文字
        if (fontChange >= 1) {
            webSettings.setTextZoom((int) (100 * fontChange));
        }


        //加载
        data = data.replace("<img", "<img style=\"max-width:100%;height:auto\"");
        // With a null base URL the HTML is loaded as inline data, so relative links have no base
        // to resolve against.
        web_view.loadDataWithBaseURL(null, data, "text/html", "UTF-8", null);


    }

    /**
     * Looks up each child view once when the page is inflated, and later binds reuse these
     * references.
     */
    public class MyViewHolder extends ReusePagerAdapter.Holder {
        View itemView;

        WebView web_view;
        TextView tv_question_comment_num;
        View lt_submit;
        TextView tv_submit;
        TextView tv_wrong;
        TextView tv_yes;
        TextView tv_true_name;
        ImageView iv_star_1;
        ImageView iv_star_2;
        ImageView iv_star_3;
        ImageView iv_star_4;
        ImageView iv_star_5;
        TextView tv_name;
        TagFlowLayout flowLayout_true;
        View lt_answer;
        View lt_star;
        LinearLayout layout_count;
        TextView tv_count_name;
        TextView tv_count;

        public MyViewHolder(View view) {
            super(view);
            itemView = view;
            web_view = itemView.findViewById(R.id.web_view);
            tv_question_comment_num = itemView.findViewById(R.id.tv_question_comment_num);
            lt_submit = itemView.findViewById(R.id.lt_submit);
            lt_answer = itemView.findViewById(R.id.lt_answer);
            lt_star = itemView.findViewById(R.id.lt_star);
            tv_submit = itemView.findViewById(R.id.tv_submit);
            tv_wrong = itemView.findViewById(R.id.tv_wrong);
            tv_yes = itemView.findViewById(R.id.tv_yes);
            tv_true_name = itemView.findViewById(R.id.tv_true_name);
            iv_star_1 = itemView.findViewById(R.id.iv_star_1);
            iv_star_2 = itemView.findViewById(R.id.iv_star_2);
            iv_star_3 = itemView.findViewById(R.id.iv_star_3);
            iv_star_4 = itemView.findViewById(R.id.iv_star_4);
            iv_star_5 = itemView.findViewById(R.id.iv_star_5);
            tv_name = itemView.findViewById(R.id.tv_name);
            flowLayout_true = itemView.findViewById(R.id.flowLayout_true);
            layout_count = itemView.findViewById(R.id.layout_count);
            tv_count_name = itemView.findViewById(R.id.tv_count_name);
            tv_count = itemView.findViewById(R.id.tv_count);
        }


    }

    /**
     * The type argument is "1" when the user marks the answer correct and "2" when the user marks
     * it wrong.
     */
    public interface SubmitAnswersClick {
        void SubmitAnswersClick(int position, String type);
    }

    public void setSubmitAnswersClick(TiKuEssentialViewPagerAdapter.SubmitAnswersClick mSubmitAnswersClick) {
        this.mSubmitAnswersClick = mSubmitAnswersClick;
    }

    /**
     * Scales fixed base sizes of 12, 15 and 11 by fontChange. At 1.2 they become 14.4, 18 and
     * 13.2. Below 1 it returns early and keeps the layout sizes.
     */
    private void setTextSize(MyViewHolder holder) {
        if (fontChange < 1) return;
        holder.tv_question_comment_num.setTextSize(12f * fontChange);
        holder.tv_submit.setTextSize(15f * fontChange);
        holder.tv_wrong.setTextSize(15f * fontChange);
        holder.tv_yes.setTextSize(15f * fontChange);
        holder.tv_true_name.setTextSize(11f * fontChange);

        holder.tv_name.setTextSize(11f * fontChange);

    }

    /**
     * Builds a full HTML page from new_title and new_answer. The split limit of -1 keeps trailing
     * empty pieces, so "A%sB%s" yields ["A","B",""]. Each piece except the last is followed by the
     * answer at the same index inside a bold span with a dashed underline. A missing answer
     * becomes an empty span.
     */
    private void showAnswerTitle(WebView web_view, EssentialBean bean, boolean giveAnswer) {
        String[] news = bean.getNew_title().split("%s", -1);
        StringBuffer stringBuffer = new StringBuffer();



        // Colours follow NightModeUtil.isNightMode() at render time: a dark background and grey
        // text at night, the default page colours otherwise.
        if(NightModeUtil.isNightMode()){

            stringBuffer.append(" <!DOCTYPE html " +
                    "PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3" +
                    ".org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\n" +
                    "            <html xmlns=\"http://www.w3.org/1999/xhtml\" class=\"no-js\">\n" +
                    "            <head>\n" +
                    "                <meta charset=\"utf-8\" />\n" +
                    "                <meta http-equiv=\"X-UA-Compatible\" content=\"IE=edge\" " +
                    "/>\n" +
                    "                <meta name=\"description\" content=\"\" />\n" +
                    "                <meta name=\"viewport\" content=\"width=device-width, initial-scale=1\" " +
                    "/>\n" +
                    "                <meta id=\"viewport\" name=\"viewport\" content=\"width=device-width, " +
                    "initial-scale=1.0, minimum-scale=1.0, maximum-scale=1.0, user-scalable=no\" />\n" +
                    "            </head>\n" +
                    "            <body style=\"background:#1A1A1A;color:#999999;\">\n" +
                    "                <div id=\"info\" style=\" line-height:2;\">");
        }else{
            stringBuffer.append(" <!DOCTYPE html " +
                    "PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3" +
                    ".org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\n" +
                    "            <html xmlns=\"http://www.w3.org/1999/xhtml\" class=\"no-js\">\n" +
                    "            <head>\n" +
                    "                <meta charset=\"utf-8\" />\n" +
                    "                <meta http-equiv=\"X-UA-Compatible\" content=\"IE=edge\" " +
                    "/>\n" +
                    "                <meta name=\"description\" content=\"\" />\n" +
                    "                <meta name=\"viewport\" content=\"width=device-width, initial-scale=1\" " +
                    "/>\n" +
                    "                <meta id=\"viewport\" name=\"viewport\" content=\"width=device-width, " +
                    "initial-scale=1.0, minimum-scale=1.0, maximum-scale=1.0, user-scalable=no\" />\n" +
                    "            </head>\n" +
                    "            <body>\n" +
                    "                <div id=\"info\" style=\" line-height:2;\">");
        }



        // The split pattern is a regex, so both pipes are escaped. "x||y" gives ["x","y"].
        String[] answers = bean.getNew_answer().split("\\|\\|");
        LogUtils.d("必背考点 ---》cate name -->" + bean.getCate_name() + "" +
                " ---<chapter namge --->" + bean.getChapter_name() + " ,title img ---->" + bean.getTitle_img() + " , " +
                "new title---->" + bean.getNew_title() + " , s_num ------>" + bean.getS_num() + " , point id " +
                "---->" + bean.getPoint_id());
        for (int a = 0; a < news.length; a++) {
            StringBuffer stringBuffer1 = new StringBuffer();

            // Answers are visible when giveAnswer is true or is_right is "1" or "2". In the hidden
            // style the text colour matches the page background (white by day, #1A1A1A at night).
            // The answer is still in the page, but only the dashed underline marking the blank can
            // be seen.
            if (giveAnswer ||(bean.getIs_right() != null &&(bean.getIs_right().equals("1") || bean.getIs_right().equals("2")))) {
                if(NightModeUtil.isNightMode()) {
                    stringBuffer1.append("<span style=\"font-weight:bold;color: #999999;margin:5px;border-bottom: 1px dashed #999999;\">");
                }else{
                    stringBuffer1.append("<span style=\"font-weight:bold;color:#000;margin:5px;border-bottom: 1px dashed #000;\">");
                }
                if (a < news.length - 1) {
                    stringBuffer1.append((answers.length > a) ? answers[a] : "");
                    stringBuffer1.append("</span>");
                }
            } else {

                if(NightModeUtil.isNightMode()) {
                    stringBuffer1.append("<span style=\"font-weight:bold;color: #1A1A1A;margin:5px;border-bottom: 1px dashed #999999;\">");
                }else{
                    stringBuffer1.append("<span style=\"font-weight:bold;color:#fff;margin:5px;border-bottom: 1px dashed" +
                            " #000;\">");
                }

                if (a < news.length - 1) {
                    stringBuffer1.append((answers.length > a) ? answers[a] : "");
                    stringBuffer1.append("</span>");
                }


            }
            // Only the first piece gets a numeric prefix. An s_num of "3" gives "3.", and a null
            // s_num falls back to "1.".
            if (a == 0) {
                if (bean.getS_num() != null) {
                    stringBuffer.append(bean.getS_num());
                    stringBuffer.append(".");
                } else {
                    stringBuffer.append("1.");
                }

            }

            stringBuffer.append(news[a]);
            stringBuffer.append(stringBuffer1.toString());
        }




        //试题文本
        stringBuffer.append("</div>\n");
        // The optional title image is centred below the text and scaled down to the view width.
        if(!TextUtils.isEmpty(bean.getTitle_img())){
            stringBuffer.append(" <div style=\"text-align:center\"><img style=\"max-width:100%;height:auto\" src=\"" + bean.getTitle_img() + "\"></div>\n");
        }

        stringBuffer.append("</body></html>");

        web_view.loadDataWithBaseURL(null, stringBuffer.toString(), "text/html", "UTF-8", null);


    }


}
