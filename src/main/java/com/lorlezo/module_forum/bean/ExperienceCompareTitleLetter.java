package com.lorlezo.module_forum.bean;

import com.lorlezo.lib_model.bean.Forum.CategoryBeanTab;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

/**
 * Orders the chosen experience tabs by title, Chinese titles in pinyin order.
 */
public class ExperienceCompareTitleLetter implements Comparator<CategoryBeanTab> {
    static final Collator COLLATOR = Collator.getInstance(Locale.CHINA);

    @Override
    public int compare(CategoryBeanTab o1, CategoryBeanTab o2) {
        return COLLATOR.compare(String.valueOf(o1.getTitle()), String.valueOf(o2.getTitle()));
    }
}
