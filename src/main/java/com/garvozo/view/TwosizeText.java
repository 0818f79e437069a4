package com.garvozo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** The TextView of a list row's introduction text. */
public class TwosizeText extends TextView {

	public TwosizeText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
