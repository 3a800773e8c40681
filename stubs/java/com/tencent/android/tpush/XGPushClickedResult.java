// Stand-in for XG push's XGPushClickedResult: a notification the user acted on
// (action type 0: clicked, 2: cleared).
package com.tencent.android.tpush;

import android.content.Intent;

public class XGPushClickedResult {
    private final long msgId;
    private final String title;
    private final String customContent;
    private final long actionType;

    XGPushClickedResult(Intent intent) {
        msgId = intent.getLongExtra(XGPushBaseReceiver.EXTRA_MSG_ID, 0);
        title = intent.getStringExtra(XGPushBaseReceiver.EXTRA_TITLE);
        customContent = intent.getStringExtra(XGPushBaseReceiver.EXTRA_CUSTOM_CONTENT);
        actionType = intent.getLongExtra(XGPushBaseReceiver.EXTRA_ACTION_TYPE, 0);
    }

    public String getCustomContent() {
        return customContent;
    }

    public long getActionType() {
        return actionType;
    }

    @Override
    public String toString() {
        return "XGPushClickedResult [msgId=" + msgId + ", title=" + title + ", actionType=" + actionType + "]";
    }
}
