/*
 * Shows alert boxes built with AlertDialog.Builder: a message with one fixed confirm button, or a
 * box whose title, button labels, listeners and cancelability the caller chooses.
 */
package com.garvozo.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

/**
 * Message boxes.
 */
public class AlertDialogUtil {

	public static void show(Context context, String message) {
		new AlertDialog.Builder(context).setMessage(message).setPositiveButton("确定", null).show();
	}

	/** An empty title shows none; a null listener only closes the box. */
	public static void show(Context context, String title, String message, boolean cancelable,
			String positiveText, String negativeText, DialogInterface.OnClickListener onPositive,
			DialogInterface.OnClickListener onNegative) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(message)
				.setCancelable(cancelable).setPositiveButton(positiveText, onPositive)
				.setNegativeButton(negativeText, onNegative);
		// A null title counts as empty here, so the box then has no title.
		if (!TextUtils.isEmpty(title)) {
			builder.setTitle(title);
		}
		builder.show();
	}
}
