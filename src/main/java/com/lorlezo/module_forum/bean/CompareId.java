package com.lorlezo.module_forum.bean;

import com.lorlezo.lib_model.bean.Forum.CategoryBean;

import java.util.Comparator;

/**
 * Orders experience tags by their numeric id, so a tag put back lands in its old place.
 */
public class CompareId implements Comparator<CategoryBean.CateListBean.TagsArrBean> {
    @Override
    public int compare(CategoryBean.CateListBean.TagsArrBean o1, CategoryBean.CateListBean.TagsArrBean o2) {
        return Long.compare(number(o1.getId()), number(o2.getId()));
    }

    /**
     * Ids that are not numbers sort last.
     */
    static long number(String id) {
        try {
            return Long.parseLong(id);
        } catch (NumberFormatException | NullPointerException e) {
            return Long.MAX_VALUE;
        }
    }
}
