package com.lorlezo.lib_model.bean.tiku;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * A folder of a question list (collected, wrong or noted questions): a chapter and how many
 * questions it holds, with its child chapters in twoList. type and level place it in an
 * expandable list: type 0 level 0 for a parent, type 1 level 1 for a child added as its sub-item.
 */
public class SubjectItemBean extends AbstractExpandableItem<SubjectItemBean> implements MultiItemEntity, Serializable {

    private static final long serialVersionUID = 1L;

    private String chapter_id;
    private String title;
    private int number;
    private java.util.List<SubjectItemBean> twoList;
    private int type;
    private int level;

    public String getChapter_id() {
        return chapter_id;
    }

    public void setChapter_id(String chapter_id) {
        this.chapter_id = chapter_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public java.util.List<SubjectItemBean> getTwoList() {
        return twoList;
    }

    public void setTwoList(java.util.List<SubjectItemBean> twoList) {
        this.twoList = twoList;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    @Override
    public int getItemType() {
        return type;
    }
}
