/*
 * Base for screens that host support fragments. onCreate hides the title bar, keeps the soft
 * keyboard hidden, locks portrait orientation and takes the app-wide cache. It also registers the
 * screen with YouaiApplication and pushes it onto ScreenManager's stack, which onDestroy undoes.
 * Click and HTTP callbacks do nothing until a subclass overrides them.
 */
package com.garvozo.base;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.garvozo.common.ScreenManager;
import com.garvozo.utils.ACache;
import com.garvozo.utils.http.HttpResponseHandler;

/**
 * Base of the screens that hold support fragments: set up as BaseActivity, with the app-wide cache.
 */
public class BaseFragmentActivity extends FragmentActivity implements HttpResponseHandler, View.OnClickListener {
	protected ACache aCache;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature only works before content is set, so subclasses must call
		// setContentView after super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// YouaiApplication.onCreate fills this static before any activity is created.
		aCache = YouaiApplication.aCache;
		YouaiApplication.getInstance().addActivity(this);
		ScreenManager.getScreenManager().pushActivity(this);
	}

	@Override
	protected void onDestroy() {
		// Removes this screen from the stack so that popAllActivityExceptOne does not finish it
		// again.
		ScreenManager.getScreenManager().popActivity(this);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onSuccess(String tag, Object data) {
	}

	@Override
	public void onError(int errorNo, String tag, String strMsg) {
	}

	@Override
	public void onFailure(int errorNo, String tag) {
	}
}
