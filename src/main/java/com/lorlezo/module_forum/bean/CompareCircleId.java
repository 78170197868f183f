package com.lorlezo.module_forum.bean;

import com.lorlezo.lib_model.bean.Forum.CircleBeanTab;

import java.util.Comparator;

/**
 * Orders circle columns by their numeric id, so a column put back lands in its old place.
 */
public class CompareCircleId implements Comparator<CircleBeanTab.CateListBean.CateInfoBean> {
    @Override
    public int compare(CircleBeanTab.CateListBean.CateInfoBean o1, CircleBeanTab.CateListBean.CateInfoBean o2) {
        return Long.compare(CompareId.number(o1.getId()), CompareId.number(o2.getId()));
    }
}
