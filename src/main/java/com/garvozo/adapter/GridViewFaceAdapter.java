/*
 * Fills a grid with one ImageView cell per face, up to ExpressionUtil.FACE_COUNT cells. The image
 * and the tag both come from ExpressionUtil by position, and the tag holds the face key, so a
 * click handler can read the key from the clicked view.
 */
package com.garvozo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.garvozo.utils.ExpressionUtil;

/**
 * 表情网格: one cell per face; each cell view's tag is the face's key.
 */
public class GridViewFaceAdapter extends BaseAdapter {
	private Context context;

	public GridViewFaceAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return ExpressionUtil.FACE_COUNT;
	}

	@Override
	public Object getItem(int position) {
		return ExpressionUtil.getFaceKey(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled cell is reused, and both its image and its tag are set again, so it never
		// keeps the previous face.
		ImageView iv = convertView != null ? (ImageView) convertView
				: new ImageView(context);
		iv.setImageResource(ExpressionUtil.getFaceRes(position));
		iv.setTag(ExpressionUtil.getFaceKey(position));
		return iv;
	}
}
