/*
 * Lets the member edit the detailed profile rows and send the changed ones to the server in one
 * save. Tapping a row sets type and fills strs_select from the matching Config map, then opens
 * CommonItemActivity with request code 100. onActivityResult reads type to show the picked entry's
 * name in that row and to record its id in chosen under FIELDS[type]. The 公司名称 and 毕业院校 rows
 * instead open a text dialog that writes the typed text into chosen. The save button sends chosen
 * plus uid and uuid to URLS.USER_BASEINFO with tag "save", and onSuccess closes the screen when
 * the reply's return_type is true.
 */
package com.garvozo.activity.user;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garvozo.R;
import com.garvozo.URLS;
import com.garvozo.base.BaseActivity;
import com.garvozo.entity.JsonBean;
import com.garvozo.entity.jsonbean.BaseBean;
import com.garvozo.kit.Finder;
import com.garvozo.utils.Config;
import com.garvozo.utils.JSonParse;
import com.garvozo.utils.SharedPreferencesUtil;
import com.garvozo.utils.ToastUtil;
import com.garvozo.utils.http.HttpUtils_2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *    详细资料编辑类
 */
public class DetailInfoActivity extends BaseActivity {

	/**
	 * One TextView per row, declared in type order: tv_minzu is type 0, tv_gsmc is 8, tv_byyx is 9
	 * and tv_sfyhz is 18.
	 */
	private TextView tv_minzu,tv_xuexing,tv_tixing,tv_xingge,tv_xdjm,tv_zjxy,tv_zhiye,tv_gslx,tv_gsmc,
	                 tv_byyx,tv_zylx,tv_sfxy,tv_sfyj,tv_shzx,tv_dlxg,tv_jiawu,tv_chuyi,tv_xhsjh,tv_sfyhz;
	/**
	 * Options handed to CommonItemActivity for the row last tapped; the same list is cleared and
	 * refilled on every tap, in the key order of the Config map.
	 */
	private List<JsonBean> strs_select=new ArrayList<JsonBean>();
	/**
	 * Records which row opened the picker, so onActivityResult knows which TextView gets the
	 * result; kept in the saved state across a re-creation. Codes 0 to 18 follow the row order; 8
	 * and 9 are set directly by the text dialog.
	 */
	private int type;
	/**
	 * The text dialog currently open; its button listeners dismiss it through this field, and each
	 * showCompanyDialog call replaces it.
	 */
	private AlertDialog alertDialog;
	/**
	 * The profile field each row saves, by type; 兄弟姐妹 (4) has no field in the profile.
	 */
	private static final String[] FIELDS = {"nation", "bloodtype", "body", "nature", null, "religion",
			"occupation", "corptype", "corpname", "finishschool", "professtype", "smoking", "drinking",
			"restlife", "exercisehabit", "housework", "cooking", "whenmarried", "wantchildren"};
	/**
	 * What the member chose on this screen, by field: a list entry's id or the typed text.
	 */
	private Map<Object, Object> chosen = new HashMap<Object, Object>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The views are bound before type is restored; the restored value only matters when the
		// picker's result comes back.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_detailinfo);
		initActionBar();
		initViews();
		if (savedInstanceState != null) {
			// Restoring type lets a result that arrives after re-creation still reach the right
			// row; chosen is not part of the saved state.
			type = savedInstanceState.getInt("type");
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves the code of the row whose picker is open, so the returning result is not applied
		// to row 0 after re-creation.
		outState.putInt("type", type);
	}

