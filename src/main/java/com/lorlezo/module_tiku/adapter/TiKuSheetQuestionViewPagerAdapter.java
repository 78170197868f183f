/*
 * Builds one pager page for each exam-sheet question. A page shows the title and its image, the
 * answer options the user can pick and submit, right-rate statistics with a star row, user tags,
 * an optional video, and the answer, syllabus, recovery and explanation texts, whose image
 * placeholders can be tapped. onBindViewHolder fills a MyViewHolder from the
 * ItemSheetQuestionDetailsBean at its position and wires clicks that call the presenter for tag
 * lists, tag saving, media details and local answer records. Two maps keyed by the position as a
 * string keep tag lists and image lists across rebinds. The isFind and isReview flags decide
 * whether the submit button or the explanation area is shown.
 */
package com.lorlezo.module_tiku.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.text.style.TextAppearanceSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.aliyun.utils.NetWatchdog;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hyphenate.util.DensityUtil;
import com.jakewharton.rxbinding2.view.RxView;
import com.lorlezo.aliyunplayer.controller.VideoPlayerController;
import com.lorlezo.aliyunplayer.view.function.CoverPictureView;
import com.lorlezo.aliyunplayer.widget.VideoPlayer;
import com.lorlezo.lib_common.base.BaseApplication;
import com.lorlezo.lib_model.bean.tiku.ImgViewBean;
import com.lorlezo.lib_model.bean.tiku.ItemSheetQuestionDetailsBean;
import com.lorlezo.lib_model.bean.tiku.QuestionImgBean;
import com.lorlezo.lib_model.bean.tiku.SheetQuestionOptionBean;
import com.lorlezo.lib_model.bean.tiku.SheetUserAnswerCacheBean;
import com.lorlezo.lib_model.bean.tiku.TiKuMediaBean;
import com.lorlezo.lib_model.bean.tiku.TiKuQuestionTagBean;
import com.lorlezo.lib_model.help.TiKuHelper;
import com.lorlezo.lib_model.util.CustomerUtils;
import com.lorlezo.module_tiku.R;
import com.lorlezo.module_tiku.helper.RTEditorMovementMethod;
import com.lorlezo.module_tiku.presenter.TiKuSheetQuestionDetailsPresenter;
import com.previewlibrary.GPreviewBuilder;
import com.wind.me.xskinloader.SkinManager;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import io.reactivex.functions.Consumer;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jetbrains.annotations.NotNull;

public class TiKuSheetQuestionViewPagerAdapter extends ReusePagerAdapter<TiKuSheetQuestionViewPagerAdapter.MyViewHolder> {
    private Activity context;
    /**
     * The question beans, indexed by pager position. Option selection state is written into these
     * beans in place, and getList hands the same list back to callers.
     */
    private List<ItemSheetQuestionDetailsBean> list;
    private String sheet_id;
    private TiKuSheetQuestionDetailsPresenter mPresenter;
    /**
     * Fixed to US symbols so the formatted rate always uses a dot and can be parsed back by
     * Float.valueOf in onBindViewHolder; 2/3 formats as "66.67".
     */
    private DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
    /**
     * When true, every page shows its detail area even without a user answer, and option taps no
     * longer change the selection.
     */
    private boolean isFind;
    /**
     * Text scale factor passed to the option and tag adapters built during each bind.
     */
    private float fontChange = 1f;
    private boolean isReview;
    /**
     * Tag lists fetched from the presenter, keyed by "" + position. A present key means that page
     * binds from the cache instead of asking the presenter again.
     */
    private HashMap<String, List<TiKuQuestionTagBean>> tagListHashMap = new HashMap<>();
    /**
     * Image URL lists for the recovery, restore and explanation texts, keyed by "" + position,
     * filled on the first tap of an image placeholder on that page.
     */
    private HashMap<String, QuestionImgBean> questionImgBeanHashMap = new HashMap<>();

    public TiKuSheetQuestionViewPagerAdapter(Activity context, List<ItemSheetQuestionDetailsBean> list, String sheet_id, TiKuSheetQuestionDetailsPresenter mPresenter) {
        this.context = context;
        this.list = list;
        this.sheet_id = sheet_id;
        this.mPresenter = mPresenter;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero pages instead of failing.
        return list != null ? list.size() : 0;
    }

    /**
     * Stores the flag before the rebind so that every page redrawn by notifyDataSetChanged reads
     * the new value.
     */
    public void notifyDataChanged(boolean isFind) {
        this.isFind = isFind;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup container, int position) {

        // Inflated without a parent, so the pager adds the view itself; root layout params from
        // the XML are not applied here.
        View view = LayoutInflater.from(context).inflate(R.layout.item_ti_ku_questions_details, null);
        MyViewHolder holder = new MyViewHolder(view);
        // Each holder gets its own controller, so video state never leaks between pages that are
        // alive at the same time.
        holder.setController(new VideoPlayerController(context));
        return holder;
    }

