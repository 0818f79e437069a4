/*
 * Holds a server reply's return_type and its return_content as a string, each with a getter and a
 * setter.
 */
package com.garvozo.entity.jsonbean;

/**
 * A reply whose return_content is a plain text.
 */
public class BaseBean {
	private String return_type;
	private String return_content;

	public String getReturn_type() {
		return return_type;
	}

	public void setReturn_type(String return_type) {
		this.return_type = return_type;
	}

	public String getReturn_content() {
		return return_content;
	}

	public void setReturn_content(String return_content) {
		this.return_content = return_content;
	}
}
