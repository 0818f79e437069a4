/*
 * Shows a horizontal strip of images from a list of strings. The first position always shows the
 * fixed shangchuan drawable, whatever its string holds.
 */
package com.garvozo.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.garvozo.R;
import com.garvozo.common.BitMap;

import java.util.List;

public class HorizontalListViewAdapter extends CommonAdapter<String>{
	public HorizontalListViewAdapter(Context context, List<String> datas,
			int layoutId) {
		super(context, datas, R.layout.item_horizontal);
	}

	@Override
	public void convert(CommonViewHolder holder, String t, List<String> datas) {
		ImageView img=(ImageView) holder.getView(R.id.img);
	// 初始化ImageLoader
		ImageLoader.getInstance().init(
				ImageLoaderConfiguration.createDefault(context));
		if (holder.getPosiiton()==0) {
			img.setImageResource(R.drawable.shangchuan);
		}else {
			// Every other string is loaded exactly as given, with no host prefix, so it must
			// already be a full address.
			BitMap.LoadPic1(context, t, img,null);
		}
	}

}
