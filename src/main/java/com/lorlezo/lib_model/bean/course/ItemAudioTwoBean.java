package com.lorlezo.lib_model.bean.course;

/**
 * Second-level audio catalog entry; no member of it is read.
 */
public class ItemAudioTwoBean {
}
