/*
 * Renders each answer option of a question sheet as a list row, setting its text and size and then
 * picking a text colour and marker icon through SkinManager. The marking depends on constructor
 * state that stays fixed for the adapter's life. If the user has answered, each option is marked
 * by comparing the user's answer with the correct answer. Otherwise the isFind flag reveals the
 * correct options, isReview marks them with a plain selected icon, and by default each option's
 * own isSelect value picks the icon.
 */
package com.lorlezo.module_tiku.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlezo.lib_model.bean.tiku.SheetQuestionOptionBean;
import com.lorlezo.module_tiku.R;
import com.wind.me.xskinloader.SkinManager;

public class TiKuSheetOptionsAdapter extends BaseQuickAdapter<SheetQuestionOptionBean, BaseViewHolder> {

    /**
     * Correct answer as option keys; a comma in it is read as a multi-choice question, and options
     * are matched by substring containment.
     */
    private  String answer;
    /**
     * Keys the user picked; when empty or null, the question counts as unanswered and the mode
     * flags decide the marking.
     */
    private  String userAnswer;
    private Context context;
    private boolean isFind;
    private boolean isReview;
    /**
     * Scale factor for the option text; values below 1 leave the layout's own size in place.
     */
    private float fontChange;

    public TiKuSheetOptionsAdapter(Context context, String userAnswer,String answer, float fontChange , boolean isFind , boolean isReview) {
        super(R.layout.item_questionoptions_listview);
        this.context = context;
        this.userAnswer = userAnswer;
        this.answer = answer;
        this.isFind = isFind;
        this.isReview = isReview;
        this.fontChange = fontChange;

    }

