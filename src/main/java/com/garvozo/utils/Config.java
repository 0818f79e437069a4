/*
 * Holds app-wide lookup tables, mostly static maps filled from the bundled raw JSON resource
 * "common". getArraysFromResource reads that text into stringMap, keeps three arrays as raw
 * JSONArray objects, and copies each of a series of sections into its own map of JsonBean entries
 * built from each element's "id" and "name". Map keys are a prefix plus the element index, so
 * callers look entries up by index rather than by id. Every field is static and shared, so
 * getArraysFromResource must run before any of the maps or arrays are read; the greeting arrays
 * and str_heights are fixed in code.
 */
package com.garvozo.utils;

import android.content.Context;

import com.garvozo.R;
import com.garvozo.entity.JsonBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 常量信息类
 */
public class Config {

	/**
	 * 打招呼内容
	 */
	public static String[] faqiubo = {"你好，可以认识你吗？","看了你的资料，感觉还不错，希望和你多一些沟通","看了你的资料，觉得你就是我想要找的人","遇到你，是缘分；喜欢你，是感觉","一个秋波，代表一个开始，希望我们从陌生到熟悉，从相遇到相知…"};

	/**
	 * 打招呼内容
	 */
	public static String[] fayoujan = {"你好，可以和你认识吗？","觉得你很不错，打个招呼！","相识是缘分，希望可以认识你！"};

	/**
	 * 保存读取的common内容
	 */
	public static String stringMap;

	/**
	 * Raw "agebuxian" array from the resource, kept without conversion; null until
	 * getArraysFromResource has run.
	 */
	public static JSONArray ageArray;

	/**
	 * Raw "height" array, which is not the same section as "searchheight" that fills strs_height.
	 */
	public static JSONArray heightArray;

	/**
	 * Raw "weight" array, left as JSON for callers to read themselves.
	 */
	public static JSONArray weightArray;

	// 以下是个人资料界面的选择列表
	/**
	 * 性别数组
	 */
	public static Map<String, JsonBean> strs_xingbie = new HashMap<String, JsonBean>();
	/**
	 * 民族数组
	 */
	public static Map<String, JsonBean> strs_minzu = new HashMap<String, JsonBean>();
	/**
	 * 血型数组
	 */
	public static Map<String, JsonBean> strs_xuexing = new HashMap<String, JsonBean>();
	/**
	 * 体型数组
	 */
	public static Map<String, JsonBean> strs_tixing = new HashMap<String, JsonBean>();
	/**
	 * 体型数组2
	 */
	public static Map<String, JsonBean> strs_tixing2 = new HashMap<String, JsonBean>();
	/**
	 * 性格类型
	 */
	public static Map<String, JsonBean> strs_xinge = new HashMap<String, JsonBean>();
	/**
	 * 兄弟姐妹
	 */
	public static Map<String, JsonBean> strs_brother = new HashMap<String, JsonBean>();
	/**
	 * 宗教
	 */
	public static Map<String, JsonBean> strs_zongjiao = new HashMap<String, JsonBean>();

	/**
	 * 职业
	 */
	public static Map<String, JsonBean> strs_zhiye = new HashMap<String, JsonBean>();

	/**
	 * 公司性质
	 */
	public static Map<String, JsonBean> strs_comp_type = new HashMap<String, JsonBean>();

	/**
	 * 专业类别
	 */
	public static Map<String, JsonBean> strs_zy_type = new HashMap<String, JsonBean>();

	/**
	 * 是否吸烟
	 */
	public static Map<String, JsonBean> strs_smoking = new HashMap<String, JsonBean>();

	/**
	 * 是否饮酒
	 */
	public static Map<String, JsonBean> strs_drinking = new HashMap<String, JsonBean>();

	// 以下是个人资料界面的生活习惯列表
	/**
	 * 居住情况
	 */
	public static Map<String, JsonBean> strs_life = new HashMap<String, JsonBean>();
	/**
	 * 运动习惯
	 */
	public static Map<String, JsonBean> strs_practise = new HashMap<String, JsonBean>();
	/**
	 * 家务习惯
	 */
	public static Map<String, JsonBean> strs_jiawu = new HashMap<String, JsonBean>();
	/**
	 * 做饭习惯
	 */
	public static Map<String, JsonBean> strs_cook = new HashMap<String, JsonBean>();
	/**
	 * 结婚日期
	 */
	public static Map<String, JsonBean> strs_married = new HashMap<String, JsonBean>();
	/**
	 * 是否要子女
	 */
	public static Map<String, JsonBean> strs_wtchild = new HashMap<String, JsonBean>();

