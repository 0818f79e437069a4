/*
 * Lists four membership tiers and opens VIPInfoActivity for the one tapped. The back button and
 * all tier rows share a single onClick that switches on the view id. Each tier passes a "which"
 * code from "1" to "4", and VIPInfoActivity uses it to choose title, period, price and images.
 */
package com.garvozo.activity.found;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvozo.R;
import com.garvozo.base.BaseActivity;

/**
 * 会员服务页面
 */
public class VIPActivity extends BaseActivity {
	
	private RelativeLayout top_back;
	private TextView top_title;
	private RelativeLayout rel_gjhy;
	private RelativeLayout rel_zshy;
	private RelativeLayout rel_bjhy;
	private RelativeLayout rel_cszx;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vip);
		
		initView();
		initEvent();
	}
	
	/**
	 * 初始化View
	 */
	private void initView(){
		top_back = (RelativeLayout) findViewById(R.id.top_back);
		top_title = (TextView) findViewById(R.id.top_title);
		top_title.setText("会员服务");
		rel_gjhy = (RelativeLayout) findViewById(R.id.rel_gjhy);
		rel_zshy = (RelativeLayout) findViewById(R.id.rel_zshy);
		rel_bjhy = (RelativeLayout) findViewById(R.id.rel_bjhy);
		rel_cszx = (RelativeLayout) findViewById(R.id.rel_cszx);
	}
	
	/**
	 * 初始化事件
	 */
	private void initEvent(){
		// All five views report to this activity, so each needs a case in onClick; a view id with
		// no case does nothing.
		top_back.setOnClickListener(VIPActivity.this);
		rel_gjhy.setOnClickListener(VIPActivity.this);
		rel_zshy.setOnClickListener(VIPActivity.this);
		rel_bjhy.setOnClickListener(VIPActivity.this);
		rel_cszx.setOnClickListener(VIPActivity.this);
	}
	
	public void onClick(View v) {
		super.onClick(v);
		// intent stays null for the back button; each tier case builds and starts its own intent.
		Intent intent = null;
		switch (v.getId()) {
		case R.id.top_back:
			finish();
			break;
		case R.id.rel_gjhy:	//高级会员
			intent = new Intent(VIPActivity.this, VIPInfoActivity.class);
			intent.putExtra("which", "1");
			startActivity(intent);
			break;
		case R.id.rel_zshy:	//钻石会员
			intent = new Intent(VIPActivity.this, VIPInfoActivity.class);
			intent.putExtra("which", "2");
			startActivity(intent);
			break;
		case R.id.rel_bjhy:	//铂金会员
			intent = new Intent(VIPActivity.this, VIPInfoActivity.class);
			intent.putExtra("which", "3");
			startActivity(intent);
			break;
		case R.id.rel_cszx:	//城市之星
			intent = new Intent(VIPActivity.this, VIPInfoActivity.class);
			intent.putExtra("which", "4");
			startActivity(intent);
			break;
		}
	}
}
