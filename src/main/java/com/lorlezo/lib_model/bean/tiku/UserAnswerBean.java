/*
 * Serializable record of one user's answer to one question. It also holds the question's ids,
 * types, chapter, year and numbering, a right flag, the subject and the user id. Three filling
 * constructors cover different subsets: one copies id and answer from a cache bean and takes the
 * rest as arguments. Another copies question metadata from a QuestionBean and is given the user,
 * subject and answer, and the third takes every stored column. Equality and hashing use only
 * question_id and question_ti_type, so two answers to the same question and type count as
 * duplicates in sets and maps whatever their user, answer or id.
 */
package com.lorlezo.lib_model.bean.tiku;

import android.os.Build;

import java.io.Serializable;
import java.util.Objects;

public class UserAnswerBean implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Public and boxed, so code can read or write it directly. It is null whenever no constructor
     * sets it, including after the QuestionBean constructor.
     */
    public Long id;
    private String question_id;
    private String question_ti_type;
    private String question_type;
    private String user_answer;//答案
    private String is_right;
    private String chapter_id;
    private String chapter_parent_id;
    private String year;
    private String number_number;

    private String dbType; //科目
    private String user_id;
    private String number;//题号

    public UserAnswerBean() {
    }

    /**
     * Copies id, question id and answer from the cache bean and takes the rest as arguments;
     * user_id, dbType and number_number stay null. bean must be non-null or this throws. Here
     * chapter_parent_id comes before chapter_id, the reverse of the all-columns constructor, so
     * check the argument order when calling.
     */
    public UserAnswerBean(UserAnswerCacheBean bean,
                          String question_ti_type,
                          String question_type,
                          String is_right,
                          String chapter_parent_id,
                          String chapter_id,
                          String year,
                          String number) {
        this.id = bean.getId();
        this.question_id = bean.getQuestion_id();
        this.question_ti_type = question_ti_type;
        this.question_type = question_type;
        this.user_answer = bean.getAnswer();
        this.is_right = is_right;
        this.chapter_parent_id = chapter_parent_id;
        this.chapter_id = chapter_id;
        this.year = year;
        this.number = number;

    }

    /**
     * Leaves id and is_right null, so a record built here has no right flag until setIs_right
     * runs. bean must be non-null.
     */
    public UserAnswerBean(String user_id, String dbType, String user_answer, QuestionBean bean) {
        this.user_id = user_id;
        this.dbType = dbType;
        this.user_answer = user_answer;
        this.question_id = bean.getQuestion_id();
        this.question_ti_type = bean.getQuestionTiType();
        this.question_type = bean.getQuestion_type();
        this.chapter_parent_id = bean.getChapter_parent_id();
        this.chapter_id = bean.getChapter_id();
        this.year = bean.getYear();
        this.number_number = bean.getNumber_number();
        this.number = bean.getNumber();

    }

    /**
     * Parameter order follows the field order, with chapter_id before chapter_parent_id. user_id,
     * dbType and number_number stay null.
     */
    public UserAnswerBean(Long id, String question_id, String question_ti_type, String question_type, String user_answer, String is_right, String chapter_id, String chapter_parent_id, String year, String number) {
        this.id = id;
        this.question_id = question_id;
        this.question_ti_type = question_ti_type;
        this.question_type = question_type;
        this.user_answer = user_answer;
        this.is_right = is_right;
        this.chapter_id = chapter_id;
        this.chapter_parent_id = chapter_parent_id;
        this.year = year;
        this.number = number;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        UserAnswerBean bean = (UserAnswerBean) o;
        // Calls equals on this instance's question_id, so it throws NullPointerException when that
        // field is null. A null on the other object just yields false.
        if (!question_id.equals(bean.question_id)) {
            return false;
        }
        // Reached only when the question ids match. It likewise needs this instance's
        // question_ti_type to be non-null.
        return question_ti_type.equals(bean.question_ti_type);
    }

    @Override
    public int hashCode() {
        // The two branches give different numbers for the same fields, because Objects.hash starts
        // from 1 while the fallback starts from the first hash. For field hashes 2 and 3,
        // Objects.hash gives 31*(31*1+2)+3 = 1026, while the fallback gives 31*2+3 = 65. A single
        // device always takes the same branch, so sets and maps stay consistent, but these hash
        // values should not be stored or compared across devices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return Objects.hash(question_id, question_ti_type);
        } else {
            // Unlike equals, this path tolerates null fields by treating each one as hash 0.
            int result = question_id != null ? question_id.hashCode() : 0;
            result = 31 * result + (question_ti_type != null ? question_ti_type.hashCode() : 0);
            return result;
        }
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getQuestion_id() {
        return question_id;
    }

    public void setQuestion_id(String question_id) {
        this.question_id = question_id;
    }

    public String getQuestion_ti_type() {
        return question_ti_type;
    }

    public void setQuestion_ti_type(String question_ti_type) {
        this.question_ti_type = question_ti_type;
    }

    public String getQuestion_type() {
        return question_type;
    }

    public void setQuestion_type(String question_type) {
        this.question_type = question_type;
    }

    public String getIs_right() {
        return is_right;
    }

    public void setIs_right(String is_right) {
        this.is_right = is_right;
    }

    public String getChapter_id() {
        return chapter_id;
    }

    public void setChapter_id(String chapter_id) {
        this.chapter_id = chapter_id;
    }

    public String getChapter_parent_id() {
        return chapter_parent_id;
    }

    public void setChapter_parent_id(String chapter_parent_id) {
        this.chapter_parent_id = chapter_parent_id;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getUser_answer() {
        return user_answer;
    }

    public void setUser_answer(String user_answer) {
        this.user_answer = user_answer;
    }

    public String getNumber_number() {
        return number_number;
    }

    public void setNumber_number(String number_number) {
        this.number_number = number_number;
    }

    public String getDbType() {
        return dbType;
    }

    public void setDbType(String dbType) {
        this.dbType = dbType;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
