/*
 * Runs a one-to-one chat screen. A timer posts a message to the main-thread handler every second,
 * and the handler asks the server for new messages for the conversation id; the "load" reply
 * appends them as incoming entries to the list that the adapter shares. Sending posts the typed
 * text under the "send" tag, and when the return type is true the text is appended as an outgoing
 * entry and the box is cleared. A face grid and the soft keyboard take turns under the input box,
 * and the face button's tag records which one is showing.
 */
package com.garvozo.activity.user;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.garvozo.R;
import com.garvozo.adapter.ChatMsgAdapter;
import com.garvozo.adapter.GridViewFaceAdapter;
import com.garvozo.base.BaseActivity;
import com.garvozo.base.YouaiApplication;
import com.garvozo.entity.ChatMsgEntity;
import com.garvozo.entity.jsonbean.BaseBean;
import com.garvozo.kit.Finder;
import com.garvozo.utils.CommonUtils;
import com.garvozo.utils.ExpressionUtil;
import com.garvozo.utils.JSonParse;
import com.garvozo.utils.KeyUtils;
import com.garvozo.utils.SharedPreferencesUtil;
import com.garvozo.utils.ToastUtil;
import com.garvozo.utils.http.HttpUtils_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聊天界面
 */
@SuppressLint({ "ClickableViewAccessibility", "HandlerLeak" })
public class ChattingActivity extends BaseActivity {

	private ListView mListView;
	private EditText mContent;
	private Button chat_message_content_send;
	private ImageButton chat_message_content_bq_bt, mFace;
	private ChatMsgAdapter msgAdapter;
	// Backing list shared with msgAdapter. Entries are only ever appended, and each batch of
	// appends is followed by notifyDataSetChanged so the list shows them.
	private List<ChatMsgEntity> mDataArrays = new ArrayList<ChatMsgEntity>();
	private RelativeLayout chat_message_tabs;

	private GridViewFaceAdapter mGVFaceAdapter;
	private GridView mFaces_gv;

	private InputMethodManager imm;

	// Conversation id from the "tid" extra. It stays null when the extra is missing or empty, and
	// it is sent unchanged in both the send and the load requests.
	private String tid;

