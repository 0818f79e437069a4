/*
 * Binds member records, given as JSON objects, to list rows showing a photo, badges, a name, an
 * introduction and an age/region/height/education line. The adapter is also each row's button
 * listener and the HTTP callback for its own requests. The 秋波 button fetches message templates
 * from storys/mesid, shows them in a bottom dialog picked by the user's gender, and a tap posts
 * the chosen id to leer/AjaxSendLeer. The 委托 button asks for text and posts it to
 * ajax/sendCommission. The fields currJsonObj, content, id, param and dialog carry state from one
 * step to the next, so each request reads what the step before it stored.
 */
package com.garvozo.adapter;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.garvozo.R;
import com.garvozo.base.JsonArrayAdapterBase;
import com.garvozo.common.BitMap;
import com.garvozo.common.LoadingDialog;
import com.garvozo.common.RoundImageView;
import com.garvozo.db.CitySelectHelper;
import com.garvozo.entity.JsonBean;
import com.garvozo.kit.Finder;
import com.garvozo.utils.AlertDialogUtil;
import com.garvozo.utils.Config;
import com.garvozo.utils.SharedPreferencesUtil;
import com.garvozo.utils.StringUtil;
import com.garvozo.utils.ToastUtil;
import com.garvozo.utils.http.HttpResponseHandler;
import com.garvozo.utils.http.HttpUtils_2;
import com.garvozo.view.TwosizeText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推荐适配器
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class RecommendAdapter extends JsonArrayAdapterBase<JSONObject>  implements View.OnClickListener, HttpResponseHandler {

	public RecommendAdapter(Context context) {
		super(context);
	}

	/**
	 * Listeners are attached only when a row is first inflated, but the item tags are reset on
	 * every bind. A recycled row's buttons therefore always refer to the record now shown in it.
	 */
	@Override
	protected View getExView(int position, View convertView, ViewGroup parent) throws JSONException {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_recommend, null);
			viewHolder = new ViewHolder();
			viewHolder.recommend_imagephoto = (RoundImageView) convertView.findViewById(R.id.recommend_imagephoto);
			viewHolder.recommend_imageid = (ImageView) convertView.findViewById(R.id.recommend_imageid);
			viewHolder.recommend_imagephone = (ImageView) convertView.findViewById(R.id.recommend_imagephone);
			viewHolder.recommend_imagevip = (ImageView) convertView.findViewById(R.id.recommend_imagevip);
			viewHolder.recommend_tvname = (TextView) convertView.findViewById(R.id.recommend_tvname);
			viewHolder.recommend_tvinfo = (TextView) convertView.findViewById(R.id.recommend_tvinfo);
			viewHolder.recommend_tvjs = (TwosizeText) convertView.findViewById(R.id.recommend_tvjs);
			viewHolder.recommend_btnqb = (Button) convertView.findViewById(R.id.recommend_btnqb);
			viewHolder.recommend_btnwt = (Button) convertView.findViewById(R.id.recommend_btnwt);
			viewHolder.recommend_btnqb.setOnClickListener(this);
			viewHolder.recommend_btnwt.setOnClickListener(this);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		final JSONObject jsonObject = getItem(position);
		// Without retagging, a reused row would send 秋波 or 委托 to the member it showed before.
		viewHolder.recommend_btnqb.setTag(jsonObject);// 给按钮绑定一个JSONObject
		viewHolder.recommend_btnwt.setTag(jsonObject);

		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context));
		BitMap.LoadPic(context, "http://pic.example/"+jsonObject.optString("mainimg"), viewHolder.recommend_imagephoto);

		// A recycled row may still show the badges of the member it showed before.
		viewHolder.recommend_imagevip.setBackgroundResource(0);
		viewHolder.recommend_imageid.setBackgroundResource(0);
		viewHolder.recommend_imagephone.setBackgroundResource(0);
		// Any s_cid other than "40" gets the VIP badge, including a missing one, because optString
		// returns "" for it.
		if (!jsonObject.optString("s_cid").equals("40")) {
			viewHolder.recommend_imagevip.setBackgroundResource(R.drawable.home_icon_vip);
		}
		// 实名认证
		if (jsonObject.optString("identity_check").equals("3")) {// 状态为“已验证”
			viewHolder.recommend_imageid.setBackgroundResource(R.drawable.home_icon_id);
		}
		// 手机验证
		if (jsonObject.optString("telphone").equals("3")) {// 状态为“已验证”
			viewHolder.recommend_imagephone.setBackgroundResource(R.drawable.home_icon_phone);
		}
		// 用户名
		if (!TextUtils.isEmpty(jsonObject.optString("nickname")))
			viewHolder.recommend_tvname.setText(jsonObject.optString("nickname"));
		else
			viewHolder.recommend_tvname.setText("会员" + jsonObject.optString("uid"));
		// A JSON null comes back from optString as the text "null", so it is treated like an empty
		// introduction and replaced by the default greeting.
		if (StringUtil.isEmpty(jsonObject.optString("introduce")) || jsonObject.optString("introduce").equals("null")) {
			viewHolder.recommend_tvjs.setText("大家好,很高兴来到这里,非常希望认识更多的朋友,快快给我发秋波吧……");
		} else
			viewHolder.recommend_tvjs.setText(jsonObject.optString("introduce"));
		// 文字信息
			//年龄
			String age = jsonObject.optString("age");
			// An age of "28" becomes "28岁/", and an empty age adds nothing.
			if(!age.equals(""))
				age+="岁/";
			//地区
			CitySelectHelper db_help=CitySelectHelper.getInstance(context);
			// Province and city codes are looked up in the local city table and joined into one
			// segment. It gets a trailing "/" only when the joined name is non-empty.
			String province=db_help.getCityInfo(jsonObject.optString("province")).getCant_name();//省份
			String city=db_help.getCityInfo(jsonObject.optString("city")).getCant_name();//城市
			String shequ=province+city;
			if(!shequ.equals(""))
				shequ+="/";
			//身高
			String shengao = jsonObject.optString("height");
			// A height of "170" gives "170厘米/", and "0" gives "身高不祥/". An empty height stays empty
			// and adds no segment.
			if(!shengao.equals("")&&!shengao.equals("0")){
				shengao+="厘米/";
			}else if(shengao.equals("0")){
				shengao="身高不祥/";
			}
			//学历
			String education = jsonObject.optString("education");
			// The education code is replaced by the name of the JsonBean whose id matches it. If
			// no id matches, the raw code is shown as is.
			Map<String, JsonBean> map = Config.strs_xueli;
			for(Map.Entry<String, JsonBean> entry : map.entrySet()){
				if(entry.getValue().getId().equals(education))
					education=entry.getValue().getName();
			}
			// For example, the parts "28岁/", the joined province and city plus "/", "170厘米/" and
			// the education name are concatenated in that order.
			viewHolder.recommend_tvinfo.setText(age+shequ+shengao+education);

		return convertView;
	}

	@Override
	public void onClick(View v) {
		// The clicked row's record comes from the tag set in getExView. It stays in the field so
		// that getWeiTuo and sendQiuBo can later read its uid.
		currJsonObj = (JSONObject) v.getTag();

		switch (v.getId()) {
			case R.id.recommend_btnqb:
				// 先调用这个接口获取到文案ID
				getQiuBo();
				break;
			case R.id.recommend_btnwt:
				String name = null;
				try {
					name = currJsonObj.optString("nickname");
					// An absent or empty nickname falls back to the uid.
					if (TextUtils.isEmpty(name))
						name = currJsonObj.getString("uid");
				} catch (Exception e) {
					e.getMessage();
				}

				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setIcon(R.drawable.ic_launcher);
				builder.setTitle("确定委托红娘联系" + name);

				View view = Finder.inflate(context, R.layout.view_alert_dialog_user);
				final TextView tv_yes = (TextView) view.findViewById(R.id.tv_positive);
				TextView tv_no = (TextView) view.findViewById(R.id.tv_negative);
				final EditText dialogEditText = (EditText) view.findViewById(R.id.tv_message);

				dialogEditText.setHint("请输入委托内容");

				// Places the cursor after any text already in the field, which is position 0 for a
				// fresh dialog.
				dialogEditText.setSelection(dialogEditText.getText().length());
				tv_yes.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Stored in a field because getWeiTuo reads it rather than taking a
						// parameter.
						content = dialogEditText.getText().toString();
						if (!TextUtils.isEmpty(content)) {
							// adDialog is assigned from builder.show() below, before any of the
							// dialog's buttons can be tapped.
							adDialog.dismiss();

							getWeiTuo();// 调用接口进行委托
						} else
							ToastUtil.show(context, "委托内容不能为空！");
					}
				});

				tv_no.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						adDialog.dismiss();
					}
				});

				builder.setView(view);
				// The dialog is kept in a field so that the inner listeners can dismiss it.
				adDialog = builder.show();
				break;
		}
	}

	/**
	 * The response comes back through onSuccess with the tag "storys/mesid", which opens the
	 * template picker.
	 */
	private void getQiuBo() {
		// Each request replaces the field. The callbacks dismiss whichever LoadingDialog was created
		// last.
		dialog=new LoadingDialog(context);
		dialog.show();
		HttpUtils_2.get("storys/mesid", this);
	}

	/**
	 * Runs only after the 委托 dialog has set content, and reads currJsonObj from the last button
	 * click. The login uid and uuid come from preferences with "" as default. If the record has no
	 * uid, vid is left out but the request is still sent.
	 */
	protected void getWeiTuo() {
		dialog=new LoadingDialog(context);
		dialog.show();

		param = new HashMap<Object, Object>();
		param.put("uid", SharedPreferencesUtil.getData(context, "uid", "") + "");//进入接口需要登陆的用户uid
		param.put("uuid", SharedPreferencesUtil.getData(context, "uuid", "") + "");
		try {
			param.put("vid", currJsonObj.getString("uid"));//接收委托者的ID
		} catch (JSONException e) {
			e.printStackTrace();
		}
		param.put("content", content);//委托内容

		HttpUtils_2.get("ajax/sendCommission", param, this);
	}

	/**
	 * Called from the template picker after id has been set to the chosen template's id. The
	 * target is the member in currJsonObj.
	 */
	protected void sendQiuBo() {
		dialog=new LoadingDialog(context);
		dialog.show();

		param = new HashMap<Object, Object>();
		param.put("uid", SharedPreferencesUtil.getData(context, "uid", "") + "");//进入接口需要登陆的用户uid
		param.put("uuid", SharedPreferencesUtil.getData(context, "uuid", "") + "");
		try {
			param.put("otheruid", currJsonObj.getString("uid"));//留言的用户ID
		} catch (JSONException e) {
			e.printStackTrace();
		}
		param.put("sendinfo", id);

		HttpUtils_2.get("leer/AjaxSendLeer", param, this);
	}

	/**
	 * Only hides the loading dialog; no message is shown for a failed request.
	 */
	@Override
	public void onFailure(int statusCode, String tag) {
		dialog.dismiss();
	}

	/**
	 * Dispatches on the tag, which is the path the request was sent to. Every branch reads the
	 * reply's return_content.
	 */
	@Override
	public void onSuccess(String tag, Object data) {
		dialog.dismiss();
		JSONObject object = (JSONObject) data;
		if(tag.equals("ajax/sendCommission")){
			AlertDialogUtil.show(context, object.optString("return_content"));
		}else if(tag.equals("storys/mesid")){//点击发送秋波、获取秋波内容
			try {
				// When return_type is false, return_content is shown as a plain message instead of
				// being parsed.
				boolean type = object.getBoolean("return_type");
				if (type) {
					// On success, return_content holds JSON text. It is parsed again and must
					// contain the arrays nan and nv, otherwise a JSONException ends the branch
					// with no dialog.
					String content = object.getString("return_content");
					JSONObject contentObject = new JSONObject(content);
					JSONArray nanArray = contentObject.getJSONArray("nan");
					JSONArray nvArray = contentObject.getJSONArray("nv");

					//男性
					nanList = new ArrayList<Map<String, String>>();
					// Both lists are rebuilt on each response. Each entry keeps only the
					// template's id and content.
					for(int i=0;i<nanArray.length();i++){
						Map<String, String> map = new HashMap<String, String>();
						JSONObject item = nanArray.getJSONObject(i);
						map.put("id", item.optString("id"));
						map.put("content", item.optString("content"));
						nanList.add(map);
					}

					//女性
					nvList = new ArrayList<Map<String, String>>();
					for(int i=0;i<nvArray.length();i++){
						Map<String, String> map = new HashMap<String, String>();
						JSONObject item = nvArray.getJSONObject(i);
						map.put("id", item.optString("id"));
						map.put("content", item.optString("content"));
						nvList.add(map);
					}


					//显示
			    final AlertDialog dlg = new AlertDialog.Builder(context).create();
			    // The window is reached only after show(), then placed at the bottom with its
			    // content layout set.
			    dlg.show();
			    Window window = dlg.getWindow();
			    //设置窗口位置
			    window.setGravity(Gravity.BOTTOM);
			    //设置窗口显示内容布局
			    window.setContentView(R.layout.dialog_qiubo);

			    // Requires the adapter's context to be an Activity, because the cast throws
			    // otherwise. The dialog is then widened to the full display width.
			    Activity activity = (Activity) context;  
			    WindowManager windowManager = activity.getWindowManager();  
			    Display display = windowManager.getDefaultDisplay();  
			    WindowManager.LayoutParams lp = dlg.getWindow().getAttributes();  
			    lp.width = display.getWidth();  
			    dlg.getWindow().setAttributes(lp);  

					WindowManager wm=(WindowManager) ((ContextWrapper) context).getBaseContext().getSystemService(Context.WINDOW_SERVICE);   
			    int widths = wm.getDefaultDisplay().getWidth();  
			    // The list height is 10/9 of the screen width; for example, a 1080-pixel-wide
			    // screen gives a 1200-pixel list.
			    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, widths*10/9);  
					ListView listView1 = (ListView) window.findViewById(R.id.list_qiubo);  
					// Gender "0" gets the nv templates and any other value gets nan.
					listView1.setLayoutParams(params);  
					
					//根据用户的性别显示不同的秋波列表
					if(SharedPreferencesUtil.getData(context, "gender", "").equals("0"))
						listView1.setAdapter(new ListViewAdapter(nvList,context));
					else
						listView1.setAdapter(new ListViewAdapter(nanList,context));
				
			    listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {  
	
			        @Override  
			        public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,  
			                long arg3) {  
			            // Repeats the gender test used when the adapter was set, so the tapped
			            // position indexes the same list that is on screen.
			            if(SharedPreferencesUtil.getData(context, "gender", "").equals("0"))
							id = nvList.get(arg2).get("id");
			            else
		            		id = nanList.get(arg2).get("id");

			            // Sends the 秋波 with the id just stored, then closes the picker.
			            sendQiuBo();//点击条目，再去调用发送秋波接口

			            dlg.dismiss();
			        }  
			    });  

				} else {
					AlertDialogUtil.show(context, object.optString("return_content"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else if(tag.equals("leer/AjaxSendLeer")){//发送秋波
				AlertDialogUtil.show(context, object.optString("return_content"));
		}

	}

	@Override
	public void onError(int errorCode, String tag, String errorMessage) {
		dialog.dismiss();
	}

	/**
	 * Caches one row's views in the row's tag so findViewById runs only at inflation.
	 */
	public static class ViewHolder {
		private Button recommend_btnwt;
		private Button recommend_btnqb;
		private TwosizeText recommend_tvjs;
		private TextView recommend_tvinfo;
		private TextView recommend_tvname;
		private RoundImageView recommend_imagephoto;
		private ImageView recommend_imagevip;
		private ImageView recommend_imagephone;
		private ImageView recommend_imageid;
	}

	/**
	 * Set by onClick and read by getWeiTuo and sendQiuBo; it always refers to the last button
	 * tapped.
	 */
	private JSONObject currJsonObj;// 当前点击的哪个JSONObject
	private HashMap<Object, Object> param;
	private String content;// 委托的内容
	/**
	 * Template lists from the latest storys/mesid reply; nv is shown when the user's gender is
	 * "0", nan otherwise.
	 */
	private List<Map<String, String>> nanList, nvList;
	private AlertDialog adDialog;
	private LoadingDialog dialog;
	/**
	 * Template id chosen in the picker, sent as sendinfo.
	 */
	private String id;
}