	private void initViews() {
		// Both sides of the action bar are shown; the right title is the save button handled in
		// onRightTitleClick.
		pActionBar.setActionBarLeftVisible();
		pActionBar.setActionBarRightTitleVisible();
		pActionBar.setActionBarRightText("保存");
		pActionBar.setActionBarTitleText("编辑详情资料");

		// All 19 row containers send their clicks to this activity's onClick, which tells them
		// apart by view id.
		Finder.find(this, R.id.relayout_minzu).setOnClickListener(this);
		Finder.find(this, R.id.relayout_xuexing).setOnClickListener(this);
		Finder.find(this, R.id.relayout_tixing).setOnClickListener(this);
		Finder.find(this, R.id.relayout_xingge).setOnClickListener(this);
		Finder.find(this, R.id.relayout_xiongdijiemei).setOnClickListener(this);
		Finder.find(this, R.id.relayout_zongjiaoxinyang).setOnClickListener(this);
		Finder.find(this, R.id.relayout_zhiye).setOnClickListener(this);
		Finder.find(this, R.id.relayout_gongsileixing).setOnClickListener(this);
		Finder.find(this, R.id.relayout_gongsimingcheng).setOnClickListener(this);
		Finder.find(this, R.id.relayout_biyeyuanxiao).setOnClickListener(this);
		Finder.find(this, R.id.relayout_zhuanyeleixing).setOnClickListener(this);
		Finder.find(this, R.id.relayout_shifouxiyan).setOnClickListener(this);
		Finder.find(this, R.id.relayout_shifouyinjiu).setOnClickListener(this);
		Finder.find(this, R.id.relayout_shenghuozuoxi).setOnClickListener(this);
		Finder.find(this, R.id.relayout_duanlianxiguan).setOnClickListener(this);
		Finder.find(this, R.id.relayout_jiawu).setOnClickListener(this);
		Finder.find(this, R.id.relayout_chuyi).setOnClickListener(this);
		Finder.find(this, R.id.relayout_heshijiehun).setOnClickListener(this);
		Finder.find(this, R.id.relayout_shifouyaohaizi).setOnClickListener(this);

		// Caches the 19 value TextViews that onActivityResult and the text dialog write into.
		tv_minzu=(TextView) Finder.find(this, R.id.tv_minzu);
		tv_xuexing=(TextView) Finder.find(this, R.id.tv_xuexing);
		tv_tixing=(TextView) Finder.find(this, R.id.tv_tixing);
		tv_xingge=(TextView) Finder.find(this, R.id.tv_xingge);
		tv_xdjm=(TextView) Finder.find(this, R.id.tv_xdjm);
		tv_zjxy=(TextView) Finder.find(this, R.id.tv_zjxy);
		tv_zhiye=(TextView) Finder.find(this, R.id.tv_zhiye);
		tv_gslx=(TextView) Finder.find(this, R.id.tv_gslx);
		tv_gsmc=(TextView) Finder.find(this, R.id.tv_gsmc);
		tv_byyx=(TextView) Finder.find(this, R.id.tv_byyx);
		tv_zylx=(TextView) Finder.find(this, R.id.tv_zylx);
		tv_sfxy=(TextView) Finder.find(this, R.id.tv_sfxy);
		tv_sfyj=(TextView) Finder.find(this, R.id.tv_sfyj);
		tv_shzx=(TextView) Finder.find(this, R.id.tv_shzx);
		tv_dlxg=(TextView) Finder.find(this, R.id.tv_dlxg);
		tv_jiawu=(TextView) Finder.find(this, R.id.tv_jiawu);
		tv_chuyi=(TextView) Finder.find(this, R.id.tv_chuyi);
		tv_xhsjh=(TextView) Finder.find(this, R.id.tv_xhsjh);
		tv_sfyhz=(TextView) Finder.find(this, R.id.tv_sfyhz);
	}

	@Override
	public void onLeftClick(View view) {
		// Leaves without sending, so everything gathered in chosen is dropped.
		finish();
	}

	/**
	 * Sends the rows chosen on this screen; rows not chosen are left as they are.
	 */
	@Override
	public void onRightTitleClick(View view) {
		super.onRightTitleClick(view);
		// dialog comes from BaseActivity and is hidden again in onSuccess, onError and onFailure.
		dialog.show();
		// Works on a copy, so adding uid and uuid does not change chosen and a second save sends
		// the same choices; with nothing chosen only uid and uuid are sent.
		Map<Object, Object> maps = new HashMap<Object, Object>(chosen);
		maps.put("uid", (String) SharedPreferencesUtil.getData(this, "uid", ""));
		maps.put("uuid", (String) SharedPreferencesUtil.getData(this, "uuid", ""));
		// 详细资料的保存
		HttpUtils_2.get(URLS.USER_BASEINFO, "save", maps, this);
	}

	@Override
	public void onSuccess(String tag, Object data) {
		// The reply is parsed from data's string form into a BaseBean.
		super.onSuccess(tag, data);
		dialog.hide();
		BaseBean baseBean = JSonParse.obtainEntity(BaseBean.class, data.toString());
		// The server's message is shown whether or not the save worked.
		ToastUtil.show(this, baseBean.getReturn_content());
		// Boolean.parseBoolean gives true only for "true" in any case; null or any other value
		// keeps the screen open with the choices intact.
		if (Boolean.parseBoolean(baseBean.getReturn_type())) {
			finish();
		}
	}

	@Override
	public void onError(int errorCode, String tag, String errorMessage) {
		super.onError(errorCode, tag, errorMessage);
		// Only the dialog is hidden; the screen and chosen stay as they are, so the member can
		// save again.
		dialog.hide();
	}

