/*
 * Binds one exam answer option per row. It writes the option number before the content, scales the
 * text, and sets a state icon on item_img_select through SkinManager. The user answer, the review
 * flag and the right answer are fixed in the constructor. In review mode the icon comes from
 * comparing the option number with the user's answer and the right answer; otherwise it follows
 * the item's own select flag.
 */
package com.lorlezo.module_find.adapter;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlezo.lib_model.bean.find.FindExamItemData;
import com.lorlezo.module_find.R;
import com.wind.me.xskinloader.SkinManager;

/**
 * <p/>
 *  文件描述：选项item
 */


public class FindExamOptionsAdapter extends BaseQuickAdapter<FindExamItemData, BaseViewHolder> {

    /**
     * Holds the option numbers the user chose, joined by commas when there are several. An empty
     * value means the question was not answered, which selects the answer-only icons in review
     * mode.
     */
    private String userAnswer;
    private boolean isLookBack;
    private String rightAnswer;
    private float fontChange;

    public FindExamOptionsAdapter(String userAnswer,boolean isLookBack, String rightAnswer,float fontChange) {
        super(R.layout.adapter_find_exam_option_item);
        this.userAnswer = userAnswer;
        this.isLookBack = isLookBack;
        this.rightAnswer = rightAnswer;
        this.fontChange = fontChange;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, FindExamItemData item) {
        if(item!=null){
            // A factor of 1 or more scales a 15 sp base size, so 1.2 gives 18 sp. Smaller factors
            // keep the size set in the layout.
            if(fontChange>=1){
                ((TextView)helper.getView(R.id.item_tv_content)).setTextSize(15*fontChange);
            }
            helper.setText(R.id.item_tv_content,item.getItem_no()+"."+item.getContent());
            // The color and the icon are set on every path, so a reused row keeps no state from
            // the item it showed before.
            SkinManager.get().setTextViewColor((TextView)helper.getView(R.id.item_tv_content),R.color.color_333333);
            if(isLookBack){
                if(!TextUtils.isEmpty(userAnswer)){
                    // An option the user chose gets the ok icon if its number appears in
                    // rightAnswer, and the error icon otherwise.
                    if(checkUserAnswer(item.getItem_no())){
                        if(rightAnswer.contains(item.getItem_no())){
                            SkinManager.get().setViewBackground((ImageView)helper.getView(R.id.item_img_select), R.drawable.icon_options_select_ok);
                        }else {
                            SkinManager.get().setViewBackground((ImageView)helper.getView(R.id.item_img_select), R.drawable.icon_options_select_error);
                        }
                    }else {
                        // A right option the user did not choose gets the ok_lack icon when
                        // rightAnswer is longer than one character, for example a two-option
                        // answer where the user picked only one. It gets the plain ok icon when
                        // rightAnswer is a single character.
                        if(rightAnswer.contains(item.getItem_no())){
                            if(rightAnswer.length()>1){
                                SkinManager.get().setViewBackground((ImageView)helper.getView(R.id.item_img_select), R.drawable.icon_options_select_ok_lack);
                            }else {
                                SkinManager.get().setViewBackground((ImageView)helper.getView(R.id.item_img_select), R.drawable.icon_options_select_ok);
                            }
                        }else {
                            SkinManager.get().setViewBackground((ImageView)helper.getView(R.id.item_img_select), R.drawable.icon_options_select_no);
                        }
                    }
                }else {
                    // With no user answer, only membership in rightAnswer decides between the yes
                    // and no icons.
                    if(rightAnswer.contains(item.getItem_no())){
                        SkinManager.get().setViewBackground((ImageView)helper.getView(R.id.item_img_select), R.drawable.icon_options_select_yes);
                    }else {
                        SkinManager.get().setViewBackground((ImageView)helper.getView(R.id.item_img_select), R.drawable.icon_options_select_no);
                    }
                }

            }else {
                // Outside review mode, the item's isSelect flag alone decides the icon.
                if(item.isSelect()){
                    SkinManager.get().setViewBackground((ImageView)helper.getView(R.id.item_img_select), R.drawable.icon_options_select_yes_1);
                }else {
                    SkinManager.get().setViewBackground((ImageView)helper.getView(R.id.item_img_select), R.drawable.icon_options_select_no);
                }
            }

        }
    }

    /**
     * Called only when userAnswer is non-empty. Pieces are compared exactly: for "1,12", item "1"
     * matches and "2" does not. Without a comma, the whole string must equal item_no.
     */
    private boolean checkUserAnswer(String item_no) {
        boolean isAnswer = false;
        if(userAnswer.contains(",")){
            String list[] = userAnswer.split(",");
            for (int i = 0; i < list.length; i++) {
                if(list[i].equals(item_no)){
                    isAnswer = true;
                }
            }
        }else {
            if(userAnswer.equals(item_no)){
                isAnswer = true;
            }
        }
        return isAnswer;
    }
}
