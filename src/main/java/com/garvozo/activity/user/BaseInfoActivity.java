/*
 * Lets the user edit their basic profile fields: it pre-fills them from intent extras, edits each
 * one through a dialog or a picker screen, and sends the result to the server. Stored ids arrive
 * as extras and are turned into display names through the Config tables. On save, the displayed
 * names are turned back into ids by the same tables. The field `type` links each click in onClick
 * to the matching branch in onActivityResult. The province and city lists link the area dialog to
 * its OK handler. A successful "save" response starts an "update" request, and that second
 * response ends the screen with a result array for the caller.
 */
package com.garvozo.activity.user;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvozo.R;
import com.garvozo.base.BaseActivity;
import com.garvozo.base.YouaiApplication;
import com.garvozo.callback.EventTypeBundle;
import com.garvozo.db.CitySelectHelper;
import com.garvozo.entity.CityInfo;
import com.garvozo.entity.JsonBean;
import com.garvozo.entity.jsonbean.BaseBean;
import com.garvozo.entity.jsonbean.UserInfoRequestBean;
import com.garvozo.kit.Finder;
import com.garvozo.utils.Config;
import com.garvozo.utils.JSonParse;
import com.garvozo.utils.SharedPreferencesUtil;
import com.garvozo.utils.ToastUtil;
import com.garvozo.utils.http.HttpUtils_2;
import com.garvozo.view.wheelview.ArrayWheelAdapter;
import com.garvozo.view.wheelview.JudgeDate;
import com.garvozo.view.wheelview.OnWheelScrollListener;
import com.garvozo.view.wheelview.ScreenInfo;
import com.garvozo.view.wheelview.WheelMain;
import com.garvozo.view.wheelview.WheelView;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;

/**
 * The instance is registered with EventBus in initViews and unregistered in onDestroy, so the
 * registration lasts exactly as long as the activity.
 */
@SuppressLint("SimpleDateFormat")
public class BaseInfoActivity extends BaseActivity {

    /**
     * Records which editor was opened last: 0 nickname, 1 height, 2 area, 3 to 8 the list pickers.
     * onActivityResult reads it to choose which TextView receives the returned value, so only the
     * most recent picker's result is applied.
     */
    private int type;
    /**
     * These views hold the values that will be saved; onRightTitleClick maps their text back to
     * ids, so the text must equal a Config name exactly or that field is left out of the request.
     */
    private TextView tv_nickname, tv_height, tv_area, tv_xueli, tv_ysr, tv_hyzk, tv_ywzn, tv_zfqk, tv_gcqk, tv_csrq;
    private WheelMain wheelMain;
    /**
     * The lists currently behind the two area wheels; the OK handler reads a province and a city
     * from them by wheel position, so they must stay in the same order as the wheel arrays.
     */
    private ArrayList<CityInfo> provinceInfoList, cityInfoList;
    private CitySelectHelper mCitySelectHelper;
    /**
     * Cleared at the start of every onClick and refilled by the list cases, then passed whole to
     * the picker screen.
     */
    private List<JsonBean> strs_select = new ArrayList<JsonBean>();
    /**
     * Eight display strings returned to the caller in onSuccess; their order is fixed there.
     */
    private String[] strs_tags = new String[8];

