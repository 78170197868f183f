/*
 * Renders each answer option of a question as "key.value" text, with a text colour and a tick icon
 * chosen from the correct answer, the user's answer and two mode flags. The state arrives through
 * the second constructor or through setData, which also swaps the rows. applyFontSizeChange
 * rescales the text and rebinds every row. For each row, convert chooses a branch. If a user
 * answer exists, it marks right, missed and wrong choices. Otherwise the find flag shows the
 * correct keys in green, the review flag marks them with the select icon, and plain answering
 * shows the option's own isSelect state, all drawn through SkinManager.
 */
package com.lorlezo.module_tiku.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlezo.lib_model.bean.tiku.OptionBean;
import com.lorlezo.lib_model.bean.tiku.UserAnswerBean;
import com.lorlezo.module_tiku.R;
import com.wind.me.xskinloader.SkinManager;

import java.util.List;

/**
 * Describe：选项
 */
public class TiKuOptionsAdapter extends BaseQuickAdapter<OptionBean, BaseViewHolder> {


    /**
     * Holds the user's answer string; when this is null or its answer is empty, convert falls
     * through to the mode-flag branches instead of marking right and wrong.
     */
    private UserAnswerBean userAnswerBean;
    /**
     * Correct answer, matched against each option key with String.contains; a comma in it marks
     * the question as multiple choice when the user's answer differs.
     */
    private String answer;
    private boolean isFind;
    private boolean isReview;
    /**
     * Multiplier on the 15sp base text size; values below 1 leave the size untouched.
     */
    private float fontChange;
    /**
     * Assigned only by the second constructor; the no-argument constructor leaves it null.
     */
    private Context context;

    /**
     * Fields are assigned before setNewData so that the refresh it triggers binds every row
     * against the new answer state rather than the old one.
     */
    public void setData(UserAnswerBean userAnswerBean,
                        String answer,
                        float fontChange,
                        boolean isFind,
                        boolean isReview,
                        List<OptionBean> data) {
        this.userAnswerBean = userAnswerBean;
        this.answer = answer;
        this.isFind = isFind;
        this.isReview = isReview;
        this.fontChange = fontChange;
        setNewData(data);
    }

    /**
     * Leaves every state field at its default, so until setData runs, convert takes the plain
     * answering branch, since there is no user answer and both flags are false.
     */
    public TiKuOptionsAdapter() {
        super(R.layout.item_questionoptions_listview);
    }

