/*
 * Screen where the user sets recommendation search filters (residence province and city, age
 * range, height range, and three list-picked values) and returns them to the caller. onCreate
 * restores the last filters through SharedPreferencesUtil, and each field's saved display text
 * decides whether its code values are loaded. Region, age and height are picked in bottom wheel
 * dialogs built by alertdialog, agedialog and heightdialog. The other three open
 * CommonItemActivity under request code 100 and come back through onActivityResult, routed by
 * type. Choices live only in fields until the complete button saves every label and code to
 * preferences and returns them as RESULT_OK extras; back finishes without setting a result or
 * saving.
 */
package com.garvozo.activity.recommend;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvozo.R;
import com.garvozo.activity.user.CommonItemActivity;
import com.garvozo.base.BaseActivity;
import com.garvozo.db.CitySelectHelper;
import com.garvozo.entity.CityInfo;
import com.garvozo.entity.JsonBean;
import com.garvozo.utils.Config;
import com.garvozo.utils.SharedPreferencesUtil;
import com.garvozo.view.wheelview.ArrayWheelAdapter;
import com.garvozo.view.wheelview.OnWheelScrollListener;
import com.garvozo.view.wheelview.ScreenInfo;
import com.garvozo.view.wheelview.WheelView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 推荐页面搜索页面
 */
public class RecommendSearchActivity extends BaseActivity {

