/*
 * Shows a static about page whose action bar has a title and only the left control visible;
 * tapping that control closes the page.
 */
package com.garvozo.activity.user;

import android.os.Bundle;
import android.view.View;

import com.garvozo.R;
import com.garvozo.base.BaseActivity;

/**
 * 
 * 关于有爱
 * 
 */
public class AboutActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_aboutus);
		// initActionBar must run before pActionBar is used below.
		initActionBar();
		pActionBar.setActionBarTitleText("关于有爱");
		pActionBar.setActionBarLeftVisible();
		pActionBar.setActionBarRightGone();
	}

	@Override
	public void onLeftClick(View view) {
		super.onLeftClick(view);
		finish();
	}

}
