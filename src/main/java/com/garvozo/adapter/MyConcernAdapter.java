/*
 * Lists followed members as swipeable rows, where the revealed menu unfollows that member.
 * getExView binds each JSON object and stores the row's position as a string tag on the menu; the
 * click handler parses that tag to call unfollow. unfollow records the position, shows a loading
 * dialog and sends friend/delAttention with this adapter as the response handler. onSuccess
 * removes the row when return_type is true, and each of the three callbacks dismisses the dialog.
 * All swipe interface methods delegate to a single SwipeItemMangerImpl.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.garvozo.R;
import com.garvozo.base.JsonArrayAdapterBase;
import com.garvozo.common.BitMap;
import com.garvozo.common.LoadingDialog;
import com.garvozo.common.RoundImageView;
import com.garvozo.swipe.SwipeLayout;
import com.garvozo.swipe.implments.SwipeItemMangerImpl;
import com.garvozo.swipe.interfaces.SwipeAdapterInterface;
import com.garvozo.swipe.interfaces.SwipeItemMangerInterface;
import com.garvozo.utils.SharedPreferencesUtil;
import com.garvozo.utils.ToastUtil;
import com.garvozo.utils.http.HttpResponseHandler;
import com.garvozo.utils.http.HttpUtils_2;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的关注列表适配器
 * 
 */

