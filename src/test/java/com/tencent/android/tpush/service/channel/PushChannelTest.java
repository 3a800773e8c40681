package com.tencent.android.tpush.service.channel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.jalrevex.math.push.NotificationStore;
import com.tencent.android.tpush.service.channel.io.PacketWriter;
import com.tencent.android.tpush.service.channel.protocol.MessageStruct;
import com.tencent.android.tpush.service.channel.request.PushRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushChannelTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager manager =
            (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    private void receive(Packet packet) {
        PacketWriter writer = new PacketWriter();
        packet.write(writer);
        new PushChannel().onReceive(new PushRequest("127.0.0.1"), writer.toByteArray());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void writtenPacketArrivesAsShownNotification() {
        MessageStruct msg = new MessageStruct();
        msg.msgId = 300000;
        msg.title = "作业提醒";
        msg.content = "今天的数学作业还没有完成";
        receive(new Packet(msg, null));

        // The notification is looked up by msgId, 300000, and its title must match the message
        // title.
        Notification shown = shadowOf(manager).getNotification(300000);
        assertEquals("作业提醒", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("今天的数学作业还没有完成", NotificationStore.from(app).getNotifications().get(0).getContent());
    }

    @Test
    public void pingPacketShowsNothing() {
        // a ping carries no body, so it decodes to no message
        receive(new Packet((short) 7, null, null));
        // Robolectric gives each test a fresh application, so both the notification manager and
        // the store start empty and must stay that way.
        assertEquals(0, shadowOf(manager).size());
        assertEquals(0, NotificationStore.from(app).getNotifications().size());
    }
}
