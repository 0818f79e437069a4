/*
 * Runs the phone-based password recovery screen in two requests. Tapping the code button checks
 * the number format, starts a 60-second countdown that locks that button, and sends the number to
 * MobileverifyAjax. Tapping next sends the number and the typed code to MobileResetOkAjax. Both
 * replies land in onSuccess, which tells them apart by tag; when the second succeeds it opens
 * SettingPwdActivity with the same number and code. The inherited progress dialog is shown before
 * each request and hidden in every callback.
 */
package com.garvozo.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvozo.R;
import com.garvozo.URLS;
import com.garvozo.base.BaseActivity;
import com.garvozo.utils.AlertDialogUtil;
import com.garvozo.utils.JsutmentUtil;
import com.garvozo.utils.http.HttpUtils_2;

import java.util.HashMap;

import org.json.JSONObject;

public class FindPwdActivity extends BaseActivity {
    private TextView top_title;
    private RelativeLayout top_back;
    private TextView tv_phone;
    private Button btn_next;
    private Button btn_findyzm;
    private EditText et_findphone;
    private EditText et_findyzm;
    private String phone;
    private String yzm;
    /**
     * One timer instance serves every code request. onCreate builds it with a 60000 ms total and a
     * 1000 ms interval, and onDestroy cancels it.
     */
    private TimeCount time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_findpwd);
        //新建一个倒计时器 60秒
        time = new TimeCount(60000, 1000);
        initView();
        initEvent();
    }

    private void initView() {
        top_title = (TextView) findViewById(R.id.top_title);
        top_back = (RelativeLayout) findViewById(R.id.top_back);
        top_title.setText("找回密码");
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        btn_next = (Button) findViewById(R.id.btn_next);
        btn_findyzm = (Button) findViewById(R.id.btn_findyzm);
        et_findphone = (EditText) findViewById(R.id.et_findphone);
        et_findyzm = (EditText) findViewById(R.id.et_findyzm);
    }

    private void initEvent() {
        top_back.setOnClickListener(this);
        btn_next.setOnClickListener(this);
        btn_findyzm.setOnClickListener(this);
        tv_phone.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_findyzm:
                phone = et_findphone.getText().toString();
                if (!TextUtils.isEmpty(phone)&&JsutmentUtil.isMobileNO(phone)){
                    //开启计时器
                    time.start();
                    // The countdown starts before the request is sent, so the button stays locked
                    // for the full minute even if the request then fails.
                    dialog.show();
                    HashMap<Object,Object> params = new HashMap<>();
                    params.put("telphone",phone);
                    HttpUtils_2.get(URLS.MobileverifyAjax,params,this);
                }else {
                    //提示输入正确的手机号
                    AlertDialogUtil.show(this, "请输入正确的手机号！");
                }
                break;
            case R.id.tv_phone:
                // Confirming this dialog fires ACTION_CALL, which places the call directly rather
                // than only opening the dialer.
                AlertDialogUtil.show(this, "", " 是否拨打：4000000000", true,
                        "确定", "取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent=new Intent(Intent.ACTION_CALL);
                                Uri data = Uri.parse("tel:4000000000");
                                intent.setData(data);
                                startActivity(intent);
                            }
                        }, null);
                break;
            case R.id.btn_next:
                // Both fields are trimmed here. Their values stay in phone and yzm so that
                // onSuccess can forward them once the server accepts them.
                phone = et_findphone.getText().toString().trim();
                yzm = et_findyzm.getText().toString().trim();

                if (!TextUtils.isEmpty(phone)&&JsutmentUtil.isMobileNO(phone)&&!TextUtils.isEmpty(yzm)){
                    dialog.show();
                    HashMap<Object,Object> params = new HashMap<>();
                    params.put("telphone",phone);
                    params.put("code",yzm);
                    HttpUtils_2.get(URLS.MobileResetOkAjax,params,this);
                }else{
                    AlertDialogUtil.show(this, "请输入正确的手机号！");
                }
                break;
            case R.id.top_back:
                finish();
                break;
        }
    }

    @Override
    public void onError(int errorCode, String tag, String errorMessage) {
        super.onError(errorCode, tag, errorMessage);
        // The dialog is hidden on error and on failure as well as on success, so it does not stay
        // on screen after a request that never succeeds.
        dialog.hide();
    }

    @Override
    public void onFailure(int statusCode, String tag) {
        super.onFailure(statusCode, tag);
        dialog.hide();
    }

    @Override
    public void onSuccess(String tag, Object data) {
        super.onSuccess(tag, data);
        dialog.hide();
        JSONObject object = (JSONObject) data;
        // Tags are the request paths passed to HttpUtils_2. Any reply whose tag is not
        // MobileverifyAjax is treated as the MobileResetOkAjax reply.
        if(tag.equals(URLS.MobileverifyAjax)) {
            // For the code request, the server's return_content message is shown whether
            // return_type is true or false.
            if (object.optBoolean("return_type")) {
                AlertDialogUtil.show(this, object.optString("return_content"));
            } else {
                AlertDialogUtil.show(this, object.optString("return_content"));
            }
        }else {
            if (object.optBoolean("return_type")) {
                // phone and yzm hold the values last stored by onClick, normally those captured
                // when next was tapped.
                Intent intent = new Intent(this, SettingPwdActivity.class);
                intent.putExtra("telphone", phone);
                intent.putExtra("code", yzm);
                startActivity(intent);
            } else {
                AlertDialogUtil.show(this, object.optString("return_content"));
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling before super.onDestroy stops any pending tick or finish from updating the
        // button after the activity is destroyed.
        time.cancel();
        super.onDestroy();
    }

    //这是一个倒计时的内部类
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }
        @Override
        public void onFinish() {//计时完毕时触发
            // When the minute ends, the button is unlocked and restyled blue with white text so a
            // new code can be requested.
            btn_findyzm.setText("点击再次发送");
            btn_findyzm.setBackgroundResource(R.drawable.btn_blue);
            btn_findyzm.setTextColor(Color.WHITE);
            btn_findyzm.setClickable(true);
        }
        @Override
        public void onTick(long millisUntilFinished){//计时过程显示
            // Each tick keeps the button unclickable and shows the whole seconds left by integer
            // division. For example, 59400 ms remaining shows 59.
            btn_findyzm.setClickable(false);
            btn_findyzm.setBackgroundResource(R.drawable.btn_yzm);
            btn_findyzm.setTextColor(Color.rgb(255, 180, 0));
            btn_findyzm.setText("已发送"+millisUntilFinished /1000+"秒");
        }
    }

}
