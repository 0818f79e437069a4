/*
 * Offers four verification options. The identity and phone rows ask the server whether the user is
 * already verified, and show the dialog until a callback hides it. The education and vehicle rows
 * open EducationVerityActivity with type 1 or 2. onSuccess routes the reply by request tag: "true"
 * content is shown as a toast, and anything else opens the matching verification screen.
 */
package com.garvozo.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.garvozo.R;
import com.garvozo.activity.FindPwdActivity;
import com.garvozo.base.BaseActivity;
import com.garvozo.entity.jsonbean.BaseBean;
import com.garvozo.kit.Finder;
import com.garvozo.utils.JSonParse;
import com.garvozo.utils.SharedPreferencesUtil;
import com.garvozo.utils.ToastUtil;
import com.garvozo.utils.http.HttpUtils_2;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 类说明：认证选择页面
 */
public class AuthenticationSelActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_chengxin);
		initActionBar();
		initViewsAndSetListener();
	}

	private void initViewsAndSetListener() {
		pActionBar.setActionBarTitleText("诚信认证");
		pActionBar.setActionBarLeftVisible();
		pActionBar.setActionBarRightGone();

		((RelativeLayout) Finder.find(this, R.id.relayout_smrz))
				.setOnClickListener(this);
		((RelativeLayout) Finder.find(this, R.id.relayout_sjrz))
				.setOnClickListener(this);
		((RelativeLayout) Finder.find(this, R.id.relayout_xlrz))
				.setOnClickListener(this);
		((RelativeLayout) Finder.find(this, R.id.relayout_ccrz))
				.setOnClickListener(this);
	}

	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.relayout_smrz:	//身份认证
			dialog.show();
			Map<Object, Object> paramsMap = new HashMap<Object, Object>();
			// The uid is read from SharedPreferences and defaults to "" when none is stored.
			paramsMap.put("uid",
					(String) SharedPreferencesUtil.getData(this, "uid", ""));
			// The "truenameok" tag lets onSuccess tell which of the two checks replied.
			HttpUtils_2.get("certification/truenameok.html", "truenameok", paramsMap, this);
			break;
		case R.id.relayout_sjrz: //手机认证
			dialog.show();
			Map<Object, Object> paramsMap1 = new HashMap<Object, Object>();
			paramsMap1.put("uid",
					(String) SharedPreferencesUtil.getData(this, "uid", ""));
			HttpUtils_2.get("certification/telphoneok.html", "telphoneok", paramsMap1, this);
			break;
		case R.id.relayout_xlrz: //学历认证
			intent = new Intent(this, EducationVerityActivity.class);
			intent.putExtra("type", 1);
			break;
		case R.id.relayout_ccrz: //车产认证
			intent = new Intent(this, EducationVerityActivity.class);
			intent.putExtra("type", 2);
			break;
		}
		// Only the education and vehicle cases set intent; the server checks leave it null and
		// continue in onSuccess.
		if (intent != null)
			startActivity(intent);
	}

	@Override
	public void onLeftClick(View view) {
		finish();
	}


	public void onSuccess(String tag, Object data) {
		super.onSuccess(tag, data);
		dialog.hide();
		BaseBean baseBean = JSonParse.obtainEntity(BaseBean.class, ((JSONObject) data).toString());
		if (tag.equals("truenameok")) {
			// Boolean.parseBoolean is true only for "true", ignoring case; any other content,
			// including null, opens the verification screen.
			if (Boolean.parseBoolean(baseBean.getReturn_content())) {
				ToastUtil.show(this, baseBean.getReturn_content());
			} else {
				Intent intent = new Intent(this, TrueNameVerityActivity.class);
				startActivity(intent);
			}
		} else if (tag.equals("telphoneok")) {
			if (Boolean.parseBoolean(baseBean.getReturn_content())) {
				ToastUtil.show(this, baseBean.getReturn_content());
			} else {
				// When the phone check does not return true, FindPwdActivity is opened.
				Intent intent = new Intent(this, FindPwdActivity.class);
				startActivity(intent);
			}
		}
	}

	
	@Override
	public void onFailure(int statusCode, String tag) {
		super.onFailure(statusCode, tag);
		// The dialog is hidden on failure too, so it does not stay up after a network error.
		dialog.hide();
	}
	
	@Override
	public void onError(int errorCode, String tag, String errorMessage) {
		super.onError(errorCode, tag, errorMessage);
		dialog.hide();
	}
}
