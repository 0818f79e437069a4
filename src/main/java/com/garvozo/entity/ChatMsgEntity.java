/*
 * Holds one chat message: date, text, a source flag and an image given either as a Bitmap or as a
 * string.
 */
package com.garvozo.entity;

import android.graphics.Bitmap;

/**
 * 聊天消息实体类
 */
public class ChatMsgEntity {


	/**
	 * Filled only by the String-image constructor or its setter; the Bitmap constructor leaves it
	 * null.
	 */
	private String str_imgurl;

	public String getStr_imgurl() {
		return str_imgurl;
	}

	public void setStr_imgurl(String str_imgurl) {
		this.str_imgurl = str_imgurl;
	}

	/**
	 * Filled only by the Bitmap constructor or its setter; the String-image constructor leaves it
	 * null.
	 */
	private Bitmap imgurl = null;

	public Bitmap getImgurl() {
		return imgurl;
	}

	public void setImgurl(Bitmap imgurl) {
		this.imgurl = imgurl;
	}

	private String date;
	// 消息内容
	private String text;
	// 消息类型
	private int isComMeg = 0;

	public int getIsComMeg() {
		return isComMeg;
	}

	public void setIsComMeg(int isComMeg) {
		this.isComMeg = isComMeg;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	// 构造方法
	public ChatMsgEntity() {
	}

	/**
	 * 构造方法
	 * 
	 * @param date
	 *            消息发送时间
	 * @param text
	 *            消息内容
	 * @param imgurl
	 *            图片
	 * @param isComMsg
	 *            消息来源
	 */
	public ChatMsgEntity(String date, String text,Bitmap imgurl,
			int isComMsg) {
		super();
		this.date = date;
		this.text = text;
		this.isComMeg = isComMsg;
		this.imgurl = imgurl;
	}
	
	/**
	 * Overloads the Bitmap constructor, so a literal null as the third argument is a compile error
	 * for ambiguity; cast it to String or Bitmap.
	 */
	public ChatMsgEntity(String date, String text,String str_imgurl,
			int isComMsg) {
		super();
		this.date = date;
		this.text = text;
		this.isComMeg = isComMsg;
		this.str_imgurl = str_imgurl;
	}

}
