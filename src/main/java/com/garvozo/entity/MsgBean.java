package com.garvozo.entity;

/**
 * One row of the conversations list: the partner's photo path and name, the latest message, its
 * time, the row type (1 from tos, 0 from froms) and the two member ids.
 */
public class MsgBean {
	private String msg_url;
	private String msg_title;
	private String msg_content;
	private String msg_time;
	private int type;
	private String fromid;
	private String toid;

	public MsgBean(String msg_url, String msg_title, String msg_content, String msg_time, int type,
			String fromid, String toid) {
		this.msg_url = msg_url;
		this.msg_title = msg_title;
		this.msg_content = msg_content;
		this.msg_time = msg_time;
		this.type = type;
		this.fromid = fromid;
		this.toid = toid;
	}

	public String getMsg_url() {
		return msg_url;
	}

	public String getMsg_title() {
		return msg_title;
	}

	public String getMsg_content() {
		return msg_content;
	}

	public String getMsg_time() {
		return msg_time;
	}

	public int getType() {
		return type;
	}

	public String getFromid() {
		return fromid;
	}

	public String getToid() {
		return toid;
	}
}
