// Stand-in for Umeng social's com.umeng.socialize.utils.Log: only the LOG switch the app sets.
package com.umeng.socialize.utils;

public class Log {
    public static boolean LOG = false;
}
