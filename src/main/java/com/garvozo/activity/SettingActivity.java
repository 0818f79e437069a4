/*
 * Settings screen that routes each row tap to an action: opening password change, feedback with a
 * flag extra, or the about page; dialling the number shown in tv_tel after confirmation; clearing
 * image caches; or logging out. Navigation rows only set a local intent, and a single
 * startActivity call after the switch launches it. The activity registers with the default
 * EventBus in onCreate and unregisters in onDestroy, which keeps it subscribed while the logout
 * path posts its exit event.
 */
package com.garvozo.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.garvozo.R;
import com.garvozo.activity.user.AboutActivity;
import com.garvozo.activity.user.InnerMonologueActivity;
import com.garvozo.base.BaseActivity;
import com.garvozo.callback.EventTypeBundle;
import com.garvozo.kit.Finder;
import com.garvozo.utils.AlertDialogUtil;
import com.garvozo.utils.SharedPreferencesUtil;
import com.garvozo.utils.ToastUtil;

import org.simple.eventbus.EventBus;

/**
 * 设置
 *
 */
public class SettingActivity extends BaseActivity {
	private TextView tv_tel;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_setting);

		initActionBar();
		pActionBar.setActionBarTitleText("设置");
		pActionBar.setActionBarLeftVisible();
		pActionBar.setActionBarRightTitleGone();

		Finder.find(this, R.id.relayout_xgmm).setOnClickListener(this);
		Finder.find(this, R.id.relayout_bzyfk).setOnClickListener(this);
		Finder.find(this, R.id.relayout_zxkf).setOnClickListener(this);
		Finder.find(this, R.id.relayout_gyya).setOnClickListener(this);
		Finder.find(this, R.id.relayout_qlhc).setOnClickListener(this);
		Finder.find(this, R.id.btn_exit).setOnClickListener(this);
		tv_tel=Finder.find(this, R.id.tv_tel);
		EventBus.getDefault().register(this);
	}

	@Override
	public void onClick(View v) {
		// Stays null for the cases that act on their own, so the final null check skips them.
		Intent intent = null;
		switch (v.getId()) {
		case R.id.relayout_xgmm:
			intent = new Intent(SettingActivity.this, FindPwdActivity.class);
			break;

		case R.id.relayout_bzyfk:
			intent = new Intent(SettingActivity.this, InnerMonologueActivity.class);
			intent.putExtra("flag", "feedback");
			break;

		case R.id.relayout_zxkf:
			AlertDialogUtil.show(this, "", " 是否拨打："+tv_tel.getText().toString(), true, "确定", "取消", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// ACTION_CALL places the call directly rather than opening the dialer, and
					// Android requires the CALL_PHONE permission for it.
					Intent intent = new Intent(Intent.ACTION_CALL);
					Uri data = Uri.parse("tel:" + tv_tel.getText().toString());
					intent.setData(data);
					startActivity(intent);
				}
			}, null);
			break;

		case R.id.relayout_gyya:
			intent = new Intent(SettingActivity.this, AboutActivity.class);
			break;

		case R.id.relayout_qlhc:
			// Both caches are cleared on a worker thread so that disk deletion stays off the UI
			// thread; the toast below appears at once, without waiting for the clearing to finish.
			new Thread() {

				public void run() {
					ImageLoader.getInstance().clearMemoryCache();
					ImageLoader.getInstance().clearDiskCache();
				};

			}.start();

			ToastUtil.show(this, "清理成功");
			break;
		case R.id.btn_exit:
				// The type flag is set to false before the login screen opens, so any code that
				// reads it afterwards sees the logged-out state.
				SharedPreferencesUtil.saveData(SettingActivity.this, "type", false);
				Intent intent_exit=new Intent(SettingActivity.this,LoginActivity.class);
				startActivity(intent_exit);
				finish();		
				// finish() only schedules teardown, so this activity is still registered when
				// the exit event is posted.
				EventBus.getDefault().post(new EventTypeBundle(EventTypeBundle.TYPE_APPEXIT_EVENT_SYNC));
			break;
		}

		if (null != intent) {
			startActivity(intent);
		}
	}

	@Override
	public void onLeftClick(View view) {
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

}
