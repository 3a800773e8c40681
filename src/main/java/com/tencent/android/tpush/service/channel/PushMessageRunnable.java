/*
 * Decodes an incoming push message from its command and body when run. It then hands the resulting
 * struct, with the source of the related request, to the PushServiceManager singleton. Any
 * exception from decoding or dispatch is logged by its message and swallowed, so run returns
 * normally.
 */
package com.tencent.android.tpush.service.channel;

import com.qq.taf.jce.JceStruct;
import com.tencent.android.tpush.logging.TLog;
import com.tencent.android.tpush.service.PushServiceManager;
import com.tencent.android.tpush.service.channel.codec.PacketCodec;
import com.tencent.android.tpush.service.channel.io.PushMessage;
import com.tencent.android.tpush.service.channel.request.PushRequest;

class PushMessageRunnable implements Runnable {
	private PushMessage message = null;
	final PushChannel channel;
	private PushRequest packet = null;
	
	public PushMessageRunnable(PushChannel channel,PushRequest packet,PushMessage message){
		this.channel = channel;
		this.packet = packet;
		this.message = message;
	}
	@Override
	public void run() {
		TLog.v("XGService","@@PushMessageRunnable run()");
		JceStruct body = null;
		try {
			body = PacketCodec.decode(message.getCommand(),message.getBody());
			PushServiceManager.getInstance().onPushMessage(body, packet.getSource());
		} catch (Exception e) {
			TLog.e("XGService",e.getMessage());
		}
	}

}
