/*
 * Profile-completion screen that collects a nickname, sex, birth date, region, height, education,
 * salary and marriage status, posts them with the phone and password received from the launching
 * intent as a registration request, and on success logs in and opens HomeActivity. Most rows open
 * CommonItemActivity with request code 100, and the shared type field records which row did so, so
 * that onActivityResult can route the returned value. Birth date and region are picked in
 * bottom-anchored wheel dialogs instead. onSuccess branches on the request tag: a successful
 * registration shows a dialog whose button calls Login, and any other tag is treated as the login
 * reply, which saves credentials and ids to shared preferences and opens HomeActivity.
 */
package com.garvozo.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvozo.R;
import com.garvozo.activity.user.CommonItemActivity;
import com.garvozo.base.BaseActivity;
import com.garvozo.db.CitySelectHelper;
import com.garvozo.entity.CityInfo;
import com.garvozo.entity.JsonBean;
import com.garvozo.utils.AlertDialogUtil;
import com.garvozo.utils.Config;
import com.garvozo.utils.SharedPreferencesUtil;
import com.garvozo.utils.http.HttpUtils_2;
import com.garvozo.view.wheelview.ArrayWheelAdapter;
import com.garvozo.view.wheelview.JudgeDate;
import com.garvozo.view.wheelview.OnWheelScrollListener;
import com.garvozo.view.wheelview.ScreenInfo;
import com.garvozo.view.wheelview.WheelMain;
import com.garvozo.view.wheelview.WheelView;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PerfectInformationActivity extends BaseActivity {

	private TextView top_title;
	private RelativeLayout top_back;
	private Button btn_complete;
	private EditText et_pf_nickname;

	private RelativeLayout rel_pf_sex;
	private RelativeLayout rel_pf_brith;
	private RelativeLayout rel_pf_dq;
	private RelativeLayout rel_pf_sg;
	private RelativeLayout rel_pf_xl;
	private RelativeLayout rel_pf_ysr;
	private RelativeLayout rel_pf_hyzk;

	private TextView tv_pf_sex;
	private TextView tv_pf_brith;
	private TextView tv_pf_dq;
	private TextView tv_pf_sg;
	private TextView tv_pf_xl;
	private TextView tv_pf_ysr;
	private TextView tv_pf_hyzk;

	/**
	 * Codes sent to the server: sex, education, salary and marriage hold the JsonBean id returned
	 * by the picker, height holds the first three characters of the chosen string, and
	 * provincecode/citycode come from the region dialog's OK button.
	 */
	private String sex, provincecode, citycode, height, education, salary,
			marriage;

	private WheelMain wheelMain;
	private String[] provinces, citys;
	/**
	 * Index into provinceInfoList whose cities fill the city wheel when the region dialog opens;
	 * it starts at 2, so the top-level list must have at least three entries, and it is
	 * overwritten with the user's choice on OK.
	 */
	private int province_position = 2;
	private int city_position = 0;
	private ArrayList<CityInfo> provinceInfoList, cityInfoList;
	/**
	 * Which picker row launched CommonItemActivity (0 sex, 1 height, 2 education, 3 salary, 4
	 * marriage); every row uses request code 100, so this field is the only thing onActivityResult
	 * has to tell them apart.
	 */
	private int type;

	/**
	 * Read once in onCreate and reused for the registration request, the follow-up login and the
	 * saved preferences.
	 */
	private String phoneString, passwordString;

	@SuppressLint("SimpleDateFormat")
	private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * Reused buffer of options; it is refilled from a Config map's values on each picker tap and
	 * passed whole as the "select" extra.
	 */
	private List<JsonBean> strs_select = new ArrayList<JsonBean>();// 选择类

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_perfectinformation);
		// Credentials must arrive as intent extras; if absent, null is sent in both requests.
		phoneString = getIntent().getStringExtra("phone");
		passwordString = getIntent().getStringExtra("password");
		initView();
		initEvent();
	}

	private void initView() {
		top_title = (TextView) findViewById(R.id.top_title);
		top_back = (RelativeLayout) findViewById(R.id.top_back);
		btn_complete = (Button) findViewById(R.id.btn_complete);
		top_title.setText("完善资料");

		et_pf_nickname = (EditText) findViewById(R.id.et_pf_nickname);

		rel_pf_sex = (RelativeLayout) findViewById(R.id.rel_pf_sex);
		rel_pf_brith = (RelativeLayout) findViewById(R.id.rel_pf_brith);
		rel_pf_dq = (RelativeLayout) findViewById(R.id.rel_pf_dq);
		rel_pf_sg = (RelativeLayout) findViewById(R.id.rel_pf_sg);
		rel_pf_xl = (RelativeLayout) findViewById(R.id.rel_pf_xl);
		rel_pf_ysr = (RelativeLayout) findViewById(R.id.rel_pf_ysr);
		rel_pf_hyzk = (RelativeLayout) findViewById(R.id.rel_pf_hyzk);

		tv_pf_sex = (TextView) findViewById(R.id.tv_pf_sex);
		tv_pf_brith = (TextView) findViewById(R.id.tv_pf_brith);
		tv_pf_dq = (TextView) findViewById(R.id.tv_pf_dq);
		tv_pf_sg = (TextView) findViewById(R.id.tv_pf_sg);
		tv_pf_xl = (TextView) findViewById(R.id.tv_pf_xl);
		tv_pf_ysr = (TextView) findViewById(R.id.tv_pf_ysr);
		tv_pf_hyzk = (TextView) findViewById(R.id.tv_pf_hyzk);

	}

	private void initEvent() {
		// Every registered view is dispatched by onClick below, keyed on the view id.
		btn_complete.setOnClickListener(this);
		top_back.setOnClickListener(this);

		rel_pf_sex.setOnClickListener(this);
		rel_pf_brith.setOnClickListener(this);
		rel_pf_dq.setOnClickListener(this);
		rel_pf_sg.setOnClickListener(this);
		rel_pf_xl.setOnClickListener(this);
		rel_pf_ysr.setOnClickListener(this);
		rel_pf_hyzk.setOnClickListener(this);

	}

	@SuppressLint("InlinedApi")
	@Override
	public void onClick(View v) {
		// Emptying the shared list first keeps options from a previous picker from leaking into
		// the next one.
		if (strs_select.size() != 0) {
			strs_select.clear();
		}
		switch (v.getId()) {
		case R.id.rel_pf_sex:
			strs_select.clear();
			type = 0;
			// Options are added in the iteration order of the map's key set.
			for (String strs : Config.strs_xingbie.keySet()) {
				strs_select.add(Config.strs_xingbie.get(strs));
			}
			Intent intent = new Intent(PerfectInformationActivity.this,
					CommonItemActivity.class);
			if (intent != null) {
				intent.putExtra("select", (Serializable) strs_select);
				startActivityForResult(intent, 100);
			}
			break;
		// The dialog is shown first, then its window gets the timepicker layout, is anchored to
		// the bottom and stretched to the full display width.
		case R.id.rel_pf_brith:
			final AlertDialog dlg = new AlertDialog.Builder(
					PerfectInformationActivity.this).create();
			dlg.show();
			LayoutInflater inflater = LayoutInflater
					.from(PerfectInformationActivity.this);
			final View timepickerview = inflater.inflate(R.layout.timepicker,
					null);
			Window window = dlg.getWindow();
			window.setGravity(Gravity.BOTTOM);
			window.setContentView(timepickerview);
			Display display = getWindowManager().getDefaultDisplay();
			android.view.WindowManager.LayoutParams lp = dlg.getWindow()
					.getAttributes();
			lp.width = display.getWidth();
			dlg.getWindow().setAttributes(lp);
			ScreenInfo screenInfo = new ScreenInfo(
					PerfectInformationActivity.this);
			wheelMain = new WheelMain(timepickerview);
			wheelMain.screenheight = screenInfo.getHeight();
			Calendar calendar = Calendar.getInstance();
			// Builds today's date as year-month-day with a 1-based month, because Calendar.MONTH
			// is 0-based; it is then parsed back, so the wheel opens on today, and the 0-based
			// month is passed to initDateTimePicker.
			String time = String.valueOf(calendar.get(Calendar.YEAR)) + "-"
					+ String.valueOf((calendar.get(Calendar.MONTH) + 1)) + "-"
					+ String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
			if (JudgeDate.isDate(time, "yyyy-MM-dd")) {
				try {
					calendar.setTime(dateFormat.parse(time));
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
			int year = calendar.get(Calendar.YEAR);
			int month = calendar.get(Calendar.MONTH);
			int day = calendar.get(Calendar.DATE);
			wheelMain.initDateTimePicker(year, month, day);
			Button ok = (Button) window.findViewById(R.id.pop_OK);
			Button no = (Button) window.findViewById(R.id.pop_NO);
			ok.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					dlg.dismiss();
					// This text is later split on "-" by btn_complete, so getTime must yield three
					// dash-separated parts.
					tv_pf_brith.setText(wheelMain.getTime());
				}
			});
			no.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					dlg.dismiss();
				}
			});
			break;
		case R.id.rel_pf_dq:
			CitySelectHelper mCitySelectHelper = CitySelectHelper
					.getInstance(PerfectInformationActivity.this);
			// "CN" loads the top-level province list; each name is copied into provinces in list
			// order, so wheel index i matches provinceInfoList index i.
			provinceInfoList = (ArrayList<CityInfo>) mCitySelectHelper
					.getCityList("CN");
			provinces = new String[provinceInfoList.size()];
			for (int i = 0; i < provinces.length; i++) {
				provinces[i] = provinceInfoList.get(i).getCant_name();
			}
			cityInfoList = (ArrayList<CityInfo>) mCitySelectHelper
					.getCityList(provinceInfoList.get(province_position)
							.getCant_code());
			citys = new String[cityInfoList.size()];
			// A province with no cities leaves citys as an empty array.
			if (cityInfoList.size() != 0) {
				for (int i = 0; i < citys.length; i++) {
					citys[i] = cityInfoList.get(i).getCant_name();
				}
			}
			// Empty labels and scrolling enabled, so turning the province wheel reloads the city
			// wheel.
			alertdialog(provinces, citys, province_position, city_position, "",
					"", true);

			break;
		case R.id.rel_pf_sg:
			strs_select.clear();
			type = 1;
			Intent intent_hight = new Intent(PerfectInformationActivity.this,
					CommonItemActivity.class);
			if (intent_hight != null) {
				// The height picker gets a plain string list under the "height" extra instead of
				// "select", and its result comes back as a string rather than a JsonBean.
				intent_hight.putStringArrayListExtra("height",
						(ArrayList<String>) Config.str_heights2);
				startActivityForResult(intent_hight, 100);
			}
			break;
		case R.id.rel_pf_xl:
			strs_select.clear();
			type = 2;
			for (String strs : Config.strs_xueli.keySet()) {
				strs_select.add(Config.strs_xueli.get(strs));
			}
			Intent intent_xueli = new Intent(PerfectInformationActivity.this,
					CommonItemActivity.class);
			if (intent_xueli != null) {
				intent_xueli.putExtra("select", (Serializable) strs_select);
				startActivityForResult(intent_xueli, 100);
			}
			break;
		case R.id.rel_pf_ysr:
			strs_select.clear();
			type = 3;
			for (String strs : Config.strs_salary.keySet()) {
				strs_select.add(Config.strs_salary.get(strs));
			}
			Intent intent_ysr = new Intent(PerfectInformationActivity.this,
					CommonItemActivity.class);
			if (intent_ysr != null) {
				intent_ysr.putExtra("select", (Serializable) strs_select);
				startActivityForResult(intent_ysr, 100);
			}
			break;
		case R.id.rel_pf_hyzk:
			strs_select.clear();
			type = 4;
			for (String strs : Config.strs_marriage.keySet()) {
				strs_select.add(Config.strs_marriage.get(strs));
			}
			Intent intent_hyzk = new Intent(PerfectInformationActivity.this,
					CommonItemActivity.class);
			if (intent_hyzk != null) {
				intent_hyzk.putExtra("select", (Serializable) strs_select);
				startActivityForResult(intent_hyzk, 100);
			}

			break;

		case R.id.btn_complete:
			// Sex, height, education, salary and marriage are checked through their displayed
			// text, which onActivityResult sets together with the matching code, while the region
			// is checked through provincecode.
			if (TextUtils.isEmpty(et_pf_nickname.getText().toString().trim())
					|| TextUtils.isEmpty(provincecode)
					|| TextUtils.isEmpty(tv_pf_brith.getText().toString()
							.trim())
					|| TextUtils.isEmpty(tv_pf_sex.getText().toString().trim())
					|| TextUtils.isEmpty(tv_pf_sg.getText().toString().trim())
					|| TextUtils.isEmpty(tv_pf_xl.getText().toString().trim())
					|| TextUtils.isEmpty(tv_pf_ysr.getText().toString().trim())
					|| TextUtils.isEmpty(tv_pf_hyzk.getText().toString().trim())) {
				AlertDialogUtil.show(PerfectInformationActivity.this, "请将数据填写完整！");
			} else {
				// The inherited progress dialog stays up until a response handler hides it.
				dialog.show();
				// 个人信息注册接口
				HashMap<Object, Object> params = new HashMap<Object, Object>();
				// A birth text such as "1990-5-12" splits into "1990", "5" and "12" for year,
				// month and day; fewer than three parts would throw here.
				String[] dateParts = tv_pf_brith.getText().toString().trim()
						.split("-");
				params.put("telphone", phoneString);
				params.put("password", passwordString);
				params.put("sex", sex);
				params.put("year", dateParts[0]);
				params.put("month", dateParts[1]);
				params.put("day", dateParts[2]);
				params.put("nickname", et_pf_nickname.getText().toString()
						.trim());
				params.put("workprovincereg", provincecode);
				params.put("workcity", citycode);
				params.put("height", height);
				params.put("education", education);
				params.put("salary", salary);
				params.put("marriage", marriage);
				// The same fixed "7" is sent by Login; st and wf are forwarded unchanged from the
				// launching intent.
				params.put("fromsys", "7"); // 定死
				params.put("st", getIntent().getStringExtra("st"));
				params.put("wf", getIntent().getStringExtra("wf"));
				// The reply arrives through onSuccess, onError or onFailure with this path as the
				// tag.
				HttpUtils_2.post("site/genericRegister", params,
						PerfectInformationActivity.this);
			}

			break;

		case R.id.top_back:
			this.finish();
			break;

		default:
			break;
		}
	}

	/**
	 * On either kind of failure the progress dialog is only hidden, so the user can correct the
	 * form and retry.
	 */
	@Override
	public void onError(int statusCode, String tag, String content) {
		super.onError(statusCode, tag, content);
		dialog.hide();
	}

	@Override
	public void onFailure(int statusCode, String tag) {
		super.onFailure(statusCode, tag);
		dialog.hide();
	}

	@Override
	public void onSuccess(String tag, Object data) {
		super.onSuccess(tag, data);
		// Both replies carry a boolean return_type for success and, on failure, a message in
		// return_content.
		JSONObject object = (JSONObject) data;
		if (tag.equals("site/genericRegister")) {
			if (object.optBoolean("return_type")) {
				// After a successful registration the progress dialog is left visible, and it is
				// hidden only when the login reply reaches the else branch below.
				dialog1 = new AlertDialog.Builder(this)
						.setTitle("注册提示")
						.setIcon(R.drawable.ic_launcher)
						.setMessage("注册成功请立即进入！")
						.setPositiveButton("立即进入",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										dialog1.dismiss();
										// Login is triggered only by the dialog's button, never
										// automatically.
										Login();
									}
								}).create();
				dialog1.show();
			} else {
				dialog.hide();
				AlertDialogUtil.show(PerfectInformationActivity.this,
						object.optString("return_content"));
			}
		} else {
			// Reached for every tag other than registration, which in this screen means the reply
			// from Login.
			dialog.hide();
			if (object.optBoolean("return_type")) {
				SharedPreferencesUtil.saveData(
						PerfectInformationActivity.this, "type", true);
				SharedPreferencesUtil.saveData(
						PerfectInformationActivity.this, "username",
						phoneString);
				SharedPreferencesUtil.saveData(
						PerfectInformationActivity.this, "password",
						passwordString);
				// All four values are read from the return_content object; if it is missing or not
				// an object, the first getJSONObject throws and none of the four are saved, yet
				// HomeActivity is still started.
				try {
					SharedPreferencesUtil.saveData(
							PerfectInformationActivity.this, "cid", object
									.getJSONObject("return_content").optString(
											"s_cid"));
					SharedPreferencesUtil.saveData(
							PerfectInformationActivity.this, "uid", object
									.getJSONObject("return_content").optString(
											"uid"));
					SharedPreferencesUtil.saveData(
							PerfectInformationActivity.this, "uuid", object
									.getJSONObject("return_content").optString(
											"uuid"));
					SharedPreferencesUtil.saveData(
							PerfectInformationActivity.this, "gender", object
									.getJSONObject("return_content").optString(
											"gender"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				Intent intent = new Intent(PerfectInformationActivity.this,
						HomeActivity.class);
				startActivity(intent);
			} else {
				AlertDialogUtil.show(PerfectInformationActivity.this,
						object.optString("return_content"));
			}
		}
	}

	/**
	 * Registration-success dialog, kept in a field so that its own button listener can dismiss it.
	 */
	private Dialog dialog1;

	/**
	 * Logs in with the credentials just registered; the reply is handled by the non-registration
	 * branch of onSuccess.
	 */
	protected void Login() {
		HashMap<Object, Object> params = new HashMap<Object, Object>();
		params.put("username", phoneString);
		params.put("password", passwordString);
		params.put("fromsys", "7");
		HttpUtils_2.post("login/commonLogin", params,
				PerfectInformationActivity.this);
	}

	/**
	 * 地区选择弹框
	 */
	@SuppressLint("InlinedApi")
	public void alertdialog(final String[] province,
			final String[] mCurrentCitiesArray, int province_position,
			int city_position, String province_label, String city_label,
			boolean isscroll) {
		// 存储城市位置
		this.city_position = city_position;
		// The region picker reuses the same bottom-anchored, full-width dialog setup as the
		// birth-date picker.
		final AlertDialog dlg = new AlertDialog.Builder(
				PerfectInformationActivity.this).create();
		dlg.show();
		Window window = dlg.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setContentView(R.layout.item_pop);
		WindowManager winManager = getWindowManager();
		Display display = winManager.getDefaultDisplay();

		android.view.WindowManager.LayoutParams lp = dlg.getWindow()
				.getAttributes();
		lp.width = display.getWidth();
		dlg.getWindow().setAttributes(lp);
		WindowManager wm = (WindowManager) getBaseContext().getSystemService(
				Context.WINDOW_SERVICE);
		// Each wheel gets half the screen width, so the two wheels sit side by side.
		int widths = wm.getDefaultDisplay().getWidth();
		LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(
				widths / 2, LinearLayout.LayoutParams.WRAP_CONTENT);

		final WheelView province_wv = (WheelView) window
				.findViewById(R.id.main_wv);
		province_wv.setAdapter(new ArrayWheelAdapter<String>(province));
		province_wv.setLayoutParams(para);
		province_wv.setLabel(province_label);
		province_wv.setVisibleItems(5);
		province_wv.setCurrentItem(province_position);
		ScreenInfo screenInfo = new ScreenInfo(PerfectInformationActivity.this);
		// Integer division: a 1920-pixel screen gives 1920 / 100 * 4 = 19 * 4 = 76.
		province_wv.TEXT_SIZE = screenInfo.getHeight() / 100 * 4;

		final WheelView city_wv2 = (WheelView) window
				.findViewById(R.id.main_wv2);
		city_wv2.setAdapter(new ArrayWheelAdapter<String>(mCurrentCitiesArray));
		city_wv2.setLayoutParams(para);
		city_wv2.setLabel(city_label);
		city_wv2.setVisibleItems(5);
		// The city wheel opens on the stored city position, which the caller passes in as the
		// current field value.
		city_wv2.setCurrentItem(this.city_position);
		city_wv2.TEXT_SIZE = screenInfo.getHeight() / 100 * 4;

		// 是否开启滚动监听器
		if (isscroll) {
			province_wv.addScrollingListener(new OnWheelScrollListener() {

				@Override
				public void onScrollingStarted(WheelView wheel) {
				}

				@Override
				public void onScrollingFinished(WheelView wheel) {
					CitySelectHelper mCitySelectHelper = CitySelectHelper
							.getInstance(PerfectInformationActivity.this);
					// The province is looked up by wheel index in the field list, matching the
					// order in which provinces was built.
					CityInfo cityinfo = provinceInfoList.get(province_wv
							.getCurrentItem());
					// Replacing the field list matters because the OK handler indexes cityInfoList
					// with the city wheel's position.
					cityInfoList = (ArrayList<CityInfo>) mCitySelectHelper
							.getCityList(cityinfo.getCant_code());
					citys = new String[cityInfoList.size()];
					if (cityInfoList.size() != 0) {
						for (int i = 0; i < citys.length; i++) {
							citys[i] = cityInfoList.get(i).getCant_name();
						}
					}
					city_wv2.setAdapter(new ArrayWheelAdapter<String>(citys));
					// The city wheel is reset to its first entry, since the old position may not
					// exist in the new list.
					city_wv2.setCurrentItem(0);
				}
			});
		}

		// 确定与取消
		Button ok = (Button) window.findViewById(R.id.pop_OK);
		Button no = (Button) window.findViewById(R.id.pop_NO);
		ok.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dlg.dismiss();
				// Storing the chosen positions back in the fields makes the next opening of the
				// dialog start on the last choice.
				PerfectInformationActivity.this.province_position = province_wv
						.getCurrentItem();
				PerfectInformationActivity.this.city_position = city_wv2
						.getCurrentItem();
				CityInfo provinceinfo = provinceInfoList
						.get(PerfectInformationActivity.this.province_position);
				CityInfo cityinfo = cityInfoList
						.get(PerfectInformationActivity.this.city_position);
				provincecode = provinceinfo.getCant_code();
				citycode = cityinfo.getCant_code();
				// Province and city names are concatenated without a separator for display, while
				// the codes are what the request sends.
				tv_pf_dq.setText(provinceinfo.getCant_name()
						+ cityinfo.getCant_name());
			}
		});
		no.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dlg.dismiss();
			}
		});
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled pickers and other request codes leave every field unchanged.
		if (resultCode == RESULT_OK) {
			if (requestCode == 100) {
				// The type set by the row that was tapped last decides which text view and code
				// receive the returned value.
				switch (type) {
				case 0:
					tv_pf_sex.setText(((JsonBean) data
							.getSerializableExtra("value")).getName());
					sex = ((JsonBean) data.getSerializableExtra("value"))
							.getId();
					break;
				case 1:
					tv_pf_sg.setText(data.getStringExtra("value"));
					// Only the first three characters are kept, so a returned value beginning
					// "175" sends "175"; the chosen string must be at least three characters long.
					height = data.getStringExtra("value").substring(0, 3);
					break;
				case 2:
					tv_pf_xl.setText(((JsonBean) data
							.getSerializableExtra("value")).getName());
					education = ((JsonBean) data.getSerializableExtra("value"))
							.getId();
					break;
				case 3:
					tv_pf_ysr.setText(((JsonBean) data
							.getSerializableExtra("value")).getName());
					salary = ((JsonBean) data.getSerializableExtra("value"))
							.getId();
					break;
				case 4:
					tv_pf_hyzk.setText(((JsonBean) data
							.getSerializableExtra("value")).getName());
					marriage = ((JsonBean) data.getSerializableExtra("value"))
							.getId();
					break;
				}
			}
		}
	}

}
