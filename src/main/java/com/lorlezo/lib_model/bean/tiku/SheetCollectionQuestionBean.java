/*
 * Serializable holder linking a question to a sheet, with a collect flag and the question's
 * chapter and parent chapter ids. All fields are Strings that start null and are set only through
 * setters.
 */
package com.lorlezo.lib_model.bean.tiku;

import java.io.Serializable;

public class SheetCollectionQuestionBean implements Serializable {

	/**
	 * Fixed serial version, so serialized copies stay readable as long as the field set is
	 * unchanged.
	 */
	private static final long serialVersionUID = 1L;

	private String question_id;
	private String sheet_id;
	private String isCollect;
	private String chapter_id;
	private String chapter_parent_id;

	public String getQuestion_id() {
		return question_id;
	}

	public void setQuestion_id(String question_id) {
		this.question_id = question_id;
	}

	public String getSheet_id() {
		return sheet_id;
	}

	public void setSheet_id(String sheet_id) {
		this.sheet_id = sheet_id;
	}

	public String getIsCollect() {
		return isCollect;
	}

	public void setIsCollect(String isCollect) {
		this.isCollect = isCollect;
	}

	public String getChapter_id() {
		return chapter_id;
	}

	public void setChapter_id(String chapter_id) {
		this.chapter_id = chapter_id;
	}

	public String getChapter_parent_id() {
		return chapter_parent_id;
	}

	public void setChapter_parent_id(String chapter_parent_id) {
		this.chapter_parent_id = chapter_parent_id;
	}


}
