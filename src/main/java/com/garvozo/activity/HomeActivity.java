/*
 * Hosts the main screen: four fragments declared in the layout, switched by four bottom tabs, plus
 * a two-press back exit and the first fetch of the logged-in user's profile. onCreate triggers an
 * update check, registers with EventBus, wires the tabs, shows the first fragment and sends the
 * USER_INFO request. The reply is parsed into userInfoRequestBean, cached in aCache under
 * userinfo, and announced with a TYPE_SETINFO_EVENT_SYNC event. A TYPE_APPEXIT_EVENT_SYNC event
 * closes this screen. Indexes 0 to 3 mean the same tab in mFragments and list_layout.
 */
package com.garvozo.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.umeng.update.UmengUpdateAgent;
import com.garvozo.R;
import com.garvozo.URLS;
import com.garvozo.base.BaseFragmentActivity;
import com.garvozo.callback.EventTypeBundle;
import com.garvozo.common.ScreenManager;
import com.garvozo.entity.jsonbean.UserInfoRequestBean;
import com.garvozo.utils.JSonParse;
import com.garvozo.utils.SharedPreferencesUtil;
import com.garvozo.utils.ToastUtil;
import com.garvozo.utils.http.HttpUtils_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class HomeActivity extends BaseFragmentActivity {
    /**
     * 用来存放主页和发现等的LinearLayout
     */
    private LinearLayout layout_1;
    private LinearLayout layout_2;
    private LinearLayout layout_3;
    private LinearLayout layout_4;
    /**
     * 连按两次退出
     */
    private long curTime;

    /**
     * This is the window in milliseconds for the second back press. curTime starts at 0, so the
     * first press is always outside the window and only shows the hint.
     */
    private long backTime = 2000;

    /**
     * Tab views in the order recommend, found, news, my. These positions match the fragment
     * indexes used by onClick and changeTab.
     */
    private List<LinearLayout> list_layout = new ArrayList<>();
    private FragmentTransaction fragmentTransaction;
    private FragmentManager fragmentManager;
    private Fragment[] mFragments;
    /**
     * Stays null until a USER_INFO reply with a true return_type is parsed in onSuccess.
     */
    public UserInfoRequestBean userInfoRequestBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        //app更新
        UmengUpdateAgent.setUpdateAutoPopup(true);
        UmengUpdateAgent.setUpdateOnlyWifi(false);
        UmengUpdateAgent.update(this);
        // Registration happens before the request goes out, and onDestroy unregisters. This lets
        // eventSubscriber receive the exit event for the whole life of the screen.
        EventBus.getDefault().register(this);
        initView();
        initFragments();
        requestUserInfo();
    }

    private void requestUserInfo() {
        Map<Object, Object> paramsMap = new HashMap<>();
        // Both uid and visituid come from the same stored uid, so the request asks for the user's
        // own profile.
        paramsMap.put("uid", SharedPreferencesUtil.getData(this,"uid",""));
        paramsMap.put("visituid", SharedPreferencesUtil.getData(this,"uid",""));
        HttpUtils_2.get(URLS.USER_INFO, paramsMap, this);
    }

    private void initFragments() {
        mFragments = new Fragment[4];

        fragmentManager = getSupportFragmentManager();
        // The fragments are looked up by id from those declared in activity_home rather than
        // created here.
        mFragments[0] = fragmentManager.findFragmentById(R.id.fragment_1);
        mFragments[1] = fragmentManager.findFragmentById(R.id.fragment_2);
        mFragments[2] = fragmentManager.findFragmentById(R.id.fragment_3);
        mFragments[3] = fragmentManager.findFragmentById(R.id.fragment_4);
        fragmentTransaction = fragmentManager.beginTransaction();
        // All four fragments are hidden first and only index 0 is shown, so exactly one tab's
        // fragment is visible after startup.
        fragmentTransaction.hide(mFragments[0]).hide(mFragments[1]).hide(mFragments[2]).hide(mFragments[3]);
        fragmentTransaction.show(mFragments[0]).commit();

    }

    private void initView() {
        layout_1 = (LinearLayout) findViewById(R.id.lin_recommend);
        layout_1.setOnClickListener(this);

        layout_2 = (LinearLayout) findViewById(R.id.lin_found);
        layout_2.setOnClickListener(this);

        layout_3 = (LinearLayout) findViewById(R.id.lin_news);
        layout_3.setOnClickListener(this);

        layout_4 = (LinearLayout) findViewById(R.id.lin_my);
        layout_4.setOnClickListener(this);

        list_layout.add(layout_1);
        list_layout.add(layout_2);
        list_layout.add(layout_3);
        list_layout.add(layout_4);
        // Tab 0 is marked selected here, matching the fragment that initFragments shows.
        changeTab(0);
    }

    @Override
    public void onClick(View v) {

        // Each click builds a fresh transaction because a committed one cannot be reused. Hiding
        // all four before showing the chosen one leaves only that one visible.
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.hide(mFragments[0]).hide(mFragments[1]).hide(mFragments[2]).hide(mFragments[3]);
        switch (v.getId()) {
            case R.id.lin_recommend:
                fragmentTransaction.show(mFragments[0]).commit();
                changeTab(0);
                break;

            case R.id.lin_found:
                fragmentTransaction.show(mFragments[1]).commit();
                changeTab(1);
                break;
            case R.id.lin_news:
                fragmentTransaction.show(mFragments[2]).commit();
                changeTab(2);
                break;

            case R.id.lin_my:
                fragmentTransaction.show(mFragments[3]).commit();
                changeTab(3);
                break;
        }

    }

    /**
     * Marks only the view at pos as selected and clears the rest. A pos outside 0 to 3 never
     * matches, so every tab ends up cleared.
     */
    private void changeTab(int pos) {
        for (int i = 0; i < list_layout.size(); i++) {
            if (pos == i) {
                list_layout.get(pos).setSelected(true);
            } else {
                list_layout.get(i).setSelected(false);
            }
        }
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            // Example with backTime 2000: a press 1500 ms after the hint exits, while a press 2500
            // ms after it shows the hint again and resets curTime.
            if (System.currentTimeMillis() - curTime > backTime) {
                ToastUtil.show(HomeActivity.this, "再按一次退出程序！");
                curTime = System.currentTimeMillis();

            } else {
                ScreenManager.getScreenManager().popAllActivityExceptOne(this);
                onBackPressed();
            }
        }
        // Every key-up, back or not, is reported as handled.
        return true;
    }

    @Override
    public void onSuccess(String tag, Object data) {
        super.onSuccess(tag, data);
        JSONObject object = (JSONObject) data;
        try {
            // return_type is read as a string and parsed, so only a case-insensitive "true" counts
            // as success. A false reply shows return_content and returns before anything is
            // cached.
            if (!Boolean.parseBoolean(object.getString("return_type"))) {
                ToastUtil.show(this, object.getString("return_content"));
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The whole reply object is handed to JSonParse, and the result replaces whatever aCache
        // held under userinfo.
        userInfoRequestBean = JSonParse.obtainEntity(UserInfoRequestBean.class, object.toString());
        aCache.put("userinfo", userInfoRequestBean);
        // 通知用户信息已更新
        EventBus.getDefault().post(new EventTypeBundle(EventTypeBundle.TYPE_SETINFO_EVENT_SYNC));
    }

    @Subscriber
    public void eventSubscriber(EventTypeBundle bundle){
        // Only the exit type is acted on. Other types, including the TYPE_SETINFO event this class
        // posts itself, fall through.
        switch (bundle.getType()){
            // 关闭主页
            case EventTypeBundle.TYPE_APPEXIT_EVENT_SYNC:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
