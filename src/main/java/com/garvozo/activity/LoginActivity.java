/*
 * Signs the user in with phone and password, then opens HomeActivity. onCreate fills the fields
 * from preferences when an earlier login was recorded, and if a uid is also stored it submits them
 * at once. Login posts the fields to the Login path. On a true return_type, onSuccess stores the
 * credentials and the ids from return_content in preferences, starts HomeActivity, finishes this
 * screen and clears the shared aCache. Register and password recovery open their own screens.
 */
package com.garvozo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvozo.R;
import com.garvozo.URLS;
import com.garvozo.base.BaseActivity;
import com.garvozo.base.YouaiApplication;
import com.garvozo.utils.AlertDialogUtil;
import com.garvozo.utils.SharedPreferencesUtil;
import com.garvozo.utils.http.HttpUtils_2;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {
    private TextView top_title;
    private RelativeLayout top_back;
    private Button btn_login;
    private TextView tv_register;
    private TextView tv_findpwd;
    private EditText et_login_phone,et_login_password;
    private String phoneString;
    private String passwordString;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initView();
        initEvent();
        /**
         * 判断是否登录过,登录过直接跳转
         */
        if(!TextUtils.isEmpty(SharedPreferencesUtil.getData(this,"uid","")+"")&&(Boolean) SharedPreferencesUtil.getData(this,"type",false)){
            phoneString = SharedPreferencesUtil.getData(this,"username","")+"";
            passwordString = SharedPreferencesUtil.getData(this,"password","")+"";
            Login();
        }
    }

    private void initView() {
        top_title = (TextView) findViewById(R.id.top_title);
        top_back = (RelativeLayout) findViewById(R.id.top_back);
        top_back.setVisibility(View.GONE);
        btn_login = (Button) findViewById(R.id.btn_login);
        top_title.setText("登录");
        tv_register = (TextView) findViewById(R.id.tv_register);
        tv_findpwd = (TextView) findViewById(R.id.tv_findpwd);
        et_login_phone = (EditText) findViewById(R.id.et_login_phone);
        et_login_password = (EditText) findViewById(R.id.et_login_password);
        /**
         * 登陆记录
         */
        if((Boolean) SharedPreferencesUtil.getData(this,"type",false)){
            et_login_phone.setText((String)SharedPreferencesUtil.getData(this,"username",""));
            et_login_password.setText((String)SharedPreferencesUtil.getData(this,"password",""));
        }
    }

    private void initEvent() {
        btn_login.setOnClickListener(this);
        top_back.setOnClickListener(this);
        tv_register.setOnClickListener(this);
        tv_findpwd.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_login:
                Login();
                break;
            case R.id.tv_register:
                Intent intent = new Intent(this, RegisterActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_findpwd:
                Intent intent1 = new Intent(this,FindPwdActivity.class);
                startActivity(intent1);
                break;
        }
    }
    /**
     * Both trimmed fields must be non-empty; otherwise only the alert is shown and no request is
     * sent. The trimmed values are what onSuccess later saves.
     */
    private void Login() {
        phoneString = et_login_phone.getText().toString().trim();
        passwordString = et_login_password.getText().toString().trim();
        if (!TextUtils.isEmpty(phoneString) && !TextUtils.isEmpty(passwordString)) {
            // The dialog shown here is hidden in whichever of onSuccess, onError or onFailure
            // runs.
            dialog.show();
            HashMap<Object,Object>params = new HashMap<>();
            params.put("username",phoneString);
            params.put("password",passwordString);
            params.put("fromsys","7");
            HttpUtils_2.post(URLS.Login, params, this);
        }else{
            AlertDialogUtil.show(this,"请输入用户名或密码！");
        }
    }

    @Override
    public void onError(int errorCode, String tag, String errorMessage) {
        super.onError(errorCode, tag, errorMessage);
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
        JSONObject object = (JSONObject) data;
        dialog.hide();
        // optBoolean yields false when return_type is missing or cannot be read as a boolean, so
        // such replies show return_content as the message.
        if(object.optBoolean("return_type")){
            SharedPreferencesUtil.saveData(this,"type",true);
            SharedPreferencesUtil.saveData(this,"username",phoneString);
            SharedPreferencesUtil.saveData(this,"password",passwordString);
            // Each id is read from the return_content object. If that key is missing or not an
            // object, the first getJSONObject throws and none of the five ids are saved, but the
            // flow still continues to HomeActivity.
            try {
                SharedPreferencesUtil.saveData(this,"cid",object.getJSONObject("return_content").optString("s_cid"));
                // HomeActivity's profile request reads this uid from preferences, so it is saved
                // before that activity is started.
                SharedPreferencesUtil.saveData(this,"uid",object.getJSONObject("return_content").optString("uid"));
                SharedPreferencesUtil.saveData(this,"uuid",object.getJSONObject("return_content").optString("uuid"));
                SharedPreferencesUtil.saveData(this,"gender",object.getJSONObject("return_content").optString("gender"));
                SharedPreferencesUtil.saveData(this,"globalInformation",object.getJSONObject("return_content").optString("globalInformation"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Intent intent = new Intent(LoginActivity.this, HomeActivity.class);
            startActivity(intent);
            finish();
            // Clearing aCache removes entries such as an earlier userinfo. HomeActivity stores a
            // fresh one once its profile request succeeds.
            YouaiApplication.aCache.clear();
        }else{
            AlertDialogUtil.show(this, object.optString("return_content"));
        }
    }
}
