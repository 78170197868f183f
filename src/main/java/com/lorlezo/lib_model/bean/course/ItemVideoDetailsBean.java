package com.lorlezo.lib_model.bean.course;

/**
 * One video lesson of a course catalog, passed between screens as JSON. speedOfProgress is the watched percent, kept locally.
 */
public class ItemVideoDetailsBean {
    private String id;
    private String title;
    private String cate_id;
    private String cate_name;
    private String category_id;
    private String lesson_id;
    private String aliyun_id;
    private String is_coll;
    private String is_watch;
    private String is_ad;
    private String ad_web_url;
    private String new_ad_img_url;
    private String new_ad_url;
    private String new_ad_type;
    private String and_ad_url;
    private String is_horse;
    private String horse;
    private String is_lecture;
    private String lecture_img;
    private String lecture_service_id;
    private String share_header;
    private String share_desc;
    private String share_img_url;
    private String invite_url;
    private int speedOfProgress;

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
}
