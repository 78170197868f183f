/*
 * Static helpers for the question-bank screens. They paint five star ImageViews from a difficulty
 * string or a score, and build preference keys for saved paper progress stored as "time;record".
 * They also join year beans into comma-separated strings and render views or bitmaps with rounded
 * corners on a light background. Night mode picks divider colours for expandable lists, and the
 * test-map cache time is read and written under one key chosen by the URL type. The class keeps no
 * state of its own; every persisted value lives in the two preference utilities.
 */
package com.lorlezo.lib_model.help;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import com.blankj.utilcode.util.StringUtils;
import com.lorlezo.lib_common.base.BaseApplication;
import com.lorlezo.lib_common.utils.NightModeUtil;
import com.lorlezo.lib_common.utils.SharedPreferencesUtil;
import com.lorlezo.lib_model.R;
import com.lorlezo.lib_model.bean.tiku.YearBean;
import com.lorlezo.lib_model.util.SharePreferencesUserUtil;
import com.wind.me.xskinloader.SkinManager;

import java.util.ArrayList;
import java.util.List;

public class TiKuHelper {

    /**
     * Lights the first N stars yellow for a string "1" to "4" and greys the rest. Null, blank or
     * "0" greys all five, and any other value, such as "5" or "9", lights all five.
     */
    public static void setTiKuStar(String star, ImageView star1, ImageView star2, ImageView star3, ImageView star4, ImageView star5) {

        if (StringUtils.isTrimEmpty(star) || star.equals("0")) {
            SkinManager.get().setViewBackground(star1, R.drawable.icon_star_gary);
            SkinManager.get().setViewBackground(star2, R.drawable.icon_star_gary);
            SkinManager.get().setViewBackground(star3, R.drawable.icon_star_gary);
            SkinManager.get().setViewBackground(star4, R.drawable.icon_star_gary);
            SkinManager.get().setViewBackground(star5, R.drawable.icon_star_gary);
        } else if (star.equals("1")) {
            SkinManager.get().setViewBackground(star1, R.drawable.icon_star_yellow);
            SkinManager.get().setViewBackground(star2, R.drawable.icon_star_gary);
            SkinManager.get().setViewBackground(star3, R.drawable.icon_star_gary);
            SkinManager.get().setViewBackground(star4, R.drawable.icon_star_gary);
            SkinManager.get().setViewBackground(star5, R.drawable.icon_star_gary);
        } else if (star.equals("2")) {
            SkinManager.get().setViewBackground(star1, R.drawable.icon_star_yellow);
            SkinManager.get().setViewBackground(star2, R.drawable.icon_star_yellow);
            SkinManager.get().setViewBackground(star3, R.drawable.icon_star_gary);
            SkinManager.get().setViewBackground(star4, R.drawable.icon_star_gary);
            SkinManager.get().setViewBackground(star5, R.drawable.icon_star_gary);
        } else if (star.equals("3")) {
            SkinManager.get().setViewBackground(star1, R.drawable.icon_star_yellow);
            SkinManager.get().setViewBackground(star2, R.drawable.icon_star_yellow);
            SkinManager.get().setViewBackground(star3, R.drawable.icon_star_yellow);
            SkinManager.get().setViewBackground(star4, R.drawable.icon_star_gary);
            SkinManager.get().setViewBackground(star5, R.drawable.icon_star_gary);
        } else if (star.equals("4")) {
            SkinManager.get().setViewBackground(star1, R.drawable.icon_star_yellow);
            SkinManager.get().setViewBackground(star2, R.drawable.icon_star_yellow);
            SkinManager.get().setViewBackground(star3, R.drawable.icon_star_yellow);
            SkinManager.get().setViewBackground(star4, R.drawable.icon_star_yellow);
            SkinManager.get().setViewBackground(star5, R.drawable.icon_star_gary);
        } else {
            SkinManager.get().setViewBackground(star1, R.drawable.icon_star_yellow);
            SkinManager.get().setViewBackground(star2, R.drawable.icon_star_yellow);
            SkinManager.get().setViewBackground(star3, R.drawable.icon_star_yellow);
            SkinManager.get().setViewBackground(star4, R.drawable.icon_star_yellow);
            SkinManager.get().setViewBackground(star5, R.drawable.icon_star_yellow);
        }

    }

