package com.lorlezo.module_forum.bean;

import com.lorlezo.lib_model.bean.Forum.CircleCategoryBeanTab;

import java.util.Comparator;

/**
 * Orders the chosen circle columns by title, Chinese titles in pinyin order.
 */
public class CircleCompareTitleLetter implements Comparator<CircleCategoryBeanTab> {
    @Override
    public int compare(CircleCategoryBeanTab o1, CircleCategoryBeanTab o2) {
        return ExperienceCompareTitleLetter.COLLATOR.compare(String.valueOf(o1.getTitle()), String.valueOf(o2.getTitle()));
    }
}
