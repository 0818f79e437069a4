/*
 * Lets the user edit a form of range and choice rows, then saves them to a server and returns a
 * summary to the caller. On creation the rows are filled from intent extras that carry ids, each
 * turned into a display name through the Config lookup tables or CitySelectHelper. Tapping a row
 * either opens a two-wheel picker dialog (age, height or weight ranges, or province and city) or
 * launches CommonItemActivity with a list of options, recording the row in type so
 * onActivityResult knows which text view gets the picked name. The text views are the shared
 * state: on save, onRightTitleClick maps their text back to ids and sends a "save" request, and
 * onSuccess chains an "update" request whose reply is cached before the activity finishes with
 * RESULT_OK.
 */
package com.garvozo.activity.user;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvozo.R;
import com.garvozo.base.BaseActivity;
import com.garvozo.base.YouaiApplication;
import com.garvozo.db.CitySelectHelper;
import com.garvozo.entity.CityInfo;
import com.garvozo.entity.JsonBean;
import com.garvozo.entity.jsonbean.BaseBean;
import com.garvozo.entity.jsonbean.UserInfoRequestBean;
import com.garvozo.kit.Finder;
import com.garvozo.utils.Config;
import com.garvozo.utils.JSonParse;
import com.garvozo.utils.SharedPreferencesUtil;
import com.garvozo.utils.ToastUtil;
import com.garvozo.utils.http.HttpUtils_2;
import com.garvozo.view.wheelview.ArrayWheelAdapter;
import com.garvozo.view.wheelview.OnWheelScrollListener;
import com.garvozo.view.wheelview.ScreenInfo;
import com.garvozo.view.wheelview.WheelView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Relies on members from BaseActivity or its supertypes: pActionBar, the progress dialog, and the
 * click and HTTP callbacks overridden below. The activity itself is registered as every row's
 * click listener and passed as the request callback.
 */
