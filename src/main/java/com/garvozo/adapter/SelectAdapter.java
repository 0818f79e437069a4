/*
 * Shows each JsonBean's name in tv_content of layout_common_item_item, the layout this adapter
 * always passes to CommonAdapter.
 */
package com.garvozo.adapter;

import android.content.Context;
import android.widget.TextView;

import com.garvozo.R;
import com.garvozo.entity.JsonBean;

import java.util.List;

public class SelectAdapter extends CommonAdapter<JsonBean> {

	public SelectAdapter(Context context, List<JsonBean> datas, int layoutId) {
		super(context, datas, R.layout.layout_common_item_item);
	}

	@Override
	public void convert(CommonViewHolder holder, JsonBean t, List<JsonBean> datas) {
		TextView tv_value = (TextView) holder.getView(R.id.tv_content);
		tv_value.setText(t.getName());
	}
}
