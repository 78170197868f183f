/*
 * Binds each reply under a circle comment as one line of text: sender, the word for reply,
 * receiver, then the content, with both names tinted blue through Html.fromHtml. A host registers
 * an AnswerClick through setAnswerClick. Tapping a row then passes that reply's comment id, user
 * ids and content to it.
 */
package com.lorlezo.module_forum.adapter;

import android.support.annotation.NonNull;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlezo.lib_model.bean.Forum.CircleCommentBean;
import com.lorlezo.module_forum.R;

public class ReCircleItemDetailsAdapter extends BaseQuickAdapter<CircleCommentBean.ReplayListBean,BaseViewHolder> {


    public ReCircleItemDetailsAdapter() {
        super(R.layout.item_circle_item_details_item);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, CircleCommentBean.ReplayListBean item) {
        if(item!=null){
            // The styled text is built when at least one name is non-empty; if both names are
            // empty, setText is skipped for this row.
            if (!StringUtils.isEmpty(item.getNickname())||!StringUtils.isEmpty(item.getTo_nickname())){
                ((TextView)helper.getView(R.id.tv_comment_content)).setText(Html.fromHtml("<font color=\"" + "#3982F7" + "\">" + item.getNickname() + " </font>回复<font color=\"" + "#3982F7" + "\"> " + item.getTo_nickname() + ":</font> " + item.getContent()));
            }
            helper.getView(R.id.tv_comment_content).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // No callback exists until setAnswerClick runs, so a tap before that does
                    // nothing.
                    if(mAnswerClick!=null){
                        mAnswerClick.onAnswerClick(item.getComment_id(),item.getUser_id(),item.getTo_user_id(),item.getContent());
                    }
                }
            });
        }
    }
    private AnswerClick mAnswerClick;
    public void setAnswerClick(AnswerClick answerClick){
        this.mAnswerClick=answerClick;
    }
    public interface AnswerClick{
        void onAnswerClick(String comment_id,String user_id,String to_user_id,String content);
    }
}
