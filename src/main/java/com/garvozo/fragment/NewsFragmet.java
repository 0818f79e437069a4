/*
 * Shows the chat message list. Views are built in onCreate through the base class's
 * addContentView, and onCreateView only returns that rootView. Each time the fragment resumes or
 * becomes visible again, it empties the shared datas list and calls requestDatas. onSuccess turns
 * the reply into MsgBean rows, first the "to" entries and then the "from" entries, and toggles the
 * empty layout. Tapping a row either offers a membership upgrade, when the cached user's s_cid is
 * "40", or opens ChattingActivity for the other party.
 */
package com.garvozo.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.garvozo.R;
import com.garvozo.activity.found.VIPActivity;
import com.garvozo.activity.user.ChattingActivity;
import com.garvozo.adapter.MsgAdapter;
import com.garvozo.base.BaseFragment;
import com.garvozo.base.YouaiApplication;
import com.garvozo.entity.MsgBean;
import com.garvozo.entity.jsonbean.ChatMsgRequestBean;
import com.garvozo.entity.jsonbean.UserInfoRequestBean;
import com.garvozo.kit.Finder;
import com.garvozo.utils.AlertDialogUtil;
import com.garvozo.utils.CommonUtils;
import com.garvozo.utils.JSonParse;
import com.garvozo.utils.SharedPreferencesUtil;
import com.garvozo.utils.ToastUtil;
import com.garvozo.utils.http.HttpUtils_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息列表
 */
public class NewsFragmet extends BaseFragment {
	/**
	 * The adapter holds this same list, so changes made here are shown after notifyDataSetChanged.
	 * Each request clears it first, and each reply again before adding its rows.
	 */
	private List<MsgBean> datas = new ArrayList<MsgBean>();

	/**
	 * 用于消息列表显示的lst
	 */
	private ListView lst_msg;

	/**
	 * 所有的to关于消息
	 */
	private List<ChatMsgRequestBean.To> tos = null;
	/**
	 * 所有的from关于消息
	 */
	private List<ChatMsgRequestBean.From> froms = null;

	/**
	 * Wraps datas, so it must be notified after every change to that list for the screen to match.
	 */
	private MsgAdapter msgAdapter;

	/**
	 * Made visible only when a reply leaves datas with no rows, and hidden otherwise.
	 */
	private LinearLayout layout_empty;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// addContentView has to run before initViews, because Finder.find looks the views up
		// inside rootView.
		addContentView(R.layout.fragment_msg);
		initTopViews();

