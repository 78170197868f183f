package com.lorlezo.lib_model.bean.course;

/**
 * Third-level audio catalog entry; no member of it is read.
 */
public class ItemAudioThreeBean {
}
