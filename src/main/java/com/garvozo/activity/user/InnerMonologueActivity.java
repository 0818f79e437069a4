/*
 * One text screen serving three uses chosen by the intent's "flag" extra: "inner" saves the
 * member's introduction, "feedback" only checks that text was entered, and any other flag sends
 * the text as mail to the member in the "uid" extra. The action bar's right title triggers the
 * action, and for the two uses that call the server, onSuccess tells the replies apart by tag. A
 * saved introduction is returned to the caller as the "value" result, and a preference marks that
 * one exists.
 */
package com.garvozo.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.garvozo.R;
import com.garvozo.base.BaseActivity;
import com.garvozo.entity.jsonbean.BaseBean;
import com.garvozo.kit.Finder;
import com.garvozo.utils.AlertDialogUtil;
import com.garvozo.utils.JSonParse;
import com.garvozo.utils.SharedPreferencesUtil;
import com.garvozo.utils.ToastUtil;
import com.garvozo.utils.http.HttpUtils_2;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *    内心独白,意见反馈,发送邮件
 */
public class InnerMonologueActivity extends BaseActivity {

	private EditText edt_neixin;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_neixin);
		initActionBar();
		initViews();
	}

	private void initViews() {
		pActionBar.setActionBarLeftVisible();
		pActionBar.setActionBarRightTitleVisible();
		edt_neixin=(EditText) Finder.find(this, R.id.edt_neixin);

		// The intent must carry a "flag" extra, because equals is called on it directly here and
		// in onRightTitleClick.
		if(getIntent().getStringExtra("flag").equals("inner")){
			pActionBar.setActionBarRightText("保存");
			pActionBar.setActionBarTitleText("编辑内心独白");
		}else if(getIntent().getStringExtra("flag").equals("feedback")){
			pActionBar.setActionBarRightText("提交");
			pActionBar.setActionBarTitleText("意见与反馈");
		}else{
			pActionBar.setActionBarRightText("发送");
			pActionBar.setActionBarTitleText("发送邮件");
		}
	}

	@Override
	public void onLeftClick(View view) {
		finish();
	}

	@Override
	public void onRightTitleClick(View view) {
		// Chooses the action by the same flag that set the title in initViews.
		if(getIntent().getStringExtra("flag").equals("inner")){
			Map<Object, Object> maps=new HashMap<Object, Object>();
			maps.put("uid", (String) SharedPreferencesUtil.getData(this, "uid", ""));
			maps.put("uuid", (String) SharedPreferencesUtil.getData(this, "uuid", ""));
			// The introduction is sent trimmed.
			maps.put("introduce", edt_neixin.getText().toString().trim());

			// onSuccess recognises this reply by the tag "material/saveinner".
			HttpUtils_2.get("material/saveinner",maps, this);
			dialog.show();
		}else if(getIntent().getStringExtra("flag").equals("feedback")){
			// Trimming first means text made only of spaces is rejected.
			if(TextUtils.isEmpty(edt_neixin.getText().toString().trim())){
				ToastUtil.show(this, "提交内容不能为空！");
			}else{
				
				// For feedback no request is made; the screen just closes.
				finish();
			}
		}else{
			Map<Object, Object> maps=new HashMap<Object, Object>();
			maps.put("uid", (String) SharedPreferencesUtil.getData(this, "uid", ""));
			maps.put("uuid", (String) SharedPreferencesUtil.getData(this, "uuid", ""));
			maps.put("mailinfo", edt_neixin.getText().toString().trim());
			// The receiver is the member whose id came in the "uid" extra, not the sender's own
			// uid.
			maps.put("receiveuid", getIntent().getStringExtra("uid"));

			HttpUtils_2.get("myemail/ajaxSendMail",maps, this);
			dialog.show();
		}
	}

	@Override
	public void onSuccess(String tag, Object data) {
		super.onSuccess(tag, data);
		dialog.hide();
		// Both replies are handled as a JSONObject.
		JSONObject object=(JSONObject) data;
		if(tag.equals("material/saveinner")){
			BaseBean baseBean=JSonParse.obtainEntity(BaseBean.class, object.toString());
			if(Boolean.parseBoolean(baseBean.getReturn_type())){

				Intent intent=new Intent();
				// The caller receives the text as typed, untrimmed, while the server was sent the
				// trimmed form.
				intent.putExtra("value",edt_neixin.getText().toString());
				setResult(RESULT_OK, intent);
				finish();
				ToastUtil.show(this, "提交成功，等待审核！");	
				// Marks in preferences that the member now has an introduction.
				SharedPreferencesUtil.saveData(this, "is_have_inner", true);
			}else{
				ToastUtil.show(this, baseBean.getReturn_content());
			}
		}else{
			// Any reply not tagged as the introduction save is the mail reply.
			try {
				// getBoolean throws when return_type is missing or not a boolean; the catch below
				// then only prints the trace and no message is shown.
				if(object.getBoolean("return_type")){
					// The screen closes only on success, and the server's message is shown either
					// way.
					finish();
				}
				AlertDialogUtil.show(this, object.optString("return_content"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onError(int errorCode, String tag, String errorMessage) {
		super.onError(errorCode, tag, errorMessage);
		// Only the dialog is hidden; the typed text stays, so it can be sent again.
		dialog.hide();
	}

	@Override
	public void onFailure(int statusCode, String tag) {
		super.onFailure(statusCode, tag);
		// Same as onError: the dialog is hidden and the text is kept.
		dialog.hide();
	}
}
