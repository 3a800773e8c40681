/*
 * Wraps a Jce body with its command code, send and expiry times and a listener, and serializes
 * itself through a PacketWriter. Sequence numbers come from one static counter shared by every
 * Packet and seeded randomly. An instance's seq stays 0 until assignSeq is called.
 */
package com.tencent.android.tpush.service.channel;

import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.android.tpush.service.channel.codec.PacketCodec;
import com.tencent.android.tpush.service.channel.io.PacketWriter;

import java.util.Random;

public class Packet {
	/**
	 * The random seed makes the first numbers differ between process starts; ++ wraps from
	 * Integer.MAX_VALUE to Integer.MIN_VALUE.
	 */
	private static int sSequence = new Random().nextInt();

	private short cmd;

	private int seq = 0;

	public long sendTime = Long.MAX_VALUE;

	public long expireTime = Long.MAX_VALUE;

	public JceStruct body = null;

	public ChannelListener callback = null;

	public Packet(JceStruct body, ChannelListener cb) {
		// The command is looked up from the body's class, so body must not be null with this
		// constructor.
		cmd = PacketCodec.getCommand(body.getClass());
		this.body = body;
		callback = cb;
	}

	public Packet(short cmd, JceStruct body, ChannelListener cb) {
		this.cmd = cmd;
		this.body = body;
		callback = cb;
	}

	public void write(final PacketWriter writer) {

		writer.writeCommand(cmd);

		// command 7 is a ping and carries no body
		switch (cmd & 0x7F) {
		case 7:
			writer.writeLength((short) 20);
			break;
		default:
			writer.writeLength((short) 1);
			JceOutputStream out = new JceOutputStream();
			out.setServerEncoding("UTF-8");
			body.writeTo(out);
			writer.writeBody(out.toByteArray());
		}

	}

	public boolean isPing() {
		return ((cmd & 0x7F) == 7);
	}

	public int assignSeq() {
		seq = ++sSequence;
		return seq;
	}

	public int getSeq() {
		return seq;
	}

	@Override
	public String toString() {
		if (body == null)
			return "null";
		return body.getClass().getSimpleName() + ":" + body + ", " + callback;
	}
}
