/*
 * Carries an untyped payload, a message string and a status flag as one mutable object, each
 * stored and returned through accessors without checks.
 */
package com.garvozo.entity.jsonbean;

/**
 * 网络返回Json数据解析实体封装
 * 
 * 
 */
public class ResponseData {
	// 返回的数据字段
	private Object obj;
	private String return_content;
	/**
	 * A primitive, so it reads false until set.
	 */
	private boolean return_type;

	public Object getObj() {
		return obj;
	}

	public void setObj(Object obj) {
		this.obj = obj;
	}

	public boolean getReturn_type() {
		return return_type;
	}

	public void setReturn_type(boolean return_type) {
		this.return_type = return_type;
	}

	public String getReturn_content() {
		return return_content;
	}

	public void setReturn_content(String return_content) {
		this.return_content = return_content;
	}
}
