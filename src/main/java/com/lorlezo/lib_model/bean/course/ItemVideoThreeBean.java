package com.lorlezo.lib_model.bean.course;

/**
 * Third-level video catalog entry; no member of it is read.
 */
public class ItemVideoThreeBean {
}
