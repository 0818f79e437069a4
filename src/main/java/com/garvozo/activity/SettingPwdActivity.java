/*
 * Final step of a password reset: it reads the new password twice and, once both entries are
 * non-empty and equal, sends them to Resetpassword/EditPasswd together with the telphone and code
 * extras the activity was started with. The reply arrives in onSuccess, which hides the progress
 * dialog and, on a truthy return_type, sets the type flag in loginFile to false and opens
 * LoginActivity. A false return_type, a network error or a failure leaves the user on this screen.
 */
package com.garvozo.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvozo.R;
import com.garvozo.base.BaseActivity;
import com.garvozo.utils.AlertDialogUtil;
import com.garvozo.utils.http.HttpUtils_2;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 设置新密码
 * 
 */
public class SettingPwdActivity extends BaseActivity {
	private Button btn_ok;
	private EditText et_setpwd, et_setpwdtwo;
	private RelativeLayout top_back;
	private TextView top_title;
	private String password, passwordtwo;
	private SharedPreferences sp_login;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setpwd);
		// This is the "loginFile" store whose "type" flag is reset on success.
		sp_login = getSharedPreferences("loginFile", MODE_PRIVATE);
		initView();
		initEvent();
	}

	private void initView() {
		top_title = (TextView) findViewById(R.id.top_title);
		top_back = (RelativeLayout) findViewById(R.id.top_back);
		top_title.setText("设置新密码");
		btn_ok = (Button) findViewById(R.id.btn_ok);
		et_setpwd = (EditText) findViewById(R.id.et_setpwd);
		et_setpwdtwo = (EditText) findViewById(R.id.et_setpwdtwo);

	}

	private void initEvent() {
		top_back.setOnClickListener(this);
		btn_ok.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_back:
			finish();
			break;
		case R.id.btn_ok:
			password = et_setpwd.getText().toString().trim();
			passwordtwo = et_setpwdtwo.getText().toString().trim();
			if (TextUtils.isEmpty(password) || TextUtils.isEmpty(passwordtwo)) {
				AlertDialogUtil.show(SettingPwdActivity.this, "请输入正确的手机号！");
			} else {
				// The comparison uses the trimmed text, so two entries that differ only in leading
				// or trailing spaces count as equal.
				if (password.equals(passwordtwo)) {
					dialog.show();
					HashMap<Object, Object> params = new HashMap<Object, Object>();
					// telphone and code are not entered on this screen; they come from the
					// launching intent, and a missing extra is sent as null.
					params.put("telphone",getIntent().getStringExtra("telphone"));
					params.put("code", getIntent().getStringExtra("code"));
					params.put("password", password);
					params.put("repassword", passwordtwo);
					HttpUtils_2.get("Resetpassword/EditPasswd", params, this);
				} else {
					AlertDialogUtil.show(SettingPwdActivity.this, "两次密码输入不一致，请重新输入！");
				}

			}

			break;

		}
	}

	@Override
	public void onError(int errorCode, String errorType, String errorMessage) {
		super.onError(errorCode, errorType, errorMessage);
		dialog.hide();
	}

	@Override
	public void onFailure(int statusCode, String errorResponse) {
		super.onFailure(statusCode, errorResponse);
		dialog.hide();
	}

	@Override
	public void onSuccess(String method, Object rawData) {
		super.onSuccess(method, rawData);
		dialog.hide();
		// The method name is not checked because Resetpassword/EditPasswd is the only request this
		// activity sends.
		JSONObject object = (JSONObject) rawData;
			if (object.optBoolean("return_type")) {
				// commit writes synchronously, so the flag is stored before LoginActivity starts.
				sp_login.edit().putBoolean("type",false).commit();
				Intent intent = new Intent(SettingPwdActivity.this, LoginActivity.class);
				startActivity(intent);
			} else {
				AlertDialogUtil.show(this, object.optString("return_content"));
			}
	}

}
