/*
 * Holds the display values for one list entry (image, name, uid, age, height, time), each stored
 * exactly as given.
 */
package com.garvozo.entity;

public class FoundInfo{
	
	/**
	 * Stored as a string, not a loaded image, so the caller resolves it before display.
	 */
	private String see_imageview;
	private String seeme_name;
	private String seeme_uid;
	/**
	 * Age, height and time are strings with no parsing or range check, so "28", "" or null are all
	 * kept as they are.
	 */
	private String seeme_age;
	private String seeme_height;
	private String seeme_time;
	
	
	public String getSee_imageview() {
		return see_imageview;
	}
	public void setSee_imageview(String see_imageview) {
		this.see_imageview = see_imageview;
	}
	public String getSeeme_name() {
		return seeme_name;
	}
	public void setSeeme_name(String seeme_name) {
		this.seeme_name = seeme_name;
	}
	public String getSeeme_uid() {
		return seeme_uid;
	}
	public void setSeeme_uid(String seeme_uid) {
		this.seeme_uid = seeme_uid;
	}
	public String getSeeme_age() {
		return seeme_age;
	}
	public void setSeeme_age(String seeme_age) {
		this.seeme_age = seeme_age;
	}
	public String getSeeme_height() {
		return seeme_height;
	}
	public void setSeeme_height(String seeme_height) {
		this.seeme_height = seeme_height;
	}
	public String getSeeme_time() {
		return seeme_time;
	}
	public void setSeeme_time(String seeme_time) {
		this.seeme_time = seeme_time;
	}

}