    private String[] provinces, citys;
    /**
     * The area dialog first opens on province index 2 and city index 0; after OK both keep the
     * chosen positions, so the next opening starts there.
     */
    private int province_position = 2, city_position = 0;
    public static String province;
    /**
     * The nickname dialog, kept in a field because its button listeners are created before
     * builder.show() returns it; by the time a button can be clicked the field is set.
     */
    private AlertDialog alertDialog;

    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * initViews must run before the extras are shown, because it looks up every TextView and
     * creates mCitySelectHelper, which is used for the area text.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_baseinfo);
        initActionBar();
        initViews();

        tv_nickname.setText(getIntent().getStringExtra("nickname"));
        // A stored height is shown with a "cm" suffix; with no extra the view keeps its layout
        // text.
        if (getIntent().getStringExtra("height") != null) {
            tv_height.setText(getIntent().getStringExtra("height") + "cm");
        }
        String pro = "";
        String city = "";
        // Both extras are needed; otherwise pro and city stay empty and the area view shows only a
        // single space.
        if (getIntent().getStringExtra("province") != null && getIntent().getStringExtra("city") != null) {
            pro = mCitySelectHelper.provice(getIntent().getStringExtra("province"));
            city = mCitySelectHelper.city(getIntent().getStringExtra("province"), getIntent().getStringExtra("city"));
        }
        tv_area.setText(pro + " " + city);

        // Each of the six blocks below works the same way: the extra holds an id, the matching
        // Config map is searched value by value for that id, and the first match's name is shown.
        // An id that matches nothing leaves the view unchanged.
        if (getIntent().getStringExtra("xueli") != null) {
            for (String key : Config.strs_xueli.keySet()) {
                if (Config.strs_xueli.get(key).getId().equals(getIntent().getStringExtra("xueli"))) {
                    tv_xueli.setText(Config.strs_xueli.get(key).getName());
                    break;
                }
            }
        }
        if (getIntent().getStringExtra("salary") != null) {
            for (String key : Config.strs_salary.keySet()) {
                if (Config.strs_salary.get(key).getId().equals(getIntent().getStringExtra("salary"))) {
                    tv_ysr.setText(Config.strs_salary.get(key).getName());
                    break;
                }
            }
        }
        if (getIntent().getStringExtra("hyzk") != null) {
            for (String key : Config.strs_marriage.keySet()) {
                if (Config.strs_marriage.get(key).getId().equals(getIntent().getStringExtra("hyzk"))) {
                    tv_hyzk.setText(Config.strs_marriage.get(key).getName());
                    break;
                }
            }
        }
        if (getIntent().getStringExtra("ywzn") != null) {
            for (String key : Config.strs_children.keySet()) {
                if (Config.strs_children.get(key).getId().equals(getIntent().getStringExtra("ywzn"))) {
                    tv_ywzn.setText(Config.strs_children.get(key).getName());
                    break;
                }
            }
        }
        if (getIntent().getStringExtra("house") != null) {
            for (String key : Config.strs_house.keySet()) {
                if (Config.strs_house.get(key).getId().equals(getIntent().getStringExtra("house"))) {
                    tv_zfqk.setText(Config.strs_house.get(key).getName());
                    break;
                }
            }

        }
        if (getIntent().getStringExtra("car") != null) {
            for (String key : Config.strs_car.keySet()) {
                if (Config.strs_car.get(key).getId().equals(getIntent().getStringExtra("car"))) {
                    tv_gcqk.setText(Config.strs_car.get(key).getName());
                    break;
                }
            }
        }
    }

    /**
     * All ten rows send their clicks to this activity's onClick, which tells them apart by view
     * id.
     */
    private void initViews() {
        EventBus.getDefault().register(this);
        mCitySelectHelper = CitySelectHelper.getInstance(this);
        pActionBar.setActionBarLeftVisible();
        pActionBar.setActionBarRightTitleVisible();
        pActionBar.setActionBarRightText("保存");
        pActionBar.setActionBarTitleText("编辑基本资料");
        Finder.find(this, R.id.relayout_nicheng).setOnClickListener(this);
        Finder.find(this, R.id.relayout_shengao).setOnClickListener(this);
        Finder.find(this, R.id.relayout_diqu).setOnClickListener(this);
        Finder.find(this, R.id.relayout_xueli).setOnClickListener(this);
        Finder.find(this, R.id.relayout_yueshouru).setOnClickListener(this);
        Finder.find(this, R.id.relayout_hunyinzhuangkuang).setOnClickListener(this);
        Finder.find(this, R.id.relayout_youwuzinv).setOnClickListener(this);
        Finder.find(this, R.id.relayout_zhufangqingkuang).setOnClickListener(this);
        Finder.find(this, R.id.relayout_goucheqingkuang).setOnClickListener(this);
        Finder.find(this, R.id.relayout_csrq).setOnClickListener(this);
        tv_nickname = (TextView) Finder.find(this, R.id.tv_nickname);
        tv_height = (TextView) Finder.find(this, R.id.tv_height);
        tv_area = (TextView) Finder.find(this, R.id.tv_area);
        tv_xueli = (TextView) Finder.find(this, R.id.tv_xueli);
        tv_ysr = (TextView) Finder.find(this, R.id.tv_ysr);
        tv_hyzk = (TextView) Finder.find(this, R.id.tv_hyzk);
        tv_ywzn = (TextView) Finder.find(this, R.id.tv_ywzn);
        tv_zfqk = (TextView) Finder.find(this, R.id.tv_zfqk);
        tv_gcqk = (TextView) Finder.find(this, R.id.tv_gcqk);
        tv_csrq = (TextView) Finder.find(this, R.id.tv_csrq);
    }

    /**
     * The confirm button accepts only non-empty text; on empty input it shows a toast and keeps
     * the dialog open, so the nickname can never be saved as blank from here.
     */
    public void showusername(Context context, final TextView tv) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setIcon(R.drawable.ic_launcher);
        builder.setTitle("请输入昵称");

        View view = Finder.inflate(context, R.layout.view_alert_dialog_user);
        TextView tv_yes = (TextView) view.findViewById(R.id.tv_positive);
        TextView tv_no = (TextView) view.findViewById(R.id.tv_negative);
        final EditText dialogEditText = (EditText) view.findViewById(R.id.tv_message);
        dialogEditText.setHint("请输入昵称");
        dialogEditText.setSelection(dialogEditText.getText().length());

        tv_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = dialogEditText.getText().toString();
                if (!TextUtils.isEmpty(name)) {
                    tv.setText(name);
                    alertDialog.dismiss();
                } else {
                    ToastUtil.show(BaseInfoActivity.this, "昵称不能为空！");
                }
            }
        });

        tv_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel puts back the text the view already held, so the nickname stays as it
                // was.
                tv.setText(tv.getText());
                alertDialog.dismiss();
            }
        });
        // 设置对话框的视图
        builder.setView(view);
        // 显示对话框
        alertDialog = builder.show();
    }

    /**
     * Pairs with the EventBus registration in initViews.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Finishing here sets no result, so the caller gets the default cancelled result and none of
     * the eight tags.
     */
    @Override
    public void onLeftClick(View view) {
        finish();
    }

    /**
     * The nickname, birth-date and area cases return early and use their own dialogs. Every other
     * case falls through to start CommonItemActivity with request code 100.
     */
    @Override
    public void onClick(View v) {
        if (strs_select.size() != 0) {
            strs_select.clear();
        }
        switch (v.getId()) {
            case R.id.relayout_nicheng:
                type = 0;
                showusername(this, tv_nickname);
                return;
            case R.id.relayout_csrq:
                // show() comes before setContentView because an AlertDialog builds its own content
                // when it is first shown, which would replace a content view set earlier.
                final AlertDialog dlg = new AlertDialog.Builder(this).create();
                dlg.show();
                LayoutInflater inflater = LayoutInflater.from(this);
                final View timepickerview = inflater.inflate(R.layout.timepicker, null);
                Window window = dlg.getWindow();
                // 设置窗口显示在底部
                window.setGravity(Gravity.BOTTOM);
                window.setContentView(timepickerview);
                Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
                WindowManager.LayoutParams lp = dlg.getWindow().getAttributes();
                // Makes the bottom-aligned dialog as wide as the display.
                lp.width = d.getWidth();
                dlg.getWindow().setAttributes(lp);

                ScreenInfo screenInfo = new ScreenInfo(this);
                wheelMain = new WheelMain(timepickerview);
                wheelMain.screenheight = screenInfo.getHeight();
                Calendar c = Calendar.getInstance();
                // Builds today's date without zero padding; for the fifth day of the third month,
                // the month and day parts are "3" and "5". The "yyyy-MM-dd" parse still accepts
                // this, and parsing it back into c keeps the same year, month and day.
                String time = String.valueOf(c.get(Calendar.YEAR)) + "-" + (c.get(Calendar.MONTH) + 1) + "-"
                        + c.get(Calendar.DAY_OF_MONTH);
                if (JudgeDate.isDate(time, "yyyy-MM-dd")) {
                    try {
                        c.setTime(dateFormat.parse(time));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                int year = c.get(Calendar.YEAR);
                int month = c.get(Calendar.MONTH);
                int day = c.get(Calendar.DAY_OF_MONTH);

                // The month is Calendar's zero-based value, passed on unchanged.
                wheelMain.initDateTimePicker(year, month, day);// 初始化时间选择器
                Button ok = (Button) window.findViewById(R.id.pop_OK);
                Button no = (Button) window.findViewById(R.id.pop_NO);
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dlg.dismiss();
                        // The chosen date is only shown in tv_csrq; onRightTitleClick does not
                        // read this view.
                        tv_csrq.setText(wheelMain.getTime());
                    }
                });
                no.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dlg.dismiss();
                    }
                });
                return;
            // Height uses no JsonBean list, so strs_select stays empty and the intent below
            // carries the height strings instead.
            case R.id.relayout_shengao:
                type = 1;
                break;
            case R.id.relayout_diqu:
                type = 2;
                // The province names are built in the list's order, so a wheel index is also an
                // index into provinceInfoList.
                provinceInfoList = (ArrayList<CityInfo>) mCitySelectHelper.getCityList("CN");
                provinces = new String[provinceInfoList.size()];
                for (int i = 0; i < provinces.length; i++) {
                    provinces[i] = provinceInfoList.get(i).getCant_name();
                }
                // province_position must be less than the number of provinces; with the starting
                // value 2, the list needs at least three entries.
                CityInfo cityinfo = provinceInfoList.get(province_position);
                cityInfoList = (ArrayList<CityInfo>) mCitySelectHelper.getCityList(cityinfo.getCant_code());
                // A province with no cities gives a zero-length array, so the city wheel starts
                // empty.
                citys = new String[cityInfoList.size()];
                if (cityInfoList.size() != 0) {
                    for (int i = 0; i < citys.length; i++) {
                        citys[i] = cityInfoList.get(i).getCant_name();
                    }
                }
                // Empty labels, and isscroll2 set to true, so moving the province wheel reloads
                // its cities.
                alertdialog(provinces, citys, province_position, city_position, "", "", true);
                return;
            case R.id.relayout_xueli:
                type = 3;
                // Each list case copies the values of its Config map into strs_select, in that
                // map's iteration order.
                for (String key : Config.strs_xueli.keySet()) {
                    strs_select.add(Config.strs_xueli.get(key));
                }
                break;
            case R.id.relayout_yueshouru:
                type = 4;
                for (String key : Config.strs_salary.keySet()) {
                    strs_select.add(Config.strs_salary.get(key));
                }
                break;
            case R.id.relayout_hunyinzhuangkuang:
                type = 5;
                for (String key : Config.strs_marriage.keySet()) {
                    strs_select.add(Config.strs_marriage.get(key));
                }
                break;
            case R.id.relayout_youwuzinv:
                type = 6;
                for (String key : Config.strs_children.keySet()) {
                    strs_select.add(Config.strs_children.get(key));
                }
                break;
            case R.id.relayout_zhufangqingkuang:
                type = 7;
                for (String key : Config.strs_house.keySet()) {
                    strs_select.add(Config.strs_house.get(key));
                }
                break;
            case R.id.relayout_goucheqingkuang:
                type = 8;
                for (String key : Config.strs_car.keySet()) {
                    strs_select.add(Config.strs_car.get(key));
                }
                break;
        }
        Intent intent = new Intent(this, CommonItemActivity.class);
        if (intent != null) {
            // The height picker gets the string list under "height"; every other picker gets
            // strs_select under "select". Both answer under request code 100.
            if (type == 1) {
                intent.putStringArrayListExtra("height", (ArrayList<String>) Config.str_heights2);
            } else {
                intent.putExtra("select", (Serializable) strs_select);
            }
            startActivityForResult(intent, 100);
        }
    }

    /**
     * Only an OK result with request code 100 changes anything; the value of type set by the last
     * click decides which view is updated.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == 100) {
                switch (type) {
                    case 1:
                        // Height comes back as a plain string and is shown as it is, without
                        // adding the "cm" that onCreate appends.
                        tv_height.setText(data.getStringExtra("value"));
                        break;
                    case 3:
                        // The list pickers return a whole JsonBean; only its name is shown, and
                        // onRightTitleClick later finds its id again by that name.
                        tv_xueli.setText(((JsonBean) data.getSerializableExtra("value")).getName());
                        break;
                    case 4:
                        tv_ysr.setText(((JsonBean) data.getSerializableExtra("value")).getName());
                        break;
                    case 5:
                        tv_hyzk.setText(((JsonBean) data.getSerializableExtra("value")).getName());
                        break;
                    case 6:
                        tv_ywzn.setText(((JsonBean) data.getSerializableExtra("value")).getName());
                        break;
                    case 7:
                        tv_zfqk.setText(((JsonBean) data.getSerializableExtra("value")).getName());
                        break;
                    case 8:
                        tv_gcqk.setText(((JsonBean) data.getSerializableExtra("value")).getName());
                        break;
                }
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Shows a bottom, screen-wide dialog with two wheels side by side, each half the screen width.
     * provinceNames starts at index provinceIndex and cityNames at index cityIndex; provinceLabel
     * and cityLabel are the wheel labels. With isscroll2, the left wheel's index is used on
     * provinceInfoList, so provinceNames must be in that list's order.
     */
    @SuppressLint("InlinedApi")
    public void alertdialog(String[] provinceNames, String[] cityNames, int provinceIndex, int cityIndex,
            final String provinceLabel, final String cityLabel, final boolean isscroll2) {
        // Stored first so the right wheel below starts at cityIndex.
        city_position = cityIndex;
        // As in the date picker, show() runs before setContentView so the custom layout is not
        // replaced.
        final AlertDialog dlg = new AlertDialog.Builder(this).create();
        dlg.show();
        Window window = dlg.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setContentView(R.layout.item_pop);

        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams lp = dlg.getWindow().getAttributes(); // 获取对话框当前的参值
        lp.width = d.getWidth(); // 宽度为屏幕宽度
        dlg.getWindow().setAttributes(lp);

        // Both wheels share one LayoutParams that is half the display width; on a 1080-pixel
        // display each wheel gets 540.
        WindowManager wm = (WindowManager) getBaseContext().getSystemService(Context.WINDOW_SERVICE);
        int widths = wm.getDefaultDisplay().getWidth();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(widths / 2, LinearLayout.LayoutParams.WRAP_CONTENT);

        final WheelView provinceWheel = (WheelView) window.findViewById(R.id.main_wv);
        provinceWheel.setAdapter(new ArrayWheelAdapter<String>(provinceNames));
        // 设置wheelview的大小
        provinceWheel.setLayoutParams(params);
        provinceWheel.setLabel(provinceLabel);
        provinceWheel.setVisibleItems(5);
        provinceWheel.setCurrentItem(provinceIndex);

        ScreenInfo screenInfo = new ScreenInfo(this);
        // Integer division comes first, so a 1920-pixel height gives 1920 / 110 = 17, then 17 * 4
        // = 68.
        provinceWheel.TEXT_SIZE = screenInfo.getHeight() / 110 * 4;

        final WheelView cityWheel = (WheelView) window.findViewById(R.id.main_wv2);
        cityWheel.setAdapter(new ArrayWheelAdapter<String>(cityNames));
        cityWheel.setLayoutParams(params);
        cityWheel.setLabel(cityLabel);
        cityWheel.setVisibleItems(5);
        cityWheel.setCurrentItem(city_position);
        cityWheel.TEXT_SIZE = screenInfo.getHeight() / 110 * 4;

        // When the province wheel stops, the cities of the new province replace cityInfoList and
        // citys. The city wheel is reset to item 0 so that its index always refers to the new
        // list.
        if (isscroll2) {
            provinceWheel.addScrollingListener(new OnWheelScrollListener() {
                @Override
                public void onScrollingStarted(WheelView wheel) {
                }

                @Override
                public void onScrollingFinished(WheelView wheel) {
                    CitySelectHelper mCitySelectHelper = CitySelectHelper.getInstance(BaseInfoActivity.this);
                    CityInfo cityinfo = provinceInfoList.get(provinceWheel.getCurrentItem());
                    cityInfoList = (ArrayList<CityInfo>) mCitySelectHelper.getCityList(cityinfo.getCant_code());
                    citys = new String[cityInfoList.size()];
                    if (cityInfoList.size() != 0) {
                        for (int i = 0; i < citys.length; i++) {
                            citys[i] = cityInfoList.get(i).getCant_name();
                        }
                    }
                    cityWheel.setAdapter(new ArrayWheelAdapter<String>(citys));
                    cityWheel.setCurrentItem(0);
                }
            });
        }
        Button ok = (Button) window.findViewById(R.id.pop_OK);
        Button no = (Button) window.findViewById(R.id.pop_NO);
        // Saves both wheel positions, so the dialog reopens on this pair. It shows the names from
        // the current lists joined by one space, the form that onRightTitleClick splits.
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
                province_position = provinceWheel.getCurrentItem();
                city_position = cityWheel.getCurrentItem();
                CityInfo provinceinfo = provinceInfoList.get(province_position);
                CityInfo cityinfo = cityInfoList.get(city_position);

                tv_area.setText(provinceinfo.getCant_name() + " " + cityinfo.getCant_name());
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
    }

    /**
     * Shows the progress dialog and builds the request: uid and uuid come from preferences, with
     * "" when unset, plus the nickname, the height text, the area codes and ids for six choice
     * fields. The reply arrives in onSuccess under the tag "save".
     */
    @Override
    public void onRightTitleClick(View view) {
        super.onRightTitleClick(view);
        dialog.show();
        Map<Object, Object> maps = new HashMap<Object, Object>();
        maps.put("uid", (String) SharedPreferencesUtil.getData(this, "uid", ""));
        maps.put("uuid", (String) SharedPreferencesUtil.getData(this, "uuid", ""));
        maps.put("nickname", tv_nickname.getText().toString());
        maps.put("height", tv_height.getText().toString().trim());
        // Both codes come from looking up only the second word of tv_area, and the lookup result
        // is read as "provinceCode,cityCode". So tv_area must hold "province city" joined by one
        // space, as onCreate and the area dialog's OK handler both write it. An area with no city
        // name (no area stored, nor one chosen) is left out of the request.
        if (tv_area.getText().toString().split(" ").length > 1) {
            maps.put("province", mCitySelectHelper.code(tv_area.getText().toString().split(" ")[1]).split(",")[0]);
            maps.put("city", mCitySelectHelper.code(tv_area.getText().toString().split(" ")[1]).split(",")[1]);
        }

        // Each of the six loops below searches a Config map for the name shown on screen and sends
        // the first match's id; if no name matches, for example when a view still holds its layout
        // text, that key is simply absent.
        for (String key : Config.strs_xueli.keySet()) {
            if (Config.strs_xueli.get(key).getName().equals(tv_xueli.getText().toString())) {
                maps.put("education", Config.strs_xueli.get(key).getId());
                break;
            }
        }
        for (String key : Config.strs_salary.keySet()) {
            if (Config.strs_salary.get(key).getName().equals(tv_ysr.getText().toString())) {
                maps.put("salary", Config.strs_salary.get(key).getId());
                break;
            }
        }
        for (String key : Config.strs_marriage.keySet()) {
            if (Config.strs_marriage.get(key).getName().equals(tv_hyzk.getText().toString())) {
                maps.put("marriage", Config.strs_marriage.get(key).getId());
                break;
            }
        }
        for (String key : Config.strs_children.keySet()) {
            if (Config.strs_children.get(key).getName().equals(tv_ywzn.getText().toString())) {
                maps.put("children", Config.strs_children.get(key).getId());
                break;
            }
        }
        for (String key : Config.strs_house.keySet()) {
            if (Config.strs_house.get(key).getName().equals(tv_zfqk.getText().toString())) {
                maps.put("house", Config.strs_house.get(key).getId());
                break;
            }
        }
        for (String key : Config.strs_car.keySet()) {
            if (Config.strs_car.get(key).getName().equals(tv_gcqk.getText().toString())) {
                maps.put("vehicle", Config.strs_car.get(key).getId());
                break;
            }
        }
        // 基本资料的保存
        HttpUtils_2.get("material/basesave", "save", maps, this);
    }

    /**
     * Handles two chained replies. "save" shows the server message and then starts "update".
     * "update" caches the profile and finishes with the result array.
     */
    @Override
    public void onSuccess(String tag, Object data) {
        super.onSuccess(tag, data);
        JSONObject jsonObject = (JSONObject) data;
        if (tag.equals("save")) {
            BaseBean baseBean = JSonParse.obtainEntity(BaseBean.class, jsonObject.toString());
            // parseBoolean is true only for "true" in any letter case, so a null or other value
            // skips the nickname event.
            if (Boolean.parseBoolean(baseBean.getReturn_type())) {
                EventBus.getDefault().post(new EventTypeBundle(EventTypeBundle.TYPE_SETNICKNAME_EVENT_SYNC, tv_nickname.getText().toString().trim()));
            }
            // The server's message is shown whether or not the save succeeded, and the update
            // request below is sent in both cases.
            ToastUtil.show(this, baseBean.getReturn_content());
            dialog.hide();
            // uid and visituid are both the user's own id, so the member request fetches the
            // user's own profile.
            Map<Object, Object> paramsMap = new HashMap<Object, Object>();
            paramsMap.put("uid", (String) SharedPreferencesUtil.getData(this, "uid", ""));
            paramsMap.put("visituid", (String) SharedPreferencesUtil.getData(this, "uid", ""));
            // 基本资料更新
            HttpUtils_2.get("member", "update", paramsMap, this);
        } else if (tag.equals("update")) {
            UserInfoRequestBean userInfoRequestBean = JSonParse.obtainEntity(UserInfoRequestBean.class, jsonObject.toString());
            // 数据缓存
            YouaiApplication.aCache.put("userinfo", userInfoRequestBean);
            Intent intent = new Intent();
            strs_tags[0] = String.valueOf(((UserInfoRequestBean) YouaiApplication.aCache.getAsObject("userinfo")).getReturn_content()
                    .getInfodetail().getAge())
                    + "岁";
            // The tag order is: 0 age with the "岁" suffix, 1 height, 2 education, 3 salary, 4
            // area, 5 house, 6 car, 7 nickname; the caller must read them by these positions.
            strs_tags[1] = tv_height.getText().toString().trim();
            strs_tags[2] = tv_xueli.getText().toString().trim();
            strs_tags[3] = tv_ysr.getText().toString().trim();
            strs_tags[4] = tv_area.getText().toString().trim();
            strs_tags[5] = tv_zfqk.getText().toString().trim();
            strs_tags[6] = tv_gcqk.getText().toString().trim();
            strs_tags[7] = tv_nickname.getText().toString().trim();
            intent.putExtra("value", strs_tags);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * An error only hides the progress dialog; the screen stays open with the edits in place, so
     * the user can press save again.
     */
    @Override
    public void onError(int errorCode, String tag, String errorMessage) {
        super.onError(errorCode, tag, errorMessage);
        dialog.hide();
    }

    /**
     * Same as onError: it hides the progress dialog and keeps the edits for another attempt.
     */
    @Override
    public void onFailure(int statusCode, String tag) {
        super.onFailure(statusCode, tag);
        dialog.hide();
    }
}
