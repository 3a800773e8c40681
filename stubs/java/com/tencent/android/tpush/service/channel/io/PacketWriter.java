// Stand-in for XG push's PacketWriter: lays out a packet as command (short), length field
// (short), then the body's size (int) and bytes.
package com.tencent.android.tpush.service.channel.io;

import java.io.ByteArrayOutputStream;

public class PacketWriter {
    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();

    public void writeCommand(short command) {
        writeShort(command);
    }

    public void writeLength(short length) {
        writeShort(length);
    }

    public void writeBody(byte[] body) {
        bytes.write(body.length >> 24);
        bytes.write(body.length >> 16);
        bytes.write(body.length >> 8);
        bytes.write(body.length);
        bytes.write(body, 0, body.length);
    }

    public byte[] toByteArray() {
        return bytes.toByteArray();
    }

    private void writeShort(short value) {
        bytes.write(value >> 8);
        bytes.write(value);
    }
}
