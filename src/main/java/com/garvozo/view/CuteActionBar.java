package com.garvozo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvozo.R;

/**
 * The title bar: a back button on the left, the title, and on the right an icon or a text button.
 * The right icon and the right text start hidden.
 */
public class CuteActionBar extends RelativeLayout implements View.OnClickListener {

	public interface OnActionBarClickListener {
		void onLeftClick(View view);

		void onRightTitleClick(View view);

		void onRightClick(View view);
	}

	private final View left, right;
	private final TextView title, rightTitle;
	private OnActionBarClickListener listener;

	public CuteActionBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.view_actionbar, this, true);
		if (getBackground() == null) {
			setBackgroundColor(0xFFE8543F);
		}
		left = findViewById(R.id.ib_left);
		right = findViewById(R.id.ib_right);
		title = (TextView) findViewById(R.id.tv_action_title);
		rightTitle = (TextView) findViewById(R.id.tv_right_title);
		left.setOnClickListener(this);
		right.setOnClickListener(this);
		rightTitle.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (listener == null) {
			return;
		}
		if (v == left) {
			listener.onLeftClick(v);
		} else if (v == right) {
			listener.onRightClick(v);
		} else {
			listener.onRightTitleClick(v);
		}
	}

	public void setOnActionBarClickListener(OnActionBarClickListener listener) {
		this.listener = listener;
	}

	public void setActionBarTitleText(String text) {
		title.setText(text);
	}

	public void setActionBarLeftVisible() {
		left.setVisibility(VISIBLE);
	}

	public void setActionBarLeftGone() {
		left.setVisibility(GONE);
	}

	public void setActionBarRightGone() {
		right.setVisibility(GONE);
	}

	public void setActionBarRightTitleVisible() {
		rightTitle.setVisibility(VISIBLE);
	}

	public void setActionBarRightTitleGone() {
		rightTitle.setVisibility(GONE);
	}

	public void setActionBarRightText(String text) {
		rightTitle.setText(text);
	}
}
