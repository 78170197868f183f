package com.lorlezo.lib_model.bean.course;

/**
 * Unlock data of a video category; no member of it is read.
 */
public class CateVodUnLock {
}
