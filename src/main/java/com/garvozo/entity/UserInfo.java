/*
 * Holds a member's profile as plain strings, with getters and setters and no logic or validation.
 * The fields fall into two groups: one without a suffix and a second whose names end in 2. Each
 * field is stored on its own, so setting one never changes any other. Every field starts null
 * until its setter is called.
 */
package com.garvozo.entity;

public class UserInfo {

	/**
	 * Everything in this first group is a String, so numeric-looking values such as height are
	 * kept as given, with no parsing, units or range checks.
	 */
	private String nick_name;
	private String height;
	private String areas;
	private String xueli;
	private String shouru;
	private String hunyin;
	private String zinv;
	private String zhufang;
	private String gouche;
	private String minzu;
	private String xuexing;
	private String tixing;
	private String xingge;
	private String xiongdi;
	private String zijiao;
	private String zhiye;
	private String gongsi_type;
	private String gongsi_name;
	private String biyeschool;
	private String zhuanye;
	private String smoking;
	private String drink;
	private String shenghuo;
	private String duanlian;
	private String jiawu;
	private String chuyi;
	private String when_married;
	private String haizi;
	private String neixin;

	/**
	 * This second group is separate from the first: setHeight2("170") leaves height unchanged, and
	 * likewise for every name ending in 2.
	 */
	private String nianling2;
	private String height2;
	private String minzu2;
	private String areas2;
	private String tixing2;
	private String xingge2;
	private String xueli2;
	private String zhiye2;
	private String shouru2;
	private String hunyin2;
	private String zinv2;
	private String smoking2;
	private String drink2;
	private String haizi2;

	public String getNick_name() {
		return nick_name;
	}

	public void setNick_name(String nick_name) {
		this.nick_name = nick_name;
	}

