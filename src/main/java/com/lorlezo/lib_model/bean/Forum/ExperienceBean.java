/*
 * Holds one experience post from the server and reports its layout type to a multi-type list
 * adapter through getItemType. Every field is a String except img_url and itemType, and nothing is
 * parsed or checked on the way in. A type of "1", "2" or "3" always wins over any value given to
 * setItemType; only other types fall back to the stored itemType. Being Serializable, the object
 * can go through Java serialization as long as the img_url list it holds is serializable too.
 */
package com.lorlezo.lib_model.bean.Forum;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.io.Serializable;
import java.util.List;

/**
 * An experience post; type "1" to "3" is its item type, which picks its list layout before convert binds it.
 */
public class ExperienceBean implements MultiItemEntity, Serializable {
    private String id;
    /**
     * Server type code; only "1", "2" and "3" feed getItemType directly, and any other value, null
     * included, falls back to itemType.
     */
    private String type;
    private String title;
    /**
     * The getter returns this stored list itself, not a copy, so changes made through it show up
     * in this object.
     */
    private List<String> img_url;
    private String school_name;
    private String c_time;
    private String comment_count;
    private String is_top;
    private String is_unlock;
    private String share_type;
    private String share_img;
    private String wx_number;
    private String down_time;
    /**
     * Fallback layout type, 0 until setItemType runs; it is read only when type is not one of the
     * three literals.
     */
    private int itemType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<String> getImg_url() {
        return img_url;
    }

    public void setImg_url(List<String> img_url) {
        this.img_url = img_url;
    }

    public String getSchool_name() {
        return school_name;
    }

    public void setSchool_name(String school_name) {
        this.school_name = school_name;
    }

    public String getC_time() {
        return c_time;
    }

    public void setC_time(String c_time) {
        this.c_time = c_time;
    }

    public String getComment_count() {
        return comment_count;
    }

    public void setComment_count(String comment_count) {
        this.comment_count = comment_count;
    }

    public String getIs_top() {
        return is_top;
    }

    public void setIs_top(String is_top) {
        this.is_top = is_top;
    }

    public String getIs_unlock() {
        return is_unlock;
    }

    public void setIs_unlock(String is_unlock) {
        this.is_unlock = is_unlock;
    }

    public String getShare_type() {
        return share_type;
    }

    public void setShare_type(String share_type) {
        this.share_type = share_type;
    }

    public String getShare_img() {
        return share_img;
    }

    public void setShare_img(String share_img) {
        this.share_img = share_img;
    }

    public String getWx_number() {
        return wx_number;
    }

    public void setWx_number(String wx_number) {
        this.wx_number = wx_number;
    }

    public String getDown_time() {
        return down_time;
    }

    public void setDown_time(String down_time) {
        this.down_time = down_time;
    }

    @Override
    public int getItemType() {
        // Checking the three literals first means parseInt only ever sees "1", "2" or "3", so a
        // null or non-numeric type cannot throw; e.g. type "2" gives 2, while type "5" or null
        // gives itemType.
        return "1".equals(type) || "2".equals(type) || "3".equals(type) ? Integer.parseInt(type) : itemType;
    }

    /**
     * Has no visible effect while type is "1", "2" or "3", because getItemType returns the parsed
     * type then.
     */
    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
