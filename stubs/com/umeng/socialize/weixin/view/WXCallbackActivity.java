/* Stand-in for the Umeng share SDK (a social sign-in/share service, not rebuilt): see ShareAction. */
package com.umeng.socialize.weixin.view;

import android.app.Activity;

/** The screen WeChat would answer a share to; with no WeChat app here it is a plain activity. */
public class WXCallbackActivity extends Activity {
}
