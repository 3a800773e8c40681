/*
 * Checks how MessageReceiver handles push traffic that is delivered through the Tencent push
 * service manager. Registration results reach only listeners that are still registered. A shown
 * notification is stored in NotificationStore, announced by a list-update broadcast and passed to
 * notification listeners. Tapping a notification whose custom content names a URL starts
 * BrowserActivity with that URL and title. Listeners live on static methods of MessageReceiver, so
 * each test removes what it added. The main looper is drained after each action, because the
 * results are delivered there.
 */
package com.jalrevex.math.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.jalrevex.math.ui.BrowserActivity;
import com.jalrevex.math.ui.listener.NotificationListener;
import com.jalrevex.math.ui.listener.RegisterListener;
import com.tencent.android.tpush.service.PushServiceManager;
import com.tencent.android.tpush.service.channel.protocol.MessageStruct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MessageReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Collects what the listeners hear, so that order and count can be checked as one string.
     */
    private final List<String> heard = new ArrayList<String>();

    /**
     * Builds a message with a fixed title and content and hands it to the push service as if it
     * had arrived. It then drains the main looper, so the handling that was posted runs before the
     * caller asserts.
     */
    private void push(long msgId, String customContent) {
        MessageStruct msg = new MessageStruct();
        msg.msgId = msgId;
        msg.title = "新消息";
        msg.content = "今日练习已更新";
        msg.customContent = customContent;
        PushServiceManager.getInstance().onPushMessage(msg, "test");
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void registerResultReachesOnlyRegisteredListeners() {
        // The first listener records the register flag and the success flag. The second records
        // only a marker, so any call that reaches it after removal shows up as an extra "b".
        RegisterListener registered = (register, success) -> heard.add("a " + register + " " + success);
        RegisterListener removed = (register, success) -> heard.add("b");
        MessageReceiver.addRegisterListener(registered);
        MessageReceiver.addRegisterListener(removed);
        MessageReceiver.removeRegisterListener(removed);
        // the application registered for push at start; its result arrives on the main looper
        shadowOf(Looper.getMainLooper()).idle();
        // Removed before the assertion, so that this static listener does not carry over into
        // other tests.
        MessageReceiver.removeRegisterListener(registered);
        assertEquals("[a true true]", heard.toString());
    }

    @Test
    public void shownNotificationIsStoredBroadcastAndPassedOn() {
        NotificationListener listener = notification -> heard.add(notification.getMsgId() + " " + notification.getTitle());
        MessageReceiver.addNotificationListener(listener);
        // An empty custom content gives a plain notification with message id 7.
        push(7, "");
        MessageReceiver.removeNotificationListener(listener);

        assertEquals("[7 新消息]", heard.toString());
        List<NotificationRecord> stored = NotificationStore.from(app).getNotifications();
        assertEquals(1, stored.size());
        assertEquals("今日练习已更新", stored.get(0).getContent());
        boolean updated = false;
        // Any broadcast with the list-update action passes; other broadcasts may be present as
        // well.
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            updated |= "com.jalrevex.math.activity.UPDATE_LISTVIEW".equals(intent.getAction());
        }
        assertTrue(updated);
    }

    @Test
    public void clickedNotificationOpensPushedUrl() throws Exception {
        push(8, "{\"push\":\"http://127.0.0.1:8765/act\",\"title\":\"活动\"}");
        // a notification with custom content is kept in the list too
        assertEquals(1, NotificationStore.from(app).getNotifications().size());

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is looked up by id 8, the message id that was pushed.
        Notification notification = shadowOf(manager).getNotification(8);
        // Sending the content intent simulates a tap. Draining the looper lets the resulting
        // activity start be recorded.
        notification.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), started.getComponent().getClassName());
        // The push and title keys of the custom content arrive as the url and back_text extras.
        assertEquals("http://127.0.0.1:8765/act", started.getStringExtra("url"));
        assertEquals("活动", started.getStringExtra("back_text"));
    }
}
