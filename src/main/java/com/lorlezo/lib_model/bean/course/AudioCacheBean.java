/*
 * Carries one cached media entry as private fields: identifiers, chapter and title names, URLs,
 * status flags, progress, speed and timing values. Each field is read and written through a
 * matching getter and setter, with no logic, checks or derived values between them. An instance is
 * filled either field by field after the no-argument constructor, or in one call through one of
 * three positional constructors that differ only in how many trailing fields they set. No state is
 * shared between instances and no call order is needed. Any field may be null until it is set.
 */
package com.lorlezo.lib_model.bean.course;

/**
 * There is no equals, hashCode or toString of its own, so two instances with identical field
 * values are unequal under equals and are distinct keys in hash-based collections. Matching cached
 * entries means comparing fields such as media_id directly.
 */
public class AudioCacheBean {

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
     * Positional constructor for 22 fields, from media_id to play_num; it leaves media_total_time
     * and ti_ku_type null. Twenty of its parameters are String, so two arguments passed in swapped
     * order still compile and each value lands in the other field. Arguments must follow this
     * signature's order, for example chapter_id before second_id.
     */
    public AudioCacheBean(Long media_id, String parent_chapter_id, String chapter_id, String second_id, String parent_chapter_name, String chapter_name, String second_title, String media_name, String is_chapter, String is_second, String media_url, String s_num, String current_progress, String is_done, String is_selected, String download_state, String download_speed, String img_url, Long down_time, String media_duration, String media_teacher, String play_num) {
        // The boxed Long is stored as given, so a null argument stays null. It only throws
        // NullPointerException later, if a caller unboxes it to long.
        this.media_id = media_id;
        this.parent_chapter_id = parent_chapter_id;
        this.chapter_id = chapter_id;
        this.second_id = second_id;
        this.parent_chapter_name = parent_chapter_name;
        this.chapter_name = chapter_name;
        this.second_title = second_title;
        this.media_name = media_name;
        // Flags such as is_chapter, is_second, is_done and is_selected are held as text, not
        // boolean. A check on them has to be a string comparison, for example
        // "1".equals(getIs_done()), which returns false instead of throwing when the flag is null.
        this.is_chapter = is_chapter;
        this.is_second = is_second;
        this.media_url = media_url;
        this.s_num = s_num;
        // current_progress, like download_speed, media_duration and play_num, is a String with no
        // parsing here. A caller that needs a number must parse it and handle null or non-numeric
        // text itself.
        this.current_progress = current_progress;
        this.is_done = is_done;
        this.is_selected = is_selected;
        // download_state is free text: nothing restricts it to the five codes named in its field
        // comment, so any value passed in is kept as is.
        this.download_state = download_state;
        this.download_speed = download_speed;
        this.img_url = img_url;
        this.down_time = down_time;
        this.media_duration = media_duration;
        this.media_teacher = media_teacher;
        this.play_num = play_num;
    }

    /**
     * Every field is a reference type, so all of them start null and each needed value has to be
     * set through its setter before use.
     */
    public AudioCacheBean() {
    }

    /**
     * Same as the 22-argument constructor plus media_total_time as a 23rd, final parameter;
     * ti_ku_type is still left null. Java picks the overload by argument count, so adding or
     * dropping one trailing argument selects a different constructor rather than failing to
     * compile.
     */
    public AudioCacheBean(Long media_id, String parent_chapter_id, String chapter_id, String second_id, String parent_chapter_name, String chapter_name, String second_title, String media_name, String is_chapter, String is_second, String media_url, String s_num, String current_progress, String is_done, String is_selected, String download_state, String download_speed, String img_url, Long down_time, String media_duration, String media_teacher, String play_num, String media_total_time) {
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
     * This is the only constructor that fills all 24 fields, ending with media_total_time and then
     * ti_ku_type. Both are String, so a call that passes them in the other order compiles and
     * swaps the two values.
     */
    public AudioCacheBean(Long media_id, String parent_chapter_id, String chapter_id, String second_id, String parent_chapter_name, String chapter_name, String second_title, String media_name, String is_chapter, String is_second, String media_url, String s_num, String current_progress, String is_done, String is_selected, String download_state, String download_speed, String img_url, Long down_time, String media_duration, String media_teacher, String play_num, String media_total_time, String ti_ku_type) {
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
     * Returns the boxed value. It is null on an instance built with the no-argument constructor
     * until setMedia_id is called.
     */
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

    /**
     * Sets is_done alone and leaves download_state untouched, so any agreement between the two
     * fields is up to the caller.
     */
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
     * Returns a boxed Long. Unboxing a null result into a long, as arithmetic does, throws
     * NullPointerException.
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

    /**
     * Only this setter and the 23- and 24-argument constructors assign media_total_time; the
     * 22-argument constructor leaves it null.
     */
    public void setMedia_total_time(String media_total_time) {
        this.media_total_time = media_total_time;
    }

    public String getTi_ku_type() {
        return ti_ku_type;
    }

    public void setTi_ku_type(String ti_ku_type) {
        // Only this setter and the 24-argument constructor ever assign ti_ku_type.
        this.ti_ku_type = ti_ku_type;
    }
}