    @SuppressLint("CheckResult")
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        LogUtils.e("position----->",position);
        // Nothing below runs for a null bean, so the page keeps whatever its views already hold.
        final ItemSheetQuestionDetailsBean bean = list.get(position);
        // Recorded before any asynchronous request starts, so callbacks can later check whether
        // this holder still shows this position.
        holder.boundPosition = position;
        if (bean != null) {
            if (!TextUtils.isEmpty(bean.getTitle())) {
                // Type "2" is treated as multiple choice and gets a marker after the title.
                // Without a type, the page number is position + 1 instead of the server's s_num.
                if (bean.getType() != null) {
                    if (bean.getType().equals("2")) {
                        holder.tv_question_title.setText(bean.getS_num() + "." + bean.getTitle() + "(多选)");
                    } else {
                        holder.tv_question_title.setText(bean.getS_num() + "." + bean.getTitle());
                    }
                } else {
                    holder.tv_question_title.setText((position + 1) + "." + bean.getTitle());
                }
            }
            // The title image is loaded and shown only when NetWatchdog reports a connection;
            // otherwise it is hidden.
            if (!TextUtils.isEmpty(bean.getTitle_img()) && NetWatchdog.hasNet(context)) {
                Glide.with(context).load(bean.getTitle_img()).into(holder.tv_question_title_img);
                holder.tv_question_title_img.setVisibility(View.VISIBLE);
                try {
                    // Taps within 300 ms of the previous one are dropped, so a double tap opens a
                    // single preview.
                    RxView.clicks(holder.tv_question_title_img).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            ImgViewBean imgBean = new ImgViewBean(bean.getTitle_img());
                            Rect bounds = new Rect();
                            // The thumbnail's on-screen rectangle is read at click time, not at
                            // bind time, so it matches where the view currently sits.
                            holder.tv_question_title_img.getGlobalVisibleRect(bounds);
                            imgBean.setBounds(bounds);
                            GPreviewBuilder.from(context)
                                    .setSingleData(imgBean)
                                    .setCurrentIndex(0)
                                    .setType(GPreviewBuilder.IndicatorType.Dot)
                                    .start();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                holder.tv_question_title_img.setVisibility(View.GONE);
            }
            // The submit button appears only while the question is unanswered and neither find nor
            // review mode is on; in every other case the answer details are shown.
            if (StringUtils.isTrimEmpty(bean.getUser_answer()) && !isFind && !isReview) {
                holder.layout_detail.setVisibility(View.GONE);
                holder.tv_submit.setVisibility(View.VISIBLE);
            } else {
                holder.tv_submit.setVisibility(View.GONE);
                holder.layout_detail.setVisibility(View.VISIBLE);
            }
            if (bean.getComment_count() != null) {
                holder.tv_question_comment_num.setText(bean.getComment_count() + "条评论");
            }
            // The same option list is read by the click listener below and by submitAnswer, so
            // selections made by tapping are what get submitted.
            final List<SheetQuestionOptionBean> listOptions = bean.getOption();
            if (listOptions != null && listOptions.size() > 0) {
                // The option adapter receives the user's answer and the correct answer so it can
                // style options; a new adapter is built on every bind.
                TiKuSheetOptionsAdapter adapter = new TiKuSheetOptionsAdapter(context, bean.getUser_answer(), bean.getAnswer(), fontChange, isFind, isReview);
                LinearLayoutManager manager = new LinearLayoutManager(context);
                manager.setOrientation(LinearLayoutManager.VERTICAL);
                holder.recyclerView.setLayoutManager(manager);
                holder.recyclerView.setAdapter(adapter);
                adapter.setNewData(listOptions);
                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // Drops taps whose index is outside the list that this listener closed
                        // over.
                        if (position >= listOptions.size()){
                            return;
                        }
                        // Selection may change only before an answer is recorded and outside find
                        // mode.
                        if (StringUtils.isTrimEmpty(bean.getUser_answer()) && !isFind) {
                            // Single choice: every option is cleared to "2", then only the tapped
                            // one is set to "1", so at most one option is marked "1".
                            if ("1".equals(bean.getType())) {
                                //单选
                                for (SheetQuestionOptionBean optionBeans : listOptions) {
                                    optionBeans.setIsSelect("2");
                                }
                                if (listOptions.get(position) != null) {
                                    listOptions.get(position).setIsSelect("1");
                                }
                                adapter.notifyDataSetChanged();
                            } else {
                                //多选
                                if (listOptions.get(position) != null) {
                                    // Multiple choice toggles the tapped option: any non-null
                                    // value other than "2" becomes "2", while "2" or null becomes
                                    // "1".
                                    if (listOptions.get(position).getIsSelect() != null && !listOptions.get(position).getIsSelect().equals("2")) {
                                        listOptions.get(position).setIsSelect("2");
                                    } else {
                                        listOptions.get(position).setIsSelect("1");
                                    }
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                });
            }

            // Stays 0 when there are no user statistics, so the star row is still shown, with a
            // value of 0.
            float star = 0f;
            // Whitespace-only counts pass the isEmpty check but are replaced by "0" here, so the
            // parsing below works on them.
            if (bean != null && !TextUtils.isEmpty(bean.getUser_right_count())) {
                if (StringUtils.isTrimEmpty(bean.getUser_right_count())) {
                    bean.setUser_right_count("0");
                }
                if (StringUtils.isTrimEmpty(bean.getUser_wrong_count())) {
                    bean.setUser_wrong_count("0");
                }

                Double user_rate = 0d;
                // The user rate is rights × 100 / (rights + wrongs). With 3 right and 1 wrong it
                // is 75, shown as "75.00"; with zero attempts it stays 0 rather than dividing by
                // zero.
                if (Double.parseDouble(bean.getUser_right_count()) + Double.parseDouble(bean.getUser_wrong_count()) > 0) {
                    user_rate = Double.parseDouble(bean.getUser_right_count()) * 100 / (Double.parseDouble(bean.getUser_right_count()) + Double.parseDouble(bean.getUser_wrong_count()));
                }
                Double site_rate = 0d;
                // The site-wide rate uses the same formula with the site counts; 2 right and 1
                // wrong give 66.666…, formatted as "66.67".
                if (Double.parseDouble(bean.getRight_count()) + Double.parseDouble(bean.getWrong_count()) > 0) {
                    site_rate = Double.parseDouble(bean.getRight_count()) * 100 / (Double.parseDouble(bean.getRight_count()) + Double.parseDouble(bean.getWrong_count()));
                }
                String user_rate_str = df.format(user_rate);
                String site_rate_str = df.format(site_rate);
                // The star value is the formatted site rate on a 0–100 scale, e.g. 66.67, not the
                // raw double.
                star = Float.valueOf(site_rate_str);

                // The attempt count shown is right + wrong parsed as integers; the counts and the
                // user rate are highlighted with inline font colors.
                holder.tv_count.setText(Html.fromHtml("本人作答<font color=\"#FF6364\">" + (Integer.parseInt(bean.getUser_right_count()) + Integer.parseInt(bean.getUser_wrong_count()))
                        + "</font>次，对" + "<font color=\"#FF6364\">" + bean.getUser_right_count() + "</font>次，" + "正确率" + "<font color=\"#FF6364\">" + user_rate_str + "</font>%，"
                        + "全站"
                        + "正确率" + site_rate_str + "%，" + bean.getCollect_count() + "人收藏。"));
                holder.layout_count.setVisibility(View.VISIBLE);
            } else {
                holder.layout_count.setVisibility(View.GONE);
            }

            // Five star views are set from the site rate, or from 0 when statistics are absent.
            TiKuHelper.setTiKuStar(star, holder.iv_star_1, holder.iv_star_2, holder.iv_star_3, holder.iv_star_4, holder.iv_star_5);
            holder.layout_star.setVisibility(View.VISIBLE);


            // Cache hit: the tag row is built straight from the stored list.
            if (tagListHashMap.containsKey("" + position)) {
                final List<TiKuQuestionTagBean> tagList = tagListHashMap.get("" + position);
                // Only tags whose number exceeds 2 are shown on the page; if none qualify, the
                // plain add-tag text is shown instead.
                List<TiKuQuestionTagBean> showTag = getShowList(tagList);
                if (showTag != null && showTag.size() > 0) {
                    holder.tv_ti_q.setVisibility(View.GONE);
                    holder.recyclerView_ti_q.setVisibility(View.VISIBLE);
                    TiKuQuestionTagAdapter adapter = new TiKuQuestionTagAdapter(fontChange);
                    LinearLayoutManager manager = new LinearLayoutManager(context);
                    manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    holder.recyclerView_ti_q.setLayoutManager(manager);
                    holder.recyclerView_ti_q.setAdapter(adapter);
                    adapter.setNewData(showTag);
                    adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int tagIndex) {
                            // The dialog always gets the full cached tag list, not just the
                            // filtered visible tags, so the user can choose from all tags.
                            showAddTagDialog(position, bean.getQuestion_id(), tagList);
                        }
                    });
                } else {
                    holder.tv_ti_q.setVisibility(View.VISIBLE);
                    holder.recyclerView_ti_q.setVisibility(View.GONE);
                    holder.tv_ti_q.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showAddTagDialog(position, bean.getQuestion_id(), tagList);
                        }
                    });
                }
                holder.layout_ti_qian.setVisibility(View.VISIBLE);
            } else {
                // The callback writes into the same holder captured at bind time, and its
                // tagPosition is the position passed to getTagList. The views are only updated
                // while the holder is still bound to that position.
                mPresenter.getTagList(position, bean.getQuestion_id(), new OnUpdateTagListListener() {
                    @Override
                    public void UpdateTagList(final int tagPosition, ArrayList<TiKuQuestionTagBean> tagBeen) {
                        // The result is cached even when the holder has moved on, so the next bind
                        // of that position finds it and skips the request.
                        tagListHashMap.put("" + tagPosition, tagBeen);
                        if (holder.boundPosition != tagPosition) {
                            return;
                        }
                        final List<TiKuQuestionTagBean> tagList = tagListHashMap.get("" + tagPosition);
                        List<TiKuQuestionTagBean> showTag = getShowList(tagList);
                        if (showTag != null && showTag.size() > 0) {
                            holder.tv_ti_q.setVisibility(View.GONE);
                            holder.recyclerView_ti_q.setVisibility(View.VISIBLE);
                            TiKuQuestionTagAdapter adapter = new TiKuQuestionTagAdapter(fontChange);
                            LinearLayoutManager manager = new LinearLayoutManager(context);
                            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                            holder.recyclerView_ti_q.setLayoutManager(manager);
                            holder.recyclerView_ti_q.setAdapter(adapter);
                            adapter.setNewData(showTag);
                            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                                    // Uses tagPosition from the callback, which equals the bound
                                    // position because of the check above.
                                    showAddTagDialog(tagPosition, bean.getQuestion_id(), tagList);
                                }
                            });
                        } else {
                            holder.tv_ti_q.setVisibility(View.VISIBLE);
                            holder.recyclerView_ti_q.setVisibility(View.GONE);
                            holder.tv_ti_q.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    showAddTagDialog(tagPosition, bean.getQuestion_id(), tagList);
                                }
                            });
                        }
                    }
                });
            }


            // Releases any video left from an earlier bind of this holder before deciding whether
            // this question has media.
            holder.resetVideo();
            // Only the cover image is set now; media details are fetched only when the user
            // presses play.
            if (bean.getMedia_id() != null && !bean.getMedia_id().equals("")) {
                holder.rl_player.setVisibility(View.VISIBLE);
                holder.setVideoImage(bean.getMedia_img());
                holder.mController.setOnPlayListener(new CoverPictureView.OnPlayListener() {
                    @Override
                    public void startPlay() {
                        // The presenter fetches the playable media for this question and hands it
                        // back through the listener, which then loads it into this holder.
                        mPresenter.getQuestionMedia(position, bean.getChapter_parent_id(), bean.getChapter_id(),
                                bean.getQuestion_id(), bean.getMedia_id(), new onTiKuVideoDetailsListener() {
                                    @Override
                                    public void tikuVideoDetails(final TiKuMediaBean tiKuMediaBean) {
                                        holder.bindData(tiKuMediaBean);
                                        holder.mController.setOnOpenNewClicklistener(new VideoPlayerController.OnOpenNewClicklistener() {
                                            @Override
                                            public void onOpenNewClick() {
                                                // Decides the target of the controller's open-new
                                                // action: is_top "1" opens a purchase dialog for the
                                                // service, anything else routes to the shop detail
                                                // screen.
                                                if (tiKuMediaBean.is_top().equals("1")){
                                                    CustomerUtils.INSTANCE.getBuyDialog(context,tiKuMediaBean.getService_id(),"1","3");
                                                }else {
                                                    ARouter.getInstance().build("/find/ShopDetailActivity")
                                                            .withString("goods_id", tiKuMediaBean.getService_id())
                                                            .withInt("is_shop", 1)
                                                            .navigation();
                                                }
                                                // Pauses playback after either navigation so the
                                                // video does not keep playing behind the new screen.
                                                holder.pauseVideo();
                                            }
                                        });
                                    }
                                });
                    }
                });
            } else {
                holder.rl_player.setVisibility(View.GONE);
            }
            // Each of the answer, syllabus, recovery and explanation sections is hidden when its
            // text is empty.
            if (TextUtils.isEmpty(bean.getAnswer())) {
                holder.iv_answer.setVisibility(View.GONE);
            } else {
                holder.iv_answer.setVisibility(View.VISIBLE);
                holder.iv_answer.setText(Html.fromHtml("<font color=\"#3982F7\">[正确答案]</font> " + bean.getAnswer()));
            }
            if (TextUtils.isEmpty(bean.getSyllabus())) {
                holder.tv_question_syllabus.setVisibility(View.GONE);
            } else {
                holder.tv_question_syllabus.setVisibility(View.VISIBLE);
                holder.tv_question_syllabus.setText(Html.fromHtml("<font color=\"#3982F7\">[考点大纲]</font> " + bean.getSyllabus()));
            }
            if (TextUtils.isEmpty(bean.getRecovery())) {
                holder.tv_recovery.setVisibility(View.GONE);
            } else {
                holder.tv_recovery.setVisibility(View.VISIBLE);
                // The recovery text carries tappable image placeholders, and the movement method
                // is what lets those clickable spans receive taps.
                holder.tv_recovery.setText(getSpanBuilder9(bean, position));
                holder.tv_recovery.setMovementMethod(RTEditorMovementMethod.getInstance());
            }
            // The restore section is hidden on every bind, whatever the bean holds.
            holder.tv_restore.setVisibility(View.GONE);
            if (TextUtils.isEmpty(bean.getExplainn())) {
                holder.tv_explain.setVisibility(View.GONE);
            } else {
                holder.tv_explain.setVisibility(View.VISIBLE);
                holder.tv_explain.setText(getSpanBuilderAnswer(bean, position));
                holder.tv_explain.setMovementMethod(RTEditorMovementMethod.getInstance());

            }

            // Opens the comment screen for this question within the current sheet.
            holder.tv_question_comment_num.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build("/tiku/TiKuSheetCommentActivity")
                            .withString("sheet_id", sheet_id)
                            .withString("question_id", bean.getQuestion_id())
                            .withBoolean("is_question", true)
                            .navigation();
                }
            });
            // Opens error correction for this question, flagged as coming from a sheet.
            holder.tv_j_c.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ARouter.getInstance().build("/module_tiku/ErrorCorrectionActivity")
                            .withString("question_id", bean.getQuestion_id())
                            .withBoolean("is_sheet", true)
                            .navigation();
                }
            });
            // Submits whatever options are currently marked "1" in the shared option list.
            holder.tv_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    submitAnswer(listOptions, bean);
                }
            });
        }
    }

    /**
     * Returns a new list, never null, holding the tags whose number parses above 2. A tag with
     * number "3" is kept, one with "2" is dropped, and a non-numeric number ends the scan, keeping
     * what was collected so far.
     */
    private List<TiKuQuestionTagBean> getShowList(List<TiKuQuestionTagBean> list) {
        List<TiKuQuestionTagBean> showList = new ArrayList<>();
        try {
            if (list != null && list.size() > 0) {
                for (TiKuQuestionTagBean tagBean : list) {
                    if (!StringUtils.isTrimEmpty(tagBean.getNumber()) && Integer.valueOf(tagBean.getNumber()) > 2) {
                        showList.add(tagBean);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return showList;
    }

    /**
     * Callback through which the presenter returns a fetched tag list together with the position
     * it was requested for.
     */
    public interface OnUpdateTagListListener {
        void UpdateTagList(int tagPosition, ArrayList<TiKuQuestionTagBean> tagBeen);
    }

    /**
     * Callback through which the presenter returns the media details used to set up the player.
     */
    public interface onTiKuVideoDetailsListener {
        void tikuVideoDetails(TiKuMediaBean tiKuMediaBean);
    }

    /**
     * Needs a non-empty option list with at least one option marked "1"; otherwise a toast asks
     * the user to choose before submitting.
     */
    private void submitAnswer(List<SheetQuestionOptionBean> listOptions, ItemSheetQuestionDetailsBean bean) {
        try {
            if (listOptions != null && listOptions.size() > 0) {
                String user_answer = getAnswer(listOptions);
                if (!StringUtils.isTrimEmpty(user_answer)) {
                    // The presenter records the answer locally; a non-null record triggers a full
                    // rebind of the pages.
                    SheetUserAnswerCacheBean cacheBean = mPresenter.addRecordLocal(user_answer, sheet_id, bean);
                    setAnswerView(bean, cacheBean);
                } else {
                    ToastUtils.showShort(BaseApplication.Companion.getInstance().getResources().getString(R.string.answer_submit_tip));
                }
            } else {
                ToastUtils.showShort(BaseApplication.Companion.getInstance().getResources().getString(R.string.answer_submit_tip));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Joins the keys of options marked "1" in list order. Selecting A and C gives "A,C," and the
     * trailing comma is cut to "A,C"; with no selection the result is empty.
     */
    private String getAnswer(List<SheetQuestionOptionBean> listOptions) {
        StringBuffer sb = new StringBuffer("");
        try {
            for (int i = 0; i < listOptions.size(); i++) {
                SheetQuestionOptionBean bean = listOptions.get(i);
                if ("1".equals(bean.getIsSelect())) {
                    sb.append(bean.getKey() + ",");
                }
            }
            String result = sb.toString();
            if (result.endsWith(",")) {
                result = result.substring(0, sb.length() - 1);
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return sb.toString();
        }
    }

    /**
     * Requires questionImgBeanHashMap to hold an entry for this position, which both callers
     * ensure. image_type 1 selects the recovery images, 2 the restore images and any other value
     * the explanation images.
     */
    private void showImg(View v, int position, int imgPosition, int image_type) {
        QuestionImgBean questionImgBean = questionImgBeanHashMap.get("" + position);
        List<String> imgList;
        if (image_type == 1) {
            imgList = questionImgBean.getRecovery_img();
        } else if (image_type == 2) {
            imgList = questionImgBean.getRestore_img();
        } else {
            imgList = questionImgBean.getExplain_img();
        }
        try {
            if (imgList != null && imgList.size() > 0) {
                List<ImgViewBean> beanList = toImgList(v, imgList);
                if (beanList != null && beanList.size() > 0) {
                    // The start index is clamped to the last image, so tapping the third
                    // placeholder when only two images exist opens image index 1.
                    GPreviewBuilder.from(context)
                            .setData(beanList)
                            .setCurrentIndex(imgPosition >= beanList.size() ? beanList.size() - 1 : imgPosition)
                            .setType(GPreviewBuilder.IndicatorType.Dot)
                            .start();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Any non-null record causes a full rebind, which redraws the page, including the submit and
     * detail visibility; the bean argument is not read.
     */
    private void setAnswerView(ItemSheetQuestionDetailsBean bean, SheetUserAnswerCacheBean cacheBean) {
        if (cacheBean != null) {
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the adapter's own list, not a copy, so changes a caller makes show on the next
     * rebind.
     */
    public List<ItemSheetQuestionDetailsBean> getList() {
        return list;
    }

    /**
     * Dropping the cached tag list makes the next bind of that position fetch it from the
     * presenter again, which notifyDataSetChanged triggers right away.
     */
    public void addTagListView(int position) {
        tagListHashMap.remove("" + position);
        notifyDataSetChanged();
    }

    /**
     * Caches the image lists for the position before showing them, so later taps on that page skip
     * rebuilding the bean. A null bean only shows a connection-failure toast.
     */
    public void updateQuestionImg(View v, int position, int imgPosition, int image_type, QuestionImgBean questionImgBean) {
        if (questionImgBean != null) {
            questionImgBeanHashMap.put("" + position, questionImgBean);
            showImg(v, position, imgPosition, image_type);
        } else {
            ToastUtils.showShort("连接失败，请稍后重试");
        }
    }

    /**
     * Each URL is switched to its large variant, and blank results are skipped. Every entry gets
     * the bounds of the tapped view, since one text view holds all the placeholders.
     */
    private List<ImgViewBean> toImgList(View view, List<String> urls) {
        List<ImgViewBean> imgViewBeans = new ArrayList<>();
        for (int i = 0; i < urls.size(); i++) {
            String url = getBigPic(urls.get(i));
            if (!StringUtils.isTrimEmpty(url)) {
                ImgViewBean bean = new ImgViewBean(url);
                Rect bounds = new Rect();
                view.getGlobalVisibleRect(bounds);
                bean.setBounds(bounds);
                imgViewBeans.add(bean);
            }
        }
        return imgViewBeans;
    }

    /**
     * Inserts "_b" before the last dot, so "a/pic.jpg" becomes "a/pic_b.jpg". A URL without a dot
     * makes substring throw, which is caught, and the original URL is returned.
     */
    private String getBigPic(String pic_url) {
        try {
            if (!StringUtils.isTrimEmpty(pic_url)) {
                return pic_url.substring(0, pic_url.lastIndexOf(".")) + "_b" + pic_url.substring(pic_url.lastIndexOf("."), pic_url.length());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pic_url;
    }

    /**
     * Checks the connection first and returns with a toast when offline. The submit button checks
     * again, because the connection can drop while the dialog is open.
     */
    public void showAddTagDialog(final int position, final String question_id, @NotNull final List<TiKuQuestionTagBean> tagList) {
        try {
            if (!NetWatchdog.hasNet(BaseApplication.Companion.context())) {
                ToastUtils.showShort("当前无网络，请检查网络设置");
                return;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            final LayoutInflater inflater = LayoutInflater.from(context);
            final View layout = inflater.inflate(R.layout.dialog_tag_add, null);
            final TagFlowLayout flowLayout = layout.findViewById(R.id.flowlayout);
            // Builds the tag chips and their initial selection from the is_choice flags before the
            // dialog is shown.
            initFlowLayout(layout, inflater, flowLayout, tagList);
            TextView btn_submit = layout.findViewById(R.id.btn_submit);
            final Dialog dialog = builder.create();
            // The content view is set on the window after show(), so the custom layout replaces
            // the dialog's default content; the width is then fixed at 375 dp and the height
            // wraps.
            dialog.show();
            dialog.getWindow().setContentView(layout);
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);//设置dialog背景
            //设置dialog的宽高
            dialog.getWindow().setLayout(DensityUtil.dip2px(context, 375), ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    dialogInterface.dismiss();
                }
            });
            // Throttled to one tap per 300 ms so a double tap does not send the tags twice.
            RxView.clicks(btn_submit).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
                @Override
                public void accept(Object o) throws Exception {
                    if (!NetWatchdog.hasNet(BaseApplication.Companion.context())) {
                        ToastUtils.showShort("当前无网络，请检查网络设置");
                        return;
                    }
                    // Writes the chip selection back into tagList in place. This is the same list
                    // object held in tagListHashMap, so the cache reflects the choice before the
                    // presenter saves it.
                    setSelectList(flowLayout.getSelectedList(), tagList);
                    mPresenter.addTagList(position, question_id, tagList);
                    dialog.dismiss();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared by every chip in the open dialog: false once two tags are selected, which switches
     * all chips to the disabled background.
     */
    private boolean tag_enable = true;

    /**
     * Collects the indexes of tags whose is_choice is "1"; an empty or null list yields null
     * rather than an empty set.
     */
    private Set<Integer> getSelected(List<TiKuQuestionTagBean> tagList) {
        if (tagList != null && tagList.size() > 0) {
            Set<Integer> selected = new HashSet<>();
            for (int i = 0; i < tagList.size(); i++) {
                TiKuQuestionTagBean bean = tagList.get(i);
                if ("1".equals(bean.getIs_choice())) {
                    selected.add(i);
                }
            }
            return selected;
        } else {
            return null;
        }
    }

    /**
     * Sets is_choice to "1" for the selected indexes and "0" for all others; a null or empty
     * selection clears every tag.
     */
    private void setSelectList(Set<Integer> selectedList, List<TiKuQuestionTagBean> tagList) {
        if (selectedList != null && selectedList.size() > 0) {
            for (int i = 0; i < tagList.size(); i++) {
                if (selectedList.contains(i)) {
                    tagList.get(i).setIs_choice("1");
                } else {
                    tagList.get(i).setIs_choice("0");
                }
            }
        } else {
            for (int i = 0; i < tagList.size(); i++) {
                tagList.get(i).setIs_choice("0");
            }
        }
    }

    /**
     * Builds chip labels as the tag name plus a space plus the count when the count parses above
     * 0. A count of "5" gives the name followed by " 5"; a count of "0" gives the name followed by
     * a single space.
     */
    public String[] getMVals(List<TiKuQuestionTagBean> tagList) {
        if (tagList != null && tagList.size() > 0) {
            String[] mVals = new String[tagList.size()];
            for (int i = 0; i < tagList.size(); i++) {
                TiKuQuestionTagBean bean = tagList.get(i);
                StringBuffer sb = new StringBuffer(" ");
                if (!StringUtils.isTrimEmpty(bean.getNumber()) && Integer.valueOf(bean.getNumber()) > 0) {
                    sb.append(bean.getNumber());
                }
                mVals[i] = bean.getTags_name() + sb.toString();
            }
            return mVals;
        } else {
            return null;
        }
    }


    /**
     * At most two chips can be selected. The disabled look depends on the shared tag_enable flag,
     * so the chips are redrawn on every selection change.
     */
    private void initFlowLayout(final View layout, final LayoutInflater inflater, final TagFlowLayout flowLayout, final List<TiKuQuestionTagBean> tagList) {
        try {
            final String[] mVals = getMVals(tagList);
            Set<Integer> selected = getSelected(tagList);
            // Exactly two preselected tags start the dialog in the disabled look.
            if (selected != null && selected.size() == 2) {
                tag_enable = false;
            } else {
                tag_enable = true;
            }
            TagAdapter<String> mAdapter = new TagAdapter<String>(mVals) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    TextView tv = (TextView) inflater.inflate(R.layout.item_tiku_flow,
                            flowLayout, false);
                    // The background is chosen when each chip view is built, so a change in
                    // tag_enable shows only after the adapter rebuilds its views.
                    if (tag_enable) {
                        SkinManager.get().setViewBackground(tv, R.drawable.search_tag);
                    } else {
                        SkinManager.get().setViewBackground(tv, R.drawable.search_tag_unable);
                    }
                    tv.setText(s);
                    return tv;
                }
            };
            flowLayout.setMaxSelectCount(2);
            mAdapter.setSelectedList(selected);
            flowLayout.setAdapter(mAdapter);

            flowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
                @Override
                public void onSelected(Set<Integer> selectPosSet) {
                    // Reads the layout's current selection to update the flag, then rebuilds the
                    // chips and reapplies the set passed to the listener so the selection stays
                    // visible after the redraw.
                    if (flowLayout.getSelectedList().size() == 2) {
                        tag_enable = false;
                    } else {
                        tag_enable = true;
                    }
                    mAdapter.notifyDataChanged();
                    mAdapter.setSelectedList(selectPosSet);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns the recovery text with the bracketed prefix colored, each literal "<img>" drawn as
     * an answer icon and made clickable, and page references styled by getFontSet.
     */
    private SpannableStringBuilder getSpanBuilder9(ItemSheetQuestionDetailsBean bean, int item_position) {
        String temp = "[考点还原]  " + bean.getRecovery();
        SpannableStringBuilder style = new SpannableStringBuilder(temp);
        ColorStateList redColors = context.getResources().getColorStateList(R.color.color_3982f7);
        // Span 0–6 covers exactly the six characters of the bracketed prefix; the two spaces after
        // it keep the default color.
        style.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, 0, redColors, null), 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        int imgIndex = 0;
        // Matches the literal tag text. The tag stays in the string, covered by an image span, so
        // character offsets stay unchanged.
        String regex = "<img>";    //正则表达式字符串
        Pattern pet = Pattern.compile(regex);
        Matcher matcher = pet.matcher(temp);
        while (matcher.find()) {
            if (matcher.start(0) >= 0 && matcher.end(0) >= 0) {
                Drawable d = context.getResources().getDrawable(R.drawable.icon_daan_default);
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                style.setSpan(new ImageSpan(d, ImageSpan.ALIGN_BASELINE), matcher.start(0), matcher.end(0), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // imgIndex counts placeholders from 0 in text order, which is the index used into
                // the recovery image list (type 1) when tapped.
                style.setSpan(new MSpan(item_position, imgIndex, bean.getQuestion_id(), false, 1), matcher.start(0), matcher.end(0), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                imgIndex++;
            }
        }
        return getFontSet(temp, style);
    }

    /**
     * Same construction as getSpanBuilder9 but for the restore text, whose placeholders open the
     * restore images (type 2).
     */
    private SpannableStringBuilder getSpanBuilder8(ItemSheetQuestionDetailsBean bean, int item_position) {
        String temp = "[考点还原]  " + bean.getRestoren();
        SpannableStringBuilder style = new SpannableStringBuilder(temp);
        ColorStateList redColors = context.getResources().getColorStateList(R.color.color_3982f7);
        style.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, 0, redColors, null), 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        int imgIndex = 0;
        String regex = "<img>";    //正则表达式字符串
        Pattern pet = Pattern.compile(regex);
        Matcher matcher = pet.matcher(temp);
        while (matcher.find()) {
            if (matcher.start(0) >= 0 && matcher.end(0) >= 0) {
                Drawable d = context.getResources().getDrawable(R.drawable.icon_daan_default);
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                style.setSpan(new ImageSpan(d, ImageSpan.ALIGN_BASELINE), matcher.start(0), matcher.end(0), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                style.setSpan(new MSpan(item_position, imgIndex, bean.getQuestion_id(), false, 2), matcher.start(0), matcher.end(0), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                imgIndex++;
            }
        }
        return getFontSet(temp, style);
    }

    /**
     * Same construction for the explanation text, whose placeholders open the explanation images
     * (type 3).
     */
    private SpannableStringBuilder getSpanBuilderAnswer(ItemSheetQuestionDetailsBean bean, int item_position) {
        String temp = "[答案解析]  " + bean.getExplainn();
        SpannableStringBuilder style = new SpannableStringBuilder(temp);
        ColorStateList redColors = context.getResources().getColorStateList(R.color.color_3982f7);
        style.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, 0, redColors, null), 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        int imgIndex = 0;
        String regex = "<img>";    //正则表达式字符串
        Pattern pet = Pattern.compile(regex);
        Matcher matcher = pet.matcher(temp);
        while (matcher.find()) {
            if (matcher.start(0) >= 0 && matcher.end(0) >= 0) {
                Drawable d = context.getResources().getDrawable(R.drawable.icon_daan_default);
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                style.setSpan(new ImageSpan(d, ImageSpan.ALIGN_BASELINE), matcher.start(0), matcher.end(0), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                style.setSpan(new MSpan(item_position, imgIndex, bean.getQuestion_id(), false, 3), matcher.start(0), matcher.end(0), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                imgIndex++;
            }
        }
        return getFontSet(temp, style);
    }

    /**
     * Applies blue or bold spans to patterns found in the raw text. This works because temp and
     * style hold the same characters at the same offsets.
     */
    private SpannableStringBuilder getFontSet(String temp, SpannableStringBuilder style) {
        // Colors a full-width parenthesised page reference such as "（P12）".
        String regex_P = "(\\（P)(\\d+)(\\）)";    //正则表达式字符串
        Pattern pet_P = Pattern.compile(regex_P);
        Matcher matcher_P = pet_P.matcher(temp);
        while (matcher_P.find()) {
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#3982f7")), matcher_P.start(0), matcher_P.end(0), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        // Colors references with Chinese text before the page number, such as "（第P12）".
        String regex_Chinese_P = "(\\（[\u4e00-\u9fa5]+)(P)(\\d+)(\\）)";    //正则表达式字符串
        Pattern pet_Chinese_P = Pattern.compile(regex_Chinese_P);
        Matcher matcher_Chinese_P = pet_Chinese_P.matcher(temp);
        while (matcher_Chinese_P.find()) {
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#3982f7")), matcher_Chinese_P.start(0), matcher_Chinese_P.end(0), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }

        // Colors page ranges joined by a full-width tilde, such as "（P3～5）".
        String regex_PP = "(\\（P)(\\d+)(\\～)(\\d+)(\\）)";    //正则表达式字符串
        Pattern pet_PP = Pattern.compile(regex_PP);
        Matcher matcher_PP = pet_PP.matcher(temp);
        while (matcher_PP.find()) {
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#3982f7")), matcher_PP.start(0), matcher_PP.end(0), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }


        // Colors ranges written with a hyphen and a repeated P, such as "（P3-P5）".
        String regex_H = "(\\（P)(\\d+)(\\-P)(\\d+)(\\）)";    //正则表达式字符串
        Pattern pet_H = Pattern.compile(regex_H);
        Matcher matcher_H = pet_H.matcher(temp);
        while (matcher_H.find()) {
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#3982f7")), matcher_H.start(0), matcher_H.end(0), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }

        String regex_D = "(\\（P)(\\d+)[(\\、P)(\\d+)]+(\\）)";    //正则表达式字符串
        Pattern pet_D = Pattern.compile(regex_D);
        Matcher matcher_D = pet_D.matcher(temp);
        while (matcher_D.find()) {
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#3982f7")), matcher_D.start(0), matcher_D.end(0), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }

        // Bolds full-width parenthesised phrases that start with a Latin letter.
        String regex_Letter = "(\\（[a-zA-Z][a-zA-Z\u4e00-\u9fa5,.，。[ ]]+)(\\）)";    //正则表达式字符串
        Pattern pet_Letter = Pattern.compile(regex_Letter);
        Matcher matcher_Letter = pet_Letter.matcher(temp);
        while (matcher_Letter.find()) {
            style.setSpan(new StyleSpan(Typeface.BOLD), matcher_Letter.start(0), matcher_Letter.end(0), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        return style;
    }


    /**
     * Click target laid over each image placeholder. It remembers which page, which placeholder
     * and which image list it belongs to.
     */
    private class MSpan extends ClickableSpan implements View.OnClickListener {

        private int position;
        /**
         * Zero-based order of this placeholder within its text, used as the start index in the
         * image preview.
         */
        private int spanPosition;
        private boolean isExpalin;
        private String questionId;
        /**
         * 1 for recovery images, 2 for restore images and 3 for explanation images, as read by
         * showImg.
         */
        private int image_type;

        public MSpan(int position, int spanPosition, String questionId, boolean isExpalin, int image_type) {
            this.position = position;
            this.spanPosition = spanPosition;
            this.isExpalin = isExpalin;
            this.questionId = questionId;
            this.image_type = image_type;
        }

        @Override
        public void onClick(View v) {
            // On a cache hit the preview opens directly; otherwise the image lists are read from
            // the question bean, cached, and then shown.
            if (questionImgBeanHashMap.containsKey("" + position)) {
                showImg(v, position, spanPosition, image_type);
            } else {
                QuestionImgBean questionImgBean = new QuestionImgBean();
                questionImgBean.setExplain_img(list.get(position).getExplainn_img_url());
                questionImgBean.setRecovery_img(list.get(position).getRecovery_img_url());
                questionImgBean.setRestore_img(list.get(position).getRestore_img_url());
                updateQuestionImg(v,position,spanPosition,image_type,questionImgBean);
            }
        }
    }

    /**
     * Holds the views of one question page plus its video player. boundPosition links asynchronous
     * results back to the page they were requested for.
     */
    public class MyViewHolder extends Holder {
        LinearLayout layout_star, layout_detail, layout_count, layout_ti_qian;
        TextView tv_question_title;
        ImageView tv_question_title_img;
        RecyclerView recyclerView, recyclerView_ti_q;
        TextView tv_question_comment_num, tv_submit, tv_count_name, tv_count;
        ImageView iv_star_1, iv_star_2, iv_star_3, iv_star_4, iv_star_5;
        TextView iv_answer, tv_question_syllabus, tv_recovery, tv_restore, tv_explain, tv_j_c;
        View itemView;
        RelativeLayout rl_player;
        VideoPlayer tiku_player;
        TextView tv_ti_q;
        TextView ti_q_name, tv_name;
        public VideoPlayerController mController;
        /**
         * -1 until the first bind, so no callback can match a holder that has not been bound yet.
         */
        int boundPosition = -1;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            tv_question_title = (TextView) this.itemView.findViewById(R.id.tv_question_title);
            tv_question_title_img = (ImageView) this.itemView.findViewById(R.id.tv_question_title_img);
            recyclerView = (RecyclerView) this.itemView.findViewById(R.id.recyclerView);
            recyclerView_ti_q = (RecyclerView) this.itemView.findViewById(R.id.recyclerView_ti_q);
            tv_question_comment_num = (TextView) this.itemView.findViewById(R.id.tv_question_comment_num);
            tv_submit = (TextView) this.itemView.findViewById(R.id.tv_submit);
            iv_star_1 = (ImageView) this.itemView.findViewById(R.id.iv_star_1);
            iv_star_2 = (ImageView) this.itemView.findViewById(R.id.iv_star_2);
            iv_star_3 = (ImageView) this.itemView.findViewById(R.id.iv_star_3);
            iv_star_4 = (ImageView) this.itemView.findViewById(R.id.iv_star_4);
            iv_star_5 = (ImageView) this.itemView.findViewById(R.id.iv_star_5);
            iv_answer = (TextView) this.itemView.findViewById(R.id.iv_answer);
            tv_question_syllabus = (TextView) this.itemView.findViewById(R.id.tv_question_syllabus);
            tv_recovery = (TextView) this.itemView.findViewById(R.id.tv_recovery);
            tv_restore = (TextView) this.itemView.findViewById(R.id.tv_restore);
            tv_explain = (TextView) this.itemView.findViewById(R.id.tv_explain);
            tv_j_c = (TextView) this.itemView.findViewById(R.id.tv_j_c);
            tv_count = (TextView) this.itemView.findViewById(R.id.tv_count);
            tv_count_name = (TextView) this.itemView.findViewById(R.id.tv_count_name);
            layout_detail = (LinearLayout) this.itemView.findViewById(R.id.layout_detail);
            layout_count = (LinearLayout) this.itemView.findViewById(R.id.layout_count);
            layout_ti_qian = (LinearLayout) this.itemView.findViewById(R.id.layout_ti_qian);
            layout_star = (LinearLayout) this.itemView.findViewById(R.id.layout_star);
            tiku_player = (VideoPlayer) this.itemView.findViewById(R.id.tiku_player);
            tv_ti_q = (TextView) this.itemView.findViewById(R.id.tv_ti_q);
            ti_q_name = (TextView) this.itemView.findViewById(R.id.ti_q_name);
            tv_name = (TextView) this.itemView.findViewById(R.id.tv_name);
            rl_player = (RelativeLayout) this.itemView.findViewById(R.id.rl_player);
        }

        /**
         * Must run before any of the other video methods, which all go through mController or the
         * player it is attached to.
         */
        void setController(VideoPlayerController controller) {
            mController = controller;
            tiku_player.setController(mController);
        }

        void bindData(TiKuMediaBean tiKuMediaBean) {
            // The duration is given in seconds and converted to milliseconds; "12.5" becomes
            // 12500.
            mController.setLength((long) (Double.valueOf(tiKuMediaBean.getDuration()) * 1000));
            // A locked video ("0") gets the server's free preview length; any other value sets it
            // to 0.
            if (tiKuMediaBean.is_unlock().equals("0")){
                mController.setFreeDuration(Double.parseDouble(tiKuMediaBean.getFree_duration()));
            }else {
                mController.setFreeDuration(0);
            }
            tiku_player.setUp(tiKuMediaBean.getVid_sts());
        }

        /**
         * Called at the start of every bind so a reused holder never keeps playing the previous
         * question's video.
         */
        void resetVideo() {
            tiku_player.pageChangeRelease();
        }

        void pauseVideo(){
            tiku_player.pause();
        }

        /**
         * Sets the cover image only; the video itself is loaded later by bindData.
         */
        void setVideoImage(String url) {
            mController.setImage(url);
        }
    }

    /**
     * Returning POSITION_NONE reports every page as changed, so each notifyDataSetChanged call
     * recreates the live pages instead of keeping them as they were.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
