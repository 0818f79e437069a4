/*
 * Carries one code/name pair with a second code, super_code; all three start null and are public,
 * so callers may use the fields or the accessors.
 */
package com.garvozo.entity;

public class CityInfo {
	public String cant_code = null;
    public String cant_name = null;
    /**
     * Kept as a plain string; nothing here checks that it matches another object's cant_code.
     */
    public String super_code = null;
	public String getCant_code() {
		return cant_code;
	}
	public void setCant_code(String cant_code) {
		this.cant_code = cant_code;
	}
	public String getCant_name() {
		return cant_name;
	}
	public void setCant_name(String cant_name) {
		this.cant_name = cant_name;
	}
	public String getSuper_code() {
		return super_code;
	}
	public void setSuper_code(String super_code) {
		this.super_code = super_code;
	}

	
}