	// 以下是筛选条件里的列表
	/**
	 * 身高
	 */
	public static Map<String, JsonBean> strs_height = new HashMap<String, JsonBean>();
	/**
	 * Index 0 and 42 are open-ended brackets; in between, index k (1 to 41) is (149 + k) cm, so
	 * index 21 reads "170cm".
	 */
	public static String[] str_heights = {"150以下","150cm","151cm","152cm","153cm","154cm","155cm","156cm","157cm","158cm","159cm","160cm","161cm","162cm","163cm","164cm","165cm","166cm","167cm","168cm","169cm","170cm","171cm","172cm","173cm","174cm","175cm","176cm","177cm","178cm","179cm","180cm","181cm","182cm","183cm","184cm","185cm","186cm","187cm","188cm","189cm","190cm","190以上"};
	/**
	 * The 43 labels of str_heights, filled anew by each call of getArraysFromResource.
	 */
	public static List<String> str_heights2 = new ArrayList<String>();
	/**
	 * 学历
	 */
	public static Map<String, JsonBean> strs_xueli = new HashMap<String, JsonBean>();
	/**
	 * 薪水
	 */
	public static Map<String, JsonBean> strs_salary = new HashMap<String, JsonBean>();
	/**
	 * 婚姻状况
	 */
	public static Map<String, JsonBean> strs_marriage = new HashMap<String, JsonBean>();
	/**
	 * 是否有子女
	 */
	public static Map<String, JsonBean> strs_children = new HashMap<String, JsonBean>();
	/**
	 * 住房状况
	 */
	public static Map<String, JsonBean> strs_house = new HashMap<String, JsonBean>();
	/**
	 * 购车状况
	 */
	public static Map<String, JsonBean> strs_car = new HashMap<String, JsonBean>();

