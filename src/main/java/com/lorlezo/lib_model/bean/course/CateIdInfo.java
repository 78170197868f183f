/*
 * Carries one course category as the server describes it: its identity, pay and unlock flags, and
 * the texts, images, counts and links an unlock screen may show. Every field is a String with a
 * plain getter and setter. No constructor is declared, so a new object has every field null until
 * something sets it. Nothing here checks or converts values, and callers read codes such as
 * unlock_type as text.
 */
package com.lorlezo.lib_model.bean.course;

/**
 * A course category with its pay and unlock state. unlock_type picks the free-unlock way: "1"
 * share, "10" WeChat service, "20" invite, "30" official account, "40" app-store praise.
 */
public class CateIdInfo {
    private String id;
    private String title;
    private String is_chapter;
    private String service_id;
    /**
     * is_pay and is_unlock are kept as strings, so tests must compare text rather than numbers.
     * Calling equals on the field itself throws when it is null, so put the literal first.
     */
    private String is_pay;
    private String is_unlock;
    private String unlock_type;
    private String unlock_img;
    /**
     * unlock_wx_num and unlock_wx_time are text too. Treating them as numbers needs parsing, which
     * throws NumberFormatException on null or non-digit input.
     */
    private String unlock_wx_num;
    private String unlock_wx_time;
    /**
     * Nothing in this class ties the three unlock_invite_* fields, or invite_num and invite_url
     * below, to a given unlock_type value, so whatever reads them decides which apply.
     */
    private String unlock_invite_title;
    private String unlock_invite_head;
    private String unlock_invite_num;
    private String unlock_share_url;
    /**
     * invite_num, like unlock_invite_num, is a count held as text, so any arithmetic on either
     * means parsing it first.
     */
    private String invite_num;
    private String invite_url;
    /**
     * praise_title_a and praise_title_b are two separate strings with no shared getter, and either
     * may be null on its own.
     */
    private String praise_title_a;
    private String praise_title_b;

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

    public String getIs_chapter() {
        return is_chapter;
    }

    public void setIs_chapter(String is_chapter) {
        this.is_chapter = is_chapter;
    }

    public String getService_id() {
        return service_id;
    }

    public void setService_id(String service_id) {
        this.service_id = service_id;
    }

    public String getIs_pay() {
        return is_pay;
    }

    public void setIs_pay(String is_pay) {
        this.is_pay = is_pay;
    }

    public String getIs_unlock() {
        return is_unlock;
    }

    public void setIs_unlock(String is_unlock) {
        this.is_unlock = is_unlock;
    }

    public String getUnlock_type() {
        return unlock_type;
    }

    public void setUnlock_type(String unlock_type) {
        this.unlock_type = unlock_type;
    }

    public String getUnlock_img() {
        return unlock_img;
    }

    public void setUnlock_img(String unlock_img) {
        this.unlock_img = unlock_img;
    }

    public String getUnlock_wx_num() {
        return unlock_wx_num;
    }

    public void setUnlock_wx_num(String unlock_wx_num) {
        this.unlock_wx_num = unlock_wx_num;
    }

    public String getUnlock_wx_time() {
        return unlock_wx_time;
    }

    public void setUnlock_wx_time(String unlock_wx_time) {
        this.unlock_wx_time = unlock_wx_time;
    }

    public String getUnlock_invite_title() {
        return unlock_invite_title;
    }

    public void setUnlock_invite_title(String unlock_invite_title) {
        this.unlock_invite_title = unlock_invite_title;
    }

    public String getUnlock_invite_head() {
        return unlock_invite_head;
    }

    public void setUnlock_invite_head(String unlock_invite_head) {
        this.unlock_invite_head = unlock_invite_head;
    }

    public String getUnlock_invite_num() {
        return unlock_invite_num;
    }

    public void setUnlock_invite_num(String unlock_invite_num) {
        this.unlock_invite_num = unlock_invite_num;
    }

    public String getUnlock_share_url() {
        return unlock_share_url;
    }

    public void setUnlock_share_url(String unlock_share_url) {
        this.unlock_share_url = unlock_share_url;
    }

    public String getInvite_num() {
        return invite_num;
    }

    public void setInvite_num(String invite_num) {
        this.invite_num = invite_num;
    }

    public String getInvite_url() {
        return invite_url;
    }

    public void setInvite_url(String invite_url) {
        this.invite_url = invite_url;
    }

    public String getPraise_title_a() {
        return praise_title_a;
    }

    public void setPraise_title_a(String praise_title_a) {
        this.praise_title_a = praise_title_a;
    }

    public String getPraise_title_b() {
        return praise_title_b;
    }

    public void setPraise_title_b(String praise_title_b) {
        this.praise_title_b = praise_title_b;
    }
}
