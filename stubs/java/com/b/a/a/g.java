// Stand-in for Tencent's JCE serializer: JceOutputStream under its short name com.b.a.a.g.
// Each field is a head (tag << 4 | type, tags from 15 in a second byte) then its value.
package com.b.a.a;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;

public class g {
    private ByteBuffer buffer = ByteBuffer.allocate(64);
    private String charset = "GBK";

    public void a(String charset) {
        this.charset = charset;
    }

    public byte[] b() {
        byte[] bytes = new byte[buffer.position()];
        System.arraycopy(buffer.array(), 0, bytes, 0, bytes.length);
        return bytes;
    }

    public void a(long value, int tag) {
        if (value == 0) {
            head(h.ZERO_TAG, tag);
        } else if (value == (byte) value) {
            head(h.BYTE, tag);
            reserve(1).put((byte) value);
        } else if (value == (short) value) {
            head(h.SHORT, tag);
            reserve(2).putShort((short) value);
        } else if (value == (int) value) {
            head(h.INT, tag);
            reserve(4).putInt((int) value);
        } else {
            head(h.LONG, tag);
            reserve(8).putLong(value);
        }
    }

    public void a(String value, int tag) {
        byte[] bytes = value.getBytes(Charset.forName(charset));
        if (bytes.length > 255) {
            head(h.STRING4, tag);
            reserve(4 + bytes.length).putInt(bytes.length).put(bytes);
        } else {
            head(h.STRING1, tag);
            reserve(1 + bytes.length).put((byte) bytes.length).put(bytes);
        }
    }

    private void head(byte type, int tag) {
        if (tag < 15) {
            reserve(1).put((byte) (tag << 4 | type));
        } else {
            reserve(2).put((byte) (0xF0 | type)).put((byte) tag);
        }
    }

    private ByteBuffer reserve(int length) {
        if (buffer.remaining() < length) {
            ByteBuffer bigger = ByteBuffer.allocate((buffer.capacity() + length) * 2);
            buffer.flip();
            bigger.put(buffer);
            buffer = bigger;
        }
        return buffer;
    }
}
