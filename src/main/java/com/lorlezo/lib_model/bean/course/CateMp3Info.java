package com.lorlezo.lib_model.bean.course;

/**
 * Unlock data of an audio category; no member of it is read.
 */
public class CateMp3Info {
}
