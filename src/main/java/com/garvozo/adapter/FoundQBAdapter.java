/*
 * Renders JSON rows for two lists that share one layout, chosen by the static EmailActivity.which
 * flag. When the flag equals "11", each row shows leerinfo and a sendtime date; otherwise it shows
 * s_content and an addtime date. Both modes load the avatar from the picture host plus mainimg.
 * Both fall back to 会员 plus s_fromid when there is no nickname. Dates are epoch seconds formatted
 * as month-day. The flag is read on every bind, so rows already on screen keep their old mode
 * until notifyDataSetChanged rebinds them.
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
import com.garvozo.activity.found.EmailActivity;
import com.garvozo.base.JsonArrayAdapterBase;
import com.garvozo.common.BitMap;
import com.garvozo.common.RoundImageView;
import com.garvozo.utils.StringUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发现（情报小组/信箱适配器)
 */
@SuppressLint("SimpleDateFormat")
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class FoundQBAdapter extends JsonArrayAdapterBase<JSONObject> {

	public FoundQBAdapter(Context context) {
		super(context);
	}



	@Override
	protected View getExView(int position, View convertView, ViewGroup parent)
			throws JSONException {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_found, null);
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
		// getString throws JSONException when mainimg is absent, unlike the optString lookups that
		// follow.
		BitMap.LoadPic(context,  "http://pic.datingsite.example/"
				+ jsonObject.getString("mainimg"), viewHolder.see_imageview);
		// The flag is compared by calling equals on it, so which must not be null when a row
		// binds.
		if (EmailActivity.which.equals("11")) {
			if (!StringUtil.isEmpty(jsonObject.optString("nickname"))) {
				viewHolder.seeme_name.setText(jsonObject.optString("nickname"));
			} else {
				viewHolder.seeme_name.setText("会员"
						+ jsonObject.optString("s_fromid"));
			}

			// getString throws JSONException when leerinfo is absent.
			viewHolder.seeme_info.setText(jsonObject.getString("leerinfo"));
			// 发送时间
			String sendtime=jsonObject.optString("sendtime");
			String times = null;
			if(!TextUtils.isEmpty(sendtime)){
				SimpleDateFormat sdr = new SimpleDateFormat("MM-dd");
				// 1000L widens the seconds to long milliseconds before multiplying. Text that is
				// not an int-range integer throws NumberFormatException. An empty sendtime leaves
				// times null, which clears the text.
				int seconds = Integer.parseInt(sendtime);
				times = sdr.format(new Date(seconds * 1000L));
			}
			viewHolder.seeme_time.setText(times);
		} else {
			// org.json's optString returns the text "null" for a JSON null, so that literal is
			// treated like a missing nickname.
			if (!jsonObject.optString("nickname").equals("null")) {
				if (!StringUtil.isEmpty(jsonObject.optString("nickname"))) {
					viewHolder.seeme_name.setText(jsonObject.optString("nickname"));
				} else {
					viewHolder.seeme_name.setText("会员"
							+ jsonObject.optString("s_fromid"));
				}
			} else {
				viewHolder.seeme_name.setText("会员"
						+ jsonObject.optString("s_fromid"));
			}

			// getString throws JSONException when s_content is absent.
			viewHolder.seeme_info.setText(jsonObject.getString("s_content"));
			// 添加时间
			String addtime=jsonObject.optString("addtime");
			String times = null;
			if(!TextUtils.isEmpty(addtime)){
				SimpleDateFormat sdr = new SimpleDateFormat("MM-dd");
				int seconds = Integer.parseInt(addtime);
				// Same conversion as above: epoch seconds from addtime, widened to milliseconds,
				// e.g. 90 becomes 90000.
				times = sdr.format(new Date(seconds * 1000L));
			}
			viewHolder.seeme_time.setText(times);
		}

		return convertView;
	}

	public static class ViewHolder {
		private RoundImageView see_imageview;
		private TextView seeme_name;
		private TextView seeme_info;
		private TextView seeme_time;
	}

}
