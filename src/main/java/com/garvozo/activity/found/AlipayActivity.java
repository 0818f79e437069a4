/*
 * Starts an Alipay SDK payment as soon as the activity is created and routes the outcome back to
 * the main thread. onCreate reads the amount extra and calls pay. pay builds a quoted key=value
 * order string with getOrderInfo, signs it with sign, appends the URL-encoded signature and
 * getSignType, and runs PayTask.pay on a background thread. The raw result goes to mHandler, which
 * on success calls tureName to report the payment to the server, and onSuccess then ends the
 * screen. The order id and payment kind come from static fields of PayActivity, so that screen
 * must set them before this one starts.
 */
package com.garvozo.activity.found;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.garvozo.activity.HomeActivity;
import com.garvozo.alipay.Result;
import com.garvozo.alipay.SignUtils;
import com.garvozo.base.BaseActivity;
import com.garvozo.utils.SharedPreferencesUtil;
import com.garvozo.utils.ToastUtil;
import com.garvozo.utils.http.HttpUtils_2;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能说明：支付宝支付
 */
@SuppressLint("HandlerLeak")
public class AlipayActivity extends BaseActivity {
	// 商户PID
	public static final String PARTNER = "YOUR_ALIPAY_PARTNER_ID";
	// 商户收款账号
	public static final String SELLER = "YOUR_ALIPAY_PARTNER_ID";
	// 商户私钥，pkcs8格式
	public static final String RSA_PRIVATE = "YOUR_RSA_PRIVATE_KEY";
	public static final String RSA_PUBLIC = "YOUR_RSA_PUBLIC_KEY";
	/**
	 * Value put in msg.what; handleMessage never checks it, so every message it gets is treated as
	 * a pay result.
	 */
	private static final int SDK_PAY_FLAG = 1;

	/**
	 * Order total taken from the "amount" intent extra and placed unchanged into total_fee.
	 */
	private String amount;

	/**
	 * Created on the UI thread, so handleMessage runs there and can show toasts and start
	 * activities with the result the pay thread posts.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// 同步返回需要验证的信息
			Result resultObj = new Result((String) msg.obj);
			// Only the status string picks the branch: "9000" goes on to the server call, "8000"
			// just closes the screen, and any other value returns to HomeActivity.
			String resultStatus = resultObj.resultStatus;
			if (TextUtils.equals(resultStatus, "9000")) {// 支付成功
				Toast.makeText(AlipayActivity.this, "支付成功",
						Toast.LENGTH_SHORT).show();
				// The activity is not finished here; finish comes from onSuccess once the server
				// answers.
				tureName();
			} else if(TextUtils.equals(resultStatus, "8000")) {
				Toast.makeText(AlipayActivity.this, "支付结果确认中",
						Toast.LENGTH_SHORT).show();
				finish();
			}else {// 支付失败
				Intent intent = new Intent(AlipayActivity.this,HomeActivity.class);
				startActivity(intent);
				Toast.makeText(AlipayActivity.this, "支付失败",
						Toast.LENGTH_SHORT).show();
				finish();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		amount = getIntent().getStringExtra("amount");
		pay();
	}

	/**
	 * Reports a finished payment to the server with the stored uid, PayActivity's order id and the
	 * current time in whole seconds; for example, a getTime() of 12345678 ms is sent as 12345.
	 */
	protected void tureName() {
		HashMap<Object, Object> params = new HashMap<Object, Object>();
		params.put("uid", "" + SharedPreferencesUtil.getData(this, "uid", ""));
		params.put("order_id", PayActivity.orderId);
		Date date = new Date();
		params.put("pay_time", date.getTime() / 1000);
		ToastUtil.show(this, "成功调用付款成功接口");
		// Payment kind "2" calls one endpoint and shows the progress dialog that the callbacks
		// hide. Any other kind calls a different endpoint and opens HomeActivity at once, without
		// waiting for the reply.
		if (PayActivity.which.equals("2")) {
			dialog.show();
			HttpUtils_2.get("certification/wxpaysuccess.html", params, this);
		}else {
			HttpUtils_2.get("certification/truename.html", params, this);
			Intent intent = new Intent(AlipayActivity.this,HomeActivity.class);
			startActivity(intent);
		}
		
	}

	@Override
	public void onError(int errorCode, String tag, String errorMessage) {
		super.onError(errorCode, tag, errorMessage);
		dialog.hide();
	}

