package com.lorlezo.lib_model.bean.course;

/**
 * An audio course category; no member of it is read.
 */
public class ItemMp3ClassBean {
}
