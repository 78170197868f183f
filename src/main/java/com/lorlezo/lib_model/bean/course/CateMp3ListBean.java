package com.lorlezo.lib_model.bean.course;

/**
 * Audio list of a category; no member of it is read.
 */
public class CateMp3ListBean {
}
