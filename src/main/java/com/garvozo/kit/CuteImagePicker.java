/*
 * Offers a dialog with three buttons: camera, gallery and cancel. The camera and gallery buttons
 * launch the matching app for a result, through either a fragment or an activity. That result must
 * later be passed to the static handleActivityResult. It ignores unknown request codes and reports
 * a cancel, or else copies the image into a new JPEG file in the cache directory. It then calls
 * exactly one of the three Callbacks, tagged with SOURCE_CAMERA or SOURCE_GALLERY.
 */
package com.garvozo.kit;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.Window;

import com.garvozo.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 选择图片: a sheet offering the camera or the gallery. The chosen app's answer is passed to
 * {@link #handleActivityResult}, which turns the image into a File.
 */
public class CuteImagePicker {
	public static final int SOURCE_CAMERA = 1;
	public static final int SOURCE_GALLERY = 2;
	/**
	 * Both codes fit in the lower 16 bits, which support-library fragments require for
	 * startActivityForResult, and they tell the two sources apart when the result comes back.
	 */
	private static final int REQUEST_CAMERA = 0x1a01;
	private static final int REQUEST_GALLERY = 0x1a02;

	public interface Callbacks {
		void onImagePickerError(Exception e, int source);

		void onImagePicked(File imageFile, int source);

		void onCanceled(int source);
	}

	/** The answer comes to the fragment's onActivityResult. */
	public void showDialog(Fragment fragment) {
		// Starting from the fragment routes the result to the fragment's onActivityResult with the
		// original request code.
		show(fragment.getActivity(), fragment, null);
	}

	/** The answer comes to the activity's onActivityResult. */
	public void showDialog(Activity activity) {
		show(activity, null, activity);
	}

	/**
	 * Exactly one of fragment and activity is non-null, as the two showDialog methods guarantee.
	 */
	private void show(Context context, final Fragment fragment, final Activity activity) {
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.photo_choose_dialog);
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Every button closes the dialog first; cancel then only falls through to the
				// return below.
				dialog.dismiss();
				Intent intent;
				int request;
				if (v.getId() == R.id.openCamera) {
					intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					request = REQUEST_CAMERA;
				} else if (v.getId() == R.id.openPhones) {
					intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
					request = REQUEST_GALLERY;
				} else {
					return;
				}
				if (fragment != null) {
					fragment.startActivityForResult(intent, request);
				} else {
					activity.startActivityForResult(intent, request);
				}
			}
		};
		dialog.findViewById(R.id.openCamera).setOnClickListener(listener);
		dialog.findViewById(R.id.openPhones).setOnClickListener(listener);
		dialog.findViewById(R.id.cancel).setOnClickListener(listener);
		dialog.show();
	}

	/**
	 * Handles the camera's or gallery's answer: calls exactly one callback. Request codes that
	 * are not the picker's are ignored.
	 */
	public static void handleActivityResult(int requestCode, int resultCode, Intent data, Activity activity,
			Callbacks callbacks) {
		// Lets callers forward every result unfiltered; results for other requests get no
		// callback.
		if (requestCode != REQUEST_CAMERA && requestCode != REQUEST_GALLERY) {
			return;
		}
		int source = requestCode == REQUEST_CAMERA ? SOURCE_CAMERA : SOURCE_GALLERY;
		// Any code other than RESULT_OK, including a back press in the chosen app, counts as a
		// cancel, and no file is created.
		if (resultCode != Activity.RESULT_OK) {
			callbacks.onCanceled(source);
			return;
		}
		// The millisecond timestamp gives each pick its own file name in the app's cache
		// directory.
		File file = new File(activity.getCacheDir(), "pick_" + System.currentTimeMillis() + ".jpg");
		try {
			if (source == SOURCE_CAMERA) {
				// Without EXTRA_OUTPUT the camera answers with a small bitmap in "data".
				Bitmap photo = data == null || data.getExtras() == null ? null : (Bitmap) data.getExtras().get("data");
				if (photo == null) {
					throw new IOException("the camera returned no image");
				}
				OutputStream out = new FileOutputStream(file);
				photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
				out.close();
			} else {
				if (data == null || data.getData() == null) {
					throw new IOException("the gallery returned no image");
				}
				InputStream in = activity.getContentResolver().openInputStream(data.getData());
				OutputStream out = new FileOutputStream(file);
				byte[] buf = new byte[8192];
				// Copies in 8 KB chunks; the loop ends when read returns -1 at the end of the
				// stream.
				for (int n; (n = in.read(buf)) > 0;) {
					out.write(buf, 0, n);
				}
				in.close();
				out.close();
			}
		} catch (Exception e) {
			// Any exception, including a failed stream open or copy, goes to the error callback; a
			// partly written file may remain.
			callbacks.onImagePickerError(e, source);
			return;
		}
		// Reached only when the file was fully written.
		callbacks.onImagePicked(file, source);
	}
}
