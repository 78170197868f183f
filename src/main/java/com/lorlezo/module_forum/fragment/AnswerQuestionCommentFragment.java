/*
 * Specializes CommentReplyFragment for the answers to a question. When a question id is present it
 * asks for that question's answers, newest or most liked first as the radio group chooses, and
 * shows the answer bar. Without one it asks for the user's own answer list and hides the sort and
 * the bar. The answers come back through showData, which passes them to the shared showRows and
 * then toggles the empty-state image. All like, collect, oppose, add, edit, delete and report
 * requests go to the same presenter.
 */
package com.lorlezo.module_forum.fragment;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorlezo.lib_common.base.interfaces.IPresenter;
import com.lorlezo.lib_model.bean.Forum.CommentListInfo;
import com.lorlezo.lib_model.util.explosionfield.ExplosionField;
import com.lorlezo.module_forum.R;
import com.lorlezo.module_forum.adapter.AnswerQuestionCommentAdapter;
import com.lorlezo.module_forum.presenter.AnswerQuestionCommentPresenter;
import com.lorlezo.module_my.contract.AnswerQuestionCommentContract;

import java.util.ArrayList;
import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

/**
 * The answers to one question (the "faq_content_id" extra), newest or most liked first, with the
 * bottom bar to answer it. Opened without a question it lists the answers and replies to the
 * user's own ones instead ("评论我"). A row's menu replies to it, copies it, edits or deletes one's
 * own and reports others'.
 */
public class AnswerQuestionCommentFragment extends CommentReplyFragment<AnswerQuestionCommentContract.View, AnswerQuestionCommentContract.Presenter>
        implements AnswerQuestionCommentContract.View {

    /**
     * Created with the fragment and returned by getPresenter.
     */
    private final AnswerQuestionCommentPresenter mPresenter = new AnswerQuestionCommentPresenter();
    /**
     * The empty-state image, shown when no rows are loaded.
     */
    private View iv_no_data;
    /** "1" newest first, "2" most liked first. */
    private String is_type = "1";
    /**
     * Sent unchanged with every request for the user's own list.
     */
    private final String is_list = "0";

    @NotNull
    @Override
    public IPresenter<AnswerQuestionCommentContract.View> getPresenter() {
        return mPresenter;
    }

    @Override
    public int initLayoutId() {
        return R.layout.fragment_answer_question_comment;
    }

    @Override
    protected String title() {
        // Called from the base initView after the extras are read, so post_id is already known
        // here.
        return post_id != null ? "回答" : "评论我";
    }

    @Override
    protected int pageSize() {
        // Twenty answers per page, against the base screen's ten.
        return 20;
    }

    @Override
    protected BaseQuickAdapter createAdapter(ExplosionField explosion) {
        // Uses the answer-row adapter but sends taps back to this fragment through the same
        // callbacks as the base adapter.
        AnswerQuestionCommentAdapter adapter = new AnswerQuestionCommentAdapter(explosion);
        adapter.setItemClickGiveUp(this);
        return adapter;
    }

    @Override
    protected String postKey() {
        // The question id is read from, and sent under, this key.
        return "faq_content_id";
    }

    @Override
    protected String reportType() {
        return "2";
    }

    @Override
    protected void initView() {
        // Must run first: it reads the extras that set post_id, which the visibility choices below
        // depend on.
        super.initView();
        iv_no_data = mView.findViewById(R.id.iv_no_data);
        RadioGroup radio_group = mView.findViewById(R.id.radio_group);
        radio_group.setVisibility(post_id != null ? View.VISIBLE : View.GONE);
        mView.findViewById(R.id.lt_send_comment).setVisibility(post_id != null ? View.VISIBLE : View.GONE);
        radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton button = group.findViewById(checkedId);
                // The listener can fire with an id that has no checked button; those calls are
                // skipped so the list is not reloaded twice.
                if (button == null || !button.isChecked()) {
                    return;
                }
                // For example, checking rb_hot sets "2" (most liked); any other button sets "1".
                is_type = checkedId == R.id.rb_hot ? "2" : "1";
                // A new sort starts again from page 1, so showRows replaces the list.
                page = 1;
                getDataBatch();
            }
        });
    }

    /** The answers hang under no comment, so they are always asked for. */
    @Override
    protected void getDataBatch() {
        // Overrides the base check, which would request nothing because this screen usually has no
        // comment_id.
        requestList(null, page, pageSize());
    }

    @Override
    protected void requestList(String commentId, int page, int pageSize) {
        // commentId is ignored; the question id or the user's own list decides what is fetched.
        if (post_id != null) {
            mPresenter.getFaqCommentListInfo(post_id, page, pageSize, is_type);
        } else {
            mPresenter.getFaqCommentInfoMe(page, pageSize, is_list);
        }
    }

    @Override
    public void showData(@NotNull ArrayList<CommentListInfo.ListBean> list) {
        // More pages are offered when a full page of 20 arrives; unlike the base showData, no
        // first row is taken off for a top comment.
        showRows(list, list.size() >= pageSize());
        // The check runs on the merged list, so an empty later page keeps the rows already loaded
        // on screen.
        boolean empty = mListBeans.isEmpty();
        recycler_view.setVisibility(empty ? View.GONE : View.VISIBLE);
        iv_no_data.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void requestDig(HashMap<String, String> map) {
        // Each request hook below hands its map unchanged to the matching presenter call.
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
