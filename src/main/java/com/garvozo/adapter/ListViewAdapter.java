/*
 * Lists templates stored as maps; each item_qiubo row shows the map's "content" value in tv_qiubo.
 * A map without that key gives an empty text.
 */
package com.garvozo.adapter;

import android.content.Context;
import android.widget.TextView;

import com.garvozo.R;

import java.util.List;
import java.util.Map;

/**
 * 秋波文案列表: shows each template's "content".
 */
public class ListViewAdapter extends CommonAdapter<Map<String, String>> {

	public ListViewAdapter(List<Map<String, String>> list, Context context) {
		super(context, list, R.layout.item_qiubo);
	}

	@Override
	public void convert(CommonViewHolder holder, Map<String, String> t, List<Map<String, String>> datas) {
		((TextView) holder.getView(R.id.tv_qiubo)).setText(t.get("content"));
	}
}