	/**
	 * Returns exactly what setHeight stored, null if it was never called; callers that need a
	 * number must parse it and handle an empty string or null.
	 */
	public String getHeight() {
		return height;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public String getAreas() {
		return areas;
	}

	public void setAreas(String areas) {
		this.areas = areas;
	}

	public String getXueli() {
		return xueli;
	}

	public void setXueli(String xueli) {
		this.xueli = xueli;
	}

	public String getShouru() {
		return shouru;
	}

	public void setShouru(String shouru) {
		this.shouru = shouru;
	}

	public String getHunyin() {
		return hunyin;
	}

	public void setHunyin(String hunyin) {
		this.hunyin = hunyin;
	}

	public String getZinv() {
		return zinv;
	}

	public void setZinv(String zinv) {
		this.zinv = zinv;
	}

	public String getZhufang() {
		return zhufang;
	}

	public void setZhufang(String zhufang) {
		this.zhufang = zhufang;
	}

	public String getGouche() {
		return gouche;
	}

	public void setGouche(String gouche) {
		this.gouche = gouche;
	}

	public String getMinzu() {
		return minzu;
	}

	public void setMinzu(String minzu) {
		this.minzu = minzu;
	}

	public String getXuexing() {
		return xuexing;
	}

	public void setXuexing(String xuexing) {
		this.xuexing = xuexing;
	}

	public String getTixing() {
		return tixing;
	}

	public void setTixing(String tixing) {
		this.tixing = tixing;
	}

	public String getXingge() {
		return xingge;
	}

	public void setXingge(String xingge) {
		this.xingge = xingge;
	}

	public String getXiongdi() {
		return xiongdi;
	}

	public void setXiongdi(String xiongdi) {
		this.xiongdi = xiongdi;
	}

	public String getZijiao() {
		return zijiao;
	}

	public void setZijiao(String zijiao) {
		this.zijiao = zijiao;
	}

	public String getZhiye() {
		return zhiye;
	}

	public void setZhiye(String zhiye) {
		this.zhiye = zhiye;
	}

	public String getGongsi_type() {
		return gongsi_type;
	}

	public void setGongsi_type(String gongsi_type) {
		this.gongsi_type = gongsi_type;
	}

	public String getGongsi_name() {
		return gongsi_name;
	}

	public void setGongsi_name(String gongsi_name) {
		this.gongsi_name = gongsi_name;
	}

	public String getBiyeschool() {
		return biyeschool;
	}

	public void setBiyeschool(String biyeschool) {
		this.biyeschool = biyeschool;
	}

	public String getZhuanye() {
		return zhuanye;
	}

	public void setZhuanye(String zhuanye) {
		this.zhuanye = zhuanye;
	}

	public String getSmoking() {
		return smoking;
	}

	public void setSmoking(String smoking) {
		this.smoking = smoking;
	}

	public String getDrink() {
		return drink;
	}

	public void setDrink(String drink) {
		this.drink = drink;
	}

	public String getShenghuo() {
		return shenghuo;
	}

	public void setShenghuo(String shenghuo) {
		this.shenghuo = shenghuo;
	}

	public String getDuanlian() {
		return duanlian;
	}

	public void setDuanlian(String duanlian) {
		this.duanlian = duanlian;
	}

	public String getJiawu() {
		return jiawu;
	}

	public void setJiawu(String jiawu) {
		this.jiawu = jiawu;
	}

	public String getChuyi() {
		return chuyi;
	}

	public void setChuyi(String chuyi) {
		this.chuyi = chuyi;
	}

	public String getWhen_married() {
		return when_married;
	}

	public void setWhen_married(String when_married) {
		this.when_married = when_married;
	}

	public String getHaizi() {
		return haizi;
	}

	public void setHaizi(String haizi) {
		this.haizi = haizi;
	}

	public String getNeixin() {
		return neixin;
	}

	public void setNeixin(String neixin) {
		this.neixin = neixin;
	}

	/**
	 * This field has no unsuffixed counterpart in the first group.
	 */
	public String getNianling2() {
		return nianling2;
	}

	public void setNianling2(String nianling2) {
		this.nianling2 = nianling2;
	}

	public String getHeight2() {
		return height2;
	}

	public void setHeight2(String height2) {
		this.height2 = height2;
	}

	public String getMinzu2() {
		return minzu2;
	}

	public void setMinzu2(String minzu2) {
		this.minzu2 = minzu2;
	}

	public String getAreas2() {
		return areas2;
	}

	public void setAreas2(String areas2) {
		this.areas2 = areas2;
	}

	public String getTixing2() {
		return tixing2;
	}

	public void setTixing2(String tixing2) {
		this.tixing2 = tixing2;
	}

	public String getXingge2() {
		return xingge2;
	}

	public void setXingge2(String xingge2) {
		this.xingge2 = xingge2;
	}

	public String getXueli2() {
		return xueli2;
	}

	public void setXueli2(String xueli2) {
		this.xueli2 = xueli2;
	}

	public String getZhiye2() {
		return zhiye2;
	}

	public void setZhiye2(String zhiye2) {
		this.zhiye2 = zhiye2;
	}

	public String getShouru2() {
		return shouru2;
	}

	public void setShouru2(String shouru2) {
		this.shouru2 = shouru2;
	}

	public String getHunyin2() {
		return hunyin2;
	}

	public void setHunyin2(String hunyin2) {
		this.hunyin2 = hunyin2;
	}

	public String getZinv2() {
		return zinv2;
	}

	public void setZinv2(String zinv2) {
		this.zinv2 = zinv2;
	}

	public String getSmoking2() {
		return smoking2;
	}

	public void setSmoking2(String smoking2) {
		this.smoking2 = smoking2;
	}

	public String getDrink2() {
		return drink2;
	}

	public void setDrink2(String drink2) {
		this.drink2 = drink2;
	}

	public String getHaizi2() {
		return haizi2;
	}

	/**
	 * Last setter of the second group; like all the others, it only assigns the field and accepts
	 * null.
	 */
	public void setHaizi2(String haizi2) {
		this.haizi2 = haizi2;
	}

}
