/*
 * Shows the paged list of users the current user follows, reusing the foundinfo layout with a
 * fixed title. onCreate wires the back button and row clicks. loadData then creates the adapter
 * once and hands paging to initXListView from the base class. Each page request sends uid, uuid
 * and pageIndex to a single server path. The reply handlers stop the refresh indicator and then
 * append rows, set a tip or show the server message. Tapping a row opens InfomationActivity for
 * that row's uid.
 */
package com.garvozo.activity.found;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvozo.R;
import com.garvozo.activity.recommend.InfomationActivity;
import com.garvozo.adapter.MyConcernAdapter;
import com.garvozo.base.BaseXListViewActivity;
import com.garvozo.utils.AlertDialogUtil;
import com.garvozo.utils.SharedPreferencesUtil;
import com.garvozo.utils.http.HttpUtils_2;
import com.garvozo.view.XListView;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能说明：我关注谁——关注列表
 */
public class MyConcernActivity extends BaseXListViewActivity {
	/** 适配器 **/
	private MyConcernAdapter mAdapter;
	/**
	 * Makes loadData create the adapter and set up the list only on its first call.
	 */
	private boolean firstVisible = true;
	private RelativeLayout top_back;
	private TextView top_title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_foundinfo);
		initView();
		initEvent();
		loadData();
	}

	private void initView() {
		top_back = (RelativeLayout) findViewById(R.id.top_back);
		top_title = (TextView) findViewById(R.id.top_title);
		top_title.setText("我关注谁");
		listView = (XListView) findViewById(R.id.seeme_listview);
		
	}

	/**
	 * 初始化事件
	 */
	private void initEvent() {

		listView.setOnItemClickListener(this);

		top_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		super.onItemClick(parent, view, position, id);
		// List positions are taken as one higher than adapter indexes, so position 1 reads adapter
		// item 0.
		int truePosition = position - 1;
		JSONObject object = mAdapter.getItem(truePosition);
		String uid = object.optString("uid");

		Intent intent = new Intent(this, InfomationActivity.class);
		intent.putExtra("uid", uid);
		startActivity(intent);
	}

	/**
	 * 加载网络数据
	 */
	public void loadData() {
		if (listView != null && firstVisible) {
			firstVisible = false;

			/** 设置适配器 **/
			mAdapter = new MyConcernAdapter(this);
			listView.setAdapter(mAdapter);

			/** 设置刷新时间、监听等 **/
			initXListView();
		}
		
	}

	@Override
	public void getDataFromServer() {
		super.getDataFromServer();
		HashMap<Object, Object> params = new HashMap<Object, Object>();
		params.put("uid", "" + SharedPreferencesUtil.getData(this, "uid", ""));
		params.put("uuid", "" + SharedPreferencesUtil.getData(this, "uuid", ""));
		params.put("page", "" + pageIndex);
		// There is one endpoint; pageIndex, kept by the base class, selects the page.
		HttpUtils_2.get("friend/myattention", params, this);
	}

	/**
	 * Unlike onError it skips super. Both replace the list content with a tip from a different
	 * string resource.
	 */
	@Override
	public void onFailure(int statusCode, String tag) {
		listView.stopRefresh();
		mAdapter.needTips = true;
		mAdapter.tips = getString(R.string.request_error);
		mAdapter.notifyDataSetChanged();
	}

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

		// A refresh clears the old rows so the first page replaces them; load-more appends to
		// them.
		if (isRefresh) {
			mAdapter.clear();
		}
		
		JSONObject jsonObject = (JSONObject) data;

		try {
			boolean flag = jsonObject.getBoolean("return_type");

			if (flag) {
				JSONArray jsonArray = jsonObject
						.getJSONArray("return_content");
				mAdapter.needTips = true;
				mAdapter.tips = "还没有任何人看过你哦！";
				mAdapter.appendToList(jsonArray);
				listView.setPullLoadEnable(true);
			} else {
				// A false return_type turns off pull-to-load and shows return_content in a dialog,
				// keeping any rows already loaded.
				listView.setPullLoadEnable(false);
				AlertDialogUtil.show(this,
						jsonObject.optString("return_content"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
}
