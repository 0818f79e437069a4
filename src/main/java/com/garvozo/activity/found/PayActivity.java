/*
 * Lets the user pay a membership or real-name certification fee chosen on the previous screen, by
 * Alipay, WeChat Pay or bank remittance. For Alipay and remittance, the order is first recorded
 * with the server through certification/insertpay.html, and a successful reply opens
 * AlipayActivity or RemittanceActivity. For WeChat, the screen asks
 * certification/wxpayservice.html for signed payment parameters and hands them to the WeChat SDK.
 * onSuccess tells the two replies apart by URL and reads the method flags set in onClick, so those
 * flags, orderId and amount must stay unchanged between a request and its reply.
 */
package com.garvozo.activity.found;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.garvozo.R;
import com.garvozo.base.BaseActivity;
import com.garvozo.utils.AlertDialogUtil;
import com.garvozo.utils.SharedPreferencesUtil;
import com.garvozo.utils.ToastUtil;
import com.garvozo.utils.http.HttpUtils_2;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("SimpleDateFormat")
public class PayActivity extends BaseActivity{

	/**返回键*/
	private RelativeLayout top_back;
	
	/**标题*/
	private TextView top_title;
	
	/**支付款目*/
	private TextView tv_pay_money;
	
	/**会员信息*/
	private TextView tv_pay_info;
	
	/**订单号和上一页面传过来的支付类型*/
	public static String orderId,which;
	
	/**支付金额*/
	private String amount;
	
	/**价格*/
	private TextView tv_price;
	
	/**支付方式*/
	private RelativeLayout rel_zhifubao,rel_weixin,rel_huikuan;
	
	/**支付方式图标*/
	private ImageView image_zhifubao,image_weixin,image_huikuan;
	
	/**点击确认*/
	private Button btn_pay;  
	
	/**支付宝图标是否被选中*/
	private boolean iszfbwhich = false;
	
	/**微信图标是否被选中*/
	private boolean iswxwhich = false;
	
	/**汇款图标是否被选中*/
	private boolean ishkwhich = false;
	
	/**
	 * Handle to the WeChat SDK, registered in onCreate and used in onSuccess to send the PayReq.
	 */
	private IWXAPI api;
	
