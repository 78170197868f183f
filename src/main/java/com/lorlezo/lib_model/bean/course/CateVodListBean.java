package com.lorlezo.lib_model.bean.course;

/**
 * Video list of a category; no member of it is read.
 */
public class CateVodListBean {
}
