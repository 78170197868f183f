package com.lorlezo.lib_comment.listener;

import com.lorlezo.lib_model.bean.comment.TempCommentData;

/**
 * Row actions of a comment list: like, oppose, collect, and the long-press menu (reply, copy,
 * report, edit, delete) opened through showReplyDialog.
 */
public interface ModifyCommentListener {
    void onDiggClick(String comment_id);

    void onOpposClick(String comment_id);

    void onCollClick(String comment_id, int position);

    void showReplyDialog(TempCommentData item);
}
