/*
 * Shows a paged list of recommended users fetched from the server and lets the user filter and
 * open them. onActivityCreated turns the stored "gender" preference into the request value and
 * calls loadData, which builds the adapter once. getDataFromServer sends that gender, the filter
 * fields and pageIndex, with this fragment as the callback; onSuccess, onFailure and onError then
 * fill the adapter or set its tip text. The search button opens RecommendSearchActivity under
 * request code 10, and onActivityResult copies the returned filters into the fields before
 * reloading. Tapping a row opens InfomationActivity for that user's uid.
 */
package com.garvozo.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvozo.R;
import com.garvozo.activity.recommend.InfomationActivity;
import com.garvozo.activity.recommend.RecommendSearchActivity;
import com.garvozo.adapter.RecommendAdapter;
import com.garvozo.base.BaseXListViewFragment;
import com.garvozo.utils.AlertDialogUtil;
import com.garvozo.utils.SharedPreferencesUtil;
import com.garvozo.utils.http.HttpUtils_2;
import com.garvozo.view.XListView;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecommendFragmet extends BaseXListViewFragment {

	private boolean firstVisible = true; 	// 是不是初次加载的Fragment，默认是
	private RecommendAdapter mAdapter;		// listview适配器
	/**
	 * The value sent to the server, not the stored one: onActivityCreated maps a stored "0" to "1"
	 * and anything else to "0".
	 */
	private String gender;
	private RelativeLayout top_back;
	private TextView top_title;
	private RelativeLayout top_search;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_recommend, null);
		listView =(XListView) view.findViewById(R.id.recommend_listview);

		top_back = (RelativeLayout) view.findViewById(R.id.top_back);
		// The shared title bar hides back and shows search; the search click reaches onClick
		// through the listener set in onActivityCreated.
		top_back.setVisibility(View.GONE);
		top_search = (RelativeLayout) view.findViewById(R.id.top_search);
		top_search.setVisibility(View.VISIBLE);
		top_title = (TextView) view.findViewById(R.id.top_title);
		top_title.setText("推荐");
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// A missing preference yields the default "", so gender is never null when compared below.
		gender = (String) SharedPreferencesUtil.getData(getActivity(), "gender", "");
		// Example: stored "0" sends "1"; stored "1" or an empty value sends "0".
		if(gender.equals("0")){
			gender="1";
		}else{
			gender="0";
		}

		// Runs before the listeners are attached, so mAdapter exists by the time onItemClick can
		// read it.
		loadData();

		top_search.setOnClickListener(this);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		super.onItemClick(parent, view, position, id);
		// Adapter rows are indexed one below the list position: a tap at position 3 reads item 2,
		// and position 0 would ask for item -1.
		JSONObject jsonObject = mAdapter.getItem(position-1);
		String otherUid = jsonObject.optString("uid");
		Intent intent = new Intent(getActivity(), InfomationActivity.class);
		intent.putExtra("uid", otherUid);
		startActivity(intent);
	}

	/***
	 * 加载网络数据
	 */
	public void loadData() {
		// Needs listView, which onCreateView assigns, and runs only once because firstVisible is
		// cleared first, so a second call keeps the same adapter.
		if(listView != null && firstVisible) {
			firstVisible = false;
			mAdapter = new RecommendAdapter(getActivity());  // 设置适配器提供数据
			listView.setAdapter(mAdapter);
			// Called only after setAdapter, so mAdapter is in place before it.
			initXListView();
		}
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
		case R.id.top_search: // 搜索
			Intent intent = new Intent(getActivity(), RecommendSearchActivity.class);
			// Request code 10 is the value onActivityResult checks for before it applies the
			// returned filters.
			startActivityForResult(intent, 10);
			break;
		default:
			break;
		}
	}

	/**
	 * Filter state sent with every request: ages begin at 19 to 30, and the other fields stay
	 * empty strings until a search result fills them.
	 */
	private String age_start = "19";
	private String age_end = "30";
	private String workprovince = "";
	private String workcity = "";
	private String height1 = "";
	private String height2 = "";
	private String marriage = "";
	private String salary = "";
	private String education = "";
	
	/***
	 * 向服务器端请求数据
	 */
	@Override
	public void getDataFromServer() {
		super.getDataFromServer();
		HashMap<Object, Object> params = new HashMap<Object, Object>();
		params.put("gender", gender);
		// The field itself is reset, not just the parameter, so later page requests keep the 19
		// default after a search returns an empty age.
		if(TextUtils.isEmpty(age_start)){
			age_start = "19";
		}
		params.put("age_start", age_start);
		if(TextUtils.isEmpty(age_end)){
			age_end = "30";
		}
		params.put("age_end", age_end);
		params.put("workprovince", workprovince);
		params.put("workcity", workcity);
		// pageIndex belongs to the base class and is sent as a decimal string.
		params.put("page", pageIndex+"");
		params.put("height1", height1);
		params.put("height2", height2);
		params.put("marriage", marriage);
		params.put("salary", salary);
		params.put("education", education);
		params.put("fromsys", "7");
		// This fragment is passed as the callback, so the reply comes back through onSuccess,
		// onFailure or onError.
		HttpUtils_2.get("search.html", params, this);
	}

	@Override
	public void onFailure(int errorNo, String strMsg) {
		// Ends the pull animation, then shows the request-error text as the adapter's tip and
		// redraws.
		listView.stopRefresh();
		mAdapter.needTips = true;
		mAdapter.tips = getString(R.string.request_error);
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onError(int errorNo, String error, String strMsg) {
		super.onError(errorNo, error, strMsg);
		// Same as onFailure but with the service-error text, and the base class handler runs
		// first.
		listView.stopRefresh();
		mAdapter.needTips = true;
		mAdapter.tips = getString(R.string.service_error);
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onSuccess(String url, Object content) {
		super.onSuccess(url, content);
		listView.stopRefresh();
		// When isRefresh is set the old rows go first, so a refresh replaces the list while a
		// later page appends to it.
		if(isRefresh){
			mAdapter.clear();	
		}

		JSONObject jsonObject = (JSONObject) content;
		boolean return_type = jsonObject.optBoolean("return_type");
		if(return_type){
			// return_content holds JSON as text and is parsed a second time to reach "lists" and
			// "rows_count".
			String return_content = jsonObject.optString("return_content");
			try {
				JSONObject object = new JSONObject(return_content);
				JSONArray json_lists = object.getJSONArray("lists");
				mAdapter.needTips = true;
				// The tip text is set before the rows are appended, so the adapter can show it
				// when the appended list is empty.
				mAdapter.tips = "还没有任何可以推荐的人哦";
				mAdapter.appendToList(json_lists);
				int rows_count = object.getInt("rows_count");
				// Example: pageIndex 2 with 25 rows gives 20 < 25, so pull-up stays on; pageIndex
				// 3 gives 30 < 25 and turns it off.
				listView.setPullLoadEnable(pageIndex*10<rows_count);
			} catch (JSONException e) {
				// On malformed content the exception is only printed; after a refresh the list
				// stays cleared.
				e.printStackTrace();
			}
		}else{
			// On a false return_type the tip flag is set without new text, and the server's
			// message is shown in a dialog.
			mAdapter.needTips = true;
			mAdapter.notifyDataSetChanged();
			AlertDialogUtil.show(getActivity(), jsonObject.optString("return_content"));
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK result under code 10, the search screen's request code, changes the filters.
		if(resultCode == Activity.RESULT_OK){
			if(requestCode==10){
				// The ages are not defaulted here; getDataFromServer swaps an empty age back to 19
				// or 30.
				age_start = (String)data.getSerializableExtra("age_start");
				age_end = (String)data.getSerializableExtra("age_end");
				workprovince = (String)data.getSerializableExtra("workprovince");
				// TextUtils.isEmpty is true for null too, so a missing extra becomes "" and is
				// still sent as a parameter.
				if(TextUtils.isEmpty(workprovince)){
					workprovince = "";
				}
				workcity = (String)data.getSerializableExtra("workcity");
				if(TextUtils.isEmpty(workcity)){
					workcity = "";
				}
				// The page comes from the result too; a missing or non-numeric "page" extra makes
				// Integer.valueOf throw.
				pageIndex = Integer.valueOf((String)data.getSerializableExtra("page"));
				height1 = (String)data.getSerializableExtra("height1");
				if(TextUtils.isEmpty(height1)){
					height1 = "";
				}
				height2 = (String)data.getSerializableExtra("height2");
				if(TextUtils.isEmpty(height2)){
					height2 = "";
				}
				marriage = (String)data.getSerializableExtra("marriage");
				if(TextUtils.isEmpty(marriage)){
					marriage = "";
				}
				salary = (String)data.getSerializableExtra("salary");
				if(TextUtils.isEmpty(salary)){
					salary = "";
				}
				education = (String)data.getSerializableExtra("education");
				if(TextUtils.isEmpty(education)){
					education = "";
				}
				// Reloads at once with the returned filters and page, replacing the rows.
				isRefresh = true;
				getDataFromServer();
			}
		}
	}

}
