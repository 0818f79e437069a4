/* Stand-in for the Umeng share SDK (a social sign-in/share service, not rebuilt): see ShareAction. */
package com.umeng.socialize;

import android.app.Dialog;

public class Config {
    /** The progress dialog the SDK would show while sharing; the stand-in never shows it. */
    public static Dialog dialog;
    public static boolean IsToastTip;
}
