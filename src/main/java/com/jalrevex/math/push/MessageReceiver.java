/*
 * Receives push-service callbacks and turns them into app actions. A shown notification is stored
 * as a NotificationRecord, announced by broadcast and passed to every registered
 * NotificationListener. A clicked notification whose custom JSON carries a "push" URL opens
 * BrowserActivity. Register and unregister results are passed on to RegisterListeners. Listeners
 * sit in static lists shared by every receiver instance, so screens add themselves through the
 * static add methods and must remove themselves to stop getting callbacks.
 */
package com.jalrevex.math.push;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.jalrevex.math.ui.BrowserActivity;
import com.jalrevex.math.ui.listener.NotificationListener;
import com.jalrevex.math.ui.listener.RegisterListener;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageReceiver extends XGPushBaseReceiver {
    /**
     * Broadcast sent after each shown notification has been saved; one intent object is reused for
     * every send.
     */
    private Intent updateIntent = new Intent("com.jalrevex.math.activity.UPDATE_LISTVIEW");
    // 通知展示
    private static CopyOnWriteArrayList<NotificationListener> notificationListeners
        = new CopyOnWriteArrayList<NotificationListener>();
    // 注册是否成功
    private static CopyOnWriteArrayList<RegisterListener> registerListeners
        = new CopyOnWriteArrayList<RegisterListener>();

    /**
     * The static copy-on-write lists let callbacks iterate while listeners are added or removed
     * without ConcurrentModificationException. Null is ignored, and a listener already present is
     * not added again, so it hears each event once.
     */
    public static void addNotificationListener(NotificationListener listener) {
        if (listener == null) {
            return;
        }
        if (!notificationListeners.contains(listener)) {
            notificationListeners.add(listener);
        }
    }

    /**
     * Same rules as for notification listeners: null is skipped and duplicates are not added.
     */
    public static void addRegisterListener(RegisterListener listener) {
        if (listener == null) {
            return;
        }
        if (!registerListeners.contains(listener)) {
            registerListeners.add(listener);
        }
    }

    /**
     * Removing null, or a listener that is not in the list, does nothing.
     */
    public static void removeNotificationListener(NotificationListener listener) {
        if (listener == null) {
            return;
        }

        if (notificationListeners.contains(listener)) {
            notificationListeners.remove(listener);
        }
    }

    public static void removeRegisterListener(RegisterListener listener) {
        if (listener == null) {
            return;
        }

        if (registerListeners.contains(listener)) {
            registerListeners.remove(listener);
        }
    }

    @Override
    public void onDeleteTagResult(Context context, int errorCode, String tagName) {
        if (context == null) {
            return;
        }

        String text = "";
        if (errorCode == 0) {
            text = "\"" + tagName + "\"删除成功";
        } else {
            text = "\"" + tagName + "\"删除失败,错误码：" + errorCode;
        }
    }
    

    /**
     * Reads the optional custom JSON first, then acts on the action type. Only a click (0) with a
     * non-empty "push" value opens a page. For example, custom content
     * {"push":"<url>","title":"Back"} opens BrowserActivity on that URL with "Back" as the header
     * text.
     */
    @Override
    public void onNotifactionClickedResult(Context context, XGPushClickedResult message) {
        if (context == null || message == null) {
            return;
        }
        String text = "";
        String push = "";
        String title = "";
        String customContent = message.getCustomContent();
        if (customContent != null && customContent.length() != 0) {
            try {
                JSONObject obj = new JSONObject(customContent);
                //获取参数中值
                if (!obj.isNull("push")) {
                    push = obj.optString("push");
                }
                if (!obj.isNull("title")) {
                    title = obj.optString("title");
                }
            } catch (JSONException e) {
                // 自定义内容格式错误时忽略
            }
        }

        // 0: 通知被点击, 2: 通知被清除
        if (message.getActionType() == 0L) {
            text = "通知被打开 :" + message;
            if (!TextUtils.isEmpty(push)) {
                // The extras hide the page title and use the pushed title as back text.
                // from_notification makes BrowserActivity open MainActivity when the user backs
                // out.
                Intent intent = new Intent(context, BrowserActivity.class);
                intent
                .putExtra("show_title", false)
                .putExtra("back_text", title).
                putExtra("url", push).
                putExtra("from_notification", true);
                // A receiver's context is not an Activity, and Android requires
                // FLAG_ACTIVITY_NEW_TASK to start an activity from such a context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } else if (message.getActionType() == 2L) {
            text = "通知被清除 :" + message;
        }
    }

    /**
     * Builds a record stamped with the local time as yyyy-MM-dd HH:mm:ss. It is saved before the
     * broadcast and the listener calls, so the store already holds it when they go out.
     */
    @Override
    public void onNotifactionShowedResult(Context context, XGPushShowedResult showedResult) {
        if (context == null || showedResult == null) {
            return;
        }

        NotificationRecord notification = new NotificationRecord();
        notification.setMsgId(showedResult.getMsgId());
        notification.setTitle(showedResult.getTitle());
        notification.setContent(showedResult.getContent());
        notification.setActionType(showedResult.getNotificationActionType());
        notification.setActivity(showedResult.getActivity());
        String currentTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(
                Calendar.getInstance().getTime());
        notification.setTime(currentTime);

        NotificationStore.from(context).save(notification);
        context.sendBroadcast(updateIntent);

        for (NotificationListener listener : notificationListeners) {
            listener.onNotificationShown(notification);
        }
    }

    /**
     * Registration results pass true as the first argument; the second is true only when errorCode
     * is 0. A null message returns before any listener hears of it, even on success.
     */
    @Override
    public void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message) {
        if (context == null || message == null) {
            return;
        }
        if (errorCode == 0) {
            // 已经注册成功

            for (RegisterListener listener : registerListeners) {
                listener.onRegisterChanged(true, true);
            }
        } else {
            // 注册失败

            for (RegisterListener listener : registerListeners) {
                listener.onRegisterChanged(true, false);
            }
        }
    }

    @Override
    public void onSetTagResult(Context context, int errorCode, String tagName) {
        if (context == null) {
            return;
        }

        String text = "";
        if (errorCode == 0) {
            text = "\"" + tagName + "\"设置成功";
        } else {
            text = "\"" + tagName + "\"设置失败,错误码：" + errorCode;
        }
    }

    /**
     * Unlike the other callbacks there is no null check, so message must not be null. Logs the
     * message and, when the custom JSON has a "key" entry, its value; malformed JSON is printed
     * and otherwise ignored.
     */
    @Override
    public void onTextMessage(Context context, XGPushTextMessage message) {
        String text = "收到消息:" + message.toString();
        //获取自定义key-value
        String customContent = message.getCustomContent();
        if (customContent != null && customContent.length() != 0) {
            try {
                JSONObject obj = new JSONObject(customContent);
                if (!obj.isNull("key")) {
                    String value = obj.getString("key");
                    Log.d("TPushReceiver", "get custom value:" + value);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Log.d("TPushReceiver", text);
    }

    /**
     * Mirrors onRegisterResult with false as the first argument, marking an unregistration; the
     * second argument is true only when errorCode is 0.
     */
    @Override
    public void onUnregisterResult(Context context, int errorCode) {
        if (context == null) {
            return;
        }

        if (errorCode == 0) {
            for (RegisterListener listener : registerListeners) {
                listener.onRegisterChanged(false, true);
            }
        } else {
            for (RegisterListener listener : registerListeners) {
                listener.onRegisterChanged(false, false);
            }
        }
    }
}
