package com.tencent.android.tpush.service.channel;

import com.b.a.a.h;
import com.tencent.android.tpush.service.channel.exception.ChannelException;

public interface ChannelListener {

	public void onSend(h body, ChannelPacket packet);

	public void onResponse(h receivedBody, int code, h sendBody, ChannelPacket packet);

	public void onError(h sendBody, ChannelException exception, ChannelPacket packet);

}
