// Stand-in for XG push's PushMessage: a packet read off the channel, as PacketWriter lays it out.
package com.tencent.android.tpush.service.channel.io;

import java.nio.ByteBuffer;

public class PushMessage {
    private final short command;
    private final byte[] body;

    public PushMessage(byte[] packet) {
        ByteBuffer buffer = ByteBuffer.wrap(packet);
        command = buffer.getShort();
        buffer.getShort();
        body = new byte[buffer.hasRemaining() ? buffer.getInt() : 0];
        buffer.get(body);
    }

    public short getCommand() {
        return command;
    }

    public byte[] getBody() {
        return body;
    }
}
