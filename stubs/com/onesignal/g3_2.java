// Stand-in for the OneSignal push SDK, under the generated name the app calls: it keeps what it is told.
package com.onesignal;

import android.content.Context;

public final class g3_2 {
    public static Context context;
    public static String appId;
    public static boolean vipFlag;

    public static void C(Context appContext) {
        context = appContext;
    }

    public static void T(String oneSignalAppId) {
        appId = oneSignalAppId;
    }

    // set for VIP users
    public static void h(boolean value) {
        vipFlag = value;
    }
}
