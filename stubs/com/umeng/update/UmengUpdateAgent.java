/* Plain stand-in for the Umeng update service (an outside app-store service, not rebuilt): it
 * never checks for or offers an update; each call only lets HomeActivity's code run. */
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {
    public static void setUpdateAutoPopup(boolean autoPopup) {
    }

    public static void setUpdateOnlyWifi(boolean onlyWifi) {
    }

    public static void update(Context context) {
    }
}
