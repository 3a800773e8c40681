/*
 * Turns the outcome of a social share into a short toast shown over BrowserActivity.
 */
package com.jalrevex.math.ui;

import android.widget.Toast;

import com.djcud.djiuee.R;
import com.jalrevex.math.widget.MessageToast;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

class ShareResultListener implements SocializeListeners.SnsPostListener {

    final BrowserActivity activity;

    ShareResultListener(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int errorCode, SocializeEntity entity) {
        // Code 200 counts as success. Code -101 appends the no-permission text after the cancel
        // text, and any other code shows the cancel text alone.
        if (errorCode == 200) {
            MessageToast.makeText(activity, R.string.share_success, Toast.LENGTH_SHORT).show();
        } else {
            String errorMsg = "";
            if (errorCode == -101) {
                errorMsg = activity.getResources().getString(R.string.share_no_permission);
            }

            String errorTip = activity.getResources().getString(R.string.share_cancel) + errorMsg;
            MessageToast.makeText(activity, errorTip, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onStart() {
    }

}
