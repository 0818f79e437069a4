/*
 * Binds plain strings, one per row, into tv_content. The caller passes the row layout, so that
 * layout must contain a tv_content TextView.
 */
package com.garvozo.adapter;

import android.content.Context;
import android.widget.TextView;

import java.util.List;

import com.garvozo.R;

/**
 * List of plain strings, one a row of layout_common_item_item.
 */
public class StringAdapter extends CommonAdapter<String> {

	public StringAdapter(Context context, List<String> datas, int layoutId) {
		super(context, datas, layoutId);
	}

	@Override
	public void convert(CommonViewHolder holder, String t, List<String> datas) {
		TextView tv_value = (TextView) holder.getView(R.id.tv_content);
		tv_value.setText(t);
	}
}
