/*
 * List item for a multi-type adapter: getItemType reports one of five type constants so the
 * adapter can choose a layout per row. It carries note or comment content, a creation time, an
 * optional image, the nested question details and the learner's chosen answer. It also has video
 * fields and a flag for showing the question. The constructor stores the item type as given, while
 * setItemType caps it.
 */
package com.lorlezo.lib_model.bean.tiku;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class TIKuNoteBean implements MultiItemEntity {

    /**
     * The five constants run 1 to 5 with no gaps, and setItemType depends on that when it clamps
     * anything larger to 5.
     */
    public static final int TYPE_Q = 1;//问题
    public static final int TYPE_Q_C = 2;//问题评论
    public static final int TYPE_B = 3;//问题答案
    public static final int TYPE_B_C = 4;//答案评论
    public static final int TYPE_D_P = 5;//答案点赞

    private int itemType = TYPE_Q;
    private String id;
    private String question_id;
    private String content;
    private String type;
    private String comment_id;
    private String ctime;
    private String test_title;
    private String comment_content;
    private String comment_img;
    private ItemSheetQuestionDetailsBean question_info;
    private String sheet_id;
    private String user_answer;//学员对此题所选的答案
    /**
     * Primitive boolean, so it is false until setShowQuestion(true) is called.
     */
    private boolean isShowQuestion;

    /**
     * Sets nine fields. question_info, sheet_id, user_answer, test_title, vod_id and new_title_img
     * stay null until their setters run. Unlike setItemType, it stores itemType without clamping,
     * so passing 7 here keeps 7, which matches none of the constants.
     */
    public TIKuNoteBean(int itemType, String id, String question_id, String content, String type, String comment_id, String ctime, String comment_content, String comment_img) {
        this.itemType = itemType;
        this.id = id;
        this.question_id = question_id;
        this.content = content;
        this.type = type;
        this.comment_id = comment_id;
        this.ctime = ctime;
        this.comment_content = comment_content;
        this.comment_img = comment_img;
    }

    /**
     * Declared after the constructor but ordinary instance fields, null until set.
     */
    private String vod_id;//视频ID
    private String new_title_img;//视频专属标题图

    public String getVod_id() {
        return vod_id;
    }

    public void setVod_id(String vod_id) {
        this.vod_id = vod_id;
    }

    public String getNew_title_img() {
        return new_title_img;
    }

    public void setNew_title_img(String new_title_img) {
        this.new_title_img = new_title_img;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getQuestion_id() {
        return question_id;
    }

    public void setQuestion_id(String question_id) {
        this.question_id = question_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getComment_id() {
        return comment_id;
    }

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public String getTest_title() {
        return test_title;
    }

    public void setTest_title(String test_title) {
        this.test_title = test_title;
    }

    public String getComment_content() {
        return comment_content;
    }

    public void setComment_content(String comment_content) {
        this.comment_content = comment_content;
    }

    public String getComment_img() {
        return comment_img;
    }

    public void setComment_img(String comment_img) {
        this.comment_img = comment_img;
    }

    public ItemSheetQuestionDetailsBean getQuestion_info() {
        return question_info;
    }

    public void setQuestion_info(ItemSheetQuestionDetailsBean question_info) {
        this.question_info = question_info;
    }

    public String getSheet_id() {
        return sheet_id;
    }

    public void setSheet_id(String sheet_id) {
        this.sheet_id = sheet_id;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    /**
     * Clamps only from above: 9 becomes 5 (TYPE_D_P) and 5 stays 5. A value of 0 or below is
     * stored unchanged and matches no constant.
     */
    public void setItemType(int itemType) {
        if (itemType > 5) {
            this.itemType = 5;
        } else {
            this.itemType = itemType;
        }
    }

    public boolean isShowQuestion() {
        return isShowQuestion;
    }

    public void setShowQuestion(boolean showQuestion) {
        isShowQuestion = showQuestion;
    }

    public String getUser_answer() {
        return user_answer;
    }

    public void setUser_answer(String user_answer) {
        this.user_answer = user_answer;
    }
}
