/*
 * Shows another member's profile, identified by the "uid" intent extra, and offers actions on that
 * member. onCreate binds the views, registers click handlers and calls loadData, whose "member"
 * reply fills the basic details, photos and the ideal-partner section. The follow, greeting,
 * request and chat actions each send an HttpUtils_2 request with this activity as callback, and
 * onSuccess routes every reply by its tag string. The inherited dialog is shown before each
 * request and hidden when any reply, error or failure arrives.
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
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.garvozo.R;
import com.garvozo.activity.user.ChattingActivity;
import com.garvozo.activity.user.ImagePagerActivity;
import com.garvozo.activity.user.InnerMonologueActivity;
import com.garvozo.adapter.ListViewAdapter;
import com.garvozo.adapter.PhotoAdapter;
import com.garvozo.base.BaseActivity;
import com.garvozo.common.BitMap;
import com.garvozo.common.RoundImageView;
import com.garvozo.db.CitySelectHelper;
import com.garvozo.entity.JsonBean;
import com.garvozo.entity.jsonbean.BaseBean;
import com.garvozo.kit.Finder;
import com.garvozo.utils.AlertDialogUtil;
import com.garvozo.utils.Config;
import com.garvozo.utils.JSonParse;
import com.garvozo.utils.SharedPreferencesUtil;
import com.garvozo.utils.StringUtil;
import com.garvozo.utils.ToastUtil;
import com.garvozo.utils.http.HttpUtils_2;
import com.garvozo.view.HorizontalListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Click handling goes through the onClick override below: initEvent registers this activity as the
 * listener, and super.onClick runs before the switch on view id.
 */
