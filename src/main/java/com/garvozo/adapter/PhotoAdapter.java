/*
 * Shows photos, one map per cell, loading the "imgurl" address with the member-photo options of
 * BitMap.LoadPic, so the default photo fills empty or failed loads.
 */
package com.garvozo.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.garvozo.R;
import com.garvozo.common.BitMap;

import java.util.List;
import java.util.Map;

/**
 * 相册适配器: one photo a cell, loaded from the full address under "imgurl".
 */
public class PhotoAdapter extends CommonAdapter<Map<String, String>> {

	public PhotoAdapter(List<Map<String, String>> list, Context context) {
		super(context, list, R.layout.item_photo);
	}

	@Override
	public void convert(CommonViewHolder holder, Map<String, String> t, List<Map<String, String>> datas) {
		// The row's root view is cast directly, so item_photo's root must be an ImageView.
		BitMap.LoadPic(context, t.get("imgurl"), (ImageView) holder.getConvertView());
	}
}
