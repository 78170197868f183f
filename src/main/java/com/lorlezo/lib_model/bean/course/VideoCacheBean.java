/*
 * Holds one cached video entry: the same identifier, name, URL, flag, progress and timing fields
 * as AudioCacheBean, plus a database row id, expiry, is_horse, horse, course_type and is_live
 * fields, and three download counters. All of them are reached through plain getters and setters,
 * with no logic between them. A transient weak reference to a BaseViewHolder, the list adapter
 * library's row holder, can be attached without keeping that holder reachable. Five positional
 * constructors cover different subsets of the fields, and none of them assigns speed or the ts
 * counters, so those always start at their declared defaults. No call order is required beyond
 * setting a field before reading it.
 */
package com.lorlezo.lib_model.bean.course;

import com.chad.library.adapter.base.BaseViewHolder;

import java.lang.ref.WeakReference;

/**
 * There is no equals, hashCode or toString of its own, so instances compare by identity. Lookups
 * of the same entry have to compare fields such as id or media_id.
 */
public class VideoCacheBean {
    /**
     * transient keeps the holder out of Java serialization and out of any serializer that skips
     * transient fields. WeakReference lets the garbage collector reclaim the holder once nothing
     * else holds it. A reader must check both that the reference is non-null and that get() does
     * not return null. No constructor sets this field.
     */
    private transient WeakReference<BaseViewHolder> helper;

    /**
     * 是否到期 1-已到期 2-未到期
     */
    private String is_expried;

    /**
     * 数据库表id
     */
    private Long id;
    /**
     * media_id
     */
    private Long media_id;
    /**
     * 章节id
     */
    private String parent_chapter_id;
    /**
     * 二级id
     */
    private String chapter_id;
    /**
     * 二级id
     */
    private String second_id;
    /**
     * 视频父级名称
     */
    private String parent_chapter_name;
    /**
     * 视频章节名称
     */
    private String chapter_name;
    /**
     * 视频二级名称
     */
    private String second_title;
    /**
     * 视频名称
     */
    private String media_name;
    /**
     * 是否是章节 1-是 2-否
     */
    private String is_chapter;
    /**
     * 是否是二级 1-是 2-否
     */
    private String is_second;

    /**
     * 视频url
     */
    private String media_url;

    /**
     * 三级id
     */
    private String s_num;

    /**
     * 视频进度
     */
    private String current_progress;

    /**
     * 视频是否已经下载完成 1-是 2-否
     */
    private String is_done;
    /**
     * 目前是否加入到缓存 1-是 2-否
     */
    private String is_selected;
    /**
     * 下载状态 1（等待下载）、2（正在下载）3（取消下载）、4（下载出错）、5（下载完成）
     */
    private String download_state;
    /**
     * 下载速度
     */
    private String download_speed;

    /**
     * 当前下载速度
     */
    private String speed = "0 B/s";

    /**
     * 已下载的ts文件个数
     */
    private int down_ts_num = 0;
    /**
     * 总的ts文件个数
     */
    private int total_ts_num = 0;

    /**
     * 视频封面图
     */
    private String img_url;

    /**
     * 下载时间
     */
    private Long down_time;

    /**
     * 视频时长
     */
    private String media_duration;

    /**
     * 视频讲课老师
     */
    private String media_teacher;

    /**
     * 视频播放量
     */
    private String play_num;

    /**
     * 视频总时长
     */
    private String media_total_time;

    /**
     * 视频题库id
     */
    private String ti_ku_type;

    /**
     * 是否包含跑马灯 1-是 2-否
     */
    private String is_horse;

    /**
     * 跑马灯类型
     */
    private String horse;


