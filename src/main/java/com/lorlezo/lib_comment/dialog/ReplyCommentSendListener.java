package com.lorlezo.lib_comment.dialog;

/**
 * Callbacks of ReplyCommentDialog: the text and image to send, and the picker choice.
 */
public interface ReplyCommentSendListener {
    void replyComment(String content, String img_url);

    void takePhotoSelected();

    void albumSelected();
}
