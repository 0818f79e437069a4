/*
 * Base screen that every activity extends to get the same window setup, screen bookkeeping and
 * default callback handling. onCreate fixes the window style, registers the activity with the
 * application and with ScreenManager, and creates a per-activity LoadingDialog; onDestroy takes it
 * back off ScreenManager. The Back key and doBack both go through back(), so a subclass changes
 * Back behaviour by overriding that one method. The HTTP and action bar callbacks are empty here
 * except onFailure, so subclasses override only the ones they need.
 */
package com.garvozo.base;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.garvozo.R;
import com.garvozo.common.LoadingDialog;
import com.garvozo.common.ScreenManager;
import com.garvozo.kit.Finder;
import com.garvozo.utils.AlertDialogUtil;
import com.garvozo.utils.http.HttpResponseHandler;
import com.garvozo.view.CuteActionBar;

import java.net.HttpURLConnection;

public class BaseActivity extends Activity implements HttpResponseHandler,
		View.OnClickListener, CuteActionBar.OnActionBarClickListener {
	/**
	 * Created in onCreate, so inflate() works only from onCreate onward.
	 */
	private LayoutInflater inflater;
	/**
	 * Stays null until a subclass calls initActionBar().
	 */
	protected CuteActionBar pActionBar;
	protected LoadingDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The inflater is built before anything else so that inflate() works as soon as
		// super.onCreate returns.
		inflater = LayoutInflater.from(this);
		// 与显示窗口有关的一些设置,设置应用程序无标题
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// requestWindowFeature must come before any content is added, which holds as long as
		// subclasses call setContentView after super.onCreate.
		this.getWindow().setSoftInputMode(
				android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
						| WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		// This second mode is the one left in effect: the window pans for the keyboard, and the
		// keyboard stays hidden even when the window gains focus.
		this.getWindow().setSoftInputMode(
				android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
						| WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// 设置手机竖立
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		// 将每个Activity都放到Application统一管理的容器中
		YouaiApplication.getInstance().addActivity(this);
		// Pairs with popActivity in onDestroy, so the stack holds only activities that have not
		// yet been destroyed.
		ScreenManager.getScreenManager().pushActivity(this);
		dialog = new LoadingDialog(this);
	}

	/**
	 * View转换
	 *
	 * @param viewID 布局资源ID
	 * @return 生成的View
	 */
	protected View inflate(int viewID) {
		// With a null root, the layout root's own layout params are not resolved against a parent,
		// so callers set the size when they add the view.
		return inflater.inflate(viewID, null);
	}

	/**
	 * 初始化自定义的actionBar
	 */
	protected void initActionBar() {
		// Call only after a layout containing R.id.view_action_bar has been set, because the
		// result is used at once without a null check.
		pActionBar = Finder.find(this, R.id.view_action_bar);
		pActionBar.setOnActionBarClickListener(this);
		// getTitle() gives the activity label from the manifest unless setTitle was called
		// earlier.
		pActionBar.setActionBarTitleText(getTitle().toString());
	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * Takes a View so it can serve as an android:onClick handler from layout XML.
	 */
	public void doBack(View view) {
		back();
	}

	/**
	 * Both the Back key and doBack end here, so an override changes both.
	 */
	protected void back() {
		finish();
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			back();
		}
		// Returns true for every key, not only Back, so no key-up event reaches Activity's default
		// handling.
		return true;
	}

	@Override
	protected void onDestroy() {
		// Unregistered before super.onDestroy, matching the push in onCreate.
		ScreenManager.getScreenManager().popActivity(this);
		super.onDestroy();

	}

	@Override
	public void onSuccess(String tag, Object data) {

	}

	@Override
	public void onError(int errorNo, String tag, String strMsg) {

	}

	@Override
	public void onFailure(int errorNo, String tag) {
		// Only HTTP 500 gets a message: errorNo 500 shows the busy dialog, while 404 or any other
		// code shows nothing here.
		if (errorNo == HttpURLConnection.HTTP_INTERNAL_ERROR) {
			AlertDialogUtil.show(this, "服务器繁忙，请稍后重试……");
		}
	}

	@Override
	public void onLeftClick(View view) {

	}

	@Override
	public void onRightTitleClick(View view) {

	}

	@Override
	public void onRightClick(View view) {

	}

}