	private int listLen;
	/**
	 * 图像URL
	 */
	private String url_bitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_chat);
		initActionBar();
		pActionBar.setActionBarLeftVisible();
		pActionBar.setActionBarRightGone();
		if (!TextUtils.isEmpty(getIntent().getStringExtra("nickname"))) {
			pActionBar.setActionBarTitleText("与"
					+ getIntent().getStringExtra("nickname") + "聊天中");
		}
		// The first poll runs after 100 ms and then one runs every second. The task only posts to
		// handler, so each request is started on the main thread and not on the timer thread.
		timer.schedule(timerTask, 100, 1000);
		initViews();
		initGridView();
		// Avatar URL of the other party, attached to every loaded message. It is null when the
		// extra is absent, and loaded entries then get an empty string instead.
		url_bitmap = getIntent().getStringExtra("imgurl");
		msgAdapter = new ChatMsgAdapter(this, mDataArrays);
		mListView.setAdapter(msgAdapter);
	}

	private void initViews() {
		if (!TextUtils.isEmpty(getIntent().getStringExtra("tid"))) {
			tid = getIntent().getStringExtra("tid");
		}
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		mFace = (ImageButton) findViewById(R.id.chat_message_content_bq_bt);
		// mFace and chat_message_content_bq_bt are looked up by the same id. Clicks arrive through
		// the second field, while the tag that tracks the face grid is read and written through
		// mFace.
		chat_message_content_bq_bt = (ImageButton) Finder.find(this,
				R.id.chat_message_content_bq_bt);
		mFaces_gv = (GridView) Finder.find(this, R.id.faces_gv);
		mContent = (EditText) Finder.find(this, R.id.chat_message_content_et);
		chat_message_content_send = (Button) Finder.find(this,
				R.id.chat_message_content_send);
		mListView = (ListView) Finder.find(this, R.id.chat_message_listview);
		// Any touch on the message list closes the face grid and the keyboard. Returning false
		// still lets the list scroll.
		mListView.setOnTouchListener(getOnTouchListener());
		chat_message_tabs = (RelativeLayout) Finder.find(this,
				R.id.chat_message_tabs);

		chat_message_content_bq_bt.setOnClickListener(this);
		mContent.setOnClickListener(this);
		chat_message_content_send.setOnClickListener(this);
	}

	private void initGridView() {
		mGVFaceAdapter = new GridViewFaceAdapter(this);
		mFaces_gv.setAdapter(mGVFaceAdapter);
		mFaces_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The tapped cell's tag holds the face key. It is turned into a spannable and
				// inserted at the cursor, so a face can go in the middle of the text.
				SpannableString ss = ExpressionUtil.getSpannableString(
						ChattingActivity.this, view.getTag().toString());
				mContent.getText().insert(mContent.getSelectionStart(), ss);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.chat_message_content_bq_bt:
			showOrHideIMM();
			break;

		case R.id.chat_message_content_et:
			// Tapping the input box always ends with the keyboard shown and the face grid hidden.
			// The transcript mode keeps the list scrolled to its newest entry.
			showIMM();
			mListView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
			break;
		case R.id.chat_message_content_send:
			// The trimmed text only decides whether anything was typed. The untrimmed text is what
			// gets sent and later shown.
			String contString = mContent.getText().toString().trim();
			if (contString.length() == 0) {
				ToastUtil.show(this, "说点什么吧！");
				return;
			}
			// The dialog stays up until onSuccess, onError or onFailure hides it.
			dialog.show();
			Map<Object, Object> paramsMap = new HashMap<Object, Object>();
			paramsMap.put("uid",
					(String) SharedPreferencesUtil.getData(this, "uid",""));
			paramsMap.put("uuid",
					(String) SharedPreferencesUtil.getData(this, "uuid",""));
			paramsMap.put("tid", tid);
			paramsMap.put("msg", mContent.getText().toString());
			HttpUtils_2.get("chat/sendMsg", "send", paramsMap, this);
			break;

		}
	}

	@SuppressWarnings("deprecation")
	private String getDate() {
		// Passes the current time as a string of whole seconds, which is then formatted to minute
		// precision.
		return CommonUtils.getDateFormat(
				System.currentTimeMillis() / 1000 + "", "yyyy-MM-dd HH:mm");
	}

	@Override
	public void onLeftClick(View view) {
		finish();
	}

	private Timer timer = new Timer();
	private TimerTask timerTask = new TimerTask() {

		@Override
		public void run() {
			handler.sendEmptyMessage(291);

		}
	};

	// Created on the main thread as part of the activity, so handleMessage runs there.
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 291:
				Map<Object, Object> paramsMap = new HashMap<Object, Object>();
				paramsMap.put("uid",
						(String) SharedPreferencesUtil.getData(ChattingActivity.this, "uid",""));
				paramsMap.put("uuid",
						(String) SharedPreferencesUtil.getData(ChattingActivity.this, "uuid",""));
				paramsMap.put("tid", tid);
				// Uses the same uid, uuid and tid as a send but carries no text. Polls do not show
				// the dialog.
				HttpUtils_2.get("chat/loadMsg", "load", paramsMap,
						ChattingActivity.this);
				break;

			default:
				break;
			}

		}
	};

	@Override
	protected void onDestroy() {

		super.onDestroy();
		// Stops further polls and the timer's thread once the activity is gone.
		timerTask.cancel();
		timer.cancel();
	}

	@Override
	public void onBackPressed() {

		// While the face grid is open, Back is consumed and nothing happens, so the grid also
		// stays open.
		if (mFaces_gv.getVisibility() == View.VISIBLE) {
			return;
		}
		super.onBackPressed();
	}

	private View.OnTouchListener getOnTouchListener() {
		return new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				hideFace();
				KeyUtils.hideKeyboard(ChattingActivity.this);
				return false;
			}
		};
	}

	@Override
	public void onSuccess(String tag, Object obj) {
		super.onSuccess(tag, obj);
		JSONObject jsonObject = (JSONObject) obj;
		// Both tags fall through to the shared scroll to the last entry and the dialog hide at the
		// end.
		if (tag.equals("send")) {
			BaseBean baseBean = JSonParse.obtainEntity(BaseBean.class,
					jsonObject.toString());
			ToastUtil.show(this, baseBean.getReturn_content());
			// return_type arrives as a string, and only "true" in any letter case counts as
			// success. Any other value leaves the typed text in the box and adds no entry.
			if (Boolean.parseBoolean(baseBean.getReturn_type())) {
				// Outgoing entries have type 0 and carry the cached "newbitmap" image when it
				// exists; otherwise they get an empty image string.
				if (YouaiApplication.aCache.getAsBitmap("newbitmap") != null) {
					mDataArrays.add(new ChatMsgEntity(getDate(), mContent
							.getText().toString(),
							YouaiApplication.aCache.getAsBitmap("newbitmap"),
							0));
				} else {
					mDataArrays.add(new ChatMsgEntity(getDate(), mContent
							.getText().toString(), "", 0));
				}
				msgAdapter.notifyDataSetChanged();
				// The box is cleared only after the entry is built, because the entry reads its
				// text from the same box.
				mContent.setText("");
			}
		} else if (tag.equals("load")) {
			try {
				JSONArray jsonArray = jsonObject.getJSONArray("return_content");
				// An empty array returns at once, which skips the scroll and the dialog hide
				// below.
				if (jsonArray.length() == 0) {
					return;
				}
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject message = jsonArray.getJSONObject(i);
					if (url_bitmap != null) {
						// Incoming entries have type 1. Each message's "time" is parsed as a long
						// before it is formatted.
						mDataArrays.add(new ChatMsgEntity(CommonUtils
								.getCurrent(Long.parseLong(message
										.getString("time"))), message
								.getString("content"), url_bitmap, 1));
					} else {
						mDataArrays.add(new ChatMsgEntity(CommonUtils
								.getCurrent(Long.parseLong(message
										.getString("time"))), message
								.getString("content"), "", 1));
					}
				}
				msgAdapter.notifyDataSetChanged();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		mListView.setSelection(mDataArrays.size() - 1);
		dialog.hide();
	}

	@Override
	public void onError(int errorNo, String tag, String strMsg) {
		super.onError(errorNo, tag, strMsg);
		dialog.hide();
	}

	@Override
	public void onFailure(int failNo, String tag) {
		super.onFailure(failNo, tag);
		// Every failure shows the same not-found toast, whatever the tag.
		ToastUtil.show(this, "资源没有找到");
		dialog.hide();
	}

	private boolean showOrHideIMM() {
		// A null tag means the face grid is closed: the keyboard is hidden and the grid is opened
		// (returns false). Otherwise the keyboard is shown and the grid is closed (returns true).
		if (mFace.getTag() == null) {
			imm.hideSoftInputFromWindow(mFace.getWindowToken(), 0);
			showFace();
			return false;
		} else {
			imm.showSoftInput(mContent, 0);
			hideFace();
			return true;
		}
	}

	private void showFace() {
		// The tag is the only grid state that showOrHideIMM reads, and hideFace clears it.
		mFace.setTag(1);
		mFaces_gv.setVisibility(View.VISIBLE);
	}

	private void hideFace() {
		mFace.setTag(null);
		mFaces_gv.setVisibility(View.GONE);
	}

	private void showIMM() {
		// Setting the tag first forces showOrHideIMM into its keyboard branch, whatever state the
		// grid was in before.
		mFace.setTag(1);
		showOrHideIMM();
	}

}
