package com.garvozo.base;

import android.view.View;
import android.widget.AdapterView;

import com.garvozo.view.XListView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A fragment showing one paged XListView. The subclass sets listView and its adapter, then calls
 * initXListView, which also starts the first load. Pages count from 1: a refresh loads page 1
 * again (isRefresh set), loading more asks for the next page.
 */
public class BaseXListViewFragment extends BaseFragment implements AdapterView.OnItemClickListener,
		XListView.IXListViewListener {
	protected XListView listView;
	protected int pageIndex = 1;
	protected boolean isRefresh;

	protected void initXListView() {
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(this);
		onRefresh();
	}

	@Override
	public void onRefresh() {
		isRefresh = true;
		pageIndex = 1;
		getDataFromServer();
	}

	@Override
	public void onLoadMore() {
		isRefresh = false;
		pageIndex++;
		getDataFromServer();
	}

	/** Loads page pageIndex; subclasses send the request after calling this. */
	public void getDataFromServer() {
		listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date()));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}
}
