// Stand-in for XG push's PushServiceManager: shows each decoded notification message and tells
// the app's receiver (FEEDBACK broadcast); text messages go to the receiver as PUSH_MESSAGE.
package com.tencent.android.tpush.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.qq.taf.jce.JceStruct;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.logging.TLog;
import com.tencent.android.tpush.service.channel.protocol.MessageStruct;

public class PushServiceManager {
    private static final String CHANNEL_ID = "xg_push";
    private static final PushServiceManager instance = new PushServiceManager();

    private Context context;

    public static PushServiceManager getInstance() {
        return instance;
    }

    public void start(Context context) {
        this.context = context.getApplicationContext();
    }

    public void onPushMessage(JceStruct body, String source) {
        MessageStruct msg = (MessageStruct) body;
        TLog.v("XGService", "push message " + msg.msgId + " from " + source);
        if (msg.type == MessageStruct.TYPE_MESSAGE) {
            context.sendBroadcast(messageIntent(XGPushBaseReceiver.ACTION_PUSH_MESSAGE, msg));
            return;
        }

        Intent clicked = messageIntent(XGPushBaseReceiver.ACTION_FEEDBACK, msg)
                .putExtra(XGPushBaseReceiver.EXTRA_FEEDBACK_TYPE, XGPushBaseReceiver.FEEDBACK_NOTIFICATION_CLICKED)
                .putExtra(XGPushBaseReceiver.EXTRA_ACTION_TYPE, 0L);
        PendingIntent contentIntent = PendingIntent.getBroadcast(context, (int) msg.msgId, clicked,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "XG Push",
                NotificationManager.IMPORTANCE_DEFAULT));
        Notification notification = new Notification.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(msg.title)
                .setContentText(msg.content)
                .setContentIntent(contentIntent)
                .setAutoCancel(true)
                .build();
        manager.notify((int) msg.msgId, notification);

        context.sendBroadcast(messageIntent(XGPushBaseReceiver.ACTION_FEEDBACK, msg)
                .putExtra(XGPushBaseReceiver.EXTRA_FEEDBACK_TYPE, XGPushBaseReceiver.FEEDBACK_NOTIFICATION_SHOWED)
                .putExtra(XGPushBaseReceiver.EXTRA_ACTION_TYPE, msg.actionType));
    }

    private Intent messageIntent(String action, MessageStruct msg) {
        return new Intent(action)
                .setPackage(context.getPackageName())
                .putExtra(XGPushBaseReceiver.EXTRA_MSG_ID, msg.msgId)
                .putExtra(XGPushBaseReceiver.EXTRA_TITLE, msg.title)
                .putExtra(XGPushBaseReceiver.EXTRA_CONTENT, msg.content)
                .putExtra(XGPushBaseReceiver.EXTRA_CUSTOM_CONTENT, msg.customContent)
                .putExtra(XGPushBaseReceiver.EXTRA_ACTIVITY, msg.activity);
    }
}
