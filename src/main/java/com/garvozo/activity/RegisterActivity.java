/*
 * Drives phone-number sign-up in two network steps: a send-code button that validates the number,
 * posts it to site/SendMsm and locks itself for a countdown, and a register button that sends the
 * phone and code to site/CktelPhone. Both requests report back through the inherited onSuccess,
 * onError and onFailure callbacks, each of which hides the progress dialog. Only a truthy
 * return_type from site/CktelPhone moves on, handing the phone, password, st and wf to
 * PerfectInformationActivity; every other reply shows its return_content. The phone and password
 * fields are shared state: they hold the values read on the most recent click, and those are what
 * get forwarded.
 */
package com.garvozo.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvozo.R;
import com.garvozo.base.BaseActivity;
import com.garvozo.utils.AlertDialogUtil;
import com.garvozo.utils.JsutmentUtil;
import com.garvozo.utils.http.HttpUtils_2;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 注册
 *
 */
@SuppressLint("SetJavaScriptEnabled")
public class RegisterActivity extends BaseActivity {
	private Button btn_register, btn_overlogin, btn_yzm;
	private EditText et_registerphone, et_registeryzm,et_registerpwd;
	private RelativeLayout top_back;
	private TextView top_title;
	/**
	 * Created once in onCreate with 60000 ms in total and 1000 ms ticks, so the send-code button
	 * stays locked for about a minute after each send.
	 */
	private TimeCount time;
	/**
	 * Neither st nor wf is changed in this class; both travel unchanged as extras to
	 * PerfectInformationActivity.
	 */
	private String st="1";
	private String wf="1";
	private String phone,password,yzm;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		time = new TimeCount(60000, 1000);
		initView();
		initEvent();
	}

	private void initView() {
		top_title = (TextView) findViewById(R.id.top_title);
		top_back=(RelativeLayout) findViewById(R.id.top_back);
		top_title.setText("注册");
		btn_register = (Button) findViewById(R.id.btn_register);
		btn_overlogin = (Button) findViewById(R.id.btn_overlogin);
		btn_yzm = (Button) findViewById(R.id.btn_yzm);
		et_registerphone = (EditText) findViewById(R.id.et_registerphone);
		et_registeryzm = (EditText) findViewById(R.id.et_registeryzm);
		et_registerpwd = (EditText) findViewById(R.id.et_registerpwd);
	}

	private void initEvent() {
		top_back.setOnClickListener(this);
		btn_register.setOnClickListener(this);
		btn_overlogin.setOnClickListener(this);
		btn_yzm.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_back:
			finish();
			break;
		case R.id.btn_yzm:
			phone=et_registerphone.getText().toString().trim();
			// An empty or malformed number stops here, so neither the countdown nor the request
			// starts.
			if (TextUtils.isEmpty(phone)||JsutmentUtil.isMobileNO(phone)==false) {
				AlertDialogUtil.show(RegisterActivity.this, "请输入正确的手机号！");
			}else {
				// The timer starts before the request is posted, so the button is locked even if
				// the send later fails.
				time.start();
				// Only this dialog.show call is guarded; a thrown exception is swallowed and the
				// code request is still posted.
				try {
					dialog.show();
				} catch (Exception e) {
					e.getMessage();
				}

				HashMap<Object, Object> params = new HashMap<Object, Object>();
				params.put("telphone", phone);
				HttpUtils_2.post("site/SendMsm", params, this);
			}
			
			break;
		case R.id.btn_register:
			phone=et_registerphone.getText().toString().trim();
			password=et_registerpwd.getText().toString().trim();
			yzm = et_registeryzm.getText().toString().trim();
			// The password is only checked for presence here; it is not sent with site/CktelPhone
			// and is passed on only after the code is accepted.
			if (TextUtils.isEmpty(phone)||TextUtils.isEmpty(password)||TextUtils.isEmpty(yzm)) {
				AlertDialogUtil.show(RegisterActivity.this,"请将信息填写完整！");
			}else {
				dialog.show();
				HashMap<Object, Object> params = new HashMap<Object, Object>();
				params.put("telphone", phone);
				params.put("code", et_registeryzm.getText().toString().trim());
				HttpUtils_2.get("site/CktelPhone", params, this);
				
			}
			
			break;
		case R.id.btn_overlogin:
			Intent intent=new Intent(RegisterActivity.this, LoginActivity.class);
			startActivity(intent);
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Cancelling stops pending ticks and onFinish from touching btn_yzm after the activity is
		// gone.
		time.cancel();
		super.onDestroy();
	}

		// 验证码
		class TimeCount extends CountDownTimer {
			public TimeCount(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);// 参数依次为总时长,倒计时的间隔
			}

			@Override
			public void onFinish() {// 计时完毕时触发
				// Restores the button after the countdown so that another code can be requested.
				btn_yzm.setText("点击再次发送");
				btn_yzm.setBackgroundResource(R.drawable.btn_blue);
				btn_yzm.setTextColor(Color.WHITE);
				btn_yzm.setClickable(true);
			}

			@Override
			public void onTick(long millisUntilFinished) {// 计时过程显示
				btn_yzm.setClickable(false);
				btn_yzm.setBackgroundResource(R.drawable.btn_yzm);
				btn_yzm.setTextColor(Color.rgb(255, 180, 0));
				// Integer division truncates, so 59999 ms left gives 59999 / 1000 = 59 and the
				// label counts down in whole seconds.
				btn_yzm.setText("已发送" + millisUntilFinished / 1000 + "秒");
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
		JSONObject object = (JSONObject) rawData;
		// Replies are told apart by the request path given to post or get; any other path reaching
		// this branch is the site/SendMsm reply.
		if (method.equals("site/CktelPhone")) {
			if (object.optBoolean("return_type")) {
				Intent intent =new Intent(this,PerfectInformationActivity.class);
				intent.putExtra("phone", phone);
				intent.putExtra("password", password);
				intent.putExtra("st", st);
				intent.putExtra("wf", wf);
				startActivity(intent);
			}else{
					AlertDialogUtil.show(this,object.optString("return_content"));
			}
			
		} else {
			// Shows the server message for the send-code reply, whether or not the send succeeded.
			AlertDialogUtil.show(this,object.optString("return_content"));
		}
	}
}
