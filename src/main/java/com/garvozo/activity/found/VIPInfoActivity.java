/*
 * Shows one membership tier, chosen by the "which" extra, with images sized to the screen width.
 * Tapping the price opens PayActivity with the shown amount. onCreate must set widths and which
 * before initView, because initView reads both. initEvent must follow initView, which assigns
 * rel_price.
 */
package com.garvozo.activity.found;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvozo.R;
import com.garvozo.base.BaseActivity;

/**
 * 类说明：会员信息页
 */
public class VIPInfoActivity extends BaseActivity {

	private RelativeLayout top_back;
	private TextView top_title;
	private TextView tv_vipmouth;
	private TextView tv_hyprice;
	private ImageView imageview_vip;
	private ImageView imageview_vipinfoo;
	private RelativeLayout rel_price;
	
	private int widths;	//屏幕宽度
	private String which;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vipinfomation);
		WindowManager wm = (WindowManager) this.getBaseContext()
				.getSystemService(Context.WINDOW_SERVICE);
		widths = wm.getDefaultDisplay().getWidth();
		
		// The caller must supply this extra, because initView calls equals on it.
		which = getIntent().getStringExtra("which");
		initView();
		initEvent();
	}

	/**
	 * 初始化View
	 */
	private void initView() {
		top_back = (RelativeLayout) findViewById(R.id.top_back);
		top_title = (TextView) findViewById(R.id.top_title);
		tv_vipmouth = (TextView) findViewById(R.id.tv_vipmouth);
		tv_hyprice = (TextView) findViewById(R.id.tv_hyprice);
		imageview_vip = (ImageView) findViewById(R.id.imageview_vip);
		imageview_vipinfoo = (ImageView) findViewById(R.id.imageview_vipinfoo);

		// The banner fills the screen width and keeps a 480:150 ratio; with integer division,
		// width 1080 gives 1080*150/480 = 337.
		imageview_vip.getLayoutParams().width = widths;
		imageview_vip.getLayoutParams().height = widths * 150 / 480;

		// Any value other than "1", "2" or "3" falls through to the city-star branch.
		if (which.equals("1")) {	//高级会员
			top_title.setText("高级会员");
			tv_vipmouth.setText("3个月");
			tv_hyprice.setText("￥2599");
			imageview_vip.setBackgroundResource(R.drawable.vip_gaoji);
			// The info image height uses a per-tier ratio over 320; here width 1080 gives
			// 1080*302/320 = 1019.
			imageview_vipinfoo.getLayoutParams().width = widths;
			imageview_vipinfoo.getLayoutParams().height = widths * 302 / 320;
			imageview_vipinfoo.setBackgroundResource(R.drawable.gj_1);
		} else if (which.equals("2")) {	//钻石会员
			top_title.setText("钻石会员");
			tv_vipmouth.setText("6个月");
			tv_hyprice.setText("￥3999");
			imageview_vip.setBackgroundResource(R.drawable.vip_zuanshi);
			imageview_vipinfoo.getLayoutParams().width = widths;
			imageview_vipinfoo.getLayoutParams().height = widths * 302 / 320;
			imageview_vipinfoo.setBackgroundResource(R.drawable.zs_1);
		} else if (which.equals("3")) {	//铂金会员
			top_title.setText("铂金会员");
			tv_vipmouth.setText("6个月");
			tv_hyprice.setText("￥6999");
			imageview_vip.setBackgroundResource(R.drawable.vip_bojin);
			imageview_vipinfoo.getLayoutParams().width = widths;
			// The platinum tier uses the taller 402/320 ratio, so width 1080 gives 1356.
			imageview_vipinfoo.getLayoutParams().height = widths * 402 / 320;
			imageview_vipinfoo.setBackgroundResource(R.drawable.bj_1);
		} else {	//城市之星
			top_title.setText("城市之星");
			tv_vipmouth.setText("1个月");
			tv_hyprice.setText("￥1599");
			imageview_vip.setBackgroundResource(R.drawable.vip_star);
			imageview_vipinfoo.getLayoutParams().width = widths;
			imageview_vipinfoo.getLayoutParams().height = widths * 201 / 320;
			imageview_vipinfoo.setBackgroundResource(R.drawable.cs_1);
		}
		rel_price = (RelativeLayout) findViewById(R.id.rel_price);
	}

	/**
	 * 初始化事件
	 */
	private void initEvent() {
		top_back.setOnClickListener(this);
		rel_price.setOnClickListener(this);
	}

	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.top_back:
			finish();
			break;
		case R.id.rel_price:
			Intent intent = new Intent(this, PayActivity.class);
			// substring(1) drops the leading currency sign, so "￥2599" is sent as "2599".
			intent.putExtra("price", tv_hyprice.getText().toString().substring(1));
			// The which extra sent to PayActivity is "2" for every tier, independent of this
			// screen's own which.
			intent.putExtra("which", "2");
			startActivity(intent);
			break;
		}
	}
}