	public static final String APP_ID = "YOUR_WX_APP_ID";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay);
		api = WXAPIFactory.createWXAPI(this,APP_ID,true);
		api.registerApp(APP_ID);
		// initView treats "1" as real-name certification, and the requests treat "2" as membership
		// and any other value as certification. If the extra is missing, which is null and the
		// later equals calls throw.
		which = getIntent().getStringExtra("which");
		initView();
		initEvent();
	}
	
	/**
	 * 生成订单号：uid + 时间戳
	 */
	private String getOutTradeNo(){
		// The pattern yields exactly 14 characters, so substring(0, 14) below keeps only these
		// digits and the appended random int never reaches the result. The order number is the
		// stored uid followed by the timestamp.
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
		Date date = new Date();
		String key = format.format(date);

		Random r = new Random();
		key = key +r.nextInt();
		return SharedPreferencesUtil.getData(this, "uid", "") + key.substring(0, 14);
	}
	
	private void initView(){
		top_back = (RelativeLayout) findViewById(R.id.top_back);
		top_title = (TextView) findViewById(R.id.top_title);
		top_title.setText("会员支付");
		
		tv_pay_money = (TextView) findViewById(R.id.tv_pay_money);
		tv_pay_money.setText(getIntent().getStringExtra("price"));
		
		tv_pay_info = (TextView) findViewById(R.id.tv_pay_info);
		// When which is not "1", the plan name comes from the exact price string. A price outside
		// the four listed leaves tv_pay_info untouched by this code.
		if(which.equals("1")){
			tv_pay_info.setText("会员实名认证付款");
		}else{
			if(getIntent().getStringExtra("price").equals("2599")){
				tv_pay_info.setText("三个月高级会员");
			}else if(getIntent().getStringExtra("price").equals("3999")){
				tv_pay_info.setText("六个月钻石会员");
			}else if(getIntent().getStringExtra("price").equals("6999")){
				tv_pay_info.setText("六个月铂金会员");
			}else if(getIntent().getStringExtra("price").equals("1599")){
				tv_pay_info.setText("一个月城市之星");
			}
		}
		rel_zhifubao = (RelativeLayout) findViewById(R.id.rel_zhifubao);
		rel_weixin = (RelativeLayout) findViewById(R.id.rel_weixin);
		rel_huikuan = (RelativeLayout) findViewById(R.id.rel_huikuan);
		
		image_zhifubao = (ImageView) findViewById(R.id.image_zhifubao);
		image_weixin = (ImageView) findViewById(R.id.image_weixin);
		image_huikuan = (ImageView) findViewById(R.id.image_huikuan);
		
		// Alipay starts selected, with its icon drawn as chosen and iszfbwhich true, just as a tap
		// on rel_zhifubao leaves it. A pay tap without any choice therefore still has a method.
		image_zhifubao.setBackgroundResource(R.drawable.list_yuan_dis);
		iszfbwhich = true;
		
		btn_pay = (Button) findViewById(R.id.btn_pay);
		
		tv_price = (TextView) findViewById(R.id.tv_price);
		// tv_price holds "￥" plus the price, and the pay tap later reads the amount back from this
		// text.
		tv_price.setText("￥"+getIntent().getStringExtra("price"));
	}
	private void initEvent(){
		top_back.setOnClickListener(this);
		rel_zhifubao.setOnClickListener(this);
		rel_weixin.setOnClickListener(this);
		rel_huikuan.setOnClickListener(this);
		btn_pay.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// The three method rows keep exactly one flag true and give only the tapped row's icon the
		// list_yuan_dis drawable.
		switch (v.getId()) {
		case R.id.top_back:
			finish();
			break;
			
		case R.id.rel_zhifubao:
			//支付宝
			image_zhifubao.setBackgroundResource(R.drawable.list_yuan_dis);
			image_weixin.setBackgroundResource(R.drawable.list_yuan_nor);
			image_huikuan.setBackgroundResource(R.drawable.list_yuan_nor);
			iszfbwhich = true;
			iswxwhich = false;
			ishkwhich = false;
			break;
		case R.id.rel_weixin:
			//微信
			image_zhifubao.setBackgroundResource(R.drawable.list_yuan_nor);
			image_weixin.setBackgroundResource(R.drawable.list_yuan_dis);
			image_huikuan.setBackgroundResource(R.drawable.list_yuan_nor);
			iszfbwhich = false;
			iswxwhich = true;
			ishkwhich = false;
			break;
		case R.id.rel_huikuan:
			//汇款
			image_zhifubao.setBackgroundResource(R.drawable.list_yuan_nor);
			image_weixin.setBackgroundResource(R.drawable.list_yuan_nor);
			image_huikuan.setBackgroundResource(R.drawable.list_yuan_dis);
			iszfbwhich = false;
			iswxwhich = false;
			ishkwhich = true;
			break;
			
		case R.id.btn_pay:
			// A new order number is generated on every tap, so a repeated tap sends a new
			// order_id.
			orderId = getOutTradeNo();
			// Drops the leading "￥" added in initView, e.g. "￥2599" gives "2599".
			amount = tv_price.getText().toString().substring(1);
			
			if(iswxwhich){
				getAppId();
			}else{
				// The loading dialog is hidden again in onSuccess, onError or onFailure.
				dialog.show();
				HashMap<Object ,Object > maps = new HashMap<Object , Object>();
				maps.put("uid", "" + SharedPreferencesUtil.getData(this, "uid", ""));
				maps.put("order_id", orderId);
				maps.put("pay_money", amount);
				// iswxwhich is false here, so exactly one of iszfbwhich and ishkwhich is true.
				// pay_type is therefore "7" for Alipay or "2" for remittance.
				if(iszfbwhich){
					//支付宝
					maps.put("pay_type", "7");
					maps.put("pay_bank", "alipay");
				}else if(ishkwhich){
					//汇款
					maps.put("pay_type", "2");
					maps.put("pay_bank", "其他");
				}
				
				// Only "2" gets the membership note; every other value, including "1", is sent as
				// a certification payment.
				if(which.equals("2")){
					maps.put("apply_note", "开通会员支付");
				}else{
					maps.put("apply_note", "实名认证支付");
				}
				
				HttpUtils_2.get("certification/insertpay.html", maps, this);
			}
			break;
			
		default:
			break;
		}
	}
	
	@Override
	public void onError(int statusCode, String url, String msg) {
		super.onError(statusCode, url, msg);
		dialog.hide();
	}
	
	@Override
	public void onFailure(int statusCode, String url) {
		super.onFailure(statusCode, url);
		dialog.hide();
	}
	
	@Override
	public void onSuccess(String url, Object result) {
		super.onSuccess(url, result);
		JSONObject object = (JSONObject) result;
		dialog.hide();
		// A false return_type means the server refused the request, and its return_content text is
		// shown in a dialog instead.
		if(object.optBoolean("return_type")){
			// The insertpay reply carries nothing to parse. The next screen depends only on which
			// method flag is still set.
			if(url.equals("certification/insertpay.html")){
				//支付宝
				if(iszfbwhich){
					Intent intent = new Intent(this,AlipayActivity.class);
					intent.putExtra("amount", amount);
					startActivity(intent);
				}else if(ishkwhich){
					//汇款
					Intent intent = new Intent(this,RemittanceActivity.class);
					startActivity(intent);
				}
			}else{
				//微信
				PayReq req = new PayReq();
				
				try {
					String content = object.getString("return_content");
					JSONObject oJsonObject = new JSONObject(content);
					req.appId = oJsonObject.getString("appid");
					req.partnerId = oJsonObject.getString("partnerid");
					req.prepayId = oJsonObject.getString("prepayid");
					req.nonceStr = oJsonObject.getString("noncestr");
					req.timeStamp = oJsonObject.getString("timestamp");
					req.packageValue = oJsonObject.getString("package");
					req.sign = oJsonObject.getString("sign");
					api.sendReq(req);
					ToastUtil.show(this, "微信支付");
				} catch (JSONException e) {
					// The message is read and dropped, so a malformed reply ends without any
					// notice to the user.
					e.getMessage();
				}
			}
		}else{
			AlertDialogUtil.show(this, object.optString("return_content"));
		}
	}

	//获取微信支付
	private void getAppId(){
		dialog.show();
		HashMap<Object ,Object> maps = new HashMap<Object , Object>();
		maps.put("uid", "" + SharedPreferencesUtil.getData(this, "uid", ""));
		maps.put("order_id", orderId);
		maps.put("pay_type", "8");
		maps.put("pay_bank", "wxpay");
		// Same rule as the other methods: only "2" is labelled as a membership upgrade.
		if(which.equals("2")){
			maps.put("apply_note", "升级会员微信支付");
		}else{
			maps.put("apply_note", "实名认证微信支付");
		}
		// The amount is sent in hundredths, e.g. "2599" becomes 259900. amount must parse as an
		// integer, or Integer.valueOf throws.
		maps.put("pay_money", Integer.valueOf(amount)*100);
		HttpUtils_2.get("certification/wxpayservice.html", maps, this);
	}
}
