/*
 * Models one page of comments on an experience post as a list of ListBean entries. Each entry adds
 * the post id, its replies and a local findPic flag to the fields inherited from
 * CommentToMyBean.ListBean.
 */
package com.lorlezo.lib_model.bean.Forum;

import java.util.List;

/**
 * One page of comments on an experience post. findPic is list state: the picture has been opened.
 */
public class ExperienceCommentListInfo {
    private List<ListBean> list;

    public static class ListBean extends CommentToMyBean.ListBean {
        private String experience_id;
        private List<ReplayBean> replay;
        /**
         * Starts as false and changes only through setFindPic.
         */
        private boolean findPic;

        /**
         * Empty subclass, so a reply has every ListBean field, including its own replay list and
         * findPic; replies can therefore nest.
         */
        public static class ReplayBean extends ListBean {
        }

        public String getExperience_id() {
            return experience_id;
        }

        public void setExperience_id(String experience_id) {
            this.experience_id = experience_id;
        }

        public List<ReplayBean> getReplay() {
            return replay;
        }

        public void setReplay(List<ReplayBean> replay) {
            this.replay = replay;
        }

        public boolean isFindPic() {
            return findPic;
        }

        public void setFindPic(boolean findPic) {
            this.findPic = findPic;
        }
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }
}
