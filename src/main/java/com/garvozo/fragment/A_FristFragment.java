/*
 * Shows one paged list in an XListView; both the request it sends and the row field it opens
 * depend on the static EmailActivity.which. loadData builds the adapter once the list view exists,
 * then hands paging to the base class through initXListView. The base class then calls
 * getDataFromServer, and the reply comes back to onSuccess, onFailure or onError. Replies are
 * appended to the adapter, or replace its rows when the base marks the load as a refresh. Tapping
 * a row opens InfomationActivity with a user id read from that row.
 */
package com.garvozo.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.garvozo.R;
import com.garvozo.activity.found.EmailActivity;
import com.garvozo.activity.recommend.InfomationActivity;
import com.garvozo.adapter.FoundQBAdapter;
import com.garvozo.base.BaseXListViewFragment;
import com.garvozo.utils.AlertDialogUtil;
import com.garvozo.utils.SharedPreferencesUtil;
import com.garvozo.utils.http.HttpUtils_2;
import com.garvozo.view.XListView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class A_FristFragment extends BaseXListViewFragment {

	private FoundQBAdapter mAdapter;
	/**
	 * Guards loadData so the adapter is created and attached only once, on the first call that
	 * finds the list view already inflated.
	 */
	private boolean firstVisible = true;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// No parent is passed to inflate, so the layout's root gets no layout params from the
		// container.
		View view = inflater.inflate(R.layout.foundlist, null);
		listView = (XListView) view.findViewById(R.id.foundlist);

		return view;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		loadData();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		super.onItemClick(parent, view, position, id);
		String uid = "";
		if (EmailActivity.which.equals("10")) {
			// The list's first position is not an adapter row, so position 1 maps to adapter item
			// 0. With which "10" the id is read from s_uid, otherwise from receiveuid.
			uid = mAdapter.getItem(position - 1).optString("s_uid");
		}else{
			uid = mAdapter.getItem(position - 1).optString("receiveuid");
		}
		Intent intent = new Intent(getActivity(), InfomationActivity.class);
		intent.putExtra("uid", uid);
		startActivity(intent);
	}
	public void loadData() {
		if (listView != null && firstVisible) {
			firstVisible = false;
			mAdapter = new FoundQBAdapter(getActivity());
			listView.setAdapter(mAdapter);
			// The footer is hidden when the rows do not reach the list's bottom edge.
			if (!listView.isListViewReachBottomEdge()) {
				listView.getmFooterView().hide();
			}
			initXListView();
		}
	}

	@Override
	public void getDataFromServer() {
		super.getDataFromServer();
		// Both branches send the stored uid and uuid, each defaulting to "" and turned into a
		// String by concatenation, plus the base class's current pageIndex as text.
		Map<Object, Object> paramsMap = new HashMap<Object, Object>();
		if (EmailActivity.which.equals("10")) {
			paramsMap.put("uid",
					"" + SharedPreferencesUtil.getData(getActivity(), "uid", ""));
			paramsMap.put("uuid",
					"" + SharedPreferencesUtil.getData(getActivity(), "uuid", ""));
			paramsMap.put("page", pageIndex+"");
			paramsMap.put("style", "myemail");
			HttpUtils_2.get("myemail/AjaxEmailList2/", paramsMap, this);
		}else{
			paramsMap.put("uid",
					"" + SharedPreferencesUtil.getData(getActivity(), "uid", ""));
			paramsMap.put("uuid",
					"" + SharedPreferencesUtil.getData(getActivity(), "uuid", ""));
			paramsMap.put("page", pageIndex+"");
			paramsMap.put("table", "send");
			HttpUtils_2.get("leer/ajaxLeerList/", paramsMap, this);
		}
	}

	@Override
	public void onFailure(int statusCode, String tag) {
		listView.stopRefresh();
		// Sets the adapter's tip flag and the request_error text, then redraws so the change is
		// shown.
		mAdapter.needTips = true;
		mAdapter.tips = getString(R.string.request_error);
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onError(int statusCode, String tag, String content) {
		super.onError(statusCode, tag, content);
		listView.stopRefresh();
		mAdapter.needTips = true;
		mAdapter.tips = getString(R.string.service_error);
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onSuccess(String tag, Object content) {
		super.onSuccess(tag, content);
		listView.stopRefresh();
		// A refresh clears the old rows before the new page is appended; a next-page load keeps
		// them.
		if (isRefresh) {
			mAdapter.clear();
		}
		JSONObject object = (JSONObject) content;
		try {
			// A true return_type appends the return_content array and keeps pull-to-load on. A
			// false one turns pull-to-load off and shows return_content in a dialog. A missing or
			// non-boolean return_type throws a JSONException, which is only printed, so the list
			// keeps its rows.
			if (object.getBoolean("return_type")) {
				JSONArray array = object.getJSONArray("return_content");
				mAdapter.needTips = true;
				mAdapter.tips = "还没有任何人看过你哦！";
				mAdapter.appendToList(array);
				listView.setPullLoadEnable(true);
			} else {
				listView.setPullLoadEnable(false);
				AlertDialogUtil.show(getActivity(),
						object.optString("return_content"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
