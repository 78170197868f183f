package com.lorlezo.lib_model.util;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Fixed option lists and image address helpers.
 */
public class ExampleUtil {

    /**
     * Rows of the question filter; row i stands for the like values 0, 5, 12, 25, 3 and 10, where 0
     * means every year.
     */
    public static List<String> getTiKuPreparation() {
        return new ArrayList<>(Arrays.asList("全部年份", "近5年真题", "近12年真题", "近25年真题", "近3年真题", "近10年真题"));
    }

    /**
     * The full-size address of a picture: an image-processing query ("x-oss-process", used for
     * thumbnails) is dropped, and a "_thumb" name suffix is removed.
     */
    public static String getBigPic(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        String big = url;
        int process = big.indexOf("x-oss-process=");
        if (process > 0) {
            char separator = big.charAt(process - 1);
            int end = big.indexOf('&', process);
            if (end < 0) {
                big = big.substring(0, process - 1);
            } else {
                big = big.substring(0, process) + big.substring(end + 1);
                if (separator == '?' && big.endsWith("?")) {
                    big = big.substring(0, big.length() - 1);
                }
            }
        }
        return big.replace("_thumb.", ".");
    }
}
