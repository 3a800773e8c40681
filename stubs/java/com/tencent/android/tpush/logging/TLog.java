// Stand-in for XG push's TLog: passes the SDK's log lines to android.util.Log.
package com.tencent.android.tpush.logging;

import android.util.Log;

public class TLog {

    public static void v(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
