// Stand-in for Umeng's UmengUpdateAgent: keeps the auto-popup setting; never checks for updates.
package com.umeng.update;

public class UmengUpdateAgent {
    private static boolean updateAutoPopup = true;

    public static void setUpdateAutoPopup(boolean autoPopup) {
        updateAutoPopup = autoPopup;
    }
}
