/*
 * Carries one lesson's identity, catalog placement, playback, advertising, lecture, sharing and
 * lock state, each through a plain getter and setter pair with no checks or derived values.
 * ItemVideoTwoBean holds a list of these, so a lesson sits at the bottom of the three-level
 * catalog. Every flag is a String rather than a boolean, so readers compare text. Any field that
 * is never set stays null, and readers must treat that as its own case. Only speedOfProgress is a
 * primitive, and it reads 0 for a lesson never given a value.
 */
package com.lorlezo.lib_model.bean.course;

/**
 * One video lesson of a course catalog, passed between screens as JSON. speedOfProgress is the
 * watched percent, kept locally. is_horse is public: Kotlin callers of ItemCollectVideo, which has
 * an is_horse() form, would otherwise reach a private field by that name.
 */
public class ItemVideoDetailsBean {
    /**
     * id and lesson_id are separate fields and nothing here ties one to the other, so callers must
     * pick the one their lookup expects.
     */
    private String id;
    private String title;
    /**
     * cate_id and cate_name sit beside category_id and category_name, and the class keeps both
     * pairs apart without copying one into the other. A reader of one pair sees null if only the
     * other was filled.
     */
    private String cate_id;
    private String cate_name;
    private String category_id;
    private String lesson_id;
    /**
     * aliyun_id is kept apart from download_url, so a lesson can carry either, both or neither;
     * this class does not choose between them.
     */
    private String aliyun_id;
    /**
     * is_coll, is_watch, is_ad, is_lock, is_free, is_lecture and is_chapter are text flags, so a
     * check against a literal is false for other values and for null alike. Call equals on the
     * literal rather than on the field, or a flag that was never set throws a
     * NullPointerException.
     */
    private String is_coll;
    private String is_watch;
    private String is_ad;
    /**
     * Four advertising targets are held side by side, and no method here inspects new_ad_type, so
     * which one applies is left to the reader.
     */
    private String ad_web_url;
    private String new_ad_img_url;
    private String new_ad_url;
    private String new_ad_type;
    private String and_ad_url;
    /**
     * Being public, is_horse can also be written directly, skipping setIs_horse. Both paths store
     * to the same field, so the getter sees either write.
     */
    public String is_horse;
    private String horse;
    private String is_lecture;
    private String lecture_img;
    private String lecture_service_id;
    private String share_header;
    /**
     * share_header, share_desc, share_img_url and invite_url are stored as given; none is filled
     * from title or thumb when missing.
     */
    private String share_desc;
    private String share_img_url;
    private String invite_url;
    /**
     * Held as int, so it can never be null, and a fresh or unset bean reports 0. Nothing bounds
     * it, so a value outside the percent range passes through setSpeedOfProgress unchanged.
     */
    private int speedOfProgress;
    private String is_lock;
    private String is_free;
    /**
     * duration and play_num are text, not numbers, so sorting or summing them needs parsing first;
     * for example "9" sorts after "10" as a string.
     */
    private String duration;
    private String thumb;
    private String teacher;
    private String download_url;
    private String play_num;
    private String chat_id;
    private String play_type;
    private String is_chapter;
    private String category_name;
    private String lesson_name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCate_id() {
        return cate_id;
    }

    public void setCate_id(String cate_id) {
        this.cate_id = cate_id;
    }

    public String getCate_name() {
        return cate_name;
    }

    public void setCate_name(String cate_name) {
        this.cate_name = cate_name;
    }

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getLesson_id() {
        return lesson_id;
    }

    public void setLesson_id(String lesson_id) {
        this.lesson_id = lesson_id;
    }

    public String getAliyun_id() {
        return aliyun_id;
    }

    public void setAliyun_id(String aliyun_id) {
        this.aliyun_id = aliyun_id;
    }

    public String getIs_coll() {
        return is_coll;
    }

    public void setIs_coll(String is_coll) {
        this.is_coll = is_coll;
    }

    public String getIs_watch() {
        return is_watch;
    }

    public void setIs_watch(String is_watch) {
        this.is_watch = is_watch;
    }

    public String getIs_ad() {
        return is_ad;
    }

    public void setIs_ad(String is_ad) {
        this.is_ad = is_ad;
    }

    public String getAd_web_url() {
        return ad_web_url;
    }

    public void setAd_web_url(String ad_web_url) {
        this.ad_web_url = ad_web_url;
    }

    public String getNew_ad_img_url() {
        return new_ad_img_url;
    }

    public void setNew_ad_img_url(String new_ad_img_url) {
        this.new_ad_img_url = new_ad_img_url;
    }

    public String getNew_ad_url() {
        return new_ad_url;
    }

    public void setNew_ad_url(String new_ad_url) {
        this.new_ad_url = new_ad_url;
    }

    public String getNew_ad_type() {
        return new_ad_type;
    }

    public void setNew_ad_type(String new_ad_type) {
        this.new_ad_type = new_ad_type;
    }

    public String getAnd_ad_url() {
        return and_ad_url;
    }

    public void setAnd_ad_url(String and_ad_url) {
        this.and_ad_url = and_ad_url;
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

    public String getIs_lecture() {
        return is_lecture;
    }

    public void setIs_lecture(String is_lecture) {
        this.is_lecture = is_lecture;
    }

    public String getLecture_img() {
        return lecture_img;
    }

    public void setLecture_img(String lecture_img) {
        this.lecture_img = lecture_img;
    }

    public String getLecture_service_id() {
        return lecture_service_id;
    }

    public void setLecture_service_id(String lecture_service_id) {
        this.lecture_service_id = lecture_service_id;
    }

    public String getShare_header() {
        return share_header;
    }

    public void setShare_header(String share_header) {
        this.share_header = share_header;
    }

    public String getShare_desc() {
        return share_desc;
    }

    public void setShare_desc(String share_desc) {
        this.share_desc = share_desc;
    }

    public String getShare_img_url() {
        return share_img_url;
    }

    public void setShare_img_url(String share_img_url) {
        this.share_img_url = share_img_url;
    }

    public String getInvite_url() {
        return invite_url;
    }

    public void setInvite_url(String invite_url) {
        this.invite_url = invite_url;
    }

    public int getSpeedOfProgress() {
        return speedOfProgress;
    }

    public void setSpeedOfProgress(int speedOfProgress) {
        this.speedOfProgress = speedOfProgress;
    }

    public String getIs_lock() {
        return is_lock;
    }

    public void setIs_lock(String is_lock) {
        this.is_lock = is_lock;
    }

    public String getIs_free() {
        return is_free;
    }

    public void setIs_free(String is_free) {
        this.is_free = is_free;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getTeacher() {
        return teacher;
    }

    public void setTeacher(String teacher) {
        this.teacher = teacher;
    }

    public String getDownload_url() {
        return download_url;
    }

    public void setDownload_url(String download_url) {
        this.download_url = download_url;
    }

    public String getPlay_num() {
        return play_num;
    }

    public void setPlay_num(String play_num) {
        this.play_num = play_num;
    }

    public String getChat_id() {
        return chat_id;
    }

    public void setChat_id(String chat_id) {
        this.chat_id = chat_id;
    }

    public String getPlay_type() {
        return play_type;
    }

    public void setPlay_type(String play_type) {
        this.play_type = play_type;
    }

    public String getIs_chapter() {
        return is_chapter;
    }

    public void setIs_chapter(String is_chapter) {
        this.is_chapter = is_chapter;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public String getLesson_name() {
        return lesson_name;
    }

    public void setLesson_name(String lesson_name) {
        this.lesson_name = lesson_name;
    }
}
