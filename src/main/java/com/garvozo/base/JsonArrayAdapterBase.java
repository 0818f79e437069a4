package com.garvozo.base;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * A list adapter over the rows of JSON arrays. When it holds no rows and needTips is set, it shows
 * one tip row with the text of tips; that row has its own view type and cannot be clicked.
 */
public abstract class JsonArrayAdapterBase<T> extends BaseAdapter {
	private static final int TYPE_ROW = 0;
	private static final int TYPE_TIP = 1;

	protected Context context;
	public boolean needTips;
	public String tips;
	private final List<T> rows = new ArrayList<T>();

	public JsonArrayAdapterBase(Context context) {
		this.context = context;
	}

	/** Adds every element of the array as a row, then refreshes the list. */
	@SuppressWarnings("unchecked")
	public void appendToList(JSONArray array) {
		for (int i = 0; i < array.length(); i++) {
			rows.add((T) array.opt(i));
		}
		notifyDataSetChanged();
	}

	public void clear() {
		rows.clear();
		notifyDataSetChanged();
	}

	public void removeItem(int position) {
		rows.remove(position);
		notifyDataSetChanged();
	}

	private boolean isTipRow(int position) {
		return rows.isEmpty() && needTips && position == 0;
	}

	@Override
	public int getCount() {
		return rows.isEmpty() && needTips ? 1 : rows.size();
	}

	/** The row at this index, or null when the index is outside the rows (the tip row included). */
	@Override
	public T getItem(int position) {
		return position >= 0 && position < rows.size() ? rows.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return isTipRow(position) ? TYPE_TIP : TYPE_ROW;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		return !isTipRow(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (isTipRow(position)) {
			TextView tip = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
			int pad = (int) (24 * context.getResources().getDisplayMetrics().density);
			tip.setPadding(pad, pad, pad, pad);
			tip.setGravity(Gravity.CENTER);
			tip.setText(tips);
			return tip;
		}
		try {
			return getExView(position, convertView, parent);
		} catch (JSONException e) {
			throw new IllegalStateException("row " + position + " lacks a field", e);
		}
	}

	protected abstract View getExView(int position, View convertView, ViewGroup parent) throws JSONException;
}