    public TiKuOptionsAdapter(Context context,
                              UserAnswerBean userAnswerBean,
                              String answer,
                              float fontChange,
                              boolean isFind,
                              boolean isReview) {
        super(R.layout.item_questionoptions_listview);
        this.context = context;
        this.userAnswerBean = userAnswerBean;
        this.answer = answer;
        this.isFind = isFind;
        this.isReview = isReview;
        this.fontChange = fontChange;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, OptionBean item) {
        if (item != null) {
            // Example: a factor of 1.2 gives 18sp; below 1 nothing is set, so a recycled row keeps
            // the size it last had.
            if (fontChange >= 1) {
                ((TextView) (helper.getView(R.id.item_tv_content))).setTextSize(15 * fontChange);
            }
            ((TextView) (helper.getView(R.id.item_tv_content))).setText(item.getKey() + "." + item.getValue());
            // The answered branch needs both a non-empty user answer and a non-null correct
            // answer; everything inside relies on both strings being present.
            if (userAnswerBean != null && !TextUtils.isEmpty(userAnswerBean.getUser_answer()) && answer != null) {     //用户答题选择结果，做对答错显示
                // When the whole strings match, every key contained in the answer is green with
                // the ok icon and the rest are neutral. For example, answer "A,C" and user answer
                // "A,C" give green A and C.
                if (this.answer.equals(this.userAnswerBean.getUser_answer())) {
                    // Containment, not equality, lets key "A" match inside a multi-key answer such
                    // as "A,C".
                    if (this.answer.contains(item.getKey())) {
                        SkinManager.get().setTextViewColor(((TextView) helper.getView(R.id.item_tv_content)), R.color.green_night);
                        SkinManager.get().setViewBackground((ImageView) helper.getView(R.id.item_img_select), R.drawable.icon_options_select_ok);
                    } else {
                        SkinManager.get().setTextViewColor(((TextView) helper.getView(R.id.item_tv_content)), R.color.color_333333);
                        SkinManager.get().setViewBackground((ImageView) helper.getView(R.id.item_img_select), R.drawable.icon_options_select_no);
                    }
                } else {
                    // On a mismatch with several correct keys there are four cases: picked and
                    // correct is green ok; correct but not picked is red with the lack icon;
                    // picked but wrong is red error; anything else is neutral. For example, answer
                    // "A,C" and user answer "A,B" give A green, C lack, B error and D neutral.
                    if (this.answer.contains(",")) {   //复选
                        if (this.userAnswerBean.getUser_answer().contains(item.getKey()) && this.answer.contains(item.getKey())) {
                            SkinManager.get().setTextViewColor(((TextView) helper.getView(R.id.item_tv_content)), R.color.green_night);
                            SkinManager.get().setViewBackground((ImageView) helper.getView(R.id.item_img_select), R.drawable.icon_options_select_ok);
                        } else if (this.answer.contains(item.getKey()) && !this.userAnswerBean.getUser_answer().contains(item.getKey())) {
                            SkinManager.get().setTextViewColor(((TextView) helper.getView(R.id.item_tv_content)), R.color.red_night);
                            SkinManager.get().setViewBackground((ImageView) helper.getView(R.id.item_img_select), R.drawable.icon_options_select_ok_lack);
                        } else if (!this.answer.contains(item.getKey()) && this.userAnswerBean.getUser_answer().contains(item.getKey())) {
                            SkinManager.get().setTextViewColor(((TextView) helper.getView(R.id.item_tv_content)), R.color.red_night);
                            SkinManager.get().setViewBackground((ImageView) helper.getView(R.id.item_img_select), R.drawable.icon_options_select_error);
                        } else {
                            SkinManager.get().setTextViewColor(((TextView) helper.getView(R.id.item_tv_content)), R.color.color_333333);
                            SkinManager.get().setViewBackground((ImageView) helper.getView(R.id.item_img_select), R.drawable.icon_options_select_no);
                        }
                    } else {   //单选
                        // Single choice mismatch: the correct key is checked first, so answer "B"
                        // and user answer "D" shows B green and D red with the error icon.
                        if (this.answer.contains(item.getKey())) {
                            SkinManager.get().setTextViewColor(((TextView) helper.getView(R.id.item_tv_content)), R.color.green_night);
                            SkinManager.get().setViewBackground((ImageView) helper.getView(R.id.item_img_select), R.drawable.icon_options_select_ok);
                        } else if (this.userAnswerBean.getUser_answer().contains(item.getKey())) {
                            SkinManager.get().setTextViewColor(((TextView) helper.getView(R.id.item_tv_content)), R.color.red_night);
                            SkinManager.get().setViewBackground((ImageView) helper.getView(R.id.item_img_select), R.drawable.icon_options_select_error);
                        } else {
                            SkinManager.get().setTextViewColor(((TextView) helper.getView(R.id.item_tv_content)), R.color.color_333333);
                            SkinManager.get().setViewBackground((ImageView) helper.getView(R.id.item_img_select), R.drawable.icon_options_select_no);
                        }
                    }
                }
            } else {
                // Reached with no usable user answer; isFind is tested before isReview, so when
                // both are set, the find display wins.
                if (isFind) {
                    // The null check is needed here because this branch is also entered when only
                    // the correct answer is missing.
                    if (this.answer != null && this.answer.contains(item.getKey())) {
                        SkinManager.get().setTextViewColor(((TextView) helper.getView(R.id.item_tv_content)), R.color.green_night);
                        SkinManager.get().setViewBackground((ImageView) helper.getView(R.id.item_img_select), R.drawable.icon_options_select_ok);
                    } else {
                        SkinManager.get().setTextViewColor(((TextView) helper.getView(R.id.item_tv_content)), R.color.color_333333);
                        SkinManager.get().setViewBackground((ImageView) helper.getView(R.id.item_img_select), R.drawable.icon_options_select_no);
                    }
                } else if (isReview) {
                    // Review mode marks the correct keys with the plain select icon and the
                    // neutral colour, not the green ok styling used by find mode.
                    if (this.answer != null && this.answer.contains(item.getKey())) {
                        SkinManager.get().setTextViewColor(((TextView) helper.getView(R.id.item_tv_content)), R.color.color_333333);
                        SkinManager.get().setViewBackground((ImageView) helper.getView(R.id.item_img_select), R.drawable.icon_options_select_yes);
                    } else {
                        SkinManager.get().setTextViewColor(((TextView) helper.getView(R.id.item_tv_content)), R.color.color_333333);
                        SkinManager.get().setViewBackground((ImageView) helper.getView(R.id.item_img_select), R.drawable.icon_options_select_no);
                    }
                } else {
                    SkinManager.get().setTextViewColor(((TextView) helper.getView(R.id.item_tv_content)), R.color.color_333333);
                    // The icon follows the option's own isSelect value: only the string "1" shows
                    // as selected, while null or any other value shows as unselected.
                    if (item.getIsSelect() != null) {
                        if (item.getIsSelect().equals("1")) {
                            SkinManager.get().setViewBackground((ImageView) helper.getView(R.id.item_img_select), R.drawable.icon_options_select_yes_1);
                        } else {
                            SkinManager.get().setViewBackground((ImageView) helper.getView(R.id.item_img_select), R.drawable.icon_options_select_no);
                        }
                    } else {
                        SkinManager.get().setViewBackground((ImageView) helper.getView(R.id.item_img_select), R.drawable.icon_options_select_no);
                    }
                }
            }
        }

    }

    /**
     * Size is applied inside convert, so every row must be rebound for the new factor to take
     * effect.
     */
    public void applyFontSizeChange(float fontChange) {
        this.fontChange = fontChange;
        notifyDataSetChanged();
    }
}
