package com.garvozo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** The TextView of a list row's introduction text. */
public class TwosizeText extends TextView {

	public TwosizeText(Context context) {
		super(context);
	}

	public TwosizeText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TwosizeText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
