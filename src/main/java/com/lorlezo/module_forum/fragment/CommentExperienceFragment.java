/*
 * Fills in CommentReplyFragment for the replies under one comment on an experience. It sets the
 * experience's extra and request key and its own report type, and sends every request the base
 * class builds to one presenter. Paging, menus and result handling come from the base class.
 */
package com.lorlezo.module_forum.fragment;

import com.lorlezo.lib_common.base.interfaces.IPresenter;
import com.lorlezo.module_forum.presenter.CommentExperiencePresenter;
import com.lorlezo.module_my.contract.CommentExperienceContract;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

/**
 * The replies under one comment on an experience.
 */
public class CommentExperienceFragment extends CommentReplyFragment<CommentExperienceContract.View, CommentExperienceContract.Presenter> implements CommentExperienceContract.View {
    /**
     * Created with the fragment and returned by getPresenter.
     */
    private final CommentExperiencePresenter mPresenter = new CommentExperiencePresenter();

    @NotNull
    @Override
    public IPresenter<CommentExperienceContract.View> getPresenter() {
        return mPresenter;
    }

    @Override
    protected String postKey() {
        // The experience id is read from, and sent under, this key.
        return "experience_id";
    }

    @Override
    protected String reportType() {
        // Sent as "type" with each report, which keeps these reports apart from answer reports.
        return "3";
    }

    @Override
    protected void requestList(String commentId, int page, int pageSize) {
        // commentId is the comment_id extra, so only that comment's replies are listed.
        mPresenter.getCommentIdListInfo(commentId, page, pageSize);
    }

    @Override
    protected void requestDig(HashMap<String, String> map) {
        // Each hook below hands its map unchanged to the presenter.
        mPresenter.digFaqComment(map);
    }

    @Override
    protected void requestCollect(HashMap<String, String> map) {
        mPresenter.collectFaqComment(map);
    }

    @Override
    protected void requestOp(HashMap<String, String> map) {
        mPresenter.opFaqComment(map);
    }

    @Override
    protected void requestAdd(HashMap<String, String> map) {
        mPresenter.addFaqComment(map);
    }

    @Override
    protected void requestEdit(HashMap<String, String> map) {
        mPresenter.editFaqComment(map);
    }

    @Override
    protected void requestDel(HashMap<String, String> map) {
        mPresenter.delFaqComment(map);
    }

    @Override
    protected void requestReport(HashMap<String, String> map) {
        mPresenter.addReport(map);
    }
}
