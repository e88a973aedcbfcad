/*
 * Keeps a process-wide log-visibility flag and forwards info messages, with their tag, to
 * Android's Log.i.
 */
package com.minovex.adsdk.common.util;

import android.util.Log;

public class LogUtil {

    private static boolean showLog;

    public static boolean isShowLog() {
        return showLog;
    }

    public static void setShowLog(boolean showLog) {
        LogUtil.showLog = showLog;
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
