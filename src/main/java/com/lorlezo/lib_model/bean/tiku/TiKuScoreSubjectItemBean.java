/*
 * Summarises one chapter group of a score report: right, wrong and total counts, the score, and
 * lists of questions, answers and a nested breakdown. Both constructors read only the chapter
 * parent id from the given question. The counts come from the longer constructor or stay zero
 * until set, and all three lists stay null until their setters run. twoList holds
 * TiKuScoreTypeItemBean entries, whose own twoList holds this class again, so the two form a
 * two-level breakdown in either order.
 */
package com.lorlezo.lib_model.bean.tiku;

import java.io.Serializable;
import java.util.List;

/**
 * A chapter in a score report, named by the parent chapter of its questions: its right and wrong
 * counts, the score gained, the questions and answers it holds, and per question type the same
 * again in twoList.
 */
public class TiKuScoreSubjectItemBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String chapter_parent_id;
    private String title;
    private double score;
    private int wrong;
    private int right;
    private int number;
    private List<QuestionBean> questionBeanList;
    private List<UserAnswerBean> userAnswerBeanList;
    private List<TiKuScoreTypeItemBean> twoList;

    /**
     * questionBean must not be null, or this throws; only its chapter parent id is copied, and the
     * bean itself is not kept.
     */
    public TiKuScoreSubjectItemBean(QuestionBean questionBean, String title) {
        this.chapter_parent_id = questionBean.getChapter_parent_id();
        this.title = title;
    }

    /**
     * Chains to the short constructor, then stores the counts as given with no check, so right
     * plus wrong need not equal number.
     */
    public TiKuScoreSubjectItemBean(QuestionBean questionBean, String title, double score, int wrong, int right, int number) {
        this(questionBean, title);
        this.score = score;
        this.wrong = wrong;
        this.right = right;
        this.number = number;
    }

    public String getChapter_parent_id() {
        return chapter_parent_id;
    }

    public void setChapter_parent_id(String chapter_parent_id) {
        this.chapter_parent_id = chapter_parent_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public int getWrong() {
        return wrong;
    }

    public void setWrong(int wrong) {
        this.wrong = wrong;
    }

    public int getRight() {
        return right;
    }

    public void setRight(int right) {
        this.right = right;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public List<QuestionBean> getQuestionBeanList() {
        return questionBeanList;
    }

    public void setQuestionBeanList(List<QuestionBean> questionBeanList) {
        this.questionBeanList = questionBeanList;
    }

    public List<UserAnswerBean> getUserAnswerBeanList() {
        return userAnswerBeanList;
    }

    public void setUserAnswerBeanList(List<UserAnswerBean> userAnswerBeanList) {
        this.userAnswerBeanList = userAnswerBeanList;
    }

    public List<TiKuScoreTypeItemBean> getTwoList() {
        return twoList;
    }

    public void setTwoList(List<TiKuScoreTypeItemBean> twoList) {
        this.twoList = twoList;
    }
}
