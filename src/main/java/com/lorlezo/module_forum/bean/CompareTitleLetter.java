package com.lorlezo.module_forum.bean;

import com.lorlezo.lib_model.bean.Forum.CategoryBean;

import java.util.Comparator;

/**
 * Orders experience tag groups by their initial letter (the group title, "A" to "Z").
 */
public class CompareTitleLetter implements Comparator<CategoryBean.CateListBean> {
    @Override
    public int compare(CategoryBean.CateListBean o1, CategoryBean.CateListBean o2) {
        return ExperienceCompareTitleLetter.COLLATOR.compare(String.valueOf(o1.getTags_title()), String.valueOf(o2.getTags_title()));
    }
}
