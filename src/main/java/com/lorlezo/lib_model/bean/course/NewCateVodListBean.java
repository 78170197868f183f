package com.lorlezo.lib_model.bean.course;

/**
 * Video list of a category (new layout); no member of it is read.
 */
public class NewCateVodListBean {
}
