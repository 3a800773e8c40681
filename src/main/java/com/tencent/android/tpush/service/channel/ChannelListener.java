/*
 * Callback contract for a channel packet: called when its body is sent, when a response arrives
 * with a code, or when sending fails with a ChannelException.
 */
package com.tencent.android.tpush.service.channel;

import com.qq.taf.jce.JceStruct;
import com.tencent.android.tpush.service.channel.exception.ChannelException;

public interface ChannelListener {

	public void onSend(JceStruct body, ChannelPacket packet);

	public void onResponse(JceStruct receivedBody, int code, JceStruct sendBody, ChannelPacket packet);

	public void onError(JceStruct sendBody, ChannelException exception, ChannelPacket packet);

}