    /**
     * Every branch sets both the text colour and the icon, so a recycled row never keeps the
     * previous option's marking.
     */
    @Override
    protected void convert(@NonNull BaseViewHolder helper, SheetQuestionOptionBean item) {
        if(item != null) {
            // setTextSize takes sp here, so a factor of 1.2 gives 15 × 1.2 = 18sp.
            if(this.fontChange>=1){
                ((TextView) helper.getView(R.id.item_tv_content)).setTextSize(15*this.fontChange);
            }
            ((TextView) helper.getView(R.id.item_tv_content)).setText(item.getKey() + "." + item.getValue());
            // The answered branch needs both strings; a null answer with a non-empty userAnswer
            // falls through to the mode flags, which null-check answer again.
            if (!TextUtils.isEmpty(userAnswer) && answer != null) {
                // Exact string equality, so "A,C" and "C,A" count as different answers and take
                // the wrong-answer path.
                if (answer.equals(userAnswer)) {//答对
                    // On a correct answer, only the keys in the answer turn green; all other
                    // options stay neutral.
                    if (answer.contains(item.getKey())) {
                        SkinManager.get().setTextViewColor(((TextView) helper.getView(R.id.item_tv_content)), R.color.green_night);
                        SkinManager.get().setViewBackground(((ImageView) helper.getView(R.id.item_img_select)), R.drawable.icon_options_select_ok);
                    } else {
                        SkinManager.get().setTextViewColor(((TextView) helper.getView(R.id.item_tv_content)), R.color.color_333333);
                        SkinManager.get().setViewBackground(((ImageView) helper.getView(R.id.item_img_select)), R.drawable.icon_options_select_no);
                    }
                } else {//答错

                    // Worked example: answer "A,C" and user "A". Key A is in both and gets the
                    // green ok icon. C is missing from the user's answer and gets the red lack
                    // icon. B is in neither and stays neutral.
                    if (answer.contains(",")) {//多选题
                        if (userAnswer.contains(item.getKey()) && answer.contains(item.getKey())) {
                            SkinManager.get().setTextViewColor(((TextView) helper.getView(R.id.item_tv_content)), R.color.green_night);
                            SkinManager.get().setViewBackground(((ImageView) helper.getView(R.id.item_img_select)), R.drawable.icon_options_select_ok);
                        } else if (answer.contains(item.getKey()) && !userAnswer.contains(item.getKey())) {
                            SkinManager.get().setTextViewColor(((TextView) helper.getView(R.id.item_tv_content)), R.color.red_night);
                            SkinManager.get().setViewBackground(((ImageView) helper.getView(R.id.item_img_select)), R.drawable.icon_options_select_ok_lack);
                        } else if (!answer.contains(item.getKey()) && userAnswer.contains(item.getKey())) {
                            SkinManager.get().setTextViewColor(((TextView) helper.getView(R.id.item_tv_content)), R.color.red_night);
                            SkinManager.get().setViewBackground(((ImageView) helper.getView(R.id.item_img_select)), R.drawable.icon_options_select_error);
                        } else {
                            SkinManager.get().setTextViewColor(((TextView) helper.getView(R.id.item_tv_content)), R.color.color_333333);
                            SkinManager.get().setViewBackground(((ImageView) helper.getView(R.id.item_img_select)), R.drawable.icon_options_select_no);
                        }

                    } else {
                        // Single choice: answer "B" and user "D" give a green B, a red D with the
                        // error icon, and neutral others. The answer is checked first, so a key
                        // found in both would be green.
                        if (answer.contains(item.getKey())) {
                            SkinManager.get().setTextViewColor(((TextView) helper.getView(R.id.item_tv_content)), R.color.green_night);
                            SkinManager.get().setViewBackground(((ImageView) helper.getView(R.id.item_img_select)), R.drawable.icon_options_select_ok);
                        } else if (userAnswer.contains(item.getKey())) {
                            SkinManager.get().setTextViewColor(((TextView) helper.getView(R.id.item_tv_content)), R.color.red_night);
                            SkinManager.get().setViewBackground(((ImageView) helper.getView(R.id.item_img_select)), R.drawable.icon_options_select_error);
                        } else {
                            SkinManager.get().setTextViewColor(((TextView) helper.getView(R.id.item_tv_content)), R.color.color_333333);
                            SkinManager.get().setViewBackground(((ImageView) helper.getView(R.id.item_img_select)), R.drawable.icon_options_select_no);
                        }
                    }

                }
            } else {
                // isFind is checked before isReview, so it wins when both are true.
                if (isFind) {
                    if (answer != null && answer.contains(item.getKey())) {
                        SkinManager.get().setTextViewColor(((TextView) helper.getView(R.id.item_tv_content)), R.color.green_night);
                        SkinManager.get().setViewBackground(((ImageView) helper.getView(R.id.item_img_select)), R.drawable.icon_options_select_ok);
                    } else {
                        SkinManager.get().setTextViewColor(((TextView) helper.getView(R.id.item_tv_content)), R.color.color_333333);
                        SkinManager.get().setViewBackground(((ImageView) helper.getView(R.id.item_img_select)), R.drawable.icon_options_select_no);
                    }
                } else if (isReview) {
                    // Review mode marks the correct options with the plain selected icon and keeps
                    // the neutral text colour, so it shows no right or wrong.
                    if (answer != null && answer.contains(item.getKey())) {
                        SkinManager.get().setTextViewColor(((TextView) helper.getView(R.id.item_tv_content)), R.color.color_333333);
                        SkinManager.get().setViewBackground(((ImageView) helper.getView(R.id.item_img_select)), R.drawable.icon_options_select_yes);
                    } else {
                        SkinManager.get().setTextViewColor(((TextView) helper.getView(R.id.item_tv_content)), R.color.color_333333);
                        SkinManager.get().setViewBackground(((ImageView) helper.getView(R.id.item_img_select)), R.drawable.icon_options_select_no);
                    }
                } else {
                    SkinManager.get().setTextViewColor(((TextView) helper.getView(R.id.item_tv_content)), R.color.color_333333);
                // With no answer and no mode flag, the option's own isSelect string decides: only
                // "1" shows the selected icon, while null or any other value shows the empty one.
                if (item.getIsSelect() != null) {
                    if (item.getIsSelect().equals("1")) {
                        SkinManager.get().setViewBackground(((ImageView) helper.getView(R.id.item_img_select)), R.drawable.icon_options_select_yes_1);
                    } else {
                        SkinManager.get().setViewBackground(((ImageView) helper.getView(R.id.item_img_select)), R.drawable.icon_options_select_no);
                    }

                }else{
                    SkinManager.get().setViewBackground(((ImageView) helper.getView(R.id.item_img_select)), R.drawable.icon_options_select_no);
                }
                }
            }
        }

    }

}