		initViews();
	}

	private void initViews() {

		lst_msg = (ListView) Finder.find(rootView, R.id.lst_msg);
		layout_empty=(LinearLayout)Finder.find(rootView, R.id.layout_empty);
		msgAdapter = new MsgAdapter(getActivity(), datas, R.layout.item_msg);
		lst_msg.setAdapter(msgAdapter);
		lst_msg.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				
				// The user info is read from the application cache on every tap. A user whose
				// s_cid is "40" gets the upgrade dialog: its confirm button opens VIPActivity, and
				// its other button has no listener.
				UserInfoRequestBean user = (UserInfoRequestBean) YouaiApplication.aCache
						.getAsObject("userinfo");
				if (user.getReturn_content().getInfodetail().getS_cid().equals("40")) {
					AlertDialogUtil.show(getActivity(), "升级会员", "普通会员不能进行聊天！", true, "去升级", "不升级",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,int which) {
									Intent intent=new Intent(getActivity(),VIPActivity.class);
									startActivity(intent);
								}
							}, null);
				}else{
					Intent intent = new Intent(getActivity(),
							ChattingActivity.class);
					// onSuccess sets the type, 1 for "to" entries and 0 for "from" entries. So a
					// type 1 row passes its fromid as tid, and a type 0 row passes its toid. The
					// position indexes datas directly, since this plain ListView has no header.
					if (datas.get(position).getType() == 0) {
						intent.putExtra("tid", datas.get(position).getToid());
					} else if (datas.get(position).getType() == 1) {
						intent.putExtra("tid", datas.get(position).getFromid());
					}
					intent.putExtra("nickname", datas.get(position).getMsg_title());
					intent.putExtra("imgurl", datas.get(position).getMsg_url());
					startActivity(intent);
				}
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// The list is cleared first so old rows vanish while the new request runs.
		if (datas.size() != 0) {
			datas.clear();
			msgAdapter.notifyDataSetChanged();
		}
		requestDatas();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Reloads only when the fragment becomes shown; hiding it does nothing.
		if (hidden == false) {
			if (datas.size() != 0) {
				datas.clear();
				msgAdapter.notifyDataSetChanged();
			}
			requestDatas();
		}
	}

	/**
	 * 进行网络请求
	 */
	private void requestDatas() {
		Map<Object, Object> paramsMap = new HashMap<Object, Object>();
		paramsMap
				.put("uid",
						(String) SharedPreferencesUtil.getData(getActivity(),
								"uid", ""));
		paramsMap
				.put("uuid",
						(String) SharedPreferencesUtil.getData(getActivity(),
								"uuid", ""));

		// The reply comes back to this fragment's onSuccess, onFailure or onError.
		HttpUtils_2.get("chat/messageinfo", "query", paramsMap, this);
	}

	private void initTopViews() {
		actionbar.setActionBarTitleText("消息");
		actionbar.setActionBarLeftGone();
		actionbar.setActionBarRightGone();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return rootView;
	}

	@Override
	public void onSuccess(String tag, Object content) {
		super.onSuccess(tag, content);
		JSONObject object = (JSONObject) content;
		System.out.println("------news:" + object.toString());
		try {
			// return_type is read as a string, and Boolean.parseBoolean returns true only for
			// "true", in any letter case. Any other value shows return_content with a request to
			// log in again, hides the dialog and stops. A missing key throws a JSONException,
			// which is only printed, and parsing then continues.
			if (!Boolean.parseBoolean(object.getString("return_type"))) {
				ToastUtil.show(getActivity(),
						object.getString("return_content") + ",请重新登录！");
				dialog.hide();
				return;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		ChatMsgRequestBean chatMsgRequestBean = JSonParse
				.obtainEntity(ChatMsgRequestBean.class, object.toString());

		// A load started before this reply came may have added its rows already.
		datas.clear();
		String time = null;
		if (chatMsgRequestBean.getReturn_content().getTos() != null&&chatMsgRequestBean.getReturn_content().getTos().size()!=0) {
			tos = chatMsgRequestBean.getReturn_content().getTos();
			for (int i = 0; i < tos.size(); i++) {
				// Each time string is parsed as a long and formatted by CommonUtils.getCurrent.
				// Only the part after the first space is kept, so "x y" gives "y", which means the
				// formatted text must contain a space.
				time = CommonUtils.getCurrent(Long.parseLong((tos.get(i)
						.getTime())));
				datas.add(new MsgBean(tos.get(i).getMainimg(), tos.get(i)
						.getNickname(), tos.get(i).getContent(), time
						.split(" ")[1], 1, tos.get(i).getFromid(), tos.get(i)
						.getToid()));
			}
		}

		// "From" entries follow the "to" entries, so the list shows all received rows first. A
		// null or empty list is skipped.
		if (chatMsgRequestBean.getReturn_content().getFroms() != null&&chatMsgRequestBean.getReturn_content().getFroms().size()!=0) {
			froms = chatMsgRequestBean.getReturn_content().getFroms();
			for (int i = 0; i < froms.size(); i++) {
				time = CommonUtils.getCurrent(Long.parseLong((froms.get(i)
						.getTime())));
				datas.add(new MsgBean(froms.get(i).getMainimg(), froms.get(i)
						.getNickname(), froms.get(i).getContent(), time
						.split(" ")[1], 0, froms.get(i).getFromid(), froms
						.get(i).getToid()));
			}
		}

		// The adapter is notified before the empty layout is toggled, so both reflect the same
		// final datas.
		msgAdapter.notifyDataSetChanged();
		dialog.hide();
		if (datas.size() == 0) {
			layout_empty.setVisibility(View.VISIBLE);
		}else {
			layout_empty.setVisibility(View.GONE);
		}
	}

	@Override
	public void onFailure(int statusCode, String tag) {
		super.onFailure(statusCode, tag);
		// Hides the progress dialog on a failed request too, so it does not stay on screen.
		dialog.hide();
	}

	@Override
	public void onError(int statusCode, String tag, String content) {
		super.onError(statusCode, tag, content);
		dialog.hide();
	}
}
