package com.garvozo.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.garvozo.R;
import com.garvozo.activity.found.PayActivity;
import com.garvozo.base.BaseActivity;
import com.garvozo.kit.Finder;
import com.garvozo.utils.CommonUtils;
import com.garvozo.utils.ToastUtil;

/**
 * Screen where the user ticks an agreement checkbox and enters an ID card number before moving on
 * to a payment screen.
 */
public class TrueNameVerityActivity extends BaseActivity {

	private CheckBox is_checked;
	private Button btn_ok;
	private EditText edt_idcard;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_truename);
		initActionBar();
		pActionBar.setActionBarTitleText("实名认证");
		pActionBar.setActionBarLeftVisible();
		pActionBar.setActionBarRightGone();
		is_checked = (CheckBox) Finder.find(this, R.id.is_checked);
		btn_ok = (Button) Finder.find(this, R.id.btn_ok);
		edt_idcard = (EditText) Finder.find(this, R.id.edt_idcard);
		// The activity itself is the click listener, so taps reach onClick below, which first
		// passes them to the base class.
		btn_ok.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_ok:// 确定
			// The checks run in order and each failure shows a toast and stops, so the checkbox is
			// tested before the ID number; the payment screen opens only when both pass.
			if (!is_checked.isChecked()) {// 如果没选勾选协议
				ToastUtil.show(this, "请选勾选协议！");
				break;
			}
			if (!CommonUtils.isIDCard(edt_idcard.getText().toString().trim())) {
				ToastUtil.show(this, "身份证号码不合法！");
				break;
			}
			// Both extras are put as strings, so the receiving screen must read them as strings.
			Intent intent = new Intent(this, PayActivity.class);
			intent.putExtra("which", "1");
			intent.putExtra("price", "5");
			startActivity(intent);
			break;

		default:
			break;
		}
	}

	@Override
	public void onLeftClick(View view) {
		// Closes this screen after the base class has handled the left action bar button.
		super.onLeftClick(view);
		this.finish();
	}
}
