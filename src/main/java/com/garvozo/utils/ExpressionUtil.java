package com.garvozo.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;

import com.garvozo.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 表情工具: a face is written in a text as its key "#=N.gif=#" and drawn with drawable fN.
 */
public class ExpressionUtil {
	/** Number of faces: the drawables f0 … f134. */
	public static final int FACE_COUNT = 135;
	private static final Pattern FACE = Pattern.compile("#=(\\d{1,3})\\.gif=#");

	/** The key of face n, e.g. "#=5.gif=#". */
	public static String getFaceKey(int n) {
		return "#=" + n + ".gif=#";
	}

	/** The drawable of face n (N.gif is fN), or 0 when there is none. */
	public static int getFaceRes(int n) {
		try {
			return R.drawable.class.getField("f" + n).getInt(null);
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * The text unchanged, with each face key in it covered by an image span of its face.
	 */
	public static SpannableString getSpannableString(Context context, String text) {
		SpannableString ss = new SpannableString(text);
		int w = context.getResources().getDimensionPixelSize(R.dimen.face_text_width);
		int h = context.getResources().getDimensionPixelSize(R.dimen.face_text_height);
		Matcher m = FACE.matcher(text);
		while (m.find()) {
			int res = getFaceRes(Integer.parseInt(m.group(1)));
			if (res == 0) {
				continue;
			}
			Drawable d = context.getResources().getDrawable(res);
			d.setBounds(0, 0, w, h);
			ss.setSpan(new ImageSpan(d), m.start(), m.end(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return ss;
	}
}