    /**
     * Maps a score to stars using strict bounds: above 95 lights one star, above 80 two, above 60
     * three, above 30 four, and anything else, negatives included, all five. For example 95 and 85
     * both light two stars, while exactly 30 lights five.
     */
    public static void setTiKuStar(float score, ImageView star1, ImageView star2, ImageView star3, ImageView star4, ImageView star5) {

        if (score > 95) {
            SkinManager.get().setViewBackground(star1, R.drawable.icon_star_yellow);
            SkinManager.get().setViewBackground(star2, R.drawable.icon_star_gary);
            SkinManager.get().setViewBackground(star3, R.drawable.icon_star_gary);
            SkinManager.get().setViewBackground(star4, R.drawable.icon_star_gary);
            SkinManager.get().setViewBackground(star5, R.drawable.icon_star_gary);
        } else if (score > 80) {
            SkinManager.get().setViewBackground(star1, R.drawable.icon_star_yellow);
            SkinManager.get().setViewBackground(star2, R.drawable.icon_star_yellow);
            SkinManager.get().setViewBackground(star3, R.drawable.icon_star_gary);
            SkinManager.get().setViewBackground(star4, R.drawable.icon_star_gary);
            SkinManager.get().setViewBackground(star5, R.drawable.icon_star_gary);
        } else if (score > 60) {
            SkinManager.get().setViewBackground(star1, R.drawable.icon_star_yellow);
            SkinManager.get().setViewBackground(star2, R.drawable.icon_star_yellow);
            SkinManager.get().setViewBackground(star3, R.drawable.icon_star_yellow);
            SkinManager.get().setViewBackground(star4, R.drawable.icon_star_gary);
            SkinManager.get().setViewBackground(star5, R.drawable.icon_star_gary);
        } else if (score > 30) {
            SkinManager.get().setViewBackground(star1, R.drawable.icon_star_yellow);
            SkinManager.get().setViewBackground(star2, R.drawable.icon_star_yellow);
            SkinManager.get().setViewBackground(star3, R.drawable.icon_star_yellow);
            SkinManager.get().setViewBackground(star4, R.drawable.icon_star_yellow);
            SkinManager.get().setViewBackground(star5, R.drawable.icon_star_gary);
        } else {
            SkinManager.get().setViewBackground(star1, R.drawable.icon_star_yellow);
            SkinManager.get().setViewBackground(star2, R.drawable.icon_star_yellow);
            SkinManager.get().setViewBackground(star3, R.drawable.icon_star_yellow);
            SkinManager.get().setViewBackground(star4, R.drawable.icon_star_yellow);
            SkinManager.get().setViewBackground(star5, R.drawable.icon_star_yellow);
        }
    }

    /**
     * Falls back to "health" when nothing was saved under "ti_ku_type".
     */
    public static String getTiKuTypeServer() {
        return SharePreferencesUserUtil.getInstance().getValue("ti_ku_type", "health");
    }


    /**
     * Fixed at "1"; this becomes the prefix of every progress key built by getQuestionDoingKey.
     */
    public static String getTiKuType() {
        return "1";
    }


    /**
     * Ignores the name and returns the same fixed "1" as the no-argument form.
     */
    public static String getTiKuType(String name) {
        return "1";
    }


    public static String getUrlTiKuType() {
        return "health";
    }


    /**
     * The cast assumes the value under "ti_ku_like" was stored as an int; 0 is returned when
     * nothing is stored.
     */
    public static int getTiKuLike() {
        return (int) SharePreferencesUserUtil.getInstance().getValue("ti_ku_like", 0);
    }


    /**
     * Builds the per-paper progress key, so paper 42 gives "1QuestionDoing42"; the two readers
     * below look up their saved value with it.
     */
    public static String getQuestionDoingKey(int paper_id) {
        return getTiKuType() + "QuestionDoing" + paper_id;
    }


    /**
     * Returns the part before the first ';' of the saved "time;record" string, so "120;abc" gives
     * "120". With no saved value, or a value without ';', it returns "0".
     */
    public static String getQuestionDoingTime(int paper_id) {
        String responseData = SharePreferencesUserUtil.getInstance().getValue(getQuestionDoingKey(paper_id), "");
        if (!StringUtils.isTrimEmpty(responseData) && responseData.contains(";")) {
            String[] split = responseData.split(";");
            return split[0];
        }
        return "0";
    }


