package com.lorlezo.lib_model.bean.Forum;

import java.util.List;

/**
 * One page of comments on a question-and-answer post.
 */
public class CommentListInfo {
    private List<ListBean> list;

    public static class ListBean {
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }
}