	@Override
	public void onFailure(int statusCode, String tag) {
		super.onFailure(statusCode, tag);
		dialog.hide();
	}

	/**
	 * Handles the server reply to tureName. A true return_type opens HomeActivity, otherwise the
	 * return_content text is shown. The activity finishes in every case, including when a JSON key
	 * is missing.
	 */
	@Override
	public void onSuccess(String tag, Object data) {
		super.onSuccess(tag, data);
		dialog.hide();
		JSONObject object = (JSONObject) data;
		try {
			if (object.getBoolean("return_type")) {
				Intent intent = new Intent(AlipayActivity.this,HomeActivity.class);
				startActivity(intent);
			}else {
				ToastUtil.show(this, object.getString("return_content"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		finish();
	}

	/**
	 * call alipay sdk pay. 调用SDK支付
	 * 
	 */
	public void pay() {
		// 订单
		String orderInfo = getOrderInfo();

		// 对订单做RSA 签名
		String sign = sign(orderInfo);
		// The signature is URL-encoded before being put inside the quoted parameter. If the
		// encoding call throws, the unencoded signature is used.
		try {
			// 仅需对sign 做URL编码
			sign = URLEncoder.encode(sign, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		// 完整的符合支付宝参数规范的订单信息
		final String payInfo = orderInfo + "&sign=\"" + sign + "\"&"
				+ getSignType();

		// PayTask.pay blocks until the payment flow ends, so it runs on its own thread and posts
		// only the result string to mHandler.
		Runnable payRunnable = new Runnable() {

			@Override
			public void run() {
				// 构造PayTask 对象
				PayTask alipay = new PayTask(AlipayActivity.this);
				// 调用支付接口，获取支付结果
				String result = alipay.pay(payInfo);

				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				mHandler.sendMessage(msg);
			}
		};

		// 在子线程中调用
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	/**
	 * get the sdk version. 获取SDK版本号
	 * 
	 */
	public void getSDKVersion() {
		// Shows the version string reported by PayTask in a short toast.
		PayTask payTask = new PayTask(this);
		String version = payTask.getVersion();
		Toast.makeText(this, version, Toast.LENGTH_SHORT).show();
	}

	/**
	 * create the order info. 创建订单信息
	 * 
	 */
	public String getOrderInfo() {
		// 签约合作者身份ID
		String orderInfo = "partner=" + "\"" + PARTNER + "\"";

		// 签约卖家支付宝账号
		orderInfo += "&seller_id=" + "\"" + SELLER + "\"";

		// 商户网站唯一订单号
		orderInfo += "&out_trade_no=" + "\"" + PayActivity.orderId + "\"";

		// 商品名称
		orderInfo += "&subject=" + "\"" + "有爱网" + "\"";

		// 商品详情
		orderInfo += "&body=" + "\"" + "支付价格"+ "\"";

		// 商品金额
		orderInfo += "&total_fee=" + "\"" + amount + "\"";
		

		// 服务器异步通知页面路径
		orderInfo += "&notify_url=" + "\""
				+ "http://notify.msp.hk/notify.htm" + "\"";

		// 服务接口名称， 固定值
		orderInfo += "&service=\"mobile.securitypay.pay\"";

		// 支付类型， 固定值
		orderInfo += "&payment_type=\"1\"";

		// 参数编码， 固定值
		orderInfo += "&_input_charset=\"utf-8\"";

		// 设置未付款交易的超时时间
		orderInfo += "&it_b_pay=\"10m\"";

		// 支付宝处理完请求后，当前页面跳转到商户指定页面的路径
		orderInfo += "&return_url=\"m.alipay.com\"";

		// Each value is wrapped in double quotes and joined with &, as in
		// partner="…"&seller_id="…". This exact string is what gets signed, so every field must be
		// in place before sign is called.
		return orderInfo;
	}

	/**
	 * sign the order info. 对订单信息进行签名
	 * 
	 * @param content
	 *            待签名订单信息
	 */
	public String sign(String content) {
		// Signs the order string with RSA_PRIVATE through SignUtils; pay URL-encodes the returned
		// text afterwards.
		return SignUtils.sign(content, RSA_PRIVATE);
	}

	/**
	 * get the sign type we use. 获取签名方式
	 * 
	 */
	public String getSignType() {
		// Appended after the signature, outside the signed content, to name RSA as the signing
		// method.
		return "sign_type=\"RSA\"";
	}
}
