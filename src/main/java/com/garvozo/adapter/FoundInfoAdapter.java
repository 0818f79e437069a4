/*
 * Renders each JSON object of a visitor list as one row. A row shows an avatar loaded from the
 * picture host plus the mainimg path, a name line, an age-and-height line and a month-day visit
 * date. Rows are recycled through a ViewHolder kept in the view's tag. The getString lookups
 * (mainimg, height, age) make getExView throw JSONException when a field is absent. The optString
 * lookups (nickname, uid, addtime) fall back to an empty string instead.
 */
package com.garvozo.adapter;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.garvozo.R;
import com.garvozo.base.JsonArrayAdapterBase;
import com.garvozo.common.BitMap;
import com.garvozo.common.RoundImageView;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发现信息(最近来访适配器）
 */
@SuppressLint("SimpleDateFormat")
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class FoundInfoAdapter extends JsonArrayAdapterBase<JSONObject> {

	public FoundInfoAdapter(Context context) {
		super(context);
	}



	@Override
	protected View getExView(int position, View convertView, ViewGroup parent)
			throws JSONException {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_foundinfo, null);
			viewHolder = new ViewHolder();
			viewHolder.see_imageview = (RoundImageView) convertView
					.findViewById(R.id.see_imageview);
			viewHolder.seeme_name = (TextView) convertView
					.findViewById(R.id.seeme_name);
			viewHolder.seeme_info = (TextView) convertView
					.findViewById(R.id.seeme_info);
			viewHolder.seeme_time = (TextView) convertView
					.findViewById(R.id.seeme_time);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		JSONObject jsonObject = getItem(position);

		// 初始化ImageLoader
		ImageLoader.getInstance().init(
				ImageLoaderConfiguration.createDefault(context));
		BitMap.LoadPic(context,  "http://pic.datingsite.example/"
				+ jsonObject.getString("mainimg"), viewHolder.see_imageview);

		// 查看资料的会员的昵称
		if (!TextUtils.isEmpty(jsonObject.optString("nickname"))) {
			viewHolder.seeme_name.setText(jsonObject.optString("nickname"));
		} else {
			// With no nickname the row shows the member prefix plus the uid, so uid 42 becomes
			// 会员42.
			viewHolder.seeme_name.setText("会员"
					+ jsonObject.optString("uid"));
		}
		// 查看资料的会员的身高和年龄
		String height = jsonObject.getString("height");
		// For example, age 25 and height 170 give "25岁   170厘米".
		viewHolder.seeme_info.setText(jsonObject.getString("age") + "岁"
				+ "   " + height + "厘米");
		// 查看资料的时间
		String addtime=jsonObject.optString("addtime");
		// Stays null when addtime is empty. TextView shows null as empty text, so a recycled row's
		// old date is cleared.
		String times = null;
		if(!TextUtils.isEmpty(addtime)){
			SimpleDateFormat sdr = new SimpleDateFormat("MM-dd");
			// addtime holds epoch seconds as a decimal string, and text that is not an int-range
			// integer throws NumberFormatException. Multiplying by 1000L widens to long before
			// scaling to milliseconds, so 2000000000 seconds does not overflow int. MM-dd formats
			// in the default time zone.
			int seconds = Integer.parseInt(addtime);
			times = sdr.format(new Date(seconds * 1000L));
		}
		viewHolder.seeme_time.setText(times);
		
		return convertView;
	}

	public static class ViewHolder {
		private RoundImageView see_imageview;
		private TextView seeme_name;
		private TextView seeme_info;
		private TextView seeme_time;
	}

}
