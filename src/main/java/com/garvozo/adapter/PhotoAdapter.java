package com.garvozo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.garvozo.R;
import com.garvozo.common.BitMap;

import java.util.List;
import java.util.Map;

/**
 * 相册适配器: one photo a cell, loaded from the full address under "imgurl".
 */
public class PhotoAdapter extends BaseAdapter {
	private List<Map<String, String>> list;
	private Context context;

	public PhotoAdapter(List<Map<String, String>> list, Context context) {
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_photo, parent, false);
		}
		BitMap.LoadPic(context, list.get(position).get("imgurl"), (ImageView) convertView);
		return convertView;
	}
}