	/**
	 * 获得资源里面的数组
	 * 
	 * @param context
	 * @throws JSONException
	 */
	public static void getArraysFromResource(Context context)
			throws JSONException {
		// 获取common的内容
		stringMap = ResourceUtils.readJsonRaw(context, R.raw.common);

		// A JSONException from here onward leaves the method at once: maps filled before the
		// failing section keep their new entries, later ones keep whatever they held before.
		JSONObject jsonObject = new JSONObject(stringMap);
		// getJSONArray throws when a key is absent, so each of these three keys must exist for any
		// map below to be filled.
		ageArray = jsonObject.getJSONArray("agebuxian");
		heightArray = jsonObject.getJSONArray("height");
		weightArray = jsonObject.getJSONArray("weight");

		// 性别
		JSONArray xingbie =  jsonObject.getJSONArray("sex");
		// Keys here use the prefix "strs_xingbie" rather than the JSON key "sex", so the first
		// entry is "strs_xingbie0".
		if(xingbie!=null){
			for(int k=0;k<xingbie.length();k++){
				// getString throws if an element lacks "id" or "name", stopping the whole load
				// part way through this map.
				strs_xingbie.put("strs_xingbie"+k,new JsonBean(xingbie.getJSONObject(k).getString("id"),xingbie.getJSONObject(k).getString("name")));
			}
		}
		// 身高
		JSONArray height =  jsonObject.getJSONArray("searchheight");
		if(height!=null){
			for(int k=0;k<height.length();k++){
				// Keys are "searchheight" plus the index, so the third element lands under
				// "searchheight2"; a repeat call overwrites the same keys.
				strs_height.put("searchheight"+k,new JsonBean(height.getJSONObject(k).getString("id"),height.getJSONObject(k).getString("name")));
			}
		}
		// Clearing first keeps the list at exactly 43 labels however often the method runs, since
		// it is static and would otherwise grow.
		str_heights2.clear();
		for(int i=0;i<str_heights.length;i++){
			str_heights2.add(str_heights[i]);
		}
		// 学历
		JSONArray xueli =  jsonObject.getJSONArray("education");
		if(xueli!=null){
			for(int k=0;k<xueli.length();k++){
				// Entries are keyed "education0", "education1" and so on in the array's order; a
				// HashMap keeps no order of its own.
				strs_xueli.put("education"+k,new JsonBean(xueli.getJSONObject(k).getString("id"),xueli.getJSONObject(k).getString("name")));
			}
		}
		// The salary table is read from "salary1", and its keys carry that same prefix, e.g.
		// "salary10" for the first element.
		JSONArray salary =  jsonObject.getJSONArray("salary1");
		if(salary!=null){
			for(int k=0;k<salary.length();k++){
				strs_salary.put("salary1"+k,new JsonBean(salary.getJSONObject(k).getString("id"),salary.getJSONObject(k).getString("name")));
			}
		}
		// 婚姻状况
		JSONArray marriage =  jsonObject.getJSONArray("marriage");
		if(marriage!=null){
			for(int k=0;k<marriage.length();k++){
				// Keyed "marriage" plus index; with ten or more elements "marriage1" and
				// "marriage10" are still distinct because the whole number is appended.
				strs_marriage.put("marriage"+k,new JsonBean(marriage.getJSONObject(k).getString("id"),marriage.getJSONObject(k).getString("name")));
			}
		}
		// 子女情况
		JSONArray children =  jsonObject.getJSONArray("children");
		if(children!=null){
			for(int k=0;k<children.length();k++){
				// Fills strs_children from "children", keyed the same way by index.
				strs_children.put("children"+k,new JsonBean(children.getJSONObject(k).getString("id"),children.getJSONObject(k).getString("name")));
			}
		}
		// 住房状况
		JSONArray house =  jsonObject.getJSONArray("house");
		if(house!=null){
			for(int k=0;k<house.length();k++){
				// Keys use the JSON name "house", so the second element is "house1".
				strs_house.put("house"+k,new JsonBean(house.getJSONObject(k).getString("id"),house.getJSONObject(k).getString("name")));
			}
		}
		// 购车状况
		JSONArray car =  jsonObject.getJSONArray("vehicle");
		if(car!=null){
			for(int k=0;k<car.length();k++){
				strs_car.put("vehicle"+k,new JsonBean(car.getJSONObject(k).getString("id"),car.getJSONObject(k).getString("name")));
			}
		}
		// 民族
		JSONArray minzu =  jsonObject.getJSONArray("stock");
		if(minzu!=null){
			for(int k=0;k<minzu.length();k++){
				strs_minzu.put("stock"+k,new JsonBean(minzu.getJSONObject(k).getString("id"),minzu.getJSONObject(k).getString("name")));
			}
		}
		// 血型
		JSONArray xuexing =  jsonObject.getJSONArray("bloodtype");
		if(xuexing!=null){
			for(int k=0;k<xuexing.length();k++){
				// Keys follow the JSON name "bloodtype" plus index.
				strs_xuexing.put("bloodtype"+k,new JsonBean(xuexing.getJSONObject(k).getString("id"),xuexing.getJSONObject(k).getString("name")));
			}
		}
		// 体型
		JSONArray tixing =  jsonObject.getJSONArray("body0");
		if(tixing!=null){
			for(int k=0;k<tixing.length();k++){
				strs_tixing.put("body0"+k,new JsonBean(tixing.getJSONObject(k).getString("id"),tixing.getJSONObject(k).getString("name")));
			}
		}
		// 体型2
		JSONArray tixing2 =  jsonObject.getJSONArray("body1");
		if(tixing2!=null){
			for(int k=0;k<tixing2.length();k++){
				strs_tixing2.put("body1"+k,new JsonBean(tixing2.getJSONObject(k).getString("id"),tixing2.getJSONObject(k).getString("name")));
			}
		}
		// 性格类型
		JSONArray xinge =  jsonObject.getJSONArray("nature");
		if(xinge!=null){
			for(int k=0;k<xinge.length();k++){
				// The personality map reads "nature", keyed "nature" plus index.
				strs_xinge.put("nature"+k,new JsonBean(xinge.getJSONObject(k).getString("id"),xinge.getJSONObject(k).getString("name")));
			}
		}
		// 兄弟姐妹
		JSONArray brother =  jsonObject.getJSONArray("family");
		if(brother!=null){
			for(int k=0;k<brother.length();k++){
				// The sibling map reads "family"; its keys use "family", not the field's name.
				strs_brother.put("family"+k,new JsonBean(brother.getJSONObject(k).getString("id"),brother.getJSONObject(k).getString("name")));
			}
		}
		// 宗教类型
		JSONArray zongjiao =  jsonObject.getJSONArray("belief");
		if(zongjiao!=null){
			for(int k=0;k<zongjiao.length();k++){
				// Keys come from "belief", so a lookup must use that prefix, not the field's name.
				strs_zongjiao.put("belief"+k,new JsonBean(zongjiao.getJSONObject(k).getString("id"),zongjiao.getJSONObject(k).getString("name")));
			}
		}
		// 职业类型
		JSONArray zhiye =  jsonObject.getJSONArray("occupation");
		if(zhiye!=null){
			for(int k=0;k<zhiye.length();k++){
				// Occupation entries are keyed "occupation" plus index, one per element.
				strs_zhiye.put("occupation"+k,new JsonBean(zhiye.getJSONObject(k).getString("id"),zhiye.getJSONObject(k).getString("name")));
			}
		}
		// 公司性质类型
		JSONArray comp_type =  jsonObject.getJSONArray("corptype");
		if(comp_type!=null){
			for(int k=0;k<comp_type.length();k++){
				// The company-type map reads "corptype" and keys by that prefix.
				strs_comp_type.put("corptype"+k,new JsonBean(comp_type.getJSONObject(k).getString("id"),comp_type.getJSONObject(k).getString("name")));
			}
		}
		// 专业类别
		JSONArray zy_type =  jsonObject.getJSONArray("protype");
		if(zy_type!=null){
			for(int k=0;k<zy_type.length();k++){
				// The specialty-type map reads "protype", keyed the same way.
				strs_zy_type.put("protype"+k,new JsonBean(zy_type.getJSONObject(k).getString("id"),zy_type.getJSONObject(k).getString("name")));
			}
		}
		// 是否吸烟
		JSONArray smoking =  jsonObject.getJSONArray("isSmoking");
		// Smoking and drinking use the camel-case JSON keys "isSmoking" and "isDrinking" as their
		// key prefixes as well.
		if(smoking!=null){
			for(int k=0;k<smoking.length();k++){
				strs_smoking.put("isSmoking"+k,new JsonBean(smoking.getJSONObject(k).getString("id"),smoking.getJSONObject(k).getString("name")));
			}
		}
		// 是否饮酒
		JSONArray drinking =  jsonObject.getJSONArray("isDrinking");
		if(drinking!=null){
			for(int k=0;k<drinking.length();k++){
				strs_drinking.put("isDrinking"+k,new JsonBean(drinking.getJSONObject(k).getString("id"),drinking.getJSONObject(k).getString("name")));
			}
		}

		// 居住情况
		JSONArray life =  jsonObject.getJSONArray("live");
		if(life!=null){
			for(int k=0;k<life.length();k++){
				strs_life.put("live"+k,new JsonBean(life.getJSONObject(k).getString("id"),life.getJSONObject(k).getString("name")));
			}
		}
		// 运动习惯
		JSONArray practise =  jsonObject.getJSONArray("exercise");
		// The exercise-habit map reads "exercise", keyed by index.
		if(practise!=null){
			for(int k=0;k<practise.length();k++){
				strs_practise.put("exercise"+k,new JsonBean(practise.getJSONObject(k).getString("id"),practise.getJSONObject(k).getString("name")));
			}
		}
		// 家务习惯
		JSONArray jiawu =  jsonObject.getJSONArray("housework");
		// The housework map reads "housework".
		if(jiawu!=null){
			for(int k=0;k<jiawu.length();k++){
				strs_jiawu.put("housework"+k,new JsonBean(jiawu.getJSONObject(k).getString("id"),jiawu.getJSONObject(k).getString("name")));
			}
		}
		// 做饭习惯
		JSONArray cook =  jsonObject.getJSONArray("cuisine");
		// The cooking map reads "cuisine", keyed "cuisine0" onward.
		if(cook!=null){
			for(int k=0;k<cook.length();k++){
				strs_cook.put("cuisine"+k,new JsonBean(cook.getJSONObject(k).getString("id"),cook.getJSONObject(k).getString("name")));
			}
		}
		// 结婚日期
		JSONArray married =  jsonObject.getJSONArray("marrydate");
		// The marriage-date map reads "marrydate".
		if(married!=null){
			for(int k=0;k<married.length();k++){
				strs_married.put("marrydate"+k,new JsonBean(married.getJSONObject(k).getString("id"),married.getJSONObject(k).getString("name")));
			}
		}
		// 是否要子女
		JSONArray wtchild =  jsonObject.getJSONArray("wantchildren");
		// Last section; "wantchildren" must be present, or the method throws after every other map
		// is already filled.
		if(wtchild!=null){
			for(int k=0;k<wtchild.length();k++){
				strs_wtchild.put("wantchildren"+k,new JsonBean(wtchild.getJSONObject(k).getString("id"),wtchild.getJSONObject(k).getString("name")));
			}
		}
	}
}
