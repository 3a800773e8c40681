// Stand-in for XG push's XGPushShowedResult: a notification the SDK has shown.
package com.tencent.android.tpush;

import android.content.Intent;

public class XGPushShowedResult {
    private final long msgId;
    private final String title;
    private final String content;
    private final String customContent;
    private final String activity;
    private final int notificationActionType;

    XGPushShowedResult(Intent intent) {
        msgId = intent.getLongExtra(XGPushBaseReceiver.EXTRA_MSG_ID, 0);
        title = intent.getStringExtra(XGPushBaseReceiver.EXTRA_TITLE);
        content = intent.getStringExtra(XGPushBaseReceiver.EXTRA_CONTENT);
        customContent = intent.getStringExtra(XGPushBaseReceiver.EXTRA_CUSTOM_CONTENT);
        activity = intent.getStringExtra(XGPushBaseReceiver.EXTRA_ACTIVITY);
        notificationActionType = intent.getIntExtra(XGPushBaseReceiver.EXTRA_ACTION_TYPE, 0);
    }

    public long getMsgId() {
        return msgId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCustomContent() {
        return customContent;
    }

    public String getActivity() {
        return activity;
    }

    public int getNotificationActionType() {
        return notificationActionType;
    }
}
