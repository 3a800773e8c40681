// Stand-in for XG push's PushChannel: each packet received is read and handed to
// PushMessageRunnable on the main thread.
package com.tencent.android.tpush.service.channel;

import android.os.Handler;
import android.os.Looper;

import com.tencent.android.tpush.service.channel.io.PushMessage;
import com.tencent.android.tpush.service.channel.request.PushRequest;

public class PushChannel {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void onReceive(PushRequest request, byte[] packet) {
        handler.post(new PushMessageRunnable(this, request, new PushMessage(packet)));
    }
}
