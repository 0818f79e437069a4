/*
 * Shows a user's profile from the launching Intent's extras: avatar, verification icons, nickname,
 * a tag row of basic facts, a self-introduction and a partner-criteria sentence. onCreate inflates
 * the layout, and initViews binds the views and calls setDatas, which fills the titles array and
 * hands it to setUpData to build the tag list. Each onResume sends a "member" request. onSuccess
 * caches the parsed response under "userinfo", and onClick reads that cache to prefill the edit
 * screens. The results of those screens come back through onActivityResult, keyed by request codes
 * 100 to 102, and update the shown text in place.
 */
package com.garvozo.activity.user;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.garvozo.R;
import com.garvozo.adapter.TabGridAdapter;
import com.garvozo.base.BaseActivity;
import com.garvozo.base.YouaiApplication;
import com.garvozo.db.CitySelectHelper;
import com.garvozo.entity.jsonbean.UserInfoRequestBean;
import com.garvozo.kit.Finder;
import com.garvozo.utils.Bitmaputil;
import com.garvozo.utils.Config;
import com.garvozo.utils.JSonParse;
import com.garvozo.utils.SharedPreferencesUtil;
import com.garvozo.utils.ToastUtil;
import com.garvozo.utils.http.HttpUtils_2;
import com.garvozo.view.tag.Tag;
import com.garvozo.view.tag.TagListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoActivity extends BaseActivity{
	
	private ScrollView scrollview;
	private LinearLayout layout_top;
	private LinearLayout ll_content;
	private RelativeLayout relayout;
	private RelativeLayout ralayout_back;
	private TextView tv_share;
	private TextView tv_nxdb;
	private TextView tv_zotj;
	private ImageView img_user;
	private TextView tv_title;
	private GridView gridview;
	/**
	 * Resource ids for the tab grid, filled in setDatas with five xian entries followed by one
	 * bianji entry. The list is passed to TabGridAdapter.
	 */
	private List<Integer> list = new ArrayList<Integer>();
	
	private ImageView img_identity;
	private RelativeLayout relayout_jbzl;
	private RelativeLayout relayout_xxzl;
	private RelativeLayout relayout_zotj;
	private RelativeLayout relyaout_nxdb;
	private List<Tag> mTags = new ArrayList<Tag>();
	private TagListView mTagListView;
	private ImageView img_mobile;
	private ImageView img_vip;
	/**
	 * Seven tag labels in a fixed order: 0 age, 1 height, 2 education, 3 salary, 4 region, 5
	 * house, 6 car. An entry stays null when its extra is missing or finds no match. setUpData
	 * turns each entry into a Tag, and a 101 result overwrites all seven.
	 */
	private String[] titles = new String[7];
	
	/**
	 * The last parsed "member" response. onSuccess also puts it into the shared aCache under
	 * "userinfo".
	 */
	private UserInfoRequestBean userInfoRequestBean;
	private CitySelectHelper mCitySelectHelper;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_moreinfo);
		initViews();
	}

	/**
	 * Called from onCreate after setContentView. It registers this activity as click listener for
	 * the back row, share text, photo and the four section rows, then calls setDatas once every
	 * view field is assigned.
	 */
	private void initViews(){
		scrollview = Finder.find(this, R.id.scrollview);
		layout_top = Finder.find(this, R.id.layout_top);
		relayout = Finder.find(this, R.id.relayout);
		ll_content = Finder.find(this, R.id.ll_content);
		img_identity = Finder.find(this, R.id.img_identity);
		img_mobile = Finder.find(this, R.id.img_mobile);
		img_vip = Finder.find(this, R.id.img_vip);
		
		// Must be set before setDatas runs, because setDatas calls provice and city on it to turn
		// province and city codes into display names.
		mCitySelectHelper = CitySelectHelper.getInstance(this);
		
		relyaout_nxdb = Finder.find(this, R.id.relayout_nxdb);
		relyaout_nxdb.setOnClickListener(this);
		
		relayout_jbzl = Finder.find(this, R.id.relayout_jbzl);
		relayout_jbzl.setOnClickListener(this);
		
		relayout_xxzl = Finder.find(this, R.id.relayout_xxzl);
		relayout_xxzl.setOnClickListener(this);
		
		relayout_zotj = Finder.find(this, R.id.relayout_zotj);
		relayout_zotj.setOnClickListener(this);
		
		ralayout_back = Finder.find(this, R.id.relayout_back);
		ralayout_back.setOnClickListener(this);
		
		tv_share = Finder.find(this, R.id.tv_share);
		tv_share.setOnClickListener(this);
		
		img_user = Finder.find(this, R.id.img_photo);
		img_user.setOnClickListener(this);
		
		gridview = Finder.find(this, R.id.grid_tab);
		tv_nxdb = Finder.find(this, R.id.tv_nxdb);
		tv_title = Finder.find(this, R.id.tv_title);
		tv_zotj = Finder.find(this, R.id.tv_zotj);
		mTagListView = Finder.find(this, R.id.tagview);
		
		setDatas();
	}
	
	@SuppressLint("NewApi") 
	private void changeToolbarAlpha() {
		int scrollY = scrollview.getScrollY();
		
		int storyHeaderViewHeight = relayout.getHeight();
		
		int toolbarHeight = layout_top.getHeight();
		float alphaRange = storyHeaderViewHeight - toolbarHeight;
		float range = Math.min(scrollY / (alphaRange / 2), 1.0f);
		layout_top.getBackground().setAlpha((int) (range * 255));
		if (scrollY <= alphaRange) {
			layout_top.setY(0);
		} else if ((scrollview.getHeight() + scrollY) > ll_content.getMeasuredHeight() + storyHeaderViewHeight) {

		} 
	}
 
	/**
	 * Every value here comes from the launching Intent. The avatar is the "mainimg" bitmap extra
	 * when present. Otherwise it is a rounded default: man when "sex" is "0", woman for any other
	 * value. The "sex" and "vip_check" extras are compared with equals directly, so the Intent
	 * must carry them or a NullPointerException is thrown.
	 */
	private void setDatas() {
		if (getIntent().getParcelableExtra("mainimg") != null) {
			img_user.setImageBitmap((Bitmap) getIntent().getParcelableExtra(
					"mainimg"));
		} else {
			if (getIntent().getStringExtra("sex").equals("0")){
				img_user.setImageBitmap(Bitmaputil.toRoundBitmap(BitmapFactory
						.decodeResource(getResources(), R.drawable.man)));
			}else{
				img_user.setImageBitmap(Bitmaputil.toRoundBitmap(BitmapFactory
						.decodeResource(getResources(), R.drawable.woman)));
			}
		}
		// Only the exact value "40" selects the gray VIP icon; every other value gets the colored
		// one.
		if (getIntent().getStringExtra("vip_check").equals("40")) {
			img_vip.setImageResource(R.drawable.personall_icon_vip_gray);
		}else{
			img_vip.setImageResource(R.drawable.personall_icon_vip);
		}
		// mobile_check
		if (getIntent().getStringExtra("mobile_check") != null
				&& !TextUtils
						.isEmpty(getIntent().getStringExtra("mobile_check"))) {
			// Any non-empty "mobile_check" value gives the colored phone icon; its content is not
			// inspected.
			img_mobile.setImageResource(R.drawable.personal_icon_phone);
		} else {
			img_mobile.setImageResource(R.drawable.personal_icon_phone_gray);
		}

		// identity_check
		if (!TextUtils.isEmpty(getIntent().getStringExtra("identity_check"))
				&& Integer.parseInt(getIntent().getStringExtra("identity_check")) == 3) {
			// A non-empty "identity_check" is parsed as an int, so non-numeric text throws
			// NumberFormatException. Only the value 3 selects the colored ID icon.
			img_identity.setImageResource(R.drawable.personal_icon_id);
		} else {
			img_identity.setImageResource(R.drawable.personal_icon_id_gray);
		}

		// Six grid items in all: five xian resources, then the bianji resource last.
		list.add(R.drawable.xian);
		list.add(R.drawable.xian);
		list.add(R.drawable.xian);
		list.add(R.drawable.xian);
		list.add(R.drawable.xian);
		list.add(R.drawable.bianji);

		gridview.setAdapter(new TabGridAdapter(this, list,
				R.layout.item_tab_griview));

		tv_title.setText(getIntent().getStringExtra("nickname"));
		// Always set. String concatenation turns a missing "age" extra into the text "null"
		// followed by the suffix.
		titles[0] = getIntent().getStringExtra("age") + "岁";
		if (getIntent().getStringExtra("height") != null) {
			titles[1] = getIntent().getStringExtra("height") + "cm";
		}
		if (getIntent().getStringExtra("xueli") != null) {
			// Scans the values of Config.strs_xueli for the entry whose getId equals the "xueli"
			// extra and takes its getName. The first match wins. For example, an extra "2" yields
			// the name of the entry whose id is "2", and no match leaves titles[2] null. The
			// salary, house and car blocks below use the same pattern with their own maps and
			// slots.
			for (String key : Config.strs_xueli.keySet()) {
				if (Config.strs_xueli.get(key).getId()
						.equals(getIntent().getStringExtra("xueli"))) {
					titles[2] = Config.strs_xueli.get(key).getName();
					break;
				}
			}
		}
		if (getIntent().getStringExtra("salary") != null) {
			for (String key : Config.strs_salary.keySet()) {
				if (Config.strs_salary.get(key).getId()
						.equals(getIntent().getStringExtra("salary"))) {
					titles[3] = Config.strs_salary.get(key).getName();
					break;
				}
			}
		}

		// The region label needs both the province and city extras and is "province city" joined
		// by a space. When the province lookup returns an empty string, the whole label is
		// replaced by the fallback text, whatever the city resolved to.
		if (getIntent().getStringExtra("province") != null
				&& getIntent().getStringExtra("city") != null) {
			String pro = mCitySelectHelper.provice(getIntent().getStringExtra("province"));
			String city = mCitySelectHelper.city(getIntent().getStringExtra("province"),getIntent().getStringExtra("city")); 
			titles[4] = pro + " " + city;
			if(pro.equals("")){
				titles[4] = "未填地区";
			}
		}
		if (getIntent().getStringExtra("house") != null) {
			for (String key : Config.strs_house.keySet()) {
				if (Config.strs_house.get(key).getId()
						.equals(getIntent().getStringExtra("house"))) {
					titles[5] = Config.strs_house.get(key).getName();
					break;
				}
			}
		}
		if (getIntent().getStringExtra("car") != null) {
			for (String key : Config.strs_car.keySet()) {
				if (Config.strs_car.get(key).getId()
						.equals(getIntent().getStringExtra("car"))) {
					titles[6] = Config.strs_car.get(key).getName();
					break;
				}
			}
		}
		// Runs after slots 0 to 6 are filled, so the tags reflect this state. The partner-criteria
		// work below does not touch titles.
		setUpData();
		
		// Partner criteria come from the province2/city2, age1/age2 and height1/height2 extras.
		// Each value stays empty unless both extras of its pair are present and resolve to a name.
		String pro = "";
		String city = "";
		if (getIntent().getStringExtra("province2") != null
				&& getIntent().getStringExtra("city2") != null) {
			pro = mCitySelectHelper.provice(getIntent().getStringExtra("province2"));
			city = mCitySelectHelper.city(getIntent().getStringExtra("province2"),getIntent().getStringExtra("city2")); 
		}
		String age1 ="";
		String age2 ="";
		if (getIntent().getStringExtra("age1") != null
				&& getIntent().getStringExtra("age2") != null){
			// Config.ageArray is a JSONArray of objects carrying "id" and "name", and one pass
			// resolves both bounds. If ids repeat, a later match overwrites an earlier one. A
			// JSONException on one element is printed and the loop moves on to the next element.
			for (int i = 0; i < Config.ageArray.length(); i++) {
				try {
					if(Config.ageArray.getJSONObject(i).getString("id").equals(getIntent().getStringExtra("age1"))){
						age1 = Config.ageArray.getJSONObject(i).getString("name");
					}
					if(Config.ageArray.getJSONObject(i).getString("id").equals(getIntent().getStringExtra("age2"))){
						age2 = Config.ageArray.getJSONObject(i).getString("name");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		
		String height1 ="";
		String height2 ="";
		if (getIntent().getStringExtra("height1") != null
				&& getIntent().getStringExtra("height2") != null){
			// Same pair lookup as for age, against Config.heightArray, with the height1 and
			// height2 extras as the ids to match.
			for (int i = 0; i < Config.heightArray.length(); i++) {
				try {
					if(Config.heightArray.getJSONObject(i).getString("id").equals(getIntent().getStringExtra("height1"))){
						height1 = Config.heightArray.getJSONObject(i).getString("name");
					}
					if(Config.heightArray.getJSONObject(i).getString("id").equals(getIntent().getStringExtra("height2"))){
						height2 = Config.heightArray.getJSONObject(i).getString("name");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		
		// A non-empty "nxdb" extra is shown as is. Otherwise the stored boolean "is_have_inner"
		// (default false) chooses between the awaiting-review text and the not-edited text.
		if (TextUtils.isEmpty(getIntent().getStringExtra("nxdb"))){
			if((Boolean) SharedPreferencesUtil.getData(this, "is_have_inner", false)){
				tv_nxdb.setText("内心独白审核中，请等待！");
			}else{
				tv_nxdb.setText("暂未编辑!");
			}
		}else{
			tv_nxdb.setText(getIntent().getStringExtra("nxdb"));
		}
		// The criteria sentence is built only when all six parts are non-empty. For example, if
		// height2 found no match, the not-edited text is shown even though the other five parts
		// resolved.
		if(TextUtils.isEmpty(pro)||TextUtils.isEmpty(city)||TextUtils.isEmpty(age1)||TextUtils.isEmpty(age2)||
				TextUtils.isEmpty(height1)||TextUtils.isEmpty(height2)){
			tv_zotj.setText("暂未编辑!");
		}else{
			tv_zotj.setText("我希望你在"+pro+" "+city+","+age1+"-"+age2+"岁，"+height1+"-"+height2+"cm，以上并不是硬性条件，快来和我联系吧~");
		}
	}
	
	/**
	 * Clears and rebuilds mTags from titles on every call, so the calls from setDatas and from a
	 * 101 result don't pile up duplicate tags. Tags get ids 0 to 6 and are all checked. Only tag 0
	 * gets a sex icon, which again reads the "sex" extra. Null titles are passed through
	 * unchanged.
	 */
	private void setUpData() {
		if (mTags.size() != 0) {
			mTags.clear();
		}

		for (int i = 0; i < titles.length; i++) {
			Tag tag = new Tag();
			tag.setId(i); 
			tag.setChecked(true); 
			tag.setTitle(titles[i]);
			if(i==0){
				if (getIntent().getStringExtra("sex").equals("0")){
					tag.setLeftDrawableResId(R.drawable.sex_man);
				}else{
					tag.setLeftDrawableResId(R.drawable.sex_female);
				}
			}
			mTags.add(tag);
		}
		mTagListView.setTags(mTags);

	}
	
	/**
	 * Sends the "member" request with the stored "uid" (default "") as both uid and visituid, and
	 * passes this activity as the callback target. The reply arrives in onSuccess, onFailure or
	 * onError.
	 */
	private void requestDatas(){
		Map<Object, Object> paramsMap = new HashMap<Object, Object>();
		paramsMap.put("uid",(String) SharedPreferencesUtil.getData(this,"uid",""));
		paramsMap.put("visituid",(String) SharedPreferencesUtil.getData(this,"uid",""));
		HttpUtils_2.get("member", paramsMap, this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Called on every resume, including the return from each edit screen, so the cached
		// "userinfo" is refreshed each time this screen comes back.
		requestDatas();
	}
	
	/**
	 * Opens ImagePagerActivity on the given URL array, starting at the given index.
	 */
	private void imageBrower(int position, String[] urls) {
		Intent intent = new Intent(this, ImagePagerActivity.class);
		intent.putExtra("image_urls", urls);
		intent.putExtra("image_index", position);
		startActivity(intent);
	}
	
	/**
	 * Most cases start their own activity inside the switch. Only relayout_xxzl assigns intent,
	 * which is then started after the switch with no request code.
	 */
	@Override
	public void onClick(View v) {
		Intent intent = null;

		switch (v.getId()) {
		case R.id.relayout_back:
			finish();
			break;

		case R.id.img_photo:
			// Opens the viewer only when the "url_mainimg" array extra exists, always starting at
			// index 0.
			if (getIntent().getStringArrayExtra("url_mainimg") != null) {
				imageBrower(0, getIntent().getStringArrayExtra("url_mainimg"));
			}
			break;

		case R.id.relayout_nxdb:
			// Request code 100 makes onActivityResult show the awaiting-review text on success.
			Intent intent_inner = new Intent(this,
					InnerMonologueActivity.class);
			intent_inner.putExtra("flag", "inner");
			startActivityForResult(intent_inner, 100);
			break;

		// Reads the cached "userinfo" entry, which exists only after onSuccess has stored a
		// response. Before the first successful fetch, the getAsObject result is null, and the
		// tap does nothing.
		case R.id.relayout_jbzl:
			if (YouaiApplication.aCache.getAsObject("userinfo") == null) {
				break;
			}
			// Each extra re-reads and casts the cached bean and takes one Infodetail field.
			// Several keys are renamed on the way: education becomes "xueli", marriage "hyzk",
			// children "ywzn" and vehicle "car".
			Intent intent_base = new Intent(this, BaseInfoActivity.class);
			intent_base.putExtra("nickname",((UserInfoRequestBean) YouaiApplication.aCache
					.getAsObject("userinfo")).getReturn_content().getInfodetail().getNickname());
			intent_base.putExtra("height", ((UserInfoRequestBean) YouaiApplication.aCache
					.getAsObject("userinfo")).getReturn_content().getInfodetail().getHeight());
			intent_base.putExtra("province", ((UserInfoRequestBean) YouaiApplication.aCache
					.getAsObject("userinfo")).getReturn_content().getInfodetail().getProvince());
			intent_base.putExtra("city", ((UserInfoRequestBean) YouaiApplication.aCache
					.getAsObject("userinfo")).getReturn_content().getInfodetail().getCity());
			intent_base.putExtra("xueli", ((UserInfoRequestBean) YouaiApplication.aCache
					.getAsObject("userinfo")).getReturn_content().getInfodetail().getEducation());
			intent_base.putExtra("salary", ((UserInfoRequestBean) YouaiApplication.aCache
					.getAsObject("userinfo")).getReturn_content().getInfodetail().getSalary());
			intent_base.putExtra("hyzk", ((UserInfoRequestBean) YouaiApplication.aCache
					.getAsObject("userinfo")).getReturn_content().getInfodetail().getMarriage());
			intent_base.putExtra("ywzn", ((UserInfoRequestBean) YouaiApplication.aCache
					.getAsObject("userinfo")).getReturn_content().getInfodetail().getChildren());
			intent_base.putExtra("house", ((UserInfoRequestBean) YouaiApplication.aCache
					.getAsObject("userinfo")).getReturn_content().getInfodetail().getHouse());
			intent_base.putExtra("car", ((UserInfoRequestBean) YouaiApplication.aCache
					.getAsObject("userinfo")).getReturn_content().getInfodetail().getVehicle());
			// Code 101 expects a "value" string array of at least eight entries in the result.
			startActivityForResult(intent_base, 101);
			break;

		case R.id.relayout_xxzl:
			intent = new Intent(this, DetailInfoActivity.class);
			break;

		case R.id.relayout_zotj:
			// As with the basic-info row, a tap before any cached response is ignored.
			if (YouaiApplication.aCache.getAsObject("userinfo") == null) {
				break;
			}
			Intent intent_selother = new Intent(this,
					SelectOtherActivity.class);
			// These extras come from the Userchoice part of the cached response. Most keys get a
			// "2" suffix, but the age, height and weight bounds keep their 1/2 names.
			intent_selother.putExtra("age1", ((UserInfoRequestBean) YouaiApplication.aCache
					.getAsObject("userinfo")).getReturn_content().getUserchoice().getAge1());
			intent_selother.putExtra("age2", ((UserInfoRequestBean) YouaiApplication.aCache
					.getAsObject("userinfo")).getReturn_content().getUserchoice().getAge2());
			intent_selother.putExtra("height1", ((UserInfoRequestBean) YouaiApplication.aCache
					.getAsObject("userinfo")).getReturn_content().getUserchoice().getHeight1());
			intent_selother.putExtra("height2", ((UserInfoRequestBean) YouaiApplication.aCache
					.getAsObject("userinfo")).getReturn_content().getUserchoice().getHeight2());
			intent_selother.putExtra("weight1", ((UserInfoRequestBean) YouaiApplication.aCache
					.getAsObject("userinfo")).getReturn_content().getUserchoice().getWeight1());
			intent_selother.putExtra("weight2", ((UserInfoRequestBean) YouaiApplication.aCache
					.getAsObject("userinfo")).getReturn_content().getUserchoice().getWeight2());
			intent_selother.putExtra("nation2", ((UserInfoRequestBean) YouaiApplication.aCache
					.getAsObject("userinfo")).getReturn_content().getUserchoice().getNation());
			intent_selother.putExtra("province2", ((UserInfoRequestBean) YouaiApplication.aCache
					.getAsObject("userinfo")).getReturn_content().getUserchoice().getWorkprovince());
			intent_selother.putExtra("city2", ((UserInfoRequestBean) YouaiApplication.aCache
					.getAsObject("userinfo")).getReturn_content().getUserchoice().getWorkcity());
			intent_selother.putExtra("body2", ((UserInfoRequestBean) YouaiApplication.aCache
					.getAsObject("userinfo")).getReturn_content().getUserchoice().getBody());
			intent_selother.putExtra("nature2", ((UserInfoRequestBean) YouaiApplication.aCache
					.getAsObject("userinfo")).getReturn_content().getUserchoice().getNature());
			intent_selother.putExtra("xueli2", ((UserInfoRequestBean) YouaiApplication.aCache
					.getAsObject("userinfo")).getReturn_content().getUserchoice().getEducation());
			intent_selother.putExtra("zhiye2", ((UserInfoRequestBean) YouaiApplication.aCache
					.getAsObject("userinfo")).getReturn_content().getUserchoice().getOccupation());
			// Appending to a StringBuilder turns the salary value into a String extra, whatever
			// type getSalary returns.
			intent_selother.putExtra("salary2", new StringBuilder().append(((UserInfoRequestBean) YouaiApplication.aCache
					.getAsObject("userinfo")).getReturn_content().getUserchoice().getSalary()).toString());
			intent_selother.putExtra("marriage2", ((UserInfoRequestBean) YouaiApplication.aCache
					.getAsObject("userinfo")).getReturn_content().getUserchoice().getMarriage());
			intent_selother.putExtra("children2", ((UserInfoRequestBean) YouaiApplication.aCache
					.getAsObject("userinfo")).getReturn_content().getUserchoice().getChildren());
			intent_selother.putExtra("smoke2", ((UserInfoRequestBean) YouaiApplication.aCache
					.getAsObject("userinfo")).getReturn_content().getUserchoice().getSmoking());
			intent_selother.putExtra("drink2", ((UserInfoRequestBean) YouaiApplication.aCache
					.getAsObject("userinfo")).getReturn_content().getUserchoice().getDrinking());
			intent_selother.putExtra("wtchild2", ((UserInfoRequestBean) YouaiApplication.aCache
					.getAsObject("userinfo")).getReturn_content().getUserchoice().getWantchildren());
			startActivityForResult(intent_selother, 102);
			break;

		default:
			break;
		}
		// Only relayout_xxzl reaches here with a non-null intent.
		if (intent != null) {
			startActivity(intent);
		} 
	}
	 
	/**
	 * Hides the dialog and casts the payload to JSONObject. Boolean.parseBoolean is true only for
	 * "true" in any letter case, so any other "return_type" shows "return_content" as a toast and
	 * returns without caching. A JSONException from the check is printed, and parsing continues.
	 * On success the whole object is parsed into UserInfoRequestBean and stored under "userinfo"
	 * for onClick.
	 */
	@Override 
	public void onSuccess(String tag, Object data) {
		super.onSuccess(tag, data);
		dialog.hide();
		JSONObject object = (JSONObject) data;
		try {
			if (!Boolean.parseBoolean(object.getString("return_type"))) {
				ToastUtil.show(this, object.getString("return_content"));
				return;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		userInfoRequestBean = JSonParse.obtainEntity(
				UserInfoRequestBean.class, object.toString());
		YouaiApplication.aCache.put("userinfo", userInfoRequestBean);
	}
	
	/**
	 * Only hides the dialog, so the cache keeps whatever an earlier success stored, or stays
	 * empty.
	 */
	@Override
	public void onFailure(int statusCode, String tag) {
		super.onFailure(statusCode, tag);
		dialog.hide();
	}
	
	/**
	 * Same as onFailure: hides the dialog and leaves the cache untouched.
	 */
	@Override
	public void onError(int errorCode, String tag, String errorMessage) {
		super.onError(errorCode, tag, errorMessage);
		dialog.hide();
	}

	
	/**
	 * Only RESULT_OK results are handled, and the super call sits inside that branch.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			if (requestCode == 100) {
				tv_nxdb.setText("内心独白审核中，请等待！");
			}else if (requestCode == 101) {
				// Indices 0 to 6 of the "value" array replace titles in the same slot order, and
				// index 7 is the new nickname. An array shorter than eight throws
				// ArrayIndexOutOfBoundsException. setUpData then redraws the tags.
				String[] strs = data.getStringArrayExtra("value");
				titles[0] = strs[0];
				titles[1] = strs[1];
				titles[2] = strs[2];
				titles[3] = strs[3];
				titles[4] = strs[4];
				titles[5] = strs[5];
				titles[6] = strs[6];
				tv_title.setText(strs[7]);
				setUpData();
			} else if (requestCode == 102) {
				// The returned "value" string is placed inside the fixed sentence, and the full
				// text is saved under "zotj" in SharedPreferences.
				String result = data.getStringExtra("value");
				tv_zotj.setText("我希望你在"+result+"以上并不是硬性条件，快来和我联系吧~");
				SharedPreferencesUtil.saveData(this, "zotj", tv_zotj.getText().toString());
			} 

			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
