/*
 * Binds a list of chat messages to two row layouts, chosen per row by the message's getIsComMeg
 * value. A value of 0 inflates the right-hand layout and shows an in-memory bitmap avatar. A value
 * of 1 inflates the left-hand layout and loads the avatar from a path joined to the picture host.
 * getItemViewType and getViewTypeCount make the ListView recycle a row only into a row of the same
 * type, so the tag of a recycled view is always the holder class that matches its type. In both
 * layouts the message text passes through ExpressionUtil before display.
 */
package com.garvozo.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.garvozo.R;
import com.garvozo.common.BitMap;
import com.garvozo.entity.ChatMsgEntity;
import com.garvozo.kit.Finder;
import com.garvozo.utils.ExpressionUtil;

import java.util.List;

/**
 * 聊天适配器
 */
public class ChatMsgAdapter extends BaseAdapter {
	private Context context;
	/**
	 * The caller's list is kept by reference, so after changing it the caller must call
	 * notifyDataSetChanged for the rows to refresh.
	 */
	private List<ChatMsgEntity> datas;

	public ChatMsgAdapter(Context context, List<ChatMsgEntity> datas) {
		this.context = context;
		this.datas = datas;
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {

		// Must be 0 or 1. getView only builds and fills a holder for those two values, and
		// ListView requires every type to be below getViewTypeCount.
		return datas.get(position).getIsComMeg();
	}

	@Override
	public int getViewTypeCount() {

		return 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only the holder that matches the row's type gets set; the other one stays null for the
		// whole call.
		ViewHolder1 viewHolder1 = null;
		ViewHolder2 viewHolder2 = null;
		int type = getItemViewType(position);
		if (convertView == null) {
			if (type == 0) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.chat_message_right, parent, false);
				viewHolder1 = new ViewHolder1();
				viewHolder1.tv_time = (TextView) Finder.find(convertView, R.id.tv_sendtime);
				viewHolder1.tv_content = (TextView) Finder.find(convertView,
						R.id.tv_chatcontent);
				viewHolder1.mainimg = (ImageView) Finder.find(convertView, R.id.mainimg);
				convertView.setTag(viewHolder1);
			} else if (type == 1) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.chat_message_left, parent, false);
				viewHolder2 = new ViewHolder2();
				viewHolder2.tv_time = (TextView) Finder.find(convertView, R.id.tv_sendtime);
				viewHolder2.tv_content = (TextView) Finder.find(convertView, R.id.tv_chatcontent);
				viewHolder2.otherimg = (ImageView) Finder.find(convertView, R.id.otherimg);
				convertView.setTag(viewHolder2);
			}

		} else {
			if (type == 0) {
				viewHolder1 = (ViewHolder1) convertView.getTag();
			} else if (type == 1) {
				viewHolder2 = (ViewHolder2) convertView.getTag();
			}

		}

		// Built once before the type branch and shared by both layouts.
		SpannableString spannableString = ExpressionUtil.getSpannableString(
				context, datas.get(position).getText());
		if (type == 0) {
			viewHolder1.tv_time.setText(datas.get(position).getDate());
			viewHolder1.tv_content.setText(spannableString);

			// Here getImgurl yields a Bitmap, not a path. A null one falls back to the default
			// photo, so a recycled row never keeps an earlier sender's avatar.
			if (datas.get(position).getImgurl()!=null) {
				viewHolder1.mainimg.setImageBitmap(datas.get(position).getImgurl());
			} else {
				viewHolder1.mainimg.setImageResource(R.drawable.userphoto_default);
			}

		} else if (type == 1) {
			viewHolder2.tv_time.setText(datas.get(position).getDate());
			viewHolder2.tv_content.setText(spannableString);

			// Type 1 rows get a path string instead, which is appended to the picture host and
			// loaded asynchronously; an empty one shows the default photo.
			if (!TextUtils.isEmpty(datas.get(position).getStr_imgurl())) {
				// 初始化ImageLoader
				ImageLoader.getInstance().init(
						ImageLoaderConfiguration.createDefault(context));
				BitMap.LoadPic1(context, "http://pic.datingsite.example/"+datas.get(position).getStr_imgurl(), viewHolder2.otherimg, null);

			} else {
				viewHolder2.otherimg.setImageResource(R.drawable.userphoto_default);
			}

		}

		return convertView;
	}

	/**
	 * Holder for type 0 rows; mainimg receives the bitmap avatar.
	 */
	class ViewHolder1 {
		public TextView tv_time;
		public TextView tv_content;
		public ImageView mainimg;
	}

	/**
	 * Holder for type 1 rows; otherimg receives the avatar loaded from a path.
	 */
	class ViewHolder2 {
		public TextView tv_time;
		public TextView tv_content;
		public ImageView otherimg;
	}

}
