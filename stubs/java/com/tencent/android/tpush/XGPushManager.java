// Stand-in for XG push's XGPushManager: registerPush starts the stand-in push service and answers
// the app's receiver with a register result (no network).
package com.tencent.android.tpush;

import android.content.Context;
import android.content.Intent;

import com.tencent.android.tpush.service.PushServiceManager;

public class XGPushManager {

    public static void registerPush(Context context) {
        PushServiceManager.getInstance().start(context);
        Intent intent = new Intent(XGPushBaseReceiver.ACTION_FEEDBACK)
                .setPackage(context.getPackageName())
                .putExtra(XGPushBaseReceiver.EXTRA_FEEDBACK_TYPE, XGPushBaseReceiver.FEEDBACK_REGISTER)
                .putExtra(XGPushBaseReceiver.EXTRA_ERROR_CODE, 0);
        context.sendBroadcast(intent);
    }
}
