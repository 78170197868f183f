/*
 * Wraps a page of question-and-answer comments whose items inherit every field of
 * CommentToMyBean.ListBean and add faq_content_id, the same field AnswerQuestionDetailsBean
 * carries. The list stays null if never set.
 */
package com.lorlezo.lib_model.bean.Forum;

import java.util.List;

/**
 * One page of comments on a question-and-answer post.
 */
public class CommentListInfo {
    private List<ListBean> list;

    public static class ListBean extends CommentToMyBean.ListBean {
        private String faq_content_id;

        public String getFaq_content_id() {
            return faq_content_id;
        }

        public void setFaq_content_id(String faq_content_id) {
            this.faq_content_id = faq_content_id;
        }
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }
}
