package com.lorlezo.aliyunplayer.constants;

/**
 * Settings of the lesson being played, shared by the player screens: the advert shown before it, the
 * marquee, and whether the screen turns with the device.
 */
public class PlayParameter {
    public static boolean IS_VIDEO = false;
    public static String ADV_VIDEO_URL = "";
    public static boolean IS_PICTRUE = false;
    public static String ADV_PICTURE_URL = "";
    public static String ADV_URL = "";
    public static String ADV_TYPE = "-1";
    public static boolean IS_MARQUEE = false;
    public static boolean IS_FROM_LOCAL = false;
    public static boolean IS_ORIENTATION = false;
}
