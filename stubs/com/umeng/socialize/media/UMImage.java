/* Stand-in for the Umeng share SDK (a social sign-in/share service, not rebuilt): see ShareAction. */
package com.umeng.socialize.media;

import android.content.Context;

/** An image to share, given as a drawable resource. */
public class UMImage {
    public final int resId;

    public UMImage(Context context, int resId) {
        this.resId = resId;
    }
}
