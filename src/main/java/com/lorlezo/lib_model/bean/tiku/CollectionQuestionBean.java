/*
 * Stores a question the user has tagged, keeping the identifying and classifying fields of a
 * QuestionBean plus a local collect flag. A record can be built field by field, copied from a
 * QuestionBean, or created empty and filled through setters. Equality and hashing look only at
 * question_id and question_ti_type. Two records for the same question and section type therefore
 * count as one in sets and maps, even when year, chapter or collect state differ. The class is
 * Serializable with a fixed version id.
 */
package com.lorlezo.lib_model.bean.tiku;

import android.os.Build;

import java.io.Serializable;
import java.util.Objects;

public class CollectionQuestionBean implements Serializable {

    /**
     * A fixed id keeps earlier serialized records readable while the field layout stays
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * _id
     */
    public Long id;
    /**
     * 题目id
     */
    private String question_id;
    /**
     * 大题类型
     */
    private String question_ti_type;

    /**
     * 题类型
     */
    private String question_type;

    /**
     * 题所属类别
     */
    private String chapter_id;

    /**
     * 父类别id
     */
    private String chapter_parent_id;
    /**
     * 历年
     */
    private String year;
    /**
     * 是否高频考点
     */
    private String is_high_test;
    /**
     * 是32重点还是20错题，0是错题,1是重点
     */
    private String s_num;
    /**
     * 判断习题顺序的大题序号
     */
    private String number_number;

    /**
     * 题型序号
     */
    private String number;

    /**
     * 题类型，0为新题目(真题，科目一：64真模 二：56真模)，1为旧题目(500考点，科目二：260考点，500例题)
     */
    private String type;


    /**
     * 本地字段  0表示为取消收藏，1表示为已经收藏
     */
    private int isCollect;

    /**
     * 综合题=1
     */
    private String is_case;

    /**
     * 科目四法律法规题2=1、故事题1=1
     */
    private String is_34et;


    /**
     * Assigns every field except isCollect, which stays 0. The parameter order differs from the
     * field order: is_case and is_34et come before s_num, and type is last, so positional callers
     * must follow this signature.
     */
    public CollectionQuestionBean(Long id, String question_id, String question_ti_type,
                                  String question_type, String chapter_id, String chapter_parent_id,
                                  String year, String is_high_test, String is_case, String is_34et, String s_num, String number_number, String number,String type) {
        this.id = id;
        this.question_id = question_id;
        this.question_ti_type = question_ti_type;
        this.question_type = question_type;
        this.chapter_id = chapter_id;
        this.chapter_parent_id = chapter_parent_id;
        this.year = year;
        this.is_high_test = is_high_test;
        this.is_case = is_case;
        this.is_34et = is_34et;
        this.s_num = s_num;
        this.number_number = number_number;
        this.number = number;
        this.type = type;
    }


    /**
     * Copies the classifying fields from a QuestionBean, and the argument must be non-null. id,
     * is_case and is_34et stay null and isCollect stays 0, so the copy counts as not collected
     * until setIsCollect is called. question_ti_type is read through getQuestionTiType, which lets
     * the copy compare equal to any record built for the same question id and section type.
     */
    public CollectionQuestionBean(QuestionBean questionBean) {
        this.question_id = questionBean.getQuestion_id();
        this.question_ti_type = questionBean.getQuestionTiType();
        this.question_type = questionBean.getQuestion_type();
        this.chapter_id = questionBean.getChapter_id();
        this.chapter_parent_id = questionBean.getChapter_parent_id();
        this.year = questionBean.getYear();
        this.is_high_test = questionBean.getIs_high_test();
        this.s_num = questionBean.getS_num();
        this.number_number = questionBean.getNumber_number();
        this.number = questionBean.getNumber();
        this.type = questionBean.getType();
    }

    /**
     * Leaves every field null or 0 for setters to fill.
     */
    public CollectionQuestionBean() {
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

    public String getIs_high_test() {
        return is_high_test;
    }

    public void setIs_high_test(String is_high_test) {
        this.is_high_test = is_high_test;
    }

    public String getS_num() {
        return s_num;
    }

    public void setS_num(String s_num) {
        this.s_num = s_num;
    }

    public String getNumber_number() {
        return number_number;
    }

    public void setNumber_number(String number_number) {
        this.number_number = number_number;
    }

    @Override
    public boolean equals(Object o) {
        // A record is always equal to itself, which also covers the case where both key fields are
        // null.
        if (this == o) {
            return true;
        }
        // getClass rather than instanceof means a subclass instance never equals a plain
        // CollectionQuestionBean, even with identical keys.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        // Only the two key fields decide equality. For example, question_id "12" with
        // question_ti_type "1" and question_id "12" with "2" are different records, while two
        // records that both hold null for both fields are equal.
        CollectionQuestionBean that = (CollectionQuestionBean) o;
        // Fields of either object may be null. Keep
        // this in step with hashCode.
        return (question_id == null ? that.question_id == null : question_id.equals(that.question_id)) &&
                (question_ti_type == null ? that.question_ti_type == null : question_ti_type.equals(that.question_ti_type));
    }

    /**
     * Hashes exactly the fields equals compares, so equal records always land in the same hash
     * bucket.
     */
    @Override
    public int hashCode() {
        // Objects.hash needs API 19 (KITKAT) or later, so older devices take the hand-written
        // branch instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return Objects.hash(question_id, question_ti_type);
        } else {
            // A null field contributes 0. With both fields null the result is 0, and with a null
            // question_id the result is just the hash of question_ti_type.
            int result = question_id == null ? 0 : question_id.hashCode();
            result = 31 * result + (question_ti_type == null ? 0 : question_ti_type.hashCode());
            return result;
        }
    }

    /**
     * No constructor sets this value, so it reads 0 until setIsCollect stores another number.
     */
    public int getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }

    public String getIs_case() {
        return is_case;
    }

    public void setIs_case(String is_case) {
        this.is_case = is_case;
    }

    public String getIs_34et() {
        return is_34et;
    }

    public void setIs_34et(String is_34et) {
        this.is_34et = is_34et;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