    /**
     * This is the only constructor that sets id, course_type and is_live, and the only one that
     * takes id first. It still leaves is_expried and helper null, and speed, down_ts_num and
     * total_ts_num at their declared defaults. Its last two parameters are course_type and then
     * is_live, both String, so swapping them compiles and exchanges the values.
     */
    public VideoCacheBean(Long id, Long media_id, String parent_chapter_id, String chapter_id,
                          String second_id, String parent_chapter_name, String chapter_name,
                          String second_title, String media_name, String is_chapter, String is_second,
                          String media_url, String s_num, String current_progress, String is_done,
                          String is_selected, String download_state, String download_speed,
                          String img_url, Long down_time, String media_duration, String media_teacher,
                          String play_num, String media_total_time, String ti_ku_type, String is_horse,
                          String horse, String course_type, String is_live) {
        // id is kept apart from media_id. Both are Long, so passing the first two arguments in the
        // wrong order is not caught by the compiler.
        this.id = id;
        this.media_id = media_id;
        this.parent_chapter_id = parent_chapter_id;
        this.chapter_id = chapter_id;
        this.second_id = second_id;
        this.parent_chapter_name = parent_chapter_name;
        this.chapter_name = chapter_name;
        this.second_title = second_title;
        this.media_name = media_name;
        this.is_chapter = is_chapter;
        this.is_second = is_second;
        this.media_url = media_url;
        this.s_num = s_num;
        this.current_progress = current_progress;
        this.is_done = is_done;
        this.is_selected = is_selected;
        this.download_state = download_state;
        this.download_speed = download_speed;
        this.img_url = img_url;
        this.down_time = down_time;
        this.media_duration = media_duration;
        this.media_teacher = media_teacher;
        this.play_num = play_num;
        this.media_total_time = media_total_time;
        this.ti_ku_type = ti_ku_type;
        this.is_horse = is_horse;
        this.horse = horse;
        this.course_type = course_type;
        this.is_live = is_live;
    }

    /**
     * Takes the same 22 parameters, in the same order, as the 22-argument AudioCacheBean
     * constructor. It leaves id, media_total_time, ti_ku_type, is_horse, horse, course_type,
     * is_live and is_expried null.
     */
    public VideoCacheBean(Long media_id, String parent_chapter_id, String chapter_id, String second_id, String parent_chapter_name, String chapter_name, String second_title, String media_name, String is_chapter, String is_second, String media_url, String s_num, String current_progress, String is_done, String is_selected, String download_state, String download_speed, String img_url, Long down_time, String media_duration, String media_teacher, String play_num) {
        this.media_id = media_id;
        this.parent_chapter_id = parent_chapter_id;
        this.chapter_id = chapter_id;
        this.second_id = second_id;
        this.parent_chapter_name = parent_chapter_name;
        this.chapter_name = chapter_name;
        this.second_title = second_title;
        this.media_name = media_name;
        this.is_chapter = is_chapter;
        this.is_second = is_second;
        this.media_url = media_url;
        this.s_num = s_num;
        this.current_progress = current_progress;
        this.is_done = is_done;
        this.is_selected = is_selected;
        this.download_state = download_state;
        this.download_speed = download_speed;
        this.img_url = img_url;
        this.down_time = down_time;
        this.media_duration = media_duration;
        this.media_teacher = media_teacher;
        this.play_num = play_num;
    }

    /**
     * Adds media_total_time as the 23rd parameter, again matching AudioCacheBean's order;
     * ti_ku_type and every later field stay null.
     */
    public VideoCacheBean(Long media_id, String parent_chapter_id, String chapter_id, String second_id, String parent_chapter_name, String chapter_name, String second_title, String media_name, String is_chapter, String is_second, String media_url, String s_num, String current_progress, String is_done, String is_selected, String download_state, String download_speed, String img_url, Long down_time, String media_duration, String media_teacher, String play_num, String media_total_time) {
        this.media_id = media_id;
        this.parent_chapter_id = parent_chapter_id;
        this.chapter_id = chapter_id;
        this.second_id = second_id;
        this.parent_chapter_name = parent_chapter_name;
        this.chapter_name = chapter_name;
        this.second_title = second_title;
        this.media_name = media_name;
        this.is_chapter = is_chapter;
        this.is_second = is_second;
        this.media_url = media_url;
        this.s_num = s_num;
        this.current_progress = current_progress;
        this.is_done = is_done;
        this.is_selected = is_selected;
        this.download_state = download_state;
        this.download_speed = download_speed;
        this.img_url = img_url;
        this.down_time = down_time;
        this.media_duration = media_duration;
        this.media_teacher = media_teacher;
        this.play_num = play_num;
        this.media_total_time = media_total_time;
    }

    /**
     * Adds ti_ku_type after media_total_time; is_horse, horse, id, course_type and is_live stay
     * null.
     */
    public VideoCacheBean(Long media_id, String parent_chapter_id, String chapter_id, String second_id, String parent_chapter_name, String chapter_name, String second_title, String media_name, String is_chapter, String is_second, String media_url, String s_num, String current_progress, String is_done, String is_selected, String download_state, String download_speed, String img_url, Long down_time, String media_duration, String media_teacher, String play_num, String media_total_time, String ti_ku_type) {
        this.media_id = media_id;
        this.parent_chapter_id = parent_chapter_id;
        this.chapter_id = chapter_id;
        this.second_id = second_id;
        this.parent_chapter_name = parent_chapter_name;
        this.chapter_name = chapter_name;
        this.second_title = second_title;
        this.media_name = media_name;
        this.is_chapter = is_chapter;
        this.is_second = is_second;
        this.media_url = media_url;
        this.s_num = s_num;
        this.current_progress = current_progress;
        this.is_done = is_done;
        this.is_selected = is_selected;
        this.download_state = download_state;
        this.download_speed = download_speed;
        this.img_url = img_url;
        this.down_time = down_time;
        this.media_duration = media_duration;
        this.media_teacher = media_teacher;
        this.play_num = play_num;
        this.media_total_time = media_total_time;
        this.ti_ku_type = ti_ku_type;
    }

