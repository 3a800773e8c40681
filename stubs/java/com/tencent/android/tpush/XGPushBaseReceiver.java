// Stand-in for XG push's XGPushBaseReceiver: a BroadcastReceiver that turns the stand-in SDK's
// PUSH_MESSAGE and FEEDBACK broadcasts into the callbacks below.
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class XGPushBaseReceiver extends BroadcastReceiver {
    public static final String ACTION_PUSH_MESSAGE = "com.tencent.android.tpush.action.PUSH_MESSAGE";
    public static final String ACTION_FEEDBACK = "com.tencent.android.tpush.action.FEEDBACK";

    public static final String EXTRA_FEEDBACK_TYPE = "TPUSH.FEEDBACK";
    public static final String EXTRA_ERROR_CODE = "TPUSH.ERRORCODE";
    public static final String EXTRA_TAG = "tagName";
    public static final String EXTRA_MSG_ID = "msgId";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_CONTENT = "content";
    public static final String EXTRA_CUSTOM_CONTENT = "custom_content";
    public static final String EXTRA_ACTIVITY = "activity";
    public static final String EXTRA_ACTION_TYPE = "action_type";

    public static final int FEEDBACK_REGISTER = 1;
    public static final int FEEDBACK_UNREGISTER = 2;
    public static final int FEEDBACK_SET_TAG = 3;
    public static final int FEEDBACK_DELETE_TAG = 4;
    public static final int FEEDBACK_NOTIFICATION_SHOWED = 5;
    public static final int FEEDBACK_NOTIFICATION_CLICKED = 6;

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (ACTION_PUSH_MESSAGE.equals(intent.getAction())) {
            onTextMessage(context, new XGPushTextMessage(intent));
            return;
        }
        if (!ACTION_FEEDBACK.equals(intent.getAction())) {
            return;
        }
        int errorCode = intent.getIntExtra(EXTRA_ERROR_CODE, 0);
        switch (intent.getIntExtra(EXTRA_FEEDBACK_TYPE, 0)) {
            case FEEDBACK_REGISTER:
                onRegisterResult(context, errorCode, new XGPushRegisterResult());
                break;
            case FEEDBACK_UNREGISTER:
                onUnregisterResult(context, errorCode);
                break;
            case FEEDBACK_SET_TAG:
                onSetTagResult(context, errorCode, intent.getStringExtra(EXTRA_TAG));
                break;
            case FEEDBACK_DELETE_TAG:
                onDeleteTagResult(context, errorCode, intent.getStringExtra(EXTRA_TAG));
                break;
            case FEEDBACK_NOTIFICATION_SHOWED:
                onNotifactionShowedResult(context, new XGPushShowedResult(intent));
                break;
            case FEEDBACK_NOTIFICATION_CLICKED:
                onNotifactionClickedResult(context, new XGPushClickedResult(intent));
                break;
        }
    }

    public abstract void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message);

    public abstract void onUnregisterResult(Context context, int errorCode);

    public abstract void onSetTagResult(Context context, int errorCode, String tagName);

    public abstract void onDeleteTagResult(Context context, int errorCode, String tagName);

    public abstract void onTextMessage(Context context, XGPushTextMessage message);

    public abstract void onNotifactionClickedResult(Context context, XGPushClickedResult message);

    public abstract void onNotifactionShowedResult(Context context, XGPushShowedResult message);
}