	private TextView search_title,tv_search_jzd,tv_search_age,tv_search_sg,tv_search_hy,tv_search_xl,tv_search_ysr;
	private RelativeLayout search_back;
	private RelativeLayout rel_search_jzd,rel_search_age,rel_search_sg,rel_search_hy,rel_search_xl,rel_search_ysr;
	private Button btn_searchcomplete;
	/**
	 * Province list loaded in onClick before the region dialog opens; province wheel indexes map
	 * straight into it, so it must be filled before alertdialog or its scroll listener runs.
	 */
	private ArrayList<CityInfo> provinceInfoList;
	/**
	 * Cities of the current province, reloaded in onClick and whenever the province wheel stops;
	 * the region OK handler reads it at the city wheel's index.
	 */
	private ArrayList<CityInfo> cityInfoList;
	/**
	 * Names parallel to provinceInfoList and cityInfoList, index for index, so a wheel position
	 * picks both a name and its CityInfo.
	 */
	private String provinces[];
	private String citys[];
	/**
	 * Names in Config.ageArray and Config.heightArray order; the OK handlers index these with
	 * wheel positions and then read ids at the same positions from the JSON arrays.
	 */
	private String age[];
	private String height[];
	/**
	 * The first region dialog opens with index 2 of the province list selected and that province's
	 * cities loaded; after each OK it holds the last chosen index, so the dialog reopens there.
	 */
	private int province_position = 2;
	private int city_position = 0;
	/**
	 * Region codes returned as workprovince and workcity; they stay empty until restored from
	 * preferences or chosen in the region dialog.
	 */
	private String provincecode = "";
	private String citycode = "";
	/**
	 * One list reused for all three CommonItemActivity launches; it is cleared before each fill so
	 * only the chosen map's values are sent.
	 */
	private List<JsonBean> strs_select = new ArrayList<JsonBean>();
	/**
	 * Set to 1, 2 or 3 just before a list launch and read in onActivityResult.
	 */
	private int type;
	//婚育状况
	private String hy = "";
	//学历
	private String xl = "";
	//月收入
	private String ysr = "";
	//开始年龄
	private String age_start = "";
	//结束年龄
	private String age_end = "";
	//开始身高
	private String height1 = "";
	//结束身高
	private String height2 = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recommendsearch);
		initView();
		initEvent();
		// Only type comes from the bundle, so onActivityResult still routes correctly after a
		// re-creation; every other choice is reloaded from preferences below.
		if (savedInstanceState != null) {
			type = savedInstanceState.getInt("type");
		}
		
		// Each block keys off the saved display text: if it is empty the label shows the
		// placeholder and the code fields stay empty, otherwise label and codes are restored
		// together. Once complete has been pressed with a field untouched, the placeholder text
		// itself is saved, so the next visit takes the else branch and restores empty codes.
		if(TextUtils.isEmpty(""+SharedPreferencesUtil.getData(RecommendSearchActivity.this, "ymjzd",""))){
			tv_search_jzd.setText("请选择");
		}else{
			tv_search_jzd.setText(""+SharedPreferencesUtil.getData(RecommendSearchActivity.this, "ymjzd", ""));
			provincecode = ""+SharedPreferencesUtil.getData(RecommendSearchActivity.this, "provincecode", provincecode);
			citycode = ""+SharedPreferencesUtil.getData(RecommendSearchActivity.this, "citycode", citycode);
		}
		if(TextUtils.isEmpty(""+SharedPreferencesUtil.getData(RecommendSearchActivity.this, "ymage", ""))){
			tv_search_age.setText("请选择");
		}else{
			tv_search_age.setText(""+SharedPreferencesUtil.getData(RecommendSearchActivity.this, "ymage", ""));
			age_start = ""+SharedPreferencesUtil.getData(RecommendSearchActivity.this, "age_start", "");
			age_end = ""+SharedPreferencesUtil.getData(RecommendSearchActivity.this, "age_end", "");
		}
		if(TextUtils.isEmpty(""+SharedPreferencesUtil.getData(RecommendSearchActivity.this, "ymsg", ""))){
			tv_search_sg.setText("请选择");
		}else{
			tv_search_sg.setText(""+SharedPreferencesUtil.getData(RecommendSearchActivity.this, "ymsg", ""));
			height1 = ""+SharedPreferencesUtil.getData(RecommendSearchActivity.this, "height1", "");
			height2 = ""+SharedPreferencesUtil.getData(RecommendSearchActivity.this, "height2", "");
		}
		if(TextUtils.isEmpty(""+SharedPreferencesUtil.getData(RecommendSearchActivity.this, "ymhy", ""))){
			tv_search_hy.setText("请选择");
		}else{
			tv_search_hy.setText(""+SharedPreferencesUtil.getData(RecommendSearchActivity.this, "ymhy", ""));
			hy = ""+SharedPreferencesUtil.getData(RecommendSearchActivity.this, "hy", "");
		}
		if(TextUtils.isEmpty(""+SharedPreferencesUtil.getData(RecommendSearchActivity.this, "ymysr", ""))){
			tv_search_ysr.setText("请选择");
		}else{
			tv_search_ysr.setText(""+SharedPreferencesUtil.getData(RecommendSearchActivity.this, "ymysr", ""));
			ysr = ""+SharedPreferencesUtil.getData(RecommendSearchActivity.this, "ysr", "");
		}
		if(TextUtils.isEmpty(""+SharedPreferencesUtil.getData(RecommendSearchActivity.this, "ymxl", ""))){
			tv_search_xl.setText("请选择");
		}else{
			tv_search_xl.setText(""+SharedPreferencesUtil.getData(RecommendSearchActivity.this, "ymxl", ""));
			xl = ""+SharedPreferencesUtil.getData(RecommendSearchActivity.this, "xl", "");
			
		}
		
	}

	
	/**
	 * Binds every view field; it has to run before initEvent and before onCreate writes the
	 * labels, since both use these fields.
	 */
	private void initView(){
		search_title = (TextView)findViewById(R.id.top_title);
		search_title.setText("搜索");
		search_back = (RelativeLayout)findViewById(R.id.top_back);
		rel_search_jzd = (RelativeLayout)findViewById(R.id.rel_search_jzd);
		rel_search_age = (RelativeLayout)findViewById(R.id.rel_search_age);
		rel_search_sg = (RelativeLayout)findViewById(R.id.rel_search_sg);
		rel_search_hy = (RelativeLayout)findViewById(R.id.rel_search_hy);
		rel_search_xl = (RelativeLayout)findViewById(R.id.rel_search_xl);
		rel_search_ysr = (RelativeLayout)findViewById(R.id.rel_search_ysr);
		tv_search_jzd = (TextView)findViewById(R.id.tv_search_jzd);
		tv_search_age = (TextView)findViewById(R.id.tv_search_age);
		tv_search_sg = (TextView)findViewById(R.id.tv_search_sg);
		tv_search_hy = (TextView)findViewById(R.id.tv_search_hy);
		tv_search_xl = (TextView)findViewById(R.id.tv_search_xl);
		tv_search_ysr = (TextView)findViewById(R.id.tv_search_ysr);
		btn_searchcomplete = (Button)findViewById(R.id.btn_searchcomplete);
		
		
	}
	
	/**
	 * Registers the activity itself as the click listener, so every tap lands in onClick below.
	 */
	private void initEvent(){
		search_back.setOnClickListener(this);
		rel_search_jzd.setOnClickListener(this);
		rel_search_age.setOnClickListener(this);
		rel_search_sg.setOnClickListener(this);
		rel_search_hy.setOnClickListener(this);
		rel_search_xl.setOnClickListener(this);
		rel_search_ysr.setOnClickListener(this);
		btn_searchcomplete.setOnClickListener(this);
	}
	
	
	
	@Override
	public void onClick(View v) {
		// BaseActivity gets each click first; the switch then handles this screen's ids.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.top_back:
			finish();
			break;
		case R.id.rel_search_jzd:
			CitySelectHelper mCitySelectHelper = CitySelectHelper.getInstance(RecommendSearchActivity.this);
	        provinceInfoList = (ArrayList<CityInfo>)mCitySelectHelper.getCityList("CN");
	        // Province names are built in the same order as provinceInfoList so wheel index i
	        // names element i.
	        provinces = new String[provinceInfoList.size()];
	        for(int i = 0; i<provinces.length; i++){
	            provinces[i] = provinceInfoList.get(i).getCant_name();
	        }
	        
	        // Cities are loaded for province_position rather than a wheel position, so the city
	        // wheel matches the preselected province when the dialog opens.
	        CityInfo cityinfo=provinceInfoList.get(province_position);
	        cityInfoList=(ArrayList<CityInfo>)mCitySelectHelper.getCityList(cityinfo.getCant_code());
	        
	        citys = new String[cityInfoList.size()];
	        // A province with no cities leaves citys as a zero-length array and the city wheel
	        // empty.
	        if (cityInfoList.size()!=0) {
	            for(int i = 0; i<citys.length; i++){
	                citys[i] = cityInfoList.get(i).getCant_name();
	            }
	        }
	    	   // Labels are empty and scrolling is on, so moving the province wheel reloads the
	    	   // city wheel.
	    	   alertdialog(provinces, citys, province_position, city_position,"","",true);
			break;
		case R.id.rel_search_age:
			try {
				// Names are read in Config.ageArray order so age[i] matches element i, which the
				// OK handler relies on to pull ids; any JSON failure is caught here and no dialog
				// appears.
				age = new String[Config.ageArray.length()];
				if (Config.ageArray != null) {
					for (int i = 0; i < Config.ageArray.length(); i++) {
						age[i] = Config.ageArray.getJSONObject(i).getString("name");
					}
				}
				// Both wheels get the same array and start at index 0.
				agedialog(age, age, 0, 0,"","",true);
			} catch (Exception e) {
				e.getMessage();
			} 
			break;
		case R.id.rel_search_sg:
			try {
				// Same pattern as age: height[i] matches element i of Config.heightArray, and a
				// failure means no dialog opens.
				height = new String[Config.heightArray.length()];
				if (Config.heightArray != null) {
					for (int i = 0; i < Config.heightArray.length(); i++) {
						height[i] = Config.heightArray.getJSONObject(i).getString("name");
					}
				}
				heightdialog(height, height, 0, 0,"","",true);
			} catch (Exception e) {
				e.getMessage();
			} 
			break;
		case R.id.rel_search_hy: 
			// type is set before launching because all three lists share request code 100 and only
			// type tells the result apart. Values are added in the map's key iteration order.
			strs_select.clear();
			type=1;
			for (String key : Config.strs_marriage.keySet()) {
				strs_select.add(Config.strs_marriage.get(key));
			}
			Intent hyintent = new Intent(this, CommonItemActivity.class);
			if (hyintent != null) {
				hyintent.putExtra("select", (Serializable) strs_select);
				startActivityForResult(hyintent, 100);
			}
			break;
		case R.id.rel_search_xl: 
			strs_select.clear();
			// Same flow as above with the Config.strs_xueli values and type 2.
			type=2;
			for (String key : Config.strs_xueli.keySet()) {
				strs_select.add(Config.strs_xueli.get(key));
			}
			Intent xlintent = new Intent(this, CommonItemActivity.class);
			if (xlintent != null) {
				xlintent.putExtra("select", (Serializable) strs_select);
				startActivityForResult(xlintent, 100);
			}
			break;
		case R.id.rel_search_ysr: 
			strs_select.clear();
			// Same flow with the Config.strs_salary values and type 3.
			type=3;
			for (String key : Config.strs_salary.keySet()) {
				strs_select.add(Config.strs_salary.get(key));
			}
			Intent ysrintent = new Intent(this, CommonItemActivity.class);
			if (ysrintent != null) {
				ysrintent.putExtra("select", (Serializable) strs_select);
				startActivityForResult(ysrintent, 100);
			}
			break;
		case R.id.btn_searchcomplete:    //   点击了  完成
			// 保存已经搜索过的条件
			SharedPreferencesUtil.saveData(RecommendSearchActivity.this, "ymjzd", tv_search_jzd.getText().toString());
			SharedPreferencesUtil.saveData(RecommendSearchActivity.this, "provincecode", provincecode);
			SharedPreferencesUtil.saveData(RecommendSearchActivity.this, "citycode", citycode);
			SharedPreferencesUtil.saveData(RecommendSearchActivity.this, "ymage", tv_search_age.getText().toString());
			SharedPreferencesUtil.saveData(RecommendSearchActivity.this, "age_start", age_start);
			SharedPreferencesUtil.saveData(RecommendSearchActivity.this, "age_end", age_end);
			SharedPreferencesUtil.saveData(RecommendSearchActivity.this, "ymsg", tv_search_sg.getText().toString());
			SharedPreferencesUtil.saveData(RecommendSearchActivity.this, "height1", height1);
			SharedPreferencesUtil.saveData(RecommendSearchActivity.this, "height2", height2);
			SharedPreferencesUtil.saveData(RecommendSearchActivity.this, "ymhy", tv_search_hy.getText().toString());
			SharedPreferencesUtil.saveData(RecommendSearchActivity.this, "hy", hy);
			SharedPreferencesUtil.saveData(RecommendSearchActivity.this, "ymysr", tv_search_ysr.getText().toString());
			SharedPreferencesUtil.saveData(RecommendSearchActivity.this, "ysr", ysr);
			SharedPreferencesUtil.saveData(RecommendSearchActivity.this, "ymxl", tv_search_xl.getText().toString());
			SharedPreferencesUtil.saveData(RecommendSearchActivity.this, "xl", xl);
			
			// Result extras use different names from the fields: provincecode becomes
			// workprovince, citycode workcity, hy marriage, ysr salary and xl education. page is
			// always "1".
			Intent intent = new Intent();
			intent.putExtra("age_start", age_start);
			intent.putExtra("age_end", age_end);
			intent.putExtra("workprovince", provincecode);
			intent.putExtra("workcity", citycode);
			intent.putExtra("page","1");
			intent.putExtra("height1",height1);
			intent.putExtra("height2", height2);
			intent.putExtra("marriage", hy);
			intent.putExtra("salary", ysr);
			intent.putExtra("education",xl);
			setResult(RESULT_OK, intent);
			finish();
			break;

		default:
			break;
		}
		
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Keeps type across a re-creation while a list screen is open; onCreate reads it back.
		outState.putInt("type", type);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled results and other request codes are ignored, so labels and fields keep their
		// prior values.
		if (resultCode == RESULT_OK && requestCode == 100) {
			// type records which list (1 marital status, 2 education, 3 income) was opened. All
			// three share request code 100, so it is the only thing that routes the result. It is
			// kept in the saved state, so it survives a re-creation while the list is open.
			switch (type) {
			case 1:
				// The returned JsonBean's name goes to the label and its id to the field that
				// complete later saves and returns.
				tv_search_hy.setText(((JsonBean) data.getSerializableExtra("value")).getName());
				hy = ((JsonBean) data.getSerializableExtra("value")).getId();
				break;
			case 2:
				tv_search_xl.setText(((JsonBean) data.getSerializableExtra("value")).getName());
				xl = ((JsonBean) data.getSerializableExtra("value")).getId();
				break;
			case 3:
				tv_search_ysr.setText(((JsonBean) data.getSerializableExtra("value")).getName());
				ysr = ((JsonBean) data.getSerializableExtra("value")).getId();
				break;
			
			default:
				break;
			}
			
		}
	}
	
	
	
	
	/**
	 * Shows a bottom dialog with two wheels for province and city. The province wheel is filled
	 * from provinceNames, which must be parallel to provinceInfoList. On OK it stores the chosen
	 * positions, codes and label in the shared fields; cancel only closes.
	 */
	@SuppressLint("InlinedApi")
    public void alertdialog(String[] provinceNames,String[] cityNames, final int provinceIndex,
            final int cityIndex,String provinceLabel,String cityLabel,boolean isscroll) {
        // Callers pass city_position, so opening the dialog keeps the stored city index.
        city_position=cityIndex;
        final AlertDialog dlg = new AlertDialog.Builder(this).create();

        // The dialog is shown first so its window exists; item_pop then replaces the window
        // content, and the wheels and buttons are looked up in that window.
        dlg.show();
        Window window = dlg.getWindow();
        // 设置窗口的内容页面,item_pop.xml文件中定义view内容
        window.setGravity(Gravity.BOTTOM);
        window.setContentView(R.layout.item_pop);
        WindowManager windowManager = getWindowManager();

        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = dlg.getWindow().getAttributes();
        // The dialog spans the full display width.
        lp.width = display.getWidth(); // 设置宽度
        dlg.getWindow().setAttributes(lp);

        WindowManager wm = (WindowManager) getBaseContext()
                .getSystemService(Context.WINDOW_SERVICE);
        int widths = wm.getDefaultDisplay().getWidth();
        // Each of the two wheels gets half the screen width.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(widths / 2, LinearLayout.LayoutParams.WRAP_CONTENT);

        final WheelView provinceWheel = (WheelView) window.findViewById(R.id.main_wv);
        ArrayWheelAdapter<String> provinceAdapter = new ArrayWheelAdapter<String>(
                provinceNames);
        provinceWheel.setAdapter(provinceAdapter);
        provinceWheel.setLayoutParams(params);
        provinceWheel.setLabel(provinceLabel);
        provinceWheel.setVisibleItems(5);
        provinceWheel.setCurrentItem(provinceIndex);
        ScreenInfo screenInfo = new ScreenInfo(this);
        // Integer arithmetic: a 1920-pixel-high screen gives 1920/100 = 19, times 4 = 76.
        provinceWheel.TEXT_SIZE=screenInfo.getHeight()/100*4;

        final WheelView cityWheel = (WheelView) window.findViewById(R.id.main_wv2);
        ArrayWheelAdapter<String> cityAdapter = new ArrayWheelAdapter<String>(
                cityNames);
        cityWheel.setAdapter(cityAdapter);
        cityWheel.setLayoutParams(params);
        cityWheel.setLabel(cityLabel);
        cityWheel.setVisibleItems(5);
        cityWheel.setCurrentItem(city_position);
        cityWheel.TEXT_SIZE=screenInfo.getHeight()/100*4;
        // When a province scroll stops, the city wheel is rebuilt for the new province and reset
        // to its first city.
        if (isscroll) {

            provinceWheel.addScrollingListener(new OnWheelScrollListener() {
                public void onScrollingStarted(WheelView wheel) {
                }

                public void onScrollingFinished(WheelView wheel) {
                    //滚动结束后按选中的省份重设另一边滚轮的数据。
                	CitySelectHelper mCitySelectHelper = CitySelectHelper.getInstance(RecommendSearchActivity.this);
                	// Indexes provinceInfoList with the wheel position, relying on it being the
                	// list onClick filled.
                	CityInfo cityinfo=provinceInfoList.get(provinceWheel.getCurrentItem());
                    cityInfoList=(ArrayList<CityInfo>)mCitySelectHelper.getCityList(cityinfo.getCant_code());
                    citys  = new String[cityInfoList.size()];
                    
                    if (cityInfoList.size()!=0) {
                        for(int i = 0; i<citys.length; i++){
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
        ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
               
            	dlg.dismiss();
            	// Storing both positions lets the next opening start on the same province and
            	// city.
            	province_position=provinceWheel.getCurrentItem();
            	city_position=cityWheel.getCurrentItem();
            	
            	// cityInfoList is the list for the province now on the wheel, as the scroll
            	// listener keeps it in step.
            	CityInfo provinceinfo=provinceInfoList.get(province_position);
            	CityInfo cityinfo = cityInfoList.get(city_position);
            	provincecode = provinceinfo.getCant_code();
            	citycode = cityinfo.getCant_code();
            	// The label joins province and city names with no separator.
            	tv_search_jzd.setText(provinceinfo.getCant_name()+cityinfo.getCant_name());
            	
            }
        });
        // Cancel only dismisses; fields and label stay as they were.
        no.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
               
                dlg.dismiss();
                
            }
        });
    }
	
	/**
	 * Shows two wheels over the same age names for a range. Stopping the start wheel reloads the
	 * end wheel one step past it. On OK, it builds the label from the names and stores the
	 * matching ids from Config.ageArray in age_start and age_end.
	 */
	@SuppressLint("InlinedApi")
    public void agedialog(String[] startNames,String[] endNames, final int startIndex,
            final int endIndex,String startLabel,String endLabel,boolean isscroll) {
        final AlertDialog dlg = new AlertDialog.Builder(this).create();

        dlg.show();
        Window window = dlg.getWindow();
        // 设置窗口的内容页面,item_pop.xml文件中定义view内容
        window.setGravity(Gravity.BOTTOM);
        window.setContentView(R.layout.item_pop);
        WindowManager windowManager = getWindowManager();

        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = dlg.getWindow().getAttributes();
        lp.width = display.getWidth(); // 设置宽度
        dlg.getWindow().setAttributes(lp);

        WindowManager wm = (WindowManager) getBaseContext()
                .getSystemService(Context.WINDOW_SERVICE);
        int widths = wm.getDefaultDisplay().getWidth();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(widths / 2, LinearLayout.LayoutParams.WRAP_CONTENT);

        final WheelView startWheel = (WheelView) window.findViewById(R.id.main_wv);
        ArrayWheelAdapter<String> startAdapter = new ArrayWheelAdapter<String>(
                startNames);
        startWheel.setAdapter(startAdapter);
        startWheel.setLayoutParams(params);
        startWheel.setLabel(startLabel);
        startWheel.setVisibleItems(5);
        startWheel.setCurrentItem(startIndex);
        ScreenInfo screenInfo = new ScreenInfo(this);
        startWheel.TEXT_SIZE=screenInfo.getHeight()/100*4;

        final WheelView endWheel = (WheelView) window.findViewById(R.id.main_wv2);
        ArrayWheelAdapter<String> endAdapter = new ArrayWheelAdapter<String>(
                endNames);
        endWheel.setAdapter(endAdapter);
        endWheel.setLayoutParams(params);
        endWheel.setLabel(endLabel);
        endWheel.setVisibleItems(5);
        endWheel.setCurrentItem(endIndex);
        endWheel.TEXT_SIZE=screenInfo.getHeight()/100*4;
        if (isscroll) {

            startWheel.addScrollingListener(new OnWheelScrollListener() {
                public void onScrollingStarted(WheelView wheel) {
                }

                public void onScrollingFinished(WheelView wheel) {
                    //滚动结束后重设另一边滚轮的数据。
                	try {
						// The end wheel's names are re-read from Config.ageArray on each stop, so
						// the age field and the JSON stay index-aligned.
						age = new String[Config.ageArray.length()];
						if (Config.ageArray != null) {
							for (int i = 0; i < Config.ageArray.length(); i++) {
								age[i] = Config.ageArray.getJSONObject(i).getString("name");
							}
						}
						endWheel.setAdapter(new ArrayWheelAdapter<String>(age));
						// The end wheel jumps one past the start, e.g. start index 3 puts the end
						// on index 4.
						endWheel.setCurrentItem(startWheel.getCurrentItem()+1);
					} catch (Exception e) {
						e.getMessage();
					} 
                   
                }

            });
        }
        
        Button ok = (Button) window.findViewById(R.id.pop_OK);
        Button no = (Button) window.findViewById(R.id.pop_NO);
        ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
               
            	dlg.dismiss();
            	// Label rules for "不限" (no limit): start unlimited and end "30" gives "30岁以下";
            	// start "20" and end unlimited gives "20岁以上"; both set gives "20-30岁"; both
            	// unlimited gives "不限".
            	if(age[startWheel.getCurrentItem()].equals("不限")&&!age[endWheel.getCurrentItem()].equals("不限")){
            		tv_search_age.setText(age[endWheel.getCurrentItem()]+"岁以下");
            	}else if(!age[startWheel.getCurrentItem()].equals("不限")&&age[endWheel.getCurrentItem()].equals("不限")){
            		tv_search_age.setText(age[startWheel.getCurrentItem()]+"岁以上");
            	}else if(!age[startWheel.getCurrentItem()].equals("不限")&&!age[endWheel.getCurrentItem()].equals("不限")){
            		tv_search_age.setText(age[startWheel.getCurrentItem()]+"-"+age[endWheel.getCurrentItem()]+"岁");
            	}else{
            		tv_search_age.setText("不限");
            	}
            	try {
            		// Ids are read at the same wheel indexes as the label names; if either read
            		// fails, the exception is caught and earlier values may remain.
            		age_start = Config.ageArray.getJSONObject(startWheel.getCurrentItem()).getString("id");
					age_end = Config.ageArray.getJSONObject(endWheel.getCurrentItem()).getString("id");
				} catch (Exception e) {
					e.getMessage();
				}
            }
        });
        // Cancel leaves age_start, age_end and the label untouched.
        no.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
               
                dlg.dismiss();
                
            }
        });
    }
	
	/**
	 * Same flow as agedialog but over Config.heightArray, writing tv_search_sg, height1 and
	 * height2 and using "cm" in the labels.
	 */
	@SuppressLint("InlinedApi")
    public void heightdialog(String[] startNames,String[] endNames, final int startIndex,
            final int endIndex,String startLabel,String endLabel,boolean isscroll) {
        final AlertDialog dlg = new AlertDialog.Builder(this).create();

        dlg.show();
        Window window = dlg.getWindow();
        // 设置窗口的内容页面,item_pop.xml文件中定义view内容
        window.setGravity(Gravity.BOTTOM);
        window.setContentView(R.layout.item_pop);
        WindowManager windowManager = getWindowManager();

        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = dlg.getWindow().getAttributes();
        lp.width = display.getWidth(); // 设置宽度
        dlg.getWindow().setAttributes(lp);

        WindowManager wm = (WindowManager) getBaseContext()
                .getSystemService(Context.WINDOW_SERVICE);
        int widths = wm.getDefaultDisplay().getWidth();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(widths / 2, LinearLayout.LayoutParams.WRAP_CONTENT);

        final WheelView startWheel = (WheelView) window.findViewById(R.id.main_wv);
        ArrayWheelAdapter<String> startAdapter = new ArrayWheelAdapter<String>(
                startNames);
        startWheel.setAdapter(startAdapter);
        startWheel.setLayoutParams(params);
        startWheel.setLabel(startLabel);
        startWheel.setVisibleItems(5);
        startWheel.setCurrentItem(startIndex);
        ScreenInfo screenInfo = new ScreenInfo(this);
        startWheel.TEXT_SIZE=screenInfo.getHeight()/100*4;

        final WheelView endWheel = (WheelView) window.findViewById(R.id.main_wv2);
        ArrayWheelAdapter<String> endAdapter = new ArrayWheelAdapter<String>(
                endNames);
        endWheel.setAdapter(endAdapter);
        endWheel.setLayoutParams(params);
        endWheel.setLabel(endLabel);
        endWheel.setVisibleItems(5);
        endWheel.setCurrentItem(endIndex);
        endWheel.TEXT_SIZE=screenInfo.getHeight()/100*4;
        if (isscroll) {

            startWheel.addScrollingListener(new OnWheelScrollListener() {
                public void onScrollingStarted(WheelView wheel) {
                }

                public void onScrollingFinished(WheelView wheel) {
                    //滚动结束后重设另一边滚轮的数据。
                	try {
						// Re-reads height names from Config.heightArray so the end wheel and the
						// JSON stay index-aligned.
						height = new String[Config.heightArray.length()];
						if (Config.heightArray != null) {
							for (int i = 0; i < Config.heightArray.length(); i++) {
								height[i] = Config.heightArray.getJSONObject(i).getString("name");
							}
						}
						endWheel.setAdapter(new ArrayWheelAdapter<String>(height));
						// End wheel moves to one past the start position.
						endWheel.setCurrentItem(startWheel.getCurrentItem()+1);
					} catch (Exception e) {
						e.getMessage();
					} 
                   
                }

            });
        }
        
        Button ok = (Button) window.findViewById(R.id.pop_OK);
        Button no = (Button) window.findViewById(R.id.pop_NO);
        ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
               
            	dlg.dismiss();
            	// The label follows the age rules with cm: unlimited start and end "170" gives
            	// "170cm以下"; both set gives "160-170cm".
            	if(height[startWheel.getCurrentItem()].equals("不限")&&!height[endWheel.getCurrentItem()].equals("不限")){
            		tv_search_sg.setText(height[endWheel.getCurrentItem()]+"cm以下");
            	}else if(!height[startWheel.getCurrentItem()].equals("不限")&&height[endWheel.getCurrentItem()].equals("不限")){
            		tv_search_sg.setText(height[startWheel.getCurrentItem()]+"cm以上");
            	}else if(!height[startWheel.getCurrentItem()].equals("不限")&&!height[endWheel.getCurrentItem()].equals("不限")){
            		tv_search_sg.setText(height[startWheel.getCurrentItem()]+"-"+height[endWheel.getCurrentItem()]+"cm");
            	}else{
            		tv_search_sg.setText("不限");
            	}
            	try {
            		// The stored ids come from the same indexes as the label names, so label and
            		// values agree.
            		height1 = Config.heightArray.getJSONObject(startWheel.getCurrentItem()).getString("id");
					height2 = Config.heightArray.getJSONObject(endWheel.getCurrentItem()).getString("id");
				} catch (Exception e) {
					e.getMessage();
				}
            }
        });
        // Cancel only dismisses; height fields and label keep their previous values.
        no.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
               
                dlg.dismiss();
                
            }
        });
    }

}