    /**
     * Adds is_horse and then horse after ti_ku_type, both String. It still leaves id, course_type,
     * is_live and is_expried null; only the 29-argument constructor or the setters fill them, and
     * is_expried only through setIs_expried.
     */
    public VideoCacheBean(Long media_id, String parent_chapter_id, String chapter_id,
                          String second_id, String parent_chapter_name, String chapter_name,
                          String second_title, String media_name, String is_chapter,
                          String is_second, String media_url, String s_num, String current_progress,
                          String is_done, String is_selected, String download_state,
                          String download_speed, String img_url, Long down_time,
                          String media_duration, String media_teacher, String play_num,
                          String media_total_time, String ti_ku_type, String is_horse, String horse) {
        this.media_id = media_id;
        this.parent_chapter_id = parent_chapter_id;
        this.chapter_id = chapter_id;
        this.second_id = second_id;
        this.parent_chapter_name = parent_chapter_name;
        this.chapter_name = chapter_name;
        this.second_title = second_title;
        this.media_name = media_name;
        this.is_chapter = is_chapter;
        this.is_second = is_second;
        this.media_url = media_url;
        this.s_num = s_num;
        this.current_progress = current_progress;
        this.is_done = is_done;
        this.is_selected = is_selected;
        this.download_state = download_state;
        this.download_speed = download_speed;
        this.img_url = img_url;
        this.down_time = down_time;
        this.media_duration = media_duration;
        this.media_teacher = media_teacher;
        this.play_num = play_num;
        this.media_total_time = media_total_time;
        this.ti_ku_type = ti_ku_type;
        this.is_horse = is_horse;
        this.horse = horse;
    }

    /**
     * Every reference field is null except speed, which holds "0 B/s". The two ts counters read 0
     * because they are primitive ints with explicit initializers.
     */
    public VideoCacheBean() {
    }

    /**
     * Returns the stored reference, not the holder itself. It is null when setHelper was never
     * called, and its get() may return null once the holder has been collected.
     */
    public WeakReference<BaseViewHolder> getHelper() {
        return helper;
    }

    /**
     * Stores the reference as given; passing null detaches this item from any holder.
     */
    public void setHelper(WeakReference<BaseViewHolder> helper) {
        this.helper = helper;
    }

    /**
     * Only setIs_expried assigns is_expried; no constructor does, so it is null on every freshly
     * built instance.
     */
    public String getIs_expried() {
        return is_expried;
    }

    public void setIs_expried(String is_expried) {
        this.is_expried = is_expried;
    }

    public Long getMedia_id() {
        return media_id;
    }

    public void setMedia_id(Long media_id) {
        this.media_id = media_id;
    }

    public String getParent_chapter_id() {
        return parent_chapter_id;
    }

    public void setParent_chapter_id(String parent_chapter_id) {
        this.parent_chapter_id = parent_chapter_id;
    }

    public String getChapter_id() {
        return chapter_id;
    }

    public void setChapter_id(String chapter_id) {
        this.chapter_id = chapter_id;
    }

    public String getSecond_id() {
        return second_id;
    }

    public void setSecond_id(String second_id) {
        this.second_id = second_id;
    }

    public String getParent_chapter_name() {
        return parent_chapter_name;
    }

    public void setParent_chapter_name(String parent_chapter_name) {
        this.parent_chapter_name = parent_chapter_name;
    }

    public String getChapter_name() {
        return chapter_name;
    }

    public void setChapter_name(String chapter_name) {
        this.chapter_name = chapter_name;
    }

    public String getSecond_title() {
        return second_title;
    }

    public void setSecond_title(String second_title) {
        this.second_title = second_title;
    }

    public String getMedia_name() {
        return media_name;
    }

    public void setMedia_name(String media_name) {
        this.media_name = media_name;
    }

    public String getIs_chapter() {
        return is_chapter;
    }

    public void setIs_chapter(String is_chapter) {
        this.is_chapter = is_chapter;
    }