    /**
     * Splits with limit -1 so an empty record after the ';' is kept: "120;" gives "" and "120;abc"
     * gives "abc". Returns null when no value containing ';' is stored, so callers must handle
     * null.
     */
    public static String getQuestionDoingRecord(int paper_id) {
        String responseData = SharePreferencesUserUtil.getInstance().getValue(getQuestionDoingKey(paper_id), "");
        if (!StringUtils.isTrimEmpty(responseData) && responseData.contains(";")) {
            String[] split = responseData.split(";", -1);
            return split[1];
        }
        return null;
    }


    public static List<YearBean> getYearList() {
        int likeId = (int) SharePreferencesUserUtil.getInstance().getValue("ti_ku_like", 0);
        int yearNum = (int) SharedPreferencesUtil.getInstance().getValue("ti_ku_year", 2019);
        List<YearBean> yearList = new ArrayList<>();
        return yearList;
    }

    public static List<String> getYearsList() {
        int likeId = (int) SharePreferencesUserUtil.getInstance().getValue("ti_ku_like", 0);
        int yearNum = (int) SharedPreferencesUtil.getInstance().getValue("ti_ku_year", 2019);
        List<String> yearList = new ArrayList<>();
        return yearList;
    }


    /**
     * Joins the years from getYearList as "y1,y2,..." by appending a comma after each and cutting
     * the last one. Returns "" when the stored "ti_ku_year" (default 2019) is not positive, when
     * the list is empty, or when an exception is caught.
     */
    public static String getYears() {
        int yearNum = (int) SharedPreferencesUtil.getInstance().getValue("ti_ku_year", 2019);
        StringBuffer sb = new StringBuffer("");
        if (yearNum > 0) {
            try {
                List<YearBean> yearList = getYearList();
                if (yearList != null && yearList.size() > 0) {
                    for (YearBean y : yearList) {
                        sb.append(y.getYear() + ",");
                    }
                    String years = sb.toString();
                    years = years.substring(0, years.length() - 1);
                    return years;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "";
    }


    /**
     * Uses the same join as getYears but also requires a positive "ti_ku_like" value, so a missing
     * like id (default 0) yields "".
     */
    public static String getYearsByLike() {
        int like = (int) SharePreferencesUserUtil.getInstance().getValue("ti_ku_like", 0);
        int yearNum = (int) SharedPreferencesUtil.getInstance().getValue("ti_ku_year", 2019);
        StringBuffer sb = new StringBuffer("");
        if (like > 0 && yearNum > 0) {
            try {
                List<YearBean> yearList = getYearList();
                if (yearList != null && yearList.size() > 0) {
                    for (YearBean y : yearList) {
                        sb.append(y.getYear() + ",");
                    }
                    String years = sb.toString();
                    years = years.substring(0, years.length() - 1);
                    return years;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "";
    }


    /**
     * Joins any given list, so years 2019 and 2020 give "2019,2020". A null or empty list skips
     * the loop and returns the still-empty buffer, "".
     */
    public static String getYearsByList(List<YearBean> yearList) {
        StringBuffer sb = new StringBuffer("");
        try {
            if (yearList != null && yearList.size() > 0) {
                for (YearBean y : yearList) {
                    sb.append(y.getYear() + ",");
                }
                String years = sb.toString();
                // Reached only after at least one year and comma were appended, so length minus
                // one never goes below zero and only the trailing comma is dropped.
                years = years.substring(0, years.length() - 1);
                return years;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * Renders a view at its current size into a new ARGB_8888 bitmap. The view must already have a
     * non-zero width and height, because Bitmap.createBitmap rejects zero dimensions.
     */
    public static Bitmap viewConversionBitmap(View v) {
        int w = v.getWidth();
        int h = v.getHeight();
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        c.drawColor(Color.TRANSPARENT);/** 如果不设置canvas画布为透明,则生成的图片背景为黑色 **/
        /** 如果想生成的图片是带有透明色,则需要设置这一句 **/
        v.layout(0, 0, w, h);
        // The earlier layout call moved the view's bounds to 0,0 with its own size before this
        // draw, which also changes its position in its parent until the next layout pass.
        v.draw(c);
        return bmp;
    }

    /**
     * Clips the bitmap to a rounded rectangle with 30 px corner radii, then flattens it onto a
     * #f7f7f7 background so the cut corners show that colour instead of transparency. If anything
     * throws, the input bitmap is returned without rounding.
     */
    public static Bitmap getRoundedCornerBitmap(Bitmap b) {
        try {
            Bitmap roundCornerBitmap = Bitmap.createBitmap(b.getWidth(),
                    b.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(roundCornerBitmap);
            Paint mPaint = new Paint();
            Rect mRect = new Rect(0, 0, b.getWidth(),
                    b.getHeight());
            // The black round rect drawn below is a mask. With SRC_IN set afterwards, the bitmap's
            // pixels are kept only where the mask is opaque, so the four corners stay transparent.
            RectF mRectF = new RectF(new Rect(0, 0, b.getWidth(),
                    b.getHeight()));
            // 防止锯齿
            mPaint.setAntiAlias(true);
            // 填充整个Rect
            canvas.drawARGB(0, 0, 0, 0);
            // 使用黑色来显示范围
            mPaint.setColor(Color.BLACK);
            // 画一个一定范围的圆角矩形
            canvas.drawRoundRect(mRectF, 30, 30, mPaint);
            // 上面画好了模板，接下来设置显示交集部分
            mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            // 画图
            canvas.drawBitmap(b, new Rect(
                    0,
                    0,
                    b.getWidth(),
                    b.getHeight()), mRect, mPaint);

            return TiKuHelper.getBitmapByBg(roundCornerBitmap, Color.parseColor("#f7f7f7"));
        } catch (Exception e) {

        }
        return b;
    }

    /**
     * Fills a same-sized canvas with the colour, then draws the bitmap over it with a default
     * Paint, so transparent pixels take the background colour and opaque ones cover it.
     */
    private static Bitmap getBitmapByBg(Bitmap bitmap, int bg) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        canvas.drawColor(bg);
        canvas.drawBitmap(bitmap, 0, 0, new Paint());
        return output;
    }

    /**
     * Reads the "isNightMode" flag from preferences, false when it is absent; setDivider below
     * asks NightModeUtil instead.
     */
    public static boolean isNightMode() {
        boolean isNightMode = (boolean) SharedPreferencesUtil.getInstance().getValue("isNightMode", false);
        return isNightMode;
    }


    /**
     * Gives both group and child dividers a 1 px line: colour 38404b in night mode, EAEAEA
     * otherwise. The height is set after each drawable because setting a divider resets the height
     * from the drawable's intrinsic size, which a colour drawable lacks.
     */
    public static void setDivider(ExpandableListView expandableListView) {
        if (NightModeUtil.isNightMode()) {
            expandableListView.setDivider(BaseApplication.Companion.context().getResources().getDrawable(R.color.color_38404b));
            expandableListView.setChildDivider(BaseApplication.Companion.context().getResources().getDrawable(R.color.color_38404b));
            expandableListView.setDividerHeight(1);
        } else {
            expandableListView.setDivider(BaseApplication.Companion.context().getResources().getDrawable(R.color.color_EAEAEA));
            expandableListView.setChildDivider(BaseApplication.Companion.context().getResources().getDrawable(R.color.color_EAEAEA));
            expandableListView.setDividerHeight(1);
        }
    }


    /**
     * The key depends on the URL type: "Xueshuo" selects TIME_NOTE_TEST_MAP_2 and any other type
     * selects TIME_NOTE_TEST_MAP_1, which is the key used while getUrlTiKuType returns "health". A
     * missing value reads as "1".
     */
    public static String  getTestMapCacheTime(){
        return (String) SharedPreferencesUtil.getInstance().getValue(getUrlTiKuType().equals("Xueshuo")?"TIME_NOTE_TEST_MAP_2":"TIME_NOTE_TEST_MAP_1","1");
    }

    /**
     * Uses the same key choice as the getter, so a time saved here is what getTestMapCacheTime
     * returns.
     */
    public static void setTestMapCacheTime(String time){
        SharedPreferencesUtil.getInstance().putValue(getUrlTiKuType().equals("Xueshuo")?"TIME_NOTE_TEST_MAP_2":"TIME_NOTE_TEST_MAP_1",time);
    }
}
