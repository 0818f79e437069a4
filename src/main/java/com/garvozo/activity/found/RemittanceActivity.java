/*
 * Shows the bank details a user needs for a remittance payment, fetched once when the screen
 * opens. onCreate binds the views, hooks the back button and calls getData, which shows the
 * loading dialog and requests storys/bankarr with the stored uid. onSuccess, onError and onFailure
 * each hide the dialog, and onSuccess also puts the reply's return_content into tv_remittance.
 */
package com.garvozo.activity.found;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvozo.R;
import com.garvozo.base.BaseActivity;
import com.garvozo.utils.SharedPreferencesUtil;
import com.garvozo.utils.http.HttpUtils_2;

import java.util.HashMap;

import org.json.JSONObject;

public class RemittanceActivity extends BaseActivity{
	/**返回*/
	private RelativeLayout top_back;
	
	/**title*/
	private TextView top_title;
	
	/**汇款信息*/
	private TextView tv_remittance;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_remittance);
		initView();
		initEvent();
		getData();
	}
	
	private void getData(){
		dialog.show();
		HashMap<Object,Object> maps = new HashMap<Object, Object>();
		// The empty-string prefix turns whatever the preference lookup returns into text.
		maps.put("uid", ""+SharedPreferencesUtil.getData(this, "uid", ""));
		HttpUtils_2.get("storys/bankarr", maps,this);
	}
	
	private void initView(){
		top_back = (RelativeLayout) findViewById(R.id.top_back);
		top_title = (TextView) findViewById(R.id.top_title);
		top_title.setText("汇款信息");
		
		tv_remittance = (TextView) findViewById(R.id.tv_remittance);
	}
	
	private void initEvent(){
		top_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	@Override
	public void onFailure(int statusCode, String url) {
		dialog.hide();
	}
	
	@Override
	public void onError(int statusCode, String url, String msg) {
		super.onError(statusCode, url, msg);
		dialog.hide();
	}
	
	@Override
	public void onSuccess(String url, Object result) {
		super.onSuccess(url, result);
		dialog.hide();
		JSONObject object = (JSONObject)result;
		String return_content = object.optString("return_content");
		// Every two-character run "rn" becomes a line break, e.g. "Bank Arn12345" shows "Bank A"
		// and "12345" on separate lines. optString gives "" when the key is absent, which leaves
		// the view blank.
		tv_remittance.setText(return_content.replace("rn", "\n"));
	}
}
