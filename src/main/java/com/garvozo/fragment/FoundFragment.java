/*
 * Builds the discovery screen: it hides the top bar's back button, sets the title and looks up ten
 * clickable rows. onActivityCreated registers the fragment itself as the click listener for every
 * row. That has to come after onCreateView, which fills the fields. onClick maps each row id to an
 * activity to start. FoundInfoActivity and EmailActivity also get a "which" string extra whose
 * value differs per row.
 */
package com.garvozo.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvozo.R;
import com.garvozo.activity.found.EmailActivity;
import com.garvozo.activity.found.FoundInfoActivity;
import com.garvozo.activity.found.MyConcernActivity;
import com.garvozo.activity.found.SuccessStoryActivity;
import com.garvozo.activity.found.VIPActivity;
import com.garvozo.base.BaseFragment;

/**
 * 发现
 */
public class FoundFragment extends BaseFragment {

	/**
	 * The row fields below stay null until onCreateView runs, which is why their listeners are set
	 * only in onActivityCreated.
	 */
	private RelativeLayout top_back;
	private TextView top_title;
	private RelativeLayout rel_found_skgw;
	private RelativeLayout rel_found_wkgs;
	private RelativeLayout rel_found_sgzw;
	private RelativeLayout rel_found_wgzs;
	private RelativeLayout rel_found_hy;
	private RelativeLayout rel_found_hn;
	private RelativeLayout rel_foung_wdwt;
	private RelativeLayout rel_found_cggs;
	private RelativeLayout rel_found_wdyj;
	private RelativeLayout rel_found_wdqb;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated without a parent, so the root element's layout params from the container are
		// not applied.
		View view = inflater.inflate(R.layout.fragment_found, null);
		top_back = (RelativeLayout) view.findViewById(R.id.top_back);
		// Gone removes the back button from layout entirely, not just from view.
		top_back.setVisibility(View.GONE);
		top_title = (TextView) view.findViewById(R.id.top_title);
		top_title.setText("发现");
		rel_found_skgw = (RelativeLayout) view.findViewById(R.id.rel_found_skgw);
		rel_found_wkgs = (RelativeLayout) view.findViewById(R.id.rel_found_wkgs);
		rel_found_sgzw = (RelativeLayout) view.findViewById(R.id.rel_found_sgzw);
		rel_found_wgzs = (RelativeLayout) view.findViewById(R.id.rel_found_wgzs);
		rel_found_hy = (RelativeLayout) view.findViewById(R.id.rel_found_hy);
		rel_found_hn = (RelativeLayout) view.findViewById(R.id.rel_found_hn);
		rel_foung_wdwt = (RelativeLayout) view.findViewById(R.id.rel_foung_wdwt);
		rel_found_cggs = (RelativeLayout) view.findViewById(R.id.rel_found_cggs);
		rel_found_wdyj = (RelativeLayout) view.findViewById(R.id.rel_found_wdyj);
		rel_found_wdqb = (RelativeLayout) view.findViewById(R.id.rel_found_wdqb);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Each row reports to this fragment's onClick, which tells them apart by view id.
		rel_found_skgw.setOnClickListener(this);
		rel_found_wkgs.setOnClickListener(this);
		rel_found_sgzw.setOnClickListener(this);
		rel_found_wgzs.setOnClickListener(this);
		rel_found_hy.setOnClickListener(this);
		rel_found_hn.setOnClickListener(this);
		rel_foung_wdwt.setOnClickListener(this);
		rel_found_cggs.setOnClickListener(this);
		rel_found_wdyj.setOnClickListener(this);
		rel_found_wdqb.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The base class handles the click first, then the switch below starts the matching
		// screen.
		super.onClick(v);
		Intent intent;
		switch (v.getId()) {
		case R.id.rel_found_skgw:
			// The three FoundInfoActivity rows pass "which" values "1", "2" and "3"; the wdwt row
			// further down passes "5".
			intent = new Intent(getActivity(), FoundInfoActivity.class);
			intent.putExtra("which", "1");
			startActivity(intent);
			break;
		case R.id.rel_found_wkgs:
			intent = new Intent(getActivity(), FoundInfoActivity.class);
			intent.putExtra("which", "2");
			startActivity(intent);
			break;
		case R.id.rel_found_sgzw:
			intent = new Intent(getActivity(), FoundInfoActivity.class);
			intent.putExtra("which", "3");
			startActivity(intent);
			break;
		case R.id.rel_found_wgzs:
			intent = new Intent(getActivity(), MyConcernActivity.class);
			startActivity(intent);
			break;
		case R.id.rel_foung_wdwt:
			intent = new Intent(getActivity(), FoundInfoActivity.class);
			intent.putExtra("which", "5");
			startActivity(intent);
			break;
		case R.id.rel_found_wdyj:
			// "10" and "11" both open EmailActivity. "10" is the value the two mail list fragments
			// compare EmailActivity.which against.
			intent = new Intent(getActivity(), EmailActivity.class);
			intent.putExtra("which", "10");
			startActivity(intent);
			break;
		case R.id.rel_found_wdqb:
			intent = new Intent(getActivity(), EmailActivity.class);
			intent.putExtra("which", "11");
			startActivity(intent);
			break;
		case R.id.rel_found_hy:
			intent = new Intent(getActivity(), VIPActivity.class);
			startActivity(intent);
			break;
		case R.id.rel_found_cggs:
			intent = new Intent(getActivity(), SuccessStoryActivity.class);
			startActivity(intent);
			break;

		// Any id without a case starts no activity.
		default:
			break;
		}
	}

}