    public String getIs_second() {
        return is_second;
    }

    public void setIs_second(String is_second) {
        this.is_second = is_second;
    }

    public String getMedia_url() {
        return media_url;
    }

    public void setMedia_url(String media_url) {
        this.media_url = media_url;
    }

    public String getS_num() {
        return s_num;
    }

    public void setS_num(String s_num) {
        this.s_num = s_num;
    }

    public String getCurrent_progress() {
        return current_progress;
    }

    public void setCurrent_progress(String current_progress) {
        this.current_progress = current_progress;
    }

    public String getIs_done() {
        return is_done;
    }

    public void setIs_done(String is_done) {
        this.is_done = is_done;
    }

    public String getIs_selected() {
        return is_selected;
    }

    public void setIs_selected(String is_selected) {
        this.is_selected = is_selected;
    }

    public String getDownload_state() {
        return download_state;
    }

    /**
     * Any string is accepted. Nothing here ties download_state to is_done or to the ts counters,
     * so the caller keeps them consistent.
     */
    public void setDownload_state(String download_state) {
        this.download_state = download_state;
    }

    public String getDownload_speed() {
        return download_speed;
    }

    public void setDownload_speed(String download_speed) {
        this.download_speed = download_speed;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    /**
     * Returns a boxed Long; unboxing a null result into a long throws NullPointerException.
     */
    public Long getDown_time() {
        return down_time;
    }

    public void setDown_time(Long down_time) {
        this.down_time = down_time;
    }

    public String getMedia_duration() {
        return media_duration;
    }

    public void setMedia_duration(String media_duration) {
        this.media_duration = media_duration;
    }

    public String getMedia_teacher() {
        return media_teacher;
    }

    public void setMedia_teacher(String media_teacher) {
        this.media_teacher = media_teacher;
    }

    public String getPlay_num() {
        return play_num;
    }

    public void setPlay_num(String play_num) {
        this.play_num = play_num;
    }

    public String getMedia_total_time() {
        return media_total_time;
    }

    public void setMedia_total_time(String media_total_time) {
        this.media_total_time = media_total_time;
    }

    public String getTi_ku_type() {
        return ti_ku_type;
    }

    public void setTi_ku_type(String ti_ku_type) {
        this.ti_ku_type = ti_ku_type;
    }

    public String getIs_horse() {
        return is_horse;
    }

    public void setIs_horse(String is_horse) {
        this.is_horse = is_horse;
    }

    public String getHorse() {
        return horse;
    }

    public void setHorse(String horse) {
        this.horse = horse;
    }

    /**
     * course_type is declared further down, after these accessors. Java lets methods use a field
     * declared later in the class body. It is null unless the 29-argument constructor or
     * setCourse_type assigns it.
     */
    public String getCourse_type() {
        return course_type;
    }

    public void setCourse_type(String course_type) {
        this.course_type = course_type;
    }

    /**
     * 课程类型
     */
    private String course_type;

    /**
     * id is null on instances from every constructor except the 29-argument one, until setId is
     * called.
     */
    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Declared among the methods with no initializer, so it is null until the 29-argument
     * constructor or setIs_live assigns it; where it sits in the class body does not change that.
     */
    private String is_live;

    public String getIs_live() {
        return this.is_live;
    }

    public void setIs_live(String is_live) {
        this.is_live = is_live;
    }

    /**
     * speed starts as "0 B/s" on every instance, whatever constructor built it. It is separate
     * from download_speed, and neither field is ever copied into the other here.
     */
    public String getSpeed() {
        return speed;
    }

    /**
     * Accepts any text, including null, which replaces the "0 B/s" default.
     */
    public void setSpeed(String speed) {
        this.speed = speed;
    }

    /**
     * A primitive int, so it reads 0 rather than null before any update.
     */
    public int getDown_ts_num() {
        return down_ts_num;
    }

    /**
     * Nothing here keeps down_ts_num between 0 and total_ts_num. A caller turning the counters
     * into a percentage, such as 30 of 120 giving 30 * 100 / 120 = 25, has to guard against
     * total_ts_num being 0, its starting value, because integer division by zero throws
     * ArithmeticException.
     */
    public void setDown_ts_num(int down_ts_num) {
        this.down_ts_num = down_ts_num;
    }

    public int getTotal_ts_num() {
        return total_ts_num;
    }

    /**
     * Setting total_ts_num does not reset down_ts_num, so an instance reused for another download
     * needs both counters set.
     */
    public void setTotal_ts_num(int total_ts_num) {
        this.total_ts_num = total_ts_num;
    }
}
