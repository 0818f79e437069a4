/* Stand-in for the Umeng share SDK (a social sign-in/share service, not rebuilt): see ShareAction. */
package com.umeng.socialize.utils;

public class Log {
    /** Whether the SDK logs; the stand-in logs nothing. */
    public static boolean LOG;
}