@SuppressLint("SimpleDateFormat")
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class MyConcernAdapter extends JsonArrayAdapterBase<JSONObject> implements
		HttpResponseHandler, SwipeItemMangerInterface,
		SwipeAdapterInterface {
	/**
	 * pendingPosition holds the row of the pending unfollow request. onSuccess removes that index,
	 * so it always refers to the most recent unfollow call.
	 */
	private LoadingDialog dialog;
	private int pendingPosition;
	/**
	 * Holds the object of the row bound last; every getExView overwrites it, and only getExView
	 * reads it.
	 */
	private JSONObject jsonObject;

	public MyConcernAdapter(Context context) {
		super(context);
	}

	/**
	 * Field initialisers run after super and before the constructor body, so the manager is
	 * created with this adapter before any row binds. The open and close queries below are
	 * answered by it.
	 */
	private SwipeItemMangerImpl mItemManger = new SwipeItemMangerImpl(this);

	@Override
	public int getSwipeLayoutResourceId(int position) {
		// Every row uses the same swipe view id, whatever its position.
		return R.id.swipe;
	}

	@Override
	protected View getExView(int position, View convertView, ViewGroup parent)
			throws JSONException {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_myconcern, parent, false);
			// A new row is registered with the item manager together with its position; a recycled
			// row is passed to updateConvertView instead.
			mItemManger.initialize(convertView, position);
			viewHolder = new ViewHolder();
			viewHolder.swipeLayout = (SwipeLayout) convertView
					.findViewById(getSwipeLayoutResourceId(position));
			viewHolder.see_imageview = (RoundImageView) convertView
					.findViewById(R.id.see_imageview);
			viewHolder.seeme_name = (TextView) convertView
					.findViewById(R.id.seeme_name);
			viewHolder.seeme_info = (TextView) convertView
					.findViewById(R.id.seeme_info);
			viewHolder.seeme_time = (TextView) convertView
					.findViewById(R.id.seeme_time);
			viewHolder.ll_menu = (LinearLayout) convertView
					.findViewById(R.id.ll_menu);
			// The position is stored as text and parsed back on click, so the listener reads
			// whichever row the view currently shows.
			viewHolder.ll_menu.setTag(position + "");
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
			mItemManger.updateConvertView(convertView, position);
			// 复用的视图需要更新为当前位置
			viewHolder.ll_menu.setTag(position + "");
		}

		jsonObject = getItem(position);

		// 初始化ImageLoader
		ImageLoader.getInstance().init(
				ImageLoaderConfiguration.createDefault(context));
		// 关注的会员的照片
		BitMap.LoadPic(context,  "http://pic.datingsite.example/"
				+ jsonObject.getString("mainimg"), viewHolder.see_imageview);
		// 关注的会员的昵称
		if (!TextUtils.isEmpty(jsonObject.optString("nickname"))) {
			viewHolder.seeme_name.setText(jsonObject.optString("nickname"));
		} else {
			viewHolder.seeme_name.setText("会员"
					+ jsonObject.optString("uid"));
		}
		// 关注的会员的身高和年龄
		String height = jsonObject.getString("height");
		// For example, age 30 and height 175 give "30岁   175厘米"; getString throws JSONException
		// when either field is absent.
		viewHolder.seeme_info.setText(jsonObject.getString("age") + "岁"+ "   " + height
				+ "厘米");
		// 添加时间
		String addtime=jsonObject.optString("addtime");
		String times = null;
		if(!TextUtils.isEmpty(addtime)){
			SimpleDateFormat sdr = new SimpleDateFormat("MM-dd");
			int seconds = Integer.parseInt(addtime);
			// Epoch seconds are widened to long before the multiply, so large values don't
			// overflow int. An empty addtime leaves times null, which blanks the date.
			times = sdr.format(new Date(seconds * 1000L));
		}
		viewHolder.seeme_time.setText(times);
		
		// The anonymous listener can only capture a final local, so the holder is copied into one.
		// The listener is replaced on every bind.
		final ViewHolder  holder=viewHolder;

		viewHolder.ll_menu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				unfollow(Integer.parseInt(v.getTag().toString()));
				// Closing the swipe layout right after the request starts hides the menu again,
				// whatever the reply turns out to be.
				holder.swipeLayout.close();
			}
		});
		return convertView;
	}

	/**
	 * Each call replaces dialog with a new one, so the callbacks dismiss the newest dialog. uid
	 * and uuid are read from SharedPreferences with an empty default; prefixing "" turns whatever
	 * is stored into a string.
	 */
	protected void unfollow(int position) {
		pendingPosition = position;
		dialog = new LoadingDialog(context);
		dialog.show();
		HashMap<Object, Object> params = new HashMap<Object, Object>();
		params.put("uid", "" + SharedPreferencesUtil.getData(context, "uid", ""));
		params.put("uuid", "" + SharedPreferencesUtil.getData(context, "uuid", ""));

		// 要移除的会员的id
		params.put("ids", getItem(pendingPosition).optString("uid"));
		// 取消关注：0
		params.put("stat", "0");
		// The reply comes back through onSuccess, onFailure or onError on this adapter.
		HttpUtils_2.get("friend/delAttention", params, this);
	}

	@Override
	public void onFailure(int statusCode, String tag) {
		// On failure the dialog is dismissed and the list is left unchanged.
		dialog.dismiss();
	}

	@Override
	public void onSuccess(String tag, Object data) {
		dialog.dismiss();
		// data is cast to JSONObject. A missing return_type reads as false, and a missing
		// return_content shows an empty toast.
		JSONObject object = (JSONObject) data;
		if (object.optBoolean("return_type")) {
			removeItem(pendingPosition);
			// Rebinding after removeItem resets each menu tag to its row's new position, so later
			// clicks target the shifted rows.
			notifyDataSetChanged();
			ToastUtil.show(context, object.optString("return_content"));
		} else {
			ToastUtil.show(context, object.optString("return_content"));
		}

	}

	@Override
	public void onError(int errorCode, String tag, String errorMessage) {
		// As in onFailure, an error only closes the dialog; no message is shown and the row stays.
		dialog.dismiss();
	}

	public static class ViewHolder {
		private SwipeLayout swipeLayout;
		private RoundImageView see_imageview;
		private TextView seeme_name;
		private TextView seeme_info;
		private TextView seeme_time;
		private LinearLayout ll_menu;

	}

	@Override
	public void openItem(int position) {
		// This and the swipe methods below forward to mItemManger unchanged.
		mItemManger.openItem(position);
	}

	@Override
	public void closeItem(int position) {
		mItemManger.closeItem(position);
	}

	@Override
	public void closeAllExcept(SwipeLayout layout) {
		mItemManger.closeAllExcept(layout);
	}

	@Override
	public List<Integer> getOpenItems() {
		return mItemManger.getOpenItems();
	}

	@Override
	public List<SwipeLayout> getOpenLayouts() {
		return mItemManger.getOpenLayouts();
	}

	@Override
	public void removeShownLayouts(SwipeLayout layout) {
		mItemManger.removeShownLayouts(layout);
	}

	@Override
	public boolean isOpen(int position) {
		return mItemManger.isOpen(position);
	}

	@Override
	public SwipeItemMangerImpl.Mode getMode() {
		return mItemManger.getMode();
	}

	@Override
	public void setMode(SwipeItemMangerImpl.Mode mode) {
		mItemManger.setMode(mode);
	}

}
