package com.garvozo.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.garvozo.R;
import com.garvozo.common.LoadingDialog;
import com.garvozo.kit.Finder;
import com.garvozo.utils.http.HttpResponseHandler;
import com.garvozo.view.CuteActionBar;

/**
 * Base of the tab fragments: the content view built in onCreate, its action bar and a loading box.
 * Callbacks default to no-ops.
 */
public class BaseFragment extends Fragment implements View.OnClickListener, HttpResponseHandler,
		CuteActionBar.OnActionBarClickListener {
	protected View rootView;
	protected CuteActionBar actionbar;
	protected LoadingDialog dialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		dialog = new LoadingDialog(getActivity());
	}

	/** Builds the content view; its view_action_bar, if any, reports to this fragment. */
	protected void addContentView(int layoutId) {
		rootView = Finder.inflate(getActivity(), layoutId);
		actionbar = Finder.find(rootView, R.id.view_action_bar);
		if (actionbar != null) {
			actionbar.setOnActionBarClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onSuccess(String tag, Object data) {
	}

	@Override
	public void onError(int errorNo, String tag, String strMsg) {
	}

	@Override
	public void onFailure(int errorNo, String tag) {
	}

	@Override
	public void onLeftClick(View view) {
	}

	@Override
	public void onRightTitleClick(View view) {
	}

	@Override
	public void onRightClick(View view) {
	}
}
