/*
 * Shows a paged list of success stories loaded from the server, and opens a story's detail screen
 * when a row is tapped. onCreate binds the views and listeners, then loadData attaches the adapter
 * once and calls initXListView from the base class. getDataFromServer builds the request for the
 * current pageIndex. The HTTP callbacks stop the refresh indicator, then either fill the adapter
 * or set its tip text, and decide whether loading more stays enabled. The base-class fields
 * listView, pageIndex and isRefresh are shared state read throughout.
 */
package com.garvozo.activity.found;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvozo.R;
import com.garvozo.adapter.SuccessStoryAdapter;
import com.garvozo.base.BaseXListViewActivity;
import com.garvozo.utils.http.HttpUtils_2;
import com.garvozo.view.XListView;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类说明：成功故事页面
 * 
 */
public class SuccessStoryActivity extends BaseXListViewActivity {
	
	private RelativeLayout top_back;
	private TextView top_title;
	
	/**
	 * Makes loadData run its setup only on the first call, so the adapter is created and attached
	 * once and later calls do nothing.
	 */
	private boolean firstVisible = true;
	private SuccessStoryAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_successstory);
		
		initView();
		initEvent();
		loadData();
	}
	
	/**
	 * 初始化基础View
	 */
	private void initView(){
		top_back = (RelativeLayout) findViewById(R.id.top_back);
		top_title = (TextView) findViewById(R.id.top_title);
		top_title.setText("成功故事");
		listView = (XListView) findViewById(R.id.successstory_listview);
	}
	
	/**
	 * 初始化事件
	 */
	private void initEvent(){
		top_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				SuccessStoryActivity.this.finish();
			}
		});
		listView.setOnItemClickListener(this);
	}
	
	/**
	 * 加载数据
	 */
	public void loadData() {
		// listView is assigned in initView, which onCreate runs before loadData.
		if (listView != null && firstVisible) {
			firstVisible = false;

			mAdapter = new SuccessStoryAdapter(this);
			listView.setAdapter(mAdapter);

			initXListView();
		}
	}
	
	/**
	 * 获取网络请求参数
	 */
	public void getDataFromServer() {
		super.getDataFromServer();
		HashMap<Object, Object> paramsMap = new HashMap<Object, Object>();
		// The page number is sent as a string, so pageIndex 2 becomes page=2.
		paramsMap.put("page", pageIndex + "");
		// This activity is the callback, so the reply arrives in onSuccess, onFailure or onError.
		HttpUtils_2.get("storys/storymore.html", paramsMap, this);
	}
	
	/**
	 * 网络请求失败
	 */
	@Override
	public void onFailure(int statusCode, String tag) {
		listView.stopRefresh();
		// Sets the adapter's tip flag and request-error text, then redraws the list so the change
		// appears.
		mAdapter.needTips = true;
		mAdapter.tips = getString(R.string.request_error);
		mAdapter.notifyDataSetChanged();
	}
	
	/**
	 * 服务器错误
	 */
	@Override
	public void onError(int errorCode, String tag, String errorMessage) {
		super.onError(errorCode, tag, errorMessage);
		listView.stopRefresh();
		mAdapter.needTips = true;
		mAdapter.tips = getString(R.string.service_error);
		mAdapter.notifyDataSetChanged();
	}
	
	@Override
	public void onSuccess(String tag, Object data) {
		super.onSuccess(tag, data);
		listView.stopRefresh();

		// A refresh clears the old rows before appending, so page one is not added twice.
		if (isRefresh) {
			mAdapter.clear();
		}

		// The payload is a JSON string nested in return_content and is parsed a second time; if
		// the key is missing, optString gives "", new JSONObject throws, and the catch only logs.
		String return_content = ((JSONObject) data).optString("return_content");
		try {
			JSONObject object = new JSONObject(return_content);
			JSONArray jsonArray = object.getJSONArray("lists");

			mAdapter.needTips = true;
			mAdapter.tips = "还没有任何可以分享的故事哦！";
			mAdapter.appendToList(jsonArray);
			int count = object.getInt("rows_count");
			// This assumes 10 rows per page: with rows_count 25, page 2 gives 20 < 25 and keeps
			// load-more on, while page 3 gives 30 and turns it off.
			listView.setPullLoadEnable(pageIndex * 10 < count);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> list, View view, int position,
			long id) {
		super.onItemClick(list, view, position, id);
		Intent intent = new Intent(SuccessStoryActivity.this, StoryDetailActivity.class);
		// The list position is shifted down by one before indexing the adapter, so position 1 maps
		// to item 0; that story's sid is passed as the id extra.
		intent.putExtra("id", mAdapter.getItem(position - 1).optString("sid"));
		startActivity(intent);
	}
}
