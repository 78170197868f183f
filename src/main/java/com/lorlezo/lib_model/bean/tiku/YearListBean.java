/*
 * Groups one response's random-question entry with lists of chapter and year unlock data,
 * test-centre points, and the newer year and chapter lock lists. Fields are filled only through
 * setters. Any list that is never set stays null rather than empty, so callers must null-check
 * before iterating.
 */
package com.lorlezo.lib_model.bean.tiku;

import java.util.ArrayList;
import java.util.List;

public class YearListBean {
    private RandQuestionBean rand_question;
    private List<ChapterUnLockData> chapter;
    private List<YearUnLockData> year;
    private List<HomeTestPointData> test_center;
    /**
     * year_new and chapter_new are typed as ArrayList rather than List, so their setters accept
     * only an ArrayList and their getters hand back that same type.
     */
    private ArrayList<LockYearBean> year_new;
    private ArrayList<LockChapterBean> chapter_new;


    public RandQuestionBean getRand_question() {
        return rand_question;
    }

    public void setRand_question(RandQuestionBean rand_question) {
        this.rand_question = rand_question;
    }

    public List<ChapterUnLockData> getChapter() {
        return chapter;
    }

    public void setChapter(List<ChapterUnLockData> chapter) {
        this.chapter = chapter;
    }

    public List<YearUnLockData> getYear() {
        return year;
    }

    public void setYear(List<YearUnLockData> year) {
        this.year = year;
    }

    public List<HomeTestPointData> getTest_center() {
        return test_center;
    }

    public void setTest_center(List<HomeTestPointData> test_center) {
        this.test_center = test_center;
    }

    public ArrayList<LockYearBean> getYear_new() {
        return year_new;
    }

    public void setYear_new(ArrayList<LockYearBean> year_new) {
        this.year_new = year_new;
    }

    public ArrayList<LockChapterBean> getChapter_new() {
        return chapter_new;
    }

    public void setChapter_new(ArrayList<LockChapterBean> chapter_new) {
        this.chapter_new = chapter_new;
    }
}
