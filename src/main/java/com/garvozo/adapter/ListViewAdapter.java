package com.garvozo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvozo.R;

import java.util.List;
import java.util.Map;

/**
 * 秋波文案列表: shows each template's "content".
 */
public class ListViewAdapter extends BaseAdapter {
	private List<Map<String, String>> list;
	private Context context;

	public ListViewAdapter(List<Map<String, String>> list, Context context) {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.item_qiubo, parent, false);
		}
		TextView tv_qiubo = (TextView) convertView.findViewById(R.id.tv_qiubo);
		tv_qiubo.setText(list.get(position).get("content"));
		return convertView;
	}
}