public class SelectOtherActivity extends BaseActivity {
	/**
	 * Display state for each row. Their text is also what onRightTitleClick reads back and maps to
	 * ids, so the formats written here ("a-b" for ranges, "province city" for the region) must
	 * match what the save step splits on.
	 */
	private TextView tv_xingge, tv_shengao, tv_tizhong, tv_nianling, tv_minzu,
			tv_diqu, tv_tixing, tv_xueli, tv_zhiye, tv_yueshour,
			tv_hunyinzhuangkuang, tv_youwzinv, tv_xiyan, tv_yinjiu, tv_haizi;
	/**
	 * Name arrays for the range pickers, sized in initViews from the Config arrays and refilled
	 * with names before each dialog and on each scroll stop; the dialogs' OK handlers index them
	 * by wheel position.
	 */
	private String age[], height[], weight[];
	/**
	 * Options handed to CommonItemActivity; cleared on every row click so one row's options are
	 * not appended to another's.
	 */
	private List<JsonBean> strs_select = new ArrayList<JsonBean>();
	private CitySelectHelper mCitySelectHelper;
	/**
	 * Province names for the left wheel, built from provinceInfoList in the same order so one
	 * wheel index addresses both.
	 */
	private String[] provinces;
	/**
	 * City names for the right wheel; replaced together with cityInfoList whenever the province
	 * wheel stops scrolling.
	 */
	private String[] citys;
	private ArrayList<CityInfo> provinceInfoList;
	/**
	 * Remembered province wheel index, starting at 2 so the first region dialog opens on the third
	 * province; updated on OK so later openings resume there.
	 */
	private int province_position = 2;
	/**
	 * Remembered city wheel index, set by alertdialog from its argument and updated on OK.
	 */
	private int city_position = 0;
	/**
	 * Cities of the province currently shown; the OK handler indexes it with the city wheel
	 * position, which is why the scroll listener replaces this field rather than a local.
	 */
	private ArrayList<CityInfo> cityInfoList;
	/**
	 * Row code set in onClick: 0 age, 1 height, 2 weight, 4 region, and 3 and 5 to 14 for list
	 * rows; onActivityResult uses it to route the picked name.
	 */
	private int type;
	/**
	 * Ids of the range ends set by the dialogs' OK handlers. onRightTitleClick declares locals
	 * named height1, height2, weight1 and weight2 that shadow these fields and rebuilds the ids
	 * from the text views.
	 */
	private String age_start, age_end,height1,height2,weight1,weight2;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initViews looks up views, and initViews must run before
		// initDatas, which writes to those views and uses mCitySelectHelper.
		this.setContentView(R.layout.layout_selectother);
		initActionBar();
		initViews();
		initDatas();
	}

	/**
	 * Turns each id extra into its display name. A range row is filled only when both of its
	 * extras are present; an end whose id matches no entry stays "", so a pair where only the
	 * first id matches a name "A" shows "A-". Single-value rows take the first map entry whose id
	 * equals the extra.
	 */
	private void initDatas() {
		if (getIntent().getStringExtra("age1") != null
				&& getIntent().getStringExtra("age2") != null) {
			String ageStr1= "",ageStr2="";
			// One pass checks each entry against both ids, with no break, since the two ends can
			// sit anywhere in the array.
			for (int i = 0; i < Config.ageArray.length(); i++) {
				try {
					if (Config.ageArray.getJSONObject(i).getString("id")
							.equals(getIntent().getStringExtra("age1"))) {
						ageStr1 = Config.ageArray.getJSONObject(i).getString("name");
					}
					if (Config.ageArray.getJSONObject(i).getString("id")
							.equals(getIntent().getStringExtra("age2"))) {
						ageStr2= Config.ageArray.getJSONObject(i).getString("name");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			tv_nianling.setText(ageStr1+"-"+ageStr2);
		}
		if (getIntent().getStringExtra("height1") != null
				&& getIntent().getStringExtra("height2") != null) {
			String heightStr1= "",heightStr2="";
			for (int i = 0; i < Config.heightArray.length(); i++) {
				try {
					if (Config.heightArray.getJSONObject(i).getString("id")
							.equals(getIntent().getStringExtra("height1"))) {
						heightStr1 = Config.heightArray.getJSONObject(i).getString("name");
					}
					if (Config.heightArray.getJSONObject(i).getString("id")
							.equals(getIntent().getStringExtra("height2"))) {
						heightStr2= Config.heightArray.getJSONObject(i).getString("name");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			tv_shengao.setText(heightStr1+"-"+heightStr2);
		}
		if (getIntent().getStringExtra("weight1") != null
				&& getIntent().getStringExtra("weight2") != null) {
			String weightStr1= "",weightStr2="";
			for (int i = 0; i < Config.weightArray.length(); i++) {
				try {
					if (Config.weightArray.getJSONObject(i).getString("id")
							.equals(getIntent().getStringExtra("weight1"))) {
						weightStr1 = Config.weightArray.getJSONObject(i).getString("name");
					}
					if (Config.weightArray.getJSONObject(i).getString("id")
							.equals(getIntent().getStringExtra("weight2"))) {
						weightStr2= Config.weightArray.getJSONObject(i).getString("name");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			tv_tizhong.setText(weightStr1+"-"+weightStr2);
		}
		// With no match the row is set to ""; a missing extra leaves the row's layout text
		// untouched.
		if (getIntent().getStringExtra("nation2") != null) {
			String nation = "";
			for (String key : Config.strs_minzu.keySet()) {
				if (Config.strs_minzu.get(key).getId()
						.equals(getIntent().getStringExtra("nation2"))) {
					nation = Config.strs_minzu.get(key).getName();
					break;
				}
			}
			tv_minzu.setText(nation);
		}
		if (getIntent().getStringExtra("province2") != null
				&& getIntent().getStringExtra("city2") != null) {
			String province2 = "", city2 = "";
			// Id "0" marks an unset value and is shown as 未填 without a helper lookup;
			// onRightTitleClick checks for that text and sends "0" back.
			if (getIntent().getStringExtra("province2").equals("0")) {
				province2 = "未填";
			} else {
				province2 = mCitySelectHelper.provice(getIntent()
						.getStringExtra("province2"));
			}
			if (getIntent().getStringExtra("city2").equals("0")) {
				city2 = "未填";
			} else {
				// The city lookup takes the province id as well as the city id.
				city2 = mCitySelectHelper.city(getIntent().getStringExtra(
						"province2"), getIntent().getStringExtra("city2"));
			}
			// The single space is the separator the save step splits on to find the city name.
			tv_diqu.setText(province2 + " " + city2);
		}
		if (getIntent().getStringExtra("body2") != null) {
			String tixing = "";
			for (String key : Config.strs_tixing.keySet()) {
				if (Config.strs_tixing.get(key).getId()
						.equals(getIntent().getStringExtra("body2"))) {
					tixing = Config.strs_tixing.get(key).getName();
					break;
				}
			}
			tv_tixing.setText(tixing);
		}
		if (getIntent().getStringExtra("nature2") != null) {
			String nature2 = "";
			for (String key : Config.strs_xinge.keySet()) {
				if (Config.strs_xinge.get(key).getId()
						.equals(getIntent().getStringExtra("nature2"))) {
					nature2 = Config.strs_xinge.get(key).getName();
					break;
				}
			}
			tv_xingge.setText(nature2);
		}
		if (getIntent().getStringExtra("xueli2") != null) {
			String xueli2 = "";
			for (String key : Config.strs_xueli.keySet()) {
				if (Config.strs_xueli.get(key).getId()
						.equals(getIntent().getStringExtra("xueli2"))) {
					xueli2 = Config.strs_xueli.get(key).getName();
					break;
				}
			}
			tv_xueli.setText(xueli2);
		}
		if (getIntent().getStringExtra("zhiye2") != null) {
			String zhiye2 = "";
			for (String key : Config.strs_zhiye.keySet()) {
				if (Config.strs_zhiye.get(key).getId()
						.equals(getIntent().getStringExtra("zhiye2"))) {
					zhiye2 = Config.strs_zhiye.get(key).getName();
					break;
				}
			}
			tv_zhiye.setText(zhiye2);
		}
		// Declared outside the check, so this row is set to "" even when the extra is missing,
		// unlike the other rows.
		String salary2 = "";
		if (getIntent().getStringExtra("salary2") != null) {
			for (String key : Config.strs_salary.keySet()) {
				if (Config.strs_salary.get(key).getId()
						.equals(getIntent().getStringExtra("salary2"))) {
					salary2 = Config.strs_salary.get(key).getName();
					break;
				}
			}
		}
		tv_yueshour.setText(salary2);
		if (getIntent().getStringExtra("marriage2") != null) {
			String marriage2 = "";
			for (String key : Config.strs_marriage.keySet()) {
				if (Config.strs_marriage.get(key).getId()
						.equals(getIntent().getStringExtra("marriage2"))) {
					marriage2 = Config.strs_marriage.get(key).getName();
					break;
				}
			}
			tv_hunyinzhuangkuang.setText(marriage2);
		}
		if (getIntent().getStringExtra("children2") != null) {
			String children2 = "";
			for (String key : Config.strs_children.keySet()) {
				if (Config.strs_children.get(key).getId()
						.equals(getIntent().getStringExtra("children2"))) {
					children2 = Config.strs_children.get(key).getName();
					break;
				}
			}
			tv_youwzinv.setText(children2);
		}
		if (getIntent().getStringExtra("smoke2") != null) {
			String smoke2 = "";
			for (String key : Config.strs_smoking.keySet()) {
				if (Config.strs_smoking.get(key).getId()
						.equals(getIntent().getStringExtra("smoke2"))) {
					smoke2 = Config.strs_smoking.get(key).getName();
					break;
				}
			}
			tv_xiyan.setText(smoke2);
		}
		if (getIntent().getStringExtra("drink2") != null) {
			String drink2 = "";
			for (String key : Config.strs_drinking.keySet()) {
				if (Config.strs_drinking.get(key).getId()
						.equals(getIntent().getStringExtra("drink2"))) {
					drink2 = Config.strs_drinking.get(key).getName();
					break;
				}
			}
			tv_yinjiu.setText(drink2);
		}
		if (getIntent().getStringExtra("wtchild2") != null) {
			String wtchild2 = "";
			for (String key : Config.strs_wtchild.keySet()) {
				if (Config.strs_wtchild.get(key).getId()
						.equals(getIntent().getStringExtra("wtchild2"))) {
					wtchild2 = Config.strs_wtchild.get(key).getName();
					break;
				}
			}
			tv_haizi.setText(wtchild2);
		}
	}

	private void initViews() {
		// Fetched here because initDatas, which runs next, already needs it for region names.
		mCitySelectHelper = CitySelectHelper.getInstance(this);
		// Sized once; later fills write by the same Config indexes, so the arrays match the Config
		// lengths at creation time.
		age = new String[Config.ageArray.length()];
		weight = new String[Config.weightArray.length()];
		height = new String[Config.heightArray.length()];
		pActionBar.setActionBarLeftVisible();
		pActionBar.setActionBarRightTitleVisible();
		// The right title is the save action, handled in onRightTitleClick.
		pActionBar.setActionBarRightText("保存");
		pActionBar.setActionBarTitleText("编辑择偶条件");
		// Each row uses this activity as listener; onClick dispatches on the row's view id.
		Finder.find(this, R.id.relayout_nianling).setOnClickListener(this);
		Finder.find(this, R.id.relayout_shengao).setOnClickListener(this);
		Finder.find(this, R.id.relayout_tizhong).setOnClickListener(this);
		Finder.find(this, R.id.relayout_minzu).setOnClickListener(this);
		Finder.find(this, R.id.relayout_diqu).setOnClickListener(this);
		Finder.find(this, R.id.relayout_tixing).setOnClickListener(this);
		Finder.find(this, R.id.relayout_xingge).setOnClickListener(this);
		Finder.find(this, R.id.relayout_xueli).setOnClickListener(this);
		Finder.find(this, R.id.relayout_zhiye).setOnClickListener(this);
		Finder.find(this, R.id.relayout_yueshouru).setOnClickListener(this);
		Finder.find(this, R.id.relayout_hunyinzhuangkuang).setOnClickListener(
				this);
		Finder.find(this, R.id.relayout_youwuzinv).setOnClickListener(this);
		Finder.find(this, R.id.relayout_shifouxiyan).setOnClickListener(this);
		Finder.find(this, R.id.relayout_shifouyinjiu).setOnClickListener(this);
		Finder.find(this, R.id.relayout_shifouyaohaizi).setOnClickListener(this);
		// These views are written by initDatas, the dialogs and onActivityResult, and read back on
		// save.
		tv_nianling = (TextView) Finder.find(this, R.id.tv_nianling);
		tv_shengao = (TextView) Finder.find(this, R.id.tv_shengao);
		tv_tizhong = (TextView) Finder.find(this, R.id.tv_tizhong);
		tv_minzu = (TextView) Finder.find(this, R.id.tv_minzu);
		tv_diqu = (TextView) Finder.find(this, R.id.tv_diqu);
		tv_tixing = (TextView) Finder.find(this, R.id.tv_tixing);
		tv_xingge = (TextView) Finder.find(this, R.id.tv_xingge);
		tv_xueli = (TextView) Finder.find(this, R.id.tv_xueli);
		tv_zhiye = (TextView) Finder.find(this, R.id.tv_zhiye);
		tv_yueshour = (TextView) Finder.find(this, R.id.tv_yueshouru);
		tv_hunyinzhuangkuang = (TextView) Finder
				.find(this, R.id.tv_hunyinzhuangkuang);
		tv_youwzinv = (TextView) Finder.find(this, R.id.tv_youwuzinv);
		tv_xiyan = (TextView) Finder.find(this, R.id.tv_xiyan);
		tv_yinjiu = (TextView) Finder.find(this, R.id.tv_yinjiu);
		tv_haizi = (TextView) Finder.find(this, R.id.tv_haizi);
	}

	@Override
	public void onLeftClick(View v) {
		// Leaves without setting a result or saving anything.
		this.finish();
	}

	@Override
	public void onClick(View v) {
		if (strs_select.size() != 0) {
			strs_select.clear();
		}
		switch (v.getId()) {
		// Range rows fill their name array and open a dialog with both wheels at index 0; the
		// return skips the CommonItemActivity launch at the end.
		case R.id.relayout_shengao:
			type = 1;
			try {
				if (Config.heightArray != null) {
					for (int i = 0; i < Config.heightArray.length(); i++) {
						height[i] = Config.heightArray.getJSONObject(i)
								.getString("name");
					}

				}
				heightdialog(height, height, 0, 0, "", "", true);
			} catch (Exception e) {
				e.getMessage();
			}
			return;
		case R.id.relayout_tizhong:
			type = 2;
			try {
				if (Config.weightArray != null) {
					for (int i = 0; i < Config.weightArray.length(); i++) {
						weight[i] = Config.weightArray.getJSONObject(i)
								.getString("name");
					}

				}
				weightdialog(weight, weight, 0, 0, "", "", true);
			} catch (Exception e) {
				e.getMessage();
			}
			return;
		case R.id.relayout_nianling:
			type = 0;
			try {
				if (Config.ageArray != null) {
					for (int i = 0; i < Config.ageArray.length(); i++) {
						age[i] = Config.ageArray.getJSONObject(i).getString(
								"name");
					}

				}
				agedialog(age, age, 0, 0, "", "", true);
			} catch (Exception e) {
				e.getMessage();
			}
			return;
		// List rows copy every value of their Config map into strs_select in the map's iteration
		// order, then break to the shared launch below.
		case R.id.relayout_minzu:
			type = 3;
			for (String key : Config.strs_minzu.keySet()) {
				strs_select.add(Config.strs_minzu.get(key));
			}
			break;
		case R.id.relayout_diqu:
			type = 4;
			// "CN" loads the top-level list; the city list is then loaded for the province at the
			// remembered position, so the dialog opens on the last confirmed pair.
			provinceInfoList = (ArrayList<CityInfo>) mCitySelectHelper
					.getCityList("CN");
			provinces = new String[provinceInfoList.size()];
			for (int i = 0; i < provinces.length; i++) {
				provinces[i] = provinceInfoList.get(i).getCant_name();
			}
			CityInfo cityinfo = provinceInfoList.get(province_position);
			cityInfoList = (ArrayList<CityInfo>) mCitySelectHelper
					.getCityList(cityinfo.getCant_code());
			citys = new String[cityInfoList.size()];
			// A province with no cities gives an empty array and an empty city wheel.
			if (cityInfoList.size() != 0) {
				for (int i = 0; i < citys.length; i++) {
					citys[i] = cityInfoList.get(i).getCant_name();
				}
			}
			alertdialog(provinces, citys, province_position, city_position, "",
					"", true);
			return;
		case R.id.relayout_tixing:
			type = 5;
			for (String key : Config.strs_tixing.keySet()) {
				strs_select.add(Config.strs_tixing.get(key));
			}
			break;
		case R.id.relayout_xingge:
			type = 6;
			for (String key : Config.strs_xinge.keySet()) {
				strs_select.add(Config.strs_xinge.get(key));
			}
			break;
		case R.id.relayout_xueli:
			type = 7;
			for (String key : Config.strs_xueli.keySet()) {
				strs_select.add(Config.strs_xueli.get(key));
			}
			break;
		case R.id.relayout_zhiye:
			type = 8;
			for (String key : Config.strs_zhiye.keySet()) {
				strs_select.add(Config.strs_zhiye.get(key));
			}
			break;
		case R.id.relayout_yueshouru:
			type = 9;
			for (String key : Config.strs_salary.keySet()) {
				strs_select.add(Config.strs_salary.get(key));
			}
			break;
		case R.id.relayout_hunyinzhuangkuang:
			type = 10;
			for (String key : Config.strs_marriage.keySet()) {
				strs_select.add(Config.strs_marriage.get(key));
			}
			break;
		case R.id.relayout_youwuzinv:
			type = 11;
			for (String key : Config.strs_children.keySet()) {
				strs_select.add(Config.strs_children.get(key));
			}
			break;
		case R.id.relayout_shifouxiyan:
			type = 12;
			for (String key : Config.strs_smoking.keySet()) {
				strs_select.add(Config.strs_smoking.get(key));
			}
			break;
		case R.id.relayout_shifouyinjiu:
			type = 13;
			for (String key : Config.strs_drinking.keySet()) {
				strs_select.add(Config.strs_drinking.get(key));
			}
			break;
		case R.id.relayout_shifouyaohaizi:
			type = 14;
			for (String key : Config.strs_wtchild.keySet()) {
				strs_select.add(Config.strs_wtchild.get(key));
			}
			break;
		// An id not listed here still reaches the launch below, with strs_select empty.
		default:
			break;
		}

		// Request code 100 and the "select" extra pair with onActivityResult, which reads the
		// chosen JsonBean from the "value" extra. The cast holds because strs_select is an
		// ArrayList, which is Serializable.
		Intent intent = new Intent(this, CommonItemActivity.class);
		if (intent != null) {
			intent.putExtra("select", (Serializable) strs_select);
			startActivityForResult(intent, 100);
		}
	}

	@Override
	public void onRightTitleClick(View v) {
		// Both ids default to "" when nothing is stored.
		Map<Object, Object> paramsMap = new HashMap<Object, Object>();
		paramsMap.put("uid",
				(String) SharedPreferencesUtil.getData(this, "uid", ""));
		paramsMap.put("uuid",
				(String) SharedPreferencesUtil.getData(this, "uuid", ""));
		// These stay "" when the displayed text matches no name, and the final check compares
		// them.
		String age1 = "", age2 = "",height1="",height2="",weight1="",weight2="";
		// Lower end: the first height whose name equals the text before "-"; the name array is
		// refilled on the way, so it is current even if no dialog was opened.
		if (Config.heightArray != null) {
			for (int i = 0; i < Config.heightArray.length(); i++) {
				try {
					height[i] = Config.heightArray.getJSONObject(i).getString(
							"name");
					// Matches the part before "-" against the height names. Index [1] in the next
					// loop requires the text to contain a "-"; the limit -1 keeps an empty side
					// (an unmatched id) as "", which matches no name.
					if (height[i].equals(tv_shengao.getText().toString().split(
							"-", -1)[0])) {
						height1 = Config.heightArray.getJSONObject(i)
								.getString("id");
						paramsMap.put("height1", height1);
						break;
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		// Upper end: the same scan against the text after "-".
		if (Config.heightArray != null) {
			for (int i = 0; i < Config.heightArray.length(); i++) {
				try {
					height[i] = Config.heightArray.getJSONObject(i).getString(
							"name");
					if (height[i].equals(tv_shengao.getText().toString().split(
							"-", -1)[1])) {
						height2= Config.heightArray.getJSONObject(i)
								.getString("id");
						paramsMap.put("height2", height2);
						break;
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		// 获取地区ID
		if (tv_diqu.getText().toString().contains("未填")) {
			paramsMap.put("workprovince", "0");
			paramsMap.put("workcity", "0");
		} else {
			paramsMap.put("workprovince", mCitySelectHelper
					.code(tv_diqu.getText().toString().split(" ")[1])
					.split(",")[0]);
			paramsMap.put("workcity", mCitySelectHelper
					.code(tv_diqu.getText().toString().split(" ")[1])
					.split(",")[1]);
		}
		// 获取婚姻状况Id
		for (String key : Config.strs_marriage.keySet()) {
			if (Config.strs_marriage.get(key).getName()
					.equals(tv_hunyinzhuangkuang.getText().toString())) {
				paramsMap.put("marriage", Config.strs_marriage.get(key).getId());
				break;
			}
		}
		// 获取月收入Id
		for (String key : Config.strs_salary.keySet()) {
			if (Config.strs_salary.get(key).getName()
					.equals(tv_yueshour.getText().toString())) {
				paramsMap.put("salary", Config.strs_salary.get(key).getId());
				break;
			}
		}
		// 获取学历Id
		for (String key : Config.strs_xueli.keySet()) {
			if (Config.strs_xueli.get(key).getName()
					.equals(tv_xueli.getText().toString())) {
				paramsMap.put("education", Config.strs_xueli.get(key).getId());
				break;
			}
		}
		// 获取有无子女id
		for (String key : Config.strs_children.keySet()) {
			if (Config.strs_children.get(key).getName()
					.equals(tv_youwzinv.getText().toString())) {
				paramsMap.put("children", Config.strs_children.get(key).getId());
				break;
			}
		}
		// Age ends are resolved the same way as height, from the text on each side of "-".
		if (Config.ageArray != null) {
			for (int i = 0; i < Config.ageArray.length(); i++) {
				try {
					age[i] = Config.ageArray.getJSONObject(i).getString("name");
					if (age[i].equals(tv_nianling.getText().toString().split(
							"-", -1)[0])) {
						age1 = Config.ageArray.getJSONObject(i)
								.getString("id");
						paramsMap.put("age1", age1);
						break;
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		if (Config.ageArray != null) {
			for (int i = 0; i < Config.ageArray.length(); i++) {
				try {
					age[i] = Config.ageArray.getJSONObject(i).getString("name");
					if (age[i].equals(tv_nianling.getText().toString().split(
							"-", -1)[1])) {
						age2 = Config.ageArray.getJSONObject(i)
								.getString("id");
						paramsMap.put("age2", age2);
						break;
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		// Weight ends likewise, lower end first, then upper end.
		if (Config.weightArray != null) {
			for (int i = 0; i < Config.weightArray.length(); i++) {
				try {
					weight[i] = Config.weightArray.getJSONObject(i).getString("name");
					if (weight[i].equals(tv_tizhong.getText().toString().split(
							"-", -1)[0])) {
						weight1 = Config.weightArray.getJSONObject(i)
								.getString("id");
						paramsMap.put("weight1", weight1);
						break;
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		if (Config.weightArray != null) {
			for (int i = 0; i < Config.weightArray.length(); i++) {
				try {
					weight[i] = Config.weightArray.getJSONObject(i).getString("name");
					if (weight[i].equals(tv_tizhong.getText().toString().split(
							"-", -1)[1])) {
						weight2= Config.weightArray.getJSONObject(i)
								.getString("id");
						paramsMap.put("weight2", weight2);
						break;
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		for (String key : Config.strs_tixing.keySet()) {
			if (Config.strs_tixing.get(key).getName()
					.equals(tv_tixing.getText().toString())) {
				paramsMap.put("body", Config.strs_tixing.get(key).getId());
				break;
			}
		}
		for (String key : Config.strs_xinge.keySet()) {
			if (Config.strs_xinge.get(key).getName()
					.equals(tv_xingge.getText().toString())) {
				paramsMap.put("nature", Config.strs_xinge.get(key).getId());
				break;
			}
		}
		for (String key : Config.strs_zhiye.keySet()) {
			if (Config.strs_zhiye.get(key).getName()
					.equals(tv_zhiye.getText().toString())) {
				paramsMap.put("occupation", Config.strs_zhiye.get(key).getId());
				break;
			}
		}
		for (String key : Config.strs_minzu.keySet()) {
			if (Config.strs_minzu.get(key).getName()
					.equals(tv_minzu.getText().toString())) {
				paramsMap.put("nation", Config.strs_minzu.get(key).getId());
				break;
			}
		}
		
		for (String key : Config.strs_wtchild.keySet()) {
			if (Config.strs_wtchild.get(key).getName()
					.equals(tv_haizi.getText().toString())) {
				paramsMap.put("wantchildren", Config.strs_wtchild.get(key).getId());
				break;
			}
		}
		for (String key : Config.strs_drinking.keySet()) {
			if (Config.strs_drinking.get(key).getName()
					.equals(tv_yinjiu.getText().toString())) {
				paramsMap.put("drinking", Config.strs_drinking.get(key).getId());
				break;
			}
		}
		for (String key : Config.strs_smoking.keySet()) {
			if (Config.strs_smoking.get(key).getName()
					.equals(tv_xiyan.getText().toString())) {
				paramsMap.put("smoking", Config.strs_smoking.get(key).getId());
				break;
			}
		}
		// All three ranges must have different ids at their two ends. For example, an age text
		// whose two sides name the same entry gives equal ids and only the toast is shown; two
		// unmatched ends both stay "" and also block the request.
		if(!age1.equals(age2)&&!height1.equals(height2)&&!weight1.equals(weight2)){
			// The progress dialog stays up until onSuccess, onError or onFailure hides it.
			dialog.show();
			// The tag "save" is what onSuccess switches on when the reply arrives.
			HttpUtils_2.get("material/cSave","save", paramsMap, SelectOtherActivity.this); 
		}else{
			ToastUtil.show(this, "年龄 身高 体重 左右条件不可一致！"); 
		}

	}

	@Override
	public void onSuccess(String tag, Object data) {
		super.onSuccess(tag, data);
		// The reply is used as a JSONObject for both tags.
		JSONObject object = (JSONObject) data;
		// A "save" reply shows the server's return_content and then requests the member data with
		// tag "update", passing the stored uid as both uid and visituid.
		if (tag.equals("save")) {
			BaseBean mBaseBean = JSonParse.obtainEntity(BaseBean.class,
					object.toString());
			dialog.hide();
			ToastUtil.show(this, mBaseBean.getReturn_content());
			Map<Object, Object> paramsMap = new HashMap<Object, Object>();
			paramsMap.put("uid",
					(String) SharedPreferencesUtil.getData(this, "uid", ""));
			paramsMap.put("visituid",
					(String) SharedPreferencesUtil.getData(this, "uid", ""));
			HttpUtils_2.get("member","update", paramsMap, SelectOtherActivity.this);
		} else if (tag.equals("update")) {
			// An "update" reply is cached under "userinfo" and the activity finishes, so the
			// caller receives the summary only after both requests succeed.
			UserInfoRequestBean mUserInfoEntity = JSonParse.obtainEntity(
					UserInfoRequestBean.class, object.toString());
			YouaiApplication.aCache.put("userinfo", mUserInfoEntity);

			Intent intent = new Intent();
			// The summary is the region, the age range followed by 岁 and the height range followed
			// by cm, joined by "，".
			intent.putExtra("value", tv_diqu.getText().toString() + "，"
					+ tv_nianling.getText().toString() + "岁" + "，"
					+ tv_shengao.getText().toString() + "cm，");
			setResult(RESULT_OK, intent);
			this.finish();
		}
	}

	@Override
	public void onError(int error, String tag, String message) {
		// A failed request hides the progress dialog and leaves the screen open so save can be
		// tapped again.
		super.onError(error, tag, message);
		dialog.hide();
	}

	@Override
	public void onFailure(int statusCode, String tag) {
		super.onFailure(statusCode, tag);
		// Same handling for a failure reported with a status code.
		dialog.hide();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK is handled; both the text update and the super call are skipped
		// otherwise.
		if (resultCode == RESULT_OK) {
			if (requestCode == 100) {
				// type still holds the row from the last onClick; codes 0, 1, 2 and 4 belong to
				// dialog rows and fall to the default.
				switch (type) {
				case 3:
					tv_minzu.setText(((JsonBean) data
							.getSerializableExtra("value")).getName());
					break;
				case 5:
					tv_tixing.setText(((JsonBean) data
							.getSerializableExtra("value")).getName());
					break;
				case 6:
					tv_xingge.setText(((JsonBean) data
							.getSerializableExtra("value")).getName());
					break;
				case 7:
					tv_xueli.setText(((JsonBean) data
							.getSerializableExtra("value")).getName());
					break;
				case 8:
					tv_zhiye.setText(((JsonBean) data
							.getSerializableExtra("value")).getName());
					break;
				case 9:
					tv_yueshour.setText(((JsonBean) data
							.getSerializableExtra("value")).getName());
					break;
				case 10:
					tv_hunyinzhuangkuang.setText(((JsonBean) data
							.getSerializableExtra("value")).getName());
					break;
				case 11:
					tv_youwzinv.setText(((JsonBean) data
							.getSerializableExtra("value")).getName());
					break;
				case 12:
					tv_xiyan.setText(((JsonBean) data
							.getSerializableExtra("value")).getName());
					break;
				case 13:
					tv_yinjiu.setText(((JsonBean) data
							.getSerializableExtra("value")).getName());
					break;
				case 14:
					tv_haizi.setText(((JsonBean) data
							.getSerializableExtra("value")).getName());
					break;
				default:
					break;
				}
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Two-wheel province and city picker. The city wheel starts at cityIndex, and it is reloaded
	 * whenever the province wheel stops scrolling.
	 */
	@SuppressLint("InlinedApi")
	public void alertdialog(final String[] provinceNames, final String[] cityNames, int provinceIndex,
			int cityIndex, String provinceLabel, String cityLabel, boolean isscroll) {
		// Stored before the city wheel is positioned, which reads it back below.
		this.city_position = cityIndex;
		final AlertDialog dlg = new AlertDialog.Builder(this).create();
		// The dialog is shown first and its window content replaced with item_pop; the wheels and
		// buttons are then looked up in that window.
		dlg.show();
		Window window = dlg.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setContentView(R.layout.item_pop);
		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams lp = dlg.getWindow().getAttributes();
		// The window spans the full display width, anchored at the bottom of the screen.
		lp.width = display.getWidth();
		dlg.getWindow().setAttributes(lp);

		WindowManager wm = (WindowManager) getBaseContext().getSystemService(
				Context.WINDOW_SERVICE);
		int widths = wm.getDefaultDisplay().getWidth();
		// Each wheel takes half the screen width.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				widths / 2, LinearLayout.LayoutParams.WRAP_CONTENT);

		final WheelView provinceWheel;
		final WheelView cityWheel;
		provinceWheel = (WheelView) window.findViewById(R.id.main_wv);
		provinceWheel.setAdapter(new ArrayWheelAdapter<String>(provinceNames));
		provinceWheel.setLayoutParams(params);
		provinceWheel.setLabel(provinceLabel);
		provinceWheel.setVisibleItems(5);
		provinceWheel.setCurrentItem(provinceIndex);
		ScreenInfo screenInfo = new ScreenInfo(this);
		// Text size is 4% of screen height with integer division: a 1920-pixel height gives 1920 /
		// 100 = 19, times 4 = 76.
		provinceWheel.TEXT_SIZE = (screenInfo.getHeight() / 100) * 4;
		cityWheel = (WheelView) window.findViewById(R.id.main_wv2);
		cityWheel.setAdapter(new ArrayWheelAdapter<String>(cityNames));
		cityWheel.setLayoutParams(params);
		cityWheel.setLabel(cityLabel);
		cityWheel.setVisibleItems(5);
		cityWheel.setCurrentItem(city_position);
		cityWheel.TEXT_SIZE = (screenInfo.getHeight() / 100) * 4;
		// Only when isscroll is true does the city wheel follow the province wheel.
		if (isscroll) {
			provinceWheel.addScrollingListener(new OnWheelScrollListener() {

				@Override
				public void onScrollingStarted(WheelView wheel) {

				}

				@Override
				public void onScrollingFinished(WheelView wheel) {
					CitySelectHelper mCitySelectHelper = CitySelectHelper
							.getInstance(SelectOtherActivity.this);
					// Uses provinceInfoList from onClick, so the province wheel index must follow
					// its order.
					CityInfo cityinfo = provinceInfoList.get(provinceWheel
							.getCurrentItem());
					// Replaces the fields, not locals, so the OK handler indexes the same city
					// list the wheel shows.
					cityInfoList = (ArrayList<CityInfo>) mCitySelectHelper
							.getCityList(cityinfo.getCant_code());
					citys = new String[cityInfoList.size()];
					if (cityInfoList.size() != 0) {
						for (int i = 0; i < citys.length; i++) {
							citys[i] = cityInfoList.get(i).getCant_name();
						}
					}
					cityWheel.setAdapter(new ArrayWheelAdapter<String>(citys));
					// A newly chosen province starts at its first city.
					cityWheel.setCurrentItem(0);
				}
			});
		}
		Button ok = (Button) window.findViewById(R.id.pop_OK);
		Button no = (Button) window.findViewById(R.id.pop_NO);
		ok.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dlg.dismiss();
				// Positions are saved for the next opening before the names are read from the two
				// lists.
				province_position = provinceWheel.getCurrentItem();
				city_position = cityWheel.getCurrentItem();
				CityInfo provinceinfo = provinceInfoList.get(province_position);
				CityInfo cityinfo = cityInfoList.get(city_position);
				// Written as "province city" with one space, the format initDatas also uses and
				// onRightTitleClick splits.
				tv_diqu.setText(provinceinfo.getCant_name() + " "
						+ cityinfo.getCant_name());
			}
		});
		no.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Cancel dismisses without changing the row or the saved positions.
				dlg.dismiss();
			}
		});
	}

	/**
	 * Two-wheel height range picker. When the start wheel stops, the end wheel is rebuilt from
	 * height and moved one step past the start: stopping at index 4 puts the end at 5. OK writes
	 * "start-end" into tv_shengao and keeps the two ids in the height1 and height2 fields; onClick
	 * passes the same name array for both wheels.
	 */
	@SuppressLint("InlinedApi")
	public void heightdialog(final String[] startNames, final String[] endNames, int startIndex,
			int endIndex, String startLabel, String endLabel, boolean isscroll) {
		final AlertDialog dlg = new AlertDialog.Builder(this).create();
		dlg.show();
		Window window = dlg.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setContentView(R.layout.item_pop);
		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams lp = dlg.getWindow().getAttributes();
		lp.width = display.getWidth();
		dlg.getWindow().setAttributes(lp);

		WindowManager wm = (WindowManager) getBaseContext().getSystemService(
				Context.WINDOW_SERVICE);
		int widths = wm.getDefaultDisplay().getWidth();
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				widths / 2, LinearLayout.LayoutParams.WRAP_CONTENT);

		final WheelView startWheel = (WheelView) window.findViewById(R.id.main_wv);
		startWheel.setAdapter(new ArrayWheelAdapter<String>(startNames));
		startWheel.setLayoutParams(params);
		startWheel.setLabel(startLabel);
		startWheel.setVisibleItems(5);
		startWheel.setCurrentItem(startIndex);
		ScreenInfo screenInfo = new ScreenInfo(this);
		startWheel.TEXT_SIZE = (screenInfo.getHeight() / 100) * 4;
		final WheelView endWheel = (WheelView) window.findViewById(R.id.main_wv2);
		endWheel.setAdapter(new ArrayWheelAdapter<String>(endNames));
		endWheel.setLayoutParams(params);
		endWheel.setLabel(endLabel);
		endWheel.setVisibleItems(5);
		endWheel.setCurrentItem(endIndex);
		endWheel.TEXT_SIZE = (screenInfo.getHeight() / 100) * 4;
		if (isscroll) {
			startWheel.addScrollingListener(new OnWheelScrollListener() {

				@Override
				public void onScrollingStarted(WheelView wheel) {

				}

				@Override
				public void onScrollingFinished(WheelView wheel) {
					try {
						if (Config.heightArray != null) {
							for (int i = 0; i < Config.heightArray.length(); i++) {
								height[i] = Config.heightArray.getJSONObject(i)
										.getString("name");
							}
						}
						// The end wheel is rebuilt from the height field, not from endNames.
						endWheel.setAdapter(new ArrayWheelAdapter<String>(height));
						endWheel.setCurrentItem(startWheel.getCurrentItem() + 1);
					} catch (Exception e) {
						e.getMessage();
					}
				}

				
			});
		}
		Button ok = (Button) window.findViewById(R.id.pop_OK);
		Button no = (Button) window.findViewById(R.id.pop_NO);
		ok.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dlg.dismiss();
				// Names come from the height array at each wheel index, joined with "-" as
				// onRightTitleClick expects.
				tv_shengao.setText(height[startWheel.getCurrentItem()] + "-"
						+ height[endWheel.getCurrentItem()]);
				try {
					// Ids are read by the same indexes; a failure here is swallowed after the text
					// is already set.
					height1 = Config.heightArray.getJSONObject(
							startWheel.getCurrentItem()).getString("id");
					height2 = Config.heightArray.getJSONObject(
							endWheel.getCurrentItem()).getString("id");
				} catch (Exception e) {
					e.getMessage();
				}
			}
		});
		no.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Cancel closes the dialog and leaves tv_shengao as it was.
				dlg.dismiss();
			}
		});
	}

	/**
	 * Same picker for age: OK writes "start-end" into tv_nianling and stores the two ids in
	 * age_start and age_end.
	 */
	@SuppressLint("InlinedApi")
	public void agedialog(final String[] startNames, final String[] endNames, int startIndex,
			int endIndex, String startLabel, String endLabel, boolean isscroll) {
		final AlertDialog dlg = new AlertDialog.Builder(this).create();
		dlg.show();
		Window window = dlg.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setContentView(R.layout.item_pop);
		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams lp = dlg.getWindow().getAttributes();
		lp.width = display.getWidth();
		dlg.getWindow().setAttributes(lp);

		WindowManager wm = (WindowManager) getBaseContext().getSystemService(
				Context.WINDOW_SERVICE);
		int widths = wm.getDefaultDisplay().getWidth();
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				widths / 2, LinearLayout.LayoutParams.WRAP_CONTENT);

		final WheelView startWheel = (WheelView) window.findViewById(R.id.main_wv);
		startWheel.setAdapter(new ArrayWheelAdapter<String>(startNames));
		startWheel.setLayoutParams(params);
		startWheel.setLabel(startLabel);
		startWheel.setVisibleItems(5);
		startWheel.setCurrentItem(startIndex);
		ScreenInfo screenInfo = new ScreenInfo(this);
		startWheel.TEXT_SIZE = (screenInfo.getHeight() / 100) * 4;
		final WheelView endWheel = (WheelView) window.findViewById(R.id.main_wv2);
		endWheel.setAdapter(new ArrayWheelAdapter<String>(endNames));
		endWheel.setLayoutParams(params);
		endWheel.setLabel(endLabel);
		endWheel.setVisibleItems(5);
		endWheel.setCurrentItem(endIndex);
		endWheel.TEXT_SIZE = (screenInfo.getHeight() / 100) * 4;
		if (isscroll) {
			startWheel.addScrollingListener(new OnWheelScrollListener() {

				@Override
				public void onScrollingStarted(WheelView wheel) {

				}

				@Override
				public void onScrollingFinished(WheelView wheel) {
					try {
						if (Config.ageArray != null) {
							for (int i = 0; i < Config.ageArray.length(); i++) {
								age[i] = Config.ageArray.getJSONObject(i)
										.getString("name");
							}
						}
						endWheel.setAdapter(new ArrayWheelAdapter<String>(age));
						// The end moves one past where the start stopped, as in heightdialog.
						endWheel.setCurrentItem(startWheel.getCurrentItem() + 1);
					} catch (Exception e) {
						e.getMessage();
					}
				}
			});
		}
		Button ok = (Button) window.findViewById(R.id.pop_OK);
		Button no = (Button) window.findViewById(R.id.pop_NO);
		ok.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dlg.dismiss();
				// This "-" joined text is what onRightTitleClick splits to rebuild age1 and age2.
				tv_nianling.setText(age[startWheel.getCurrentItem()] + "-"
						+ age[endWheel.getCurrentItem()]);
				try {
					age_start = Config.ageArray.getJSONObject(
							startWheel.getCurrentItem()).getString("id");
					age_end = Config.ageArray.getJSONObject(
							endWheel.getCurrentItem()).getString("id");
				} catch (Exception e) {
					e.getMessage();
				}
			}
		});
		no.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Cancel closes the dialog and leaves tv_nianling as it was.
				dlg.dismiss();
			}
		});
	}

	/**
	 * Same picker for weight, writing tv_tizhong and the weight1 and weight2 fields.
	 */
	@SuppressLint("InlinedApi")
	public void weightdialog(final String[] startNames, final String[] endNames, int startIndex,
			int endIndex, String startLabel, String endLabel, boolean isscroll) {
		final AlertDialog dlg = new AlertDialog.Builder(this).create();
		dlg.show();
		Window window = dlg.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setContentView(R.layout.item_pop);
		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams lp = dlg.getWindow().getAttributes();
		lp.width = display.getWidth();
		dlg.getWindow().setAttributes(lp);

		WindowManager wm = (WindowManager) getBaseContext().getSystemService(
				Context.WINDOW_SERVICE);
		int widths = wm.getDefaultDisplay().getWidth();
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				widths / 2, LinearLayout.LayoutParams.WRAP_CONTENT);

		final WheelView startWheel = (WheelView) window.findViewById(R.id.main_wv);
		startWheel.setAdapter(new ArrayWheelAdapter<String>(startNames));
		startWheel.setLayoutParams(params);
		startWheel.setLabel(startLabel);
		startWheel.setVisibleItems(5);
		startWheel.setCurrentItem(startIndex);
		ScreenInfo screenInfo = new ScreenInfo(this);
		startWheel.TEXT_SIZE = (screenInfo.getHeight() / 100) * 4;
		final WheelView endWheel = (WheelView) window.findViewById(R.id.main_wv2);
		endWheel.setAdapter(new ArrayWheelAdapter<String>(endNames));
		endWheel.setLayoutParams(params);
		endWheel.setLabel(endLabel);
		endWheel.setVisibleItems(5);
		endWheel.setCurrentItem(endIndex);
		endWheel.TEXT_SIZE = (screenInfo.getHeight() / 100) * 4;
		if (isscroll) {
			startWheel.addScrollingListener(new OnWheelScrollListener() {

				@Override
				public void onScrollingStarted(WheelView wheel) {

				}

				@Override
				public void onScrollingFinished(WheelView wheel) {
					try {
						if (Config.weightArray != null) {
							for (int i = 0; i < Config.weightArray.length(); i++) {
								weight[i] = Config.weightArray.getJSONObject(i)
										.getString("name");
							}
						}
						endWheel.setAdapter(new ArrayWheelAdapter<String>(weight));
						// The end moves one past the start, as in the other range pickers.
						endWheel.setCurrentItem(startWheel.getCurrentItem() + 1);
					} catch (Exception e) {
						e.getMessage();
					}
				}
			});
		}
		Button ok = (Button) window.findViewById(R.id.pop_OK);
		Button no = (Button) window.findViewById(R.id.pop_NO);
		ok.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dlg.dismiss();
				// The text format matches the weight split in onRightTitleClick.
				tv_tizhong.setText(weight[startWheel.getCurrentItem()] + "-"
						+ weight[endWheel.getCurrentItem()]);
				try {
					 weight1 = Config.weightArray.getJSONObject(
							startWheel.getCurrentItem()).getString("id");
					weight2 = Config.weightArray.getJSONObject(
							endWheel.getCurrentItem()).getString("id");
				} catch (Exception e) {
					e.getMessage();
				}
			}
		});
		no.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Cancel closes the dialog and leaves tv_tizhong as it was.
				dlg.dismiss();
			}
		});
	}
}
