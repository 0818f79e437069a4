/*
 * Receives WeChat payment results. On creation and on each new intent, the intent is passed to the
 * WeChat API, which calls back onResp. Code 0 runs tureName, which reports the payment through
 * HttpUtils_2 with this activity as the callback. Codes -1 and -2 return to HomeActivity at once.
 */
package com.garvozo.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.garvozo.activity.HomeActivity;
import com.garvozo.activity.found.PayActivity;
import com.garvozo.base.BaseActivity;
import com.garvozo.utils.SharedPreferencesUtil;
import com.garvozo.utils.ToastUtil;
import com.garvozo.utils.http.HttpUtils_2;

import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class WXPayEntryActivity extends BaseActivity implements
		IWXAPIEventHandler {
	private IWXAPI api;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		api.handleIntent(getIntent(), this);

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// setIntent makes later getIntent calls return this intent instead of the one that created
		// the activity.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	protected void tureName() {
		HashMap<Object, Object> params = new HashMap<Object, Object>();
		params.put("uid",
				"" + SharedPreferencesUtil.getData(this, "uid", ""));
		params.put("order_id", PayActivity.orderId);
		// Converts to seconds since the epoch, so 1700000000123 ms becomes 1700000000.
		params.put("pay_time",
				new Date().getTime() / 1000L);
		ToastUtil.show(this, "成功调用付款成功接口");
		// When which is "2", the wxpaysuccess route is called with the dialog showing, and
		// navigation waits for onSuccess. Otherwise truename is called and HomeActivity opens at
		// once.
		if (PayActivity.which.equals("2")) {
			dialog.show();
			HttpUtils_2.get("certification/wxpaysuccess.html", params,
					WXPayEntryActivity.this);
		} else {

			HttpUtils_2.get("certification/truename.html", params,
					WXPayEntryActivity.this);
			Intent intent = new Intent(WXPayEntryActivity.this,
					HomeActivity.class);
			startActivity(intent);
		}

	}

	@Override
	public void onError(int resultCode, String reason, String msg) {
		super.onError(resultCode, reason, msg);
		dialog.hide();
	}

	@Override
	public void onFailure(int resultCode, String msg) {
		super.onFailure(resultCode, msg);
		dialog.hide();
	}

	@Override
	public void onSuccess(String route, Object object) {
		super.onSuccess(route, object);
		dialog.hide();
		JSONObject json = (JSONObject) object;

		try {
			// A true return_type opens HomeActivity; otherwise the server's return_content is
			// shown. finish runs in both cases, and also after a JSONException.
			if (json.getBoolean("return_type")) {
				Intent intent = new Intent(WXPayEntryActivity.this,
						HomeActivity.class);
				startActivity(intent);
			} else {
				ToastUtil.show(this, json.getString("return_content"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		finish();
	}

	@Override
	public void onResp(BaseResp resp) {
		// Codes other than 0, -1 and -2 match no case and leave the activity open.
		switch (resp.errCode) {
		case 0: {
			tureName();
			ToastUtil.show(this, "支付成功！");
		}
			break;
		case -1: {
			Intent intent = new Intent(WXPayEntryActivity.this,
					HomeActivity.class);
			startActivity(intent);
			finish();
			ToastUtil.show(this, "支付失败！");
		}
			break;
		case -2: {
			Intent inte = new Intent(WXPayEntryActivity.this,
					HomeActivity.class);
			startActivity(inte);
			finish();
			ToastUtil.show(this, "用户取消了支付！");
		}
			break;
		}
	}
}
