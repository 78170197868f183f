/*
 * Serializable description of a question sheet as a list entry. It holds identity and title, type,
 * owner id and nickname, description, several image URLs, a comment count and a sort value. It
 * also has text flags for top, recommended, level, paid, collected and unlocked, plus a paid
 * service id and a collection time. Every field is a String, including counts and flags, so
 * callers must parse or compare text themselves. Instances start empty and are filled only through
 * setters.
 */
package com.lorlezo.lib_model.bean.tiku;

import java.io.Serializable;

public class TiKuQuestionSheetMoreBean implements Serializable {

	/**
	 * Fixed serial version, so serialized copies can be read back while the field set is
	 * unchanged.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * img_url_1, img_url, bg_img_url and tags_img_url are four separate image fields. Each getter
	 * returns only its own field, with no fallback to the others when it is null.
	 */
	private String img_url_1;
	private String is_top;
	private String is_sheet;
	private String sheet_id;
	private String sheet_title;
	private String sheet_type;
	private String user_id;
	private String desc;
	private String tags_img_url;

	private String is_recom;
	private String is_level;
	private String is_pay;
	private String service_id;

	private String sort;
	/**
	 * A count held as text. A caller needing a number must parse it and handle null or non-numeric
	 * values itself.
	 */
	private String comment_count;
	private String img_url;
	private String bg_img_url;
	private String is_coll;
	/**
	 * Stored exactly as received; no time format is imposed or checked here.
	 */
	private String coll_time;
	private String nickname;
	private String is_unlock;

	public String getImg_url_1() {
		return img_url_1;
	}

	public void setImg_url_1(String img_url_1) {
		this.img_url_1 = img_url_1;
	}

	public String getIs_top() {
		return is_top;
	}

	public void setIs_top(String is_top) {
		this.is_top = is_top;
	}

	public String getIs_sheet() {
		return is_sheet;
	}

	public void setIs_sheet(String is_sheet) {
		this.is_sheet = is_sheet;
	}

	public String getSheet_id() {
		return sheet_id;
	}

	public void setSheet_id(String sheet_id) {
		this.sheet_id = sheet_id;
	}

	public String getSheet_title() {
		return sheet_title;
	}

	public void setSheet_title(String sheet_title) {
		this.sheet_title = sheet_title;
	}

	public String getSheet_type() {
		return sheet_type;
	}

	public void setSheet_type(String sheet_type) {
		this.sheet_type = sheet_type;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getTags_img_url() {
		return tags_img_url;
	}

	public void setTags_img_url(String tags_img_url) {
		this.tags_img_url = tags_img_url;
	}

	public String getIs_recom() {
		return is_recom;
	}

	public void setIs_recom(String is_recom) {
		this.is_recom = is_recom;
	}

	public String getIs_level() {
		return is_level;
	}

	public void setIs_level(String is_level) {
		this.is_level = is_level;
	}

	public String getIs_pay() {
		return is_pay;
	}

	public void setIs_pay(String is_pay) {
		this.is_pay = is_pay;
	}

	public String getService_id() {
		return service_id;
	}

	public void setService_id(String service_id) {
		this.service_id = service_id;
	}

	public String getSort() {
		return sort;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}

	public String getComment_count() {
		return comment_count;
	}

	public void setComment_count(String comment_count) {
		this.comment_count = comment_count;
	}

	public String getImg_url() {
		return img_url;
	}

	public void setImg_url(String img_url) {
		this.img_url = img_url;
	}

	public String getBg_img_url() {
		return bg_img_url;
	}

	public void setBg_img_url(String bg_img_url) {
		this.bg_img_url = bg_img_url;
	}

	public String getIs_coll() {
		return is_coll;
	}

	public void setIs_coll(String is_coll) {
		this.is_coll = is_coll;
	}

	public String getColl_time() {
		return coll_time;
	}

	public void setColl_time(String coll_time) {
		this.coll_time = coll_time;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getIs_unlock() {
		return is_unlock;
	}

	public void setIs_unlock(String is_unlock) {
		this.is_unlock = is_unlock;
	}

}
