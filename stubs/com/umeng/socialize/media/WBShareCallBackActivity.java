/* Stand-in for the Umeng share SDK (a social sign-in/share service, not rebuilt): see ShareAction. */
package com.umeng.socialize.media;

import android.app.Activity;

/** The screen Weibo would answer a share to; with no Weibo app here it is a plain activity. */
public class WBShareCallBackActivity extends Activity {
}
