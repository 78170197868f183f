package com.lorlezo.lib_model.bean.course;

/**
 * Second-level video catalog entry; no member of it is read.
 */
public class ItemVideoTwoBean {
}