	@Override
	public void onFailure(int statusCode, String tag) {
		super.onFailure(statusCode, tag);
		// Same handling as onError: the dialog is hidden and the choices are kept.
		dialog.hide();
	}
	@Override
	public void onClick(View v) {
		// Emptying the shared list first keeps the previous row's options from mixing into this
		// row's list.
		if(strs_select.size()!=0){
			strs_select.clear();
		}
		switch (v.getId()) {
		// Example: tapping 民族 sets type 0, copies every value of Config.strs_minzu into
		// strs_select, and falls through to launch the picker below.
		case R.id.relayout_minzu:
			type=0;
			for(String key:Config.strs_minzu.keySet()){
				strs_select.add(Config.strs_minzu.get(key));
			}
			break;
		case R.id.relayout_xuexing:
			type=1;
			for(String key:Config.strs_xuexing.keySet()){
				strs_select.add(Config.strs_xuexing.get(key));
			}
			break;
		case R.id.relayout_tixing:
			type=2;
			for(String key:Config.strs_tixing.keySet()){
				strs_select.add(Config.strs_tixing.get(key));
			}
			break;
		case R.id.relayout_xingge:
			type=3;
			for(String key:Config.strs_xinge.keySet()){
				strs_select.add(Config.strs_xinge.get(key));
			}
			break;
		case R.id.relayout_xiongdijiemei:
			type=4;
			for(String key:Config.strs_brother.keySet()){
				strs_select.add(Config.strs_brother.get(key));
			}
			break;
		case R.id.relayout_zongjiaoxinyang:
			type=5;
			for(String key:Config.strs_zongjiao.keySet()){
				strs_select.add(Config.strs_zongjiao.get(key));
			}
			break;
		case R.id.relayout_zhiye:
			type=6;
			for(String key:Config.strs_zhiye.keySet()){
				strs_select.add(Config.strs_zhiye.get(key));
			}
			break;
		case R.id.relayout_gongsileixing:
			type=7;
			for(String key:Config.strs_comp_type.keySet()){
				strs_select.add(Config.strs_comp_type.get(key));
			}
			break;
		case R.id.relayout_gongsimingcheng:
			type=8;
			// Free-text rows skip the picker: return leaves before the intent is built, and the
			// dialog's OK button records the text itself.
			showCompanyDialog(this, tv_gsmc, "请输入公司名称","公司名称不能为空！","请输入公司名称");
			return;

		case R.id.relayout_biyeyuanxiao:
			type=9;
			showCompanyDialog(this, tv_byyx, "请输入毕业院校","毕业院校不能为空！","请输入毕业院校");
			return;
		case R.id.relayout_zhuanyeleixing:
			type=10;
			for(String key:Config.strs_zy_type.keySet()){
				strs_select.add(Config.strs_zy_type.get(key));
			}
			break;
		case R.id.relayout_shifouxiyan:
			type=11;
			for(String key:Config.strs_smoking.keySet()){
				strs_select.add(Config.strs_smoking.get(key));
			}
			break;
		case R.id.relayout_shifouyinjiu:
			type=12;
			for(String key:Config.strs_drinking.keySet()){
				strs_select.add(Config.strs_drinking.get(key));
			}
			break;
		case R.id.relayout_shenghuozuoxi:
			type=13;
			for(String key:Config.strs_life.keySet()){
				strs_select.add(Config.strs_life.get(key));
			}
			break;
		case R.id.relayout_duanlianxiguan:
			type=14;
			for(String key:Config.strs_practise.keySet()){
				strs_select.add(Config.strs_practise.get(key));
			}
			break;
		case R.id.relayout_jiawu:
			type=15;
			for(String key:Config.strs_jiawu.keySet()){
				strs_select.add(Config.strs_jiawu.get(key));
			}
			break;
		case R.id.relayout_chuyi:
			type=16;
			for(String key:Config.strs_cook.keySet()){
				strs_select.add(Config.strs_cook.get(key));
			}
			break;
		case R.id.relayout_heshijiehun:
			type=17;
			for(String key:Config.strs_married.keySet()){
				strs_select.add(Config.strs_married.get(key));
			}
			break;
		case R.id.relayout_shifouyaohaizi:
			type=18;
			for(String key:Config.strs_wtchild.keySet()){
				strs_select.add(Config.strs_wtchild.get(key));
			}
			break;
		default:
			break;
		}

		Intent intent=new Intent(this, CommonItemActivity.class);
		if(intent!=null){
			// The ArrayList is passed as one Serializable extra, so its JsonBean entries have to
			// be serializable as well.
			intent.putExtra("select", (Serializable) strs_select);
			// Request code 100 is the only code onActivityResult handles.
			startActivityForResult(intent, 100);
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled picker leaves the row's text and chosen untouched.
		if(resultCode==RESULT_OK){
			if(requestCode==100){
				// Example: with type 11 the picked entry's id goes into chosen under "smoking" and
				// its name appears in tv_sfxy; with type 4 the FIELDS entry is null, so the name
				// is only shown and nothing is sent.
				if (FIELDS[type] != null) {
					chosen.put(FIELDS[type], ((JsonBean) data.getSerializableExtra("value")).getId());
				}
				// Codes 8 and 9 have no case here because those rows never open the picker.
				switch (type) {
				case 0:
					tv_minzu.setText(((JsonBean) data.getSerializableExtra("value")).getName());
					break;
				case 1:
					tv_xuexing.setText(((JsonBean) data.getSerializableExtra("value")).getName());
					break;
				case 2:
					tv_tixing.setText(((JsonBean) data.getSerializableExtra("value")).getName());
					break;
				case 3:
					tv_xingge.setText(((JsonBean) data.getSerializableExtra("value")).getName());
					break;
				case 4:
					tv_xdjm.setText(((JsonBean) data.getSerializableExtra("value")).getName());
					break;
				case 5:
					tv_zjxy.setText(((JsonBean) data.getSerializableExtra("value")).getName());
					break;
				case 6:
					tv_zhiye.setText(((JsonBean) data.getSerializableExtra("value")).getName());
					break;
				case 7:
					tv_gslx.setText(((JsonBean) data.getSerializableExtra("value")).getName());
					break;
				case 10:
					tv_zylx.setText(((JsonBean) data.getSerializableExtra("value")).getName());
					break;
				case 11:
					tv_sfxy.setText(((JsonBean) data.getSerializableExtra("value")).getName());
					break;
				case 12:
					tv_sfyj.setText(((JsonBean) data.getSerializableExtra("value")).getName());
					break;
				case 13:
					tv_shzx.setText(((JsonBean) data.getSerializableExtra("value")).getName());
					break;
				case 14:
					tv_dlxg.setText(((JsonBean) data.getSerializableExtra("value")).getName());
					break;
				case 15:
					tv_jiawu.setText(((JsonBean) data.getSerializableExtra("value")).getName());
					break;
				case 16:
					tv_chuyi.setText(((JsonBean) data.getSerializableExtra("value")).getName());
					break;
				case 17:
					tv_xhsjh.setText(((JsonBean) data.getSerializableExtra("value")).getName());
					break;
				case 18:
					tv_sfyhz.setText(((JsonBean) data.getSerializableExtra("value")).getName());
					break;
				default:
					break;
				}
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * 显示公司名称弹出框
	 * @param context
	 * @param msg
	 * @param hint
	 */
	public void showCompanyDialog(Context context,final TextView tv, String title, final String msg, String hint) {
		// context 上下文
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		// 设置图片
		builder.setIcon(R.drawable.ic_launcher);
		// 设置标题
		builder.setTitle(title);
		// 准备布局
		View view = Finder.inflate(context, R.layout.view_alert_dialog_user);
		// 确定按钮
		TextView tv_yes = (TextView) view.findViewById(R.id.tv_positive);
		// 取消按钮
		TextView tv_no = (TextView) view.findViewById(R.id.tv_negative);
		// 提示消息
		final EditText dialogEditText = (EditText) view.findViewById(R.id.tv_message);
		dialogEditText.setHint(hint);
		// Puts the cursor after any text the layout already holds.
		dialogEditText.setSelection(dialogEditText.getText().length());
		// 设置确定按钮的点击事件
		tv_yes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The text is taken as typed, without trimming.
				String name = dialogEditText.getText().toString();
				// TextUtils.isEmpty checks only the length, so an empty field keeps the dialog
				// open with the msg toast, while spaces alone are accepted.
				if(!TextUtils.isEmpty(name)){
					tv.setText(name);
					// type was set by onClick just before the dialog opened: 8 saves under
					// "corpname", 9 under "finishschool".
					chosen.put(FIELDS[type], name);
					// alertDialog is set at the end of showCompanyDialog when builder.show()
					// returns, before the member can click either button.
					alertDialog.dismiss();
				}else{
					ToastUtil.show(DetailInfoActivity.this, msg);
				}
			}
		});
		// 设置取消按钮点击事件
		tv_no.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Cancel keeps the row's current text and records nothing in chosen.
				tv.setText(tv.getText());
				alertDialog.dismiss();
			}
		});
		// 设置Builder的内部view
		builder.setView(view);
		// 显示对话框
		alertDialog = builder.show();
	}
}
