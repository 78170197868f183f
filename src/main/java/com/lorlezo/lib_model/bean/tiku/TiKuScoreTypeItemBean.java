/*
 * Summarises one question-type group of a score report: right, wrong and total counts, the score,
 * and lists of questions, answers and a nested breakdown. The short constructor stores only the
 * ids and title, leaving score and counts at zero. The long one adds the counts, and all three
 * lists stay null until their setters fill them. twoList holds TiKuScoreSubjectItemBean entries,
 * whose own twoList holds this class again, so the same results can be broken down by type then
 * chapter or by chapter then type.
 */
package com.lorlezo.lib_model.bean.tiku;

import java.io.Serializable;
import java.util.List;

/**
 * A question type in a score report: its right and wrong counts, the score gained, the questions
 * and answers it holds, and per chapter the same again in twoList.
 */
public class TiKuScoreTypeItemBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String question_id;
    private String question_type;
    private String title;
    private double score;
    private int wrong;
    private int right;
    private int number;
    private List<QuestionBean> questionBeanList;
    private List<UserAnswerBean> userAnswerBeanList;
    private List<TiKuScoreSubjectItemBean> twoList;

    /**
     * Copies the three strings as given, nulls included; nothing is looked up or validated.
     */
    public TiKuScoreTypeItemBean(String question_id, String question_type, String title) {
        this.question_id = question_id;
        this.question_type = question_type;
        this.title = title;
    }

    /**
     * Chains to the short constructor, then stores score and counts unchecked, so right plus wrong
     * need not equal number and score is not derived from them.
     */
    public TiKuScoreTypeItemBean(String question_id, String question_type, String title, double score, int wrong, int right, int number) {
        this(question_id, question_type, title);
        this.score = score;
        this.wrong = wrong;
        this.right = right;
        this.number = number;
    }

    public String getQuestion_id() {
        return question_id;
    }

    public void setQuestion_id(String question_id) {
        this.question_id = question_id;
    }

    public String getQuestion_type() {
        return question_type;
    }

    public void setQuestion_type(String question_type) {
        this.question_type = question_type;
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

    public List<TiKuScoreSubjectItemBean> getTwoList() {
        return twoList;
    }

    public void setTwoList(List<TiKuScoreSubjectItemBean> twoList) {
        this.twoList = twoList;
    }
}