public class InfomationActivity extends BaseActivity {
	private ScrollView info_scrollview;
	private RelativeLayout lin_photo;
	private TextView tv_info_back,tv_info_title,tv_info_info,tv_info_address,tv_info_guanzhu;
	private LinearLayout lin_faqiubo,lin_weituo,lin_fayoujian,lin_liaotian;
	private HorizontalListView photo_gridView;
	private RoundImageView img_photo;
	private TextView info_ysr,info_hyzk,info_ywzn,info_zfzk,info_gczk,info_tx,info_xg,info_sfyhz
	          ,info_nxdb,zo_nl,zo_sg,zo_xl,zo_jzd,zo_hyzk,zo_ywzn;
	/**
	 * Filled from the "nan" and "nv" arrays of the greeting-template reply. The list the user
	 * picks from must be the same one the item click indexes into, or the wrong template id is
	 * sent.
	 */
	private List<Map<String, String>> nanList,nvList;
	private AlertDialog adDialog;
	/**
	 * Template id chosen in the greeting dialog. It is set just before sendQiuBo runs, which sends
	 * it as "sendinfo".
	 */
	private String id;
	/**
	 * uid is the member being viewed, taken from the intent. content is the request text, set by
	 * the dialog's confirm button before sendWeiTuo sends it.
	 */
	private String uid,content;
   /**
    * Full photo URLs, added in server order so that a gallery position maps straight to the same
    * index in the pager.
    */
   private List<String> photoUrls=new ArrayList<String>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_infomation);
		// Read before loadData and every action, which all send this value as "visituid", "vid",
		// "tid" or "otheruid". A missing extra gives null in each of those requests.
		uid=getIntent().getStringExtra("uid");
		initView();
		initEvent();
		loadData();
	}
	private void initView() {
		info_scrollview = (ScrollView) findViewById(R.id.info_scrollview);
		// Hidden until a "member" reply with a true return_type makes it visible, so no empty
		// profile shows while loading.
		info_scrollview.setVisibility(View.GONE);
		img_photo = (RoundImageView) findViewById(R.id.img_photo);
		lin_photo = (RelativeLayout) findViewById(R.id.lin_photo);
		tv_info_back = (TextView) findViewById(R.id.tv_info_back);
		tv_info_title = (TextView) findViewById(R.id.tv_info_title);
		tv_info_guanzhu = (TextView) findViewById(R.id.tv_info_guanzhu);
		lin_faqiubo = (LinearLayout) findViewById(R.id.lin_faqiubo);
		lin_weituo = (LinearLayout) findViewById(R.id.lin_weituo);
		lin_fayoujian = (LinearLayout) findViewById(R.id.lin_fayoujian);
		lin_liaotian = (LinearLayout) findViewById(R.id.lin_liaotian);
		photo_gridView = (HorizontalListView) findViewById(R.id.grid_photo_tab);
		tv_info_info = (TextView) findViewById(R.id.tv_info_info);
		tv_info_address = (TextView) findViewById(R.id.tv_info_address);
		info_nxdb=(TextView) findViewById(R.id.info_nxdb);
		  zo_nl=(TextView) findViewById(R.id.zo_nl);
		  zo_sg=(TextView) findViewById(R.id.zo_sg);
		  zo_xl=(TextView) findViewById(R.id.zo_xl);
		  zo_jzd=(TextView) findViewById(R.id.zo_jzd);
		  zo_hyzk=(TextView) findViewById(R.id.zo_hyzk);
		  zo_ywzn=(TextView) findViewById(R.id.zo_ywzn);
		  info_ysr=(TextView) findViewById(R.id.info_ysr);
		  info_hyzk=(TextView) findViewById(R.id.info_hyzk);
		  info_ywzn=(TextView) findViewById(R.id.info_ywzn);
		  info_zfzk=(TextView) findViewById(R.id.info_zfzk);
		  info_gczk=(TextView) findViewById(R.id.info_gczk);
		  info_tx=(TextView) findViewById(R.id.info_tx);
		  info_xg=(TextView) findViewById(R.id.info_xg);
		  info_sfyhz=(TextView) findViewById(R.id.info_sfyhz);
		
	}

	private void initEvent() {
		tv_info_back.setOnClickListener(this);
		tv_info_guanzhu.setOnClickListener(this);
		lin_faqiubo.setOnClickListener(this);
		lin_weituo.setOnClickListener(this);
		lin_fayoujian.setOnClickListener(this);
		lin_liaotian.setOnClickListener(this);
		photo_gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The list is turned into an array on each click, so the pager gets whatever URLs
				// the latest profile reply put there.
				imageBrower(position,photoUrls.toArray(new String[photoUrls.size()]));
			}
		});
	}
	/**
	 * Opens the full-screen pager at the tapped index. ImagePagerActivity reads the "image_urls"
	 * and "image_index" extras.
	 */
	private void imageBrower(int position, String[] urls) {
		Intent intent = new Intent(this, ImagePagerActivity.class);
		intent.putExtra("image_urls", urls);
		intent.putExtra("image_index", position);
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		// Runs the base class handling first. Clicks with no matching case then fall through to
		// the empty default.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tv_info_back:
			finish();
			break;
		case R.id.tv_info_guanzhu:
			// 关注
			dialog.show();
			HashMap<Object, Object> params = new HashMap<Object, Object>();
			params.put("uid", "" + SharedPreferencesUtil.getData(this, "uid", ""));
			params.put("uuid", "" + SharedPreferencesUtil.getData(this, "uuid", ""));
			params.put("vid", uid);
			// Sent with every follow request. The reply comes back tagged "ajax/addAttention".
			params.put("fromsys", "7");
			HttpUtils_2.get("ajax/addAttention", params, this);

			break;
		case R.id.lin_faqiubo:
			// 发秋波
			dialog.show();
			// This call fetches the greeting templates and sends no parameters. The actual
			// greeting is sent later by sendQiuBo, once the user picks a template from the dialog
			// built in onSuccess.
			HttpUtils_2.get("storys/mesid", this);
			break;
		case R.id.lin_weituo:
			// 委托
			String name = tv_info_title.getText().toString();
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setIcon(R.drawable.ic_launcher);
			// The title uses the nickname already shown in the header. Before the profile loads it
			// is whatever text the layout holds.
			builder.setTitle("确定委托红娘联系" + name);
			View view = Finder.inflate(this, R.layout.view_alert_dialog_user);
			TextView tv_yes = (TextView) view.findViewById(R.id.tv_positive);// 确定
			TextView tv_no = (TextView) view.findViewById(R.id.tv_negative);// 取消
			final EditText dialogEditText = (EditText) view
					.findViewById(R.id.tv_message);
			dialogEditText.setHint("请输入委托内容");
			// Moves the cursor to the end of the text, which is position 0 for this freshly
			// inflated, empty field.
			dialogEditText.setSelection(dialogEditText.getText().length());
			tv_yes.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					InfomationActivity.this.content = dialogEditText.getText()
							.toString();
					// Empty input keeps the dialog open and shows a toast. Only non-empty text
					// dismisses it and starts the request.
					if (!TextUtils.isEmpty(InfomationActivity.this.content)) {
						InfomationActivity.this.adDialog.dismiss();
						sendWeiTuo();
					} else {
						ToastUtil.show(InfomationActivity.this, "委托内容不能为空！");
					}
				}
			});
			tv_no.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					InfomationActivity.this.adDialog.dismiss();
				}
			});

			builder.setView(view);
			// builder.show() returns the dialog, and it is kept so both inner buttons can dismiss
			// it through the field.
			adDialog = builder.show();
			break;
		case R.id.lin_fayoujian:
			// 发邮件
			Object cid = SharedPreferencesUtil.getData(this, "cid", "");
			// cid comes from shared preferences with an empty-string default. Only a value equal
			// to "40" is blocked, while any other value, including the empty default, opens the
			// mail screen.
			if (cid.equals("40")) {
				// 普通会员
				ToastUtil.show(this, "普通会员不能进行邮件！");
			} else {
				// 发邮件
				Intent intent = new Intent(this, InnerMonologueActivity.class);
				intent.putExtra("uid", uid);
				intent.putExtra("flag", "mails");
				startActivity(intent);
			}

			break;
		case R.id.lin_liaotian:
			// 聊天
			Object cid2 = SharedPreferencesUtil.getData(this, "cid", "");
			// The same cid gate as for mail. A blocked user gets a toast and no request is sent.
			if (cid2.equals("40")) {
				// 普通会员
				ToastUtil.show(this, "普通会员不能进行聊天！");
			} else {
				// 聊天
				dialog.show();
				Map<Object, Object> paramsMap = new HashMap<Object, Object>();
				paramsMap.put("uid",
						(String) SharedPreferencesUtil.getData(this, "uid", ""));
				paramsMap.put("uuid",
						(String) SharedPreferencesUtil.getData(this, "uuid", ""));
				paramsMap.put("tid", uid);
				paramsMap.put("sid", "0");
				// The two-argument form is used here. The reply reaches onSuccess with the tag
				// "into", which the branch near the end of onSuccess handles.
				HttpUtils_2.get("chat", "into", paramsMap, this);}
			break;

		default:
			break;
		}
	}

	private void loadData() {
		// The inherited dialog stays up until onSuccess, onError or onFailure hides it.
		dialog.show();
		HashMap<Object, Object> params = new HashMap<Object, Object>();
		params.put("uid", ""
				+ SharedPreferencesUtil.getData(this, "uid", ""));
		// The viewer's own uid goes with the viewed member's uid. The reply is tagged "member".
		params.put("visituid", uid);
		HttpUtils_2.get("member", params, this);
	}

	@Override
	public void onError(int errorCode, String tag, String errorMessage) {
		super.onError(errorCode, tag, errorMessage);
		// Only hides the dialog. The profile scroll view stays GONE after an error.
		dialog.hide();
	}

	@Override
	public void onFailure(int statusCode, String tag) {
		super.onFailure(statusCode, tag);
		dialog.hide();
	}

	@SuppressLint("InlinedApi")
	@Override
	public void onSuccess(String tag, Object data) {
		super.onSuccess(tag, data);
		// The cast assumes every reply passed to this callback is a JSONObject. Each branch below
		// reads "return_type" and "return_content" from it.
		JSONObject object = (JSONObject) data;
		dialog.hide();
		if ("member".equals(tag)) {
			// A false return_type leaves the profile hidden and shows the server's message in an
			// alert instead.
			if (object.optBoolean("return_type")) {
				info_scrollview.setVisibility(View.VISIBLE);
				try {
					String content = object.getString("return_content");
					// return_content is itself a JSON string, so it is parsed again. infodetail
					// and userchoice below are nested the same way.
					JSONObject contentoObject = new JSONObject(content);
					String infodetail = contentoObject.getString("infodetail");
					JSONObject infodetailObject = new JSONObject(infodetail);
					// 学历
					String education=infodetailObject.optString("education");
					// An empty code shows the placeholder. Otherwise every entry in the lookup map
					// is checked, and if none matches the raw code stays as the text.
					if(TextUtils.isEmpty(education)){
						education="不限";
					}else{
						for (  Map.Entry<String, JsonBean> entry : Config.strs_xueli.entrySet()) {
							if (entry.getValue().getId().equals(education)) {
								education=entry.getValue().getName();
							}
						}
					}
					// 身高
					String height=infodetailObject.optString("height");
					// A height of "0" counts as unknown. For example, age "28" and height "170"
					// give "28岁    170cm    " followed by the education label.
					if (!infodetailObject.optString("height").equals("0")) {
						tv_info_info.setText(infodetailObject.optString("age") + "岁"+"    "+height+"cm"+"    "+education);
					} else {
						tv_info_info.setText(infodetailObject.optString("age") + "岁"+"    "+"身高不祥"+"    "+education);
					}
					CitySelectHelper db_help = CitySelectHelper
							.getInstance(this);
					// 位置
					String province = db_help.getCityInfo(
							infodetailObject.optString("province"))
							.getCant_name();
					String city = db_help.getCityInfo(
							infodetailObject.optString("city")).getCant_name();
					// Both names come from the local city table via CitySelectHelper, and the
					// parts are joined with no separator.
					tv_info_address.setText(province + city);
					String nickname = infodetailObject.optString("nickname");
					tv_info_title.setText(nickname);
					String mainimg = infodetailObject.optString("mainimg");
					BitMap.LoadPic(this, "http://pic.datingapp.example/" + mainimg, img_photo);
					// 内心独白
					String introduce = infodetailObject.optString("introduce");
					// The literal string "null" is also treated as empty, since optString can
					// return it when the JSON holds that text.
					if (StringUtil.isEmpty(introduce)||introduce.equals("null")) {
						info_nxdb.setText("大家好,很高兴来到这里,非常希望认识更多的朋友,快快给我发秋波吧……");
					}else{
						info_nxdb.setText(introduce);
					}
					// 照片
					JSONArray photoArray = contentoObject.getJSONArray("photo");
					// With no photos the whole photo row is hidden. Otherwise the adapter list and
					// photoUrls are built in the same loop with the same prefixed URL.
					if (photoArray.length() != 0) {
						List<Map<String, String>> list = new ArrayList<Map<String, String>>();
						for (int i = 0; i < photoArray.length(); i++) {
							Map<String, String> map = new HashMap<String, String>();
							JSONObject photo = photoArray.getJSONObject(i);
							map.put("imgurl",
									"http://pic.datingapp.example/"
											+ photo.optString("imgurl"));
							photoUrls.add("http://pic.datingapp.example/"+photo.optString("imgurl"));
							list.add(map);
						}
						PhotoAdapter adapter = new PhotoAdapter(list, this);
						photo_gridView.setAdapter(adapter);
					} else {
						// Photos are only hidden here and are never made visible again in this
						// activity.
						lin_photo.setVisibility(View.GONE);
					}
					// 年收入
					String ysr = infodetailObject.optString("salary");
					// The same lookup pattern is used for the fields that follow: the raw code is
					// kept unless some map entry's id equals it, and then that entry's name is
					// used.
					for (  final Map.Entry<String, JsonBean> entry : Config.strs_salary.entrySet()) {
						if (entry.getValue().getId().equals(ysr)) {
							ysr=entry.getValue().getName();
						}
					}
					info_ysr.setText(ysr);
					// 婚姻状况
					String marriage=infodetailObject.optString("marriage");
					for (  final Map.Entry<String, JsonBean> entry : Config.strs_marriage.entrySet()) {
						if (entry.getValue().getId().equals(marriage)) {
							marriage=entry.getValue().getName();
						}
					}
					info_hyzk.setText(marriage);
					// 子女状况
					String children=infodetailObject.optString("children");
					// A children code of "0" is shown as the placeholder without a lookup, while
					// vehicle and wantchildren below use "-1" for that.
					if(children.equals("0")){
						children="不限";
					}else{
						for (  final Map.Entry<String, JsonBean> entry : Config.strs_children.entrySet()) {
							if (entry.getValue().getId().equals(children)) {
								children=entry.getValue().getName();
							}
						}}
					info_ywzn.setText(children);
					// 住房状况
					String house=infodetailObject.optString("house");
					for (  final Map.Entry<String, JsonBean> entry : Config.strs_house.entrySet()) {
						if (entry.getValue().getId().equals(house)) {
							house=entry.getValue().getName();
						}
					}
					info_zfzk.setText(house);
					// 购车状况
					String vehicle=infodetailObject.optString("vehicle");
					Map<String, JsonBean> map=Config.strs_car;
					if(vehicle.equals("-1")){
						vehicle="不限";
					}else{
						for (  final Map.Entry<String, JsonBean> entry : map.entrySet()) {
							if (entry.getValue().getId().equals(vehicle)) {
								vehicle=entry.getValue().getName();
							}
						}
					}
					info_gczk.setText(vehicle);
					// 体型
					String body=infodetailObject.optString("body");
					// The body-type map depends on the viewer's own stored gender, not the
					// profile's. "0" selects strs_tixing and anything else selects strs_tixing2.
					if(SharedPreferencesUtil.getData(this, "gender", "").equals("0")){
						map=Config.strs_tixing;
					}else{
						map=Config.strs_tixing2;
					}
					for (  final Map.Entry<String, JsonBean> entry : map.entrySet()) {
						if (entry.getValue().getId().equals(body)) {
							body=entry.getValue().getName();
						}
					}
					info_tx.setText(body);
					// 性格
					String nature=infodetailObject.optString("nature");
					for (  final Map.Entry<String, JsonBean> entry : Config.strs_xinge.entrySet()) {
						if (entry.getValue().getId().equals(nature)) {
							nature=entry.getValue().getName();
						}
					}
					info_xg.setText(nature);
					// 是否愿意要孩子
					String wantchildren=infodetailObject.optString("wantchildren");
					map=Config.strs_wtchild;
					if(wantchildren.equals("-1")){
						wantchildren="不限";
					}else{
						for (  final Map.Entry<String, JsonBean> entry : map.entrySet()) {
							if (entry.getValue().getId().equals(wantchildren)) {
								wantchildren=entry.getValue().getName();
							}
						}
					}
					info_sfyhz.setText(wantchildren);
					String userchoice = contentoObject.getString("userchoice");
					JSONObject userchoiceoObject = new JSONObject(userchoice);
					// 理想对象年龄
					String startnl = userchoiceoObject.optString("age1");
					// The range shows only when the lower bound is set and not "0". Otherwise the
					// view keeps its layout text. For example, age1 "25" and age2 "30" give
					// "25-30岁".
					if (!TextUtils.isEmpty(startnl)&&!startnl.equals("0")) {
						String endnl=userchoiceoObject.optString("age2");
						zo_nl.setText(startnl+"-"+endnl+"岁");
					}
					// 理想对象身高
					String startsg = userchoiceoObject.optString("height1");
					if (!TextUtils.isEmpty(startsg)&&!startsg.equals("0")) {
						String endsg=userchoiceoObject.optString("height2");
						zo_sg.setText(startsg+"-"+endsg+"厘米");
					}
					// 理想对象学历
					String education1=userchoiceoObject.optString("education");
					if(TextUtils.isEmpty(education1)){
						education1="不限";
					}else{
						for (  final Map.Entry<String, JsonBean> entry : Config.strs_xueli.entrySet()) {
							if (entry.getValue().getId().equals(education1)) {
								education1=entry.getValue().getName();
							}
						}
					}
					zo_xl.setText(education1);
					// 理想对象居住地
					String province1 = db_help.getCityInfo(
							userchoiceoObject.optString("workprovince"))
							.getCant_name();
					String city1 = db_help.getCityInfo(
							userchoiceoObject.optString("workcity")).getCant_name();
					// If either part is the placeholder, only the province text is shown, which
					// avoids joining the placeholder to a real name.
					if(province1.equals("不限")||city1.equals("不限")){
						zo_jzd.setText(province1);
					}else{
						zo_jzd.setText(province1+city1);
					}
					
					// 理想对象婚姻状况
					String marriage1=userchoiceoObject.optString("marriage");
					for (  final Map.Entry<String, JsonBean> entry : Config.strs_marriage.entrySet()) {
						if (entry.getValue().getId().equals(marriage1)) {
							marriage1=entry.getValue().getName();
						}
					}
					zo_hyzk.setText(marriage1);
					// 理想对象有无子女
					String children1=userchoiceoObject.optString("children");
					// For the partner preference, both "0" and "-1" mean no preference.
					if(children1.equals("0")||children1.equals("-1")){
						children1="不限";
					}else{
						for (  final Map.Entry<String, JsonBean> entry : Config.strs_children.entrySet()) {
							if (entry.getValue().getId().equals(children1)) {
								children1=entry.getValue().getName();
							}
						}
					}
					zo_ywzn.setText(children1);

				} catch (Exception e) {
					
					// Any parse or lookup exception stops the filling here. Fields after the
					// failing one keep their earlier text, while the scroll view is already
					// visible.
					e.getMessage();
				}
			} else {
				AlertDialogUtil.show(this, object.optString("return_content"));
			}
		} else if ("ajax/addAttention".equals(tag)) {
			// The follow label changes only on success, but the server's message is shown either
			// way.
			if (object.optBoolean("return_type")) {
				tv_info_guanzhu.setText("已关注");
			}
			AlertDialogUtil.show(this, object.optString("return_content"));
		} else if ("storys/mesid".equals(tag)) {
			try {
				if (object.getBoolean("return_type")) {
					String content = object.getString("return_content");
					JSONObject contentObject = new JSONObject(content);
					JSONArray nanArray = contentObject.getJSONArray("nan");
					JSONArray nvArray = contentObject.getJSONArray("nv");
					// Both lists are rebuilt on each template reply, so the click handler always
					// indexes the lists that back the adapter just set.
					nanList = new ArrayList<Map<String, String>>();
					for (int i = 0; i < nanArray.length(); i++) {
						Map<String, String> map = new HashMap<String, String>();
						JSONObject item = nanArray.getJSONObject(i);
						map.put("id", item.optString("id"));
						map.put("content", item.optString("content"));
						nanList.add(map);
					}
					nvList = new ArrayList<Map<String, String>>();
					for (int i = 0; i < nvArray.length(); i++) {
						Map<String, String> map = new HashMap<String, String>();
						JSONObject item = nvArray.getJSONObject(i);
						map.put("id", item.optString("id"));
						map.put("content", item.optString("content"));
						nvList.add(map);
					}
					// The dialog must be shown before its window is set up. The content view and
					// width are applied to the window after show().
					final AlertDialog dlg = new AlertDialog.Builder(this)
							.create();
					dlg.show();
					Window window = dlg.getWindow();
					window.setGravity(Gravity.BOTTOM);
					// 设置窗口的内容页面
					window.setContentView(R.layout.dialog_qiubo);
					Display display = getWindowManager().getDefaultDisplay();
					WindowManager.LayoutParams lp = dlg.getWindow()
							.getAttributes();
					// This stretches the bottom-anchored dialog to the full display width.
					lp.width = display.getWidth(); // 设置宽度
					dlg.getWindow().setAttributes(lp);
					// 获取窗口管理器
					WindowManager wm = (WindowManager) this
							.getBaseContext().getSystemService(
									Context.WINDOW_SERVICE);
					// 获得屏幕的宽
					int widths = wm.getDefaultDisplay().getWidth();
					// The list height is tied to the screen width. For example, a width of 1080
					// gives 1080 * 10 / 9 = 1200 pixels.
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT, widths * 10 / 9); // 高度设置为屏幕宽度的10/9
					ListView listView1 = (ListView) window
							.findViewById(R.id.list_qiubo);
					listView1.setLayoutParams(params);
					// A viewer with gender "0" is offered the "nv" templates and everyone else the
					// "nan" ones. The click handler below must use the same rule, so the index
					// points into the shown list.
					if (SharedPreferencesUtil.getData(this, "gender", "").equals("0")) {
						// 男
						listView1.setAdapter(new ListViewAdapter(nvList, this));
					} else {
						// 女
						listView1.setAdapter(new ListViewAdapter(nanList, this));
					}
					listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> arg0, View arg1,
								int arg2, long arg3) {
							if (SharedPreferencesUtil.getData(InfomationActivity.this, "gender", "").equals("0")) {
								// 男
								id = nvList.get(arg2).get("id");
							} else {
								// 女
								id = nanList.get(arg2).get("id");
							}
							// id is assigned just above, so sendQiuBo sends the picked template.
							// The dialog is dismissed after the request has started.
							sendQiuBo();
							dlg.dismiss();
						}
					});

				} else {
					AlertDialogUtil.show(this, object.optString("return_content"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (tag.equals("into")) {
			// This reply is parsed into a BaseBean, and its string return_type is read with
			// Boolean.parseBoolean, so only text equal to "true" (any case) opens the chat.
			BaseBean baseBean = JSonParse.obtainEntity(BaseBean.class,
					object.toString());
			if (Boolean.parseBoolean(baseBean.getReturn_type())) {
				Intent intent = new Intent(this, ChattingActivity.class);
				intent.putExtra("nickname", tv_info_title.getText().toString());
				intent.putExtra("tid", uid);
				startActivity(intent);

			} else {
				ToastUtil.show(this, baseBean.getReturn_content());
			}
		} else {
			// Replies to sendQiuBo and sendWeiTuo have tags with no branch of their own, so they
			// land here and only show the server's message.
			AlertDialogUtil.show(this, object.optString("return_content"));
		}
	}

	/**
	 * It has to run after id is set from the template dialog, because id is sent as "sendinfo" and
	 * is otherwise null. The reply comes back tagged "leer/AjaxSendLeer".
	 */
	protected void sendQiuBo() {
		dialog.show();
		HashMap<Object, Object> param = new HashMap<Object, Object>();
		param.put("uid", "" + SharedPreferencesUtil.getData(this, "uid", ""));
		param.put("uuid", "" + SharedPreferencesUtil.getData(this, "uuid", ""));
		param.put("otheruid", uid);
		param.put("sendinfo", id);
		HttpUtils_2.get("leer/AjaxSendLeer", param, this);
	}

	// 发送委托
	protected void sendWeiTuo() {
		dialog.show();
		HashMap<Object, Object> param = new HashMap<Object, Object>();
		param.put("uid", "" + SharedPreferencesUtil.getData(this, "uid", ""));
		param.put("uuid", "" + SharedPreferencesUtil.getData(this, "uuid", ""));
		param.put("vid", uid);
		param.put("content", content);
		HttpUtils_2.get("ajax/sendCommission", param, this);
	}
}
