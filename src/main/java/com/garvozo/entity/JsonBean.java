package com.garvozo.entity;

import java.io.Serializable;

/**
 * One option of a Config table: its id and its label.
 */
public class JsonBean implements Serializable {
	private String id;
	private String name;

	public JsonBean(String id, String name) {
		this.id = id;
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
