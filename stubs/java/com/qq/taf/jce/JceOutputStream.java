// Stand-in for Tencent's JCE serializer: JceOutputStream.
// Each field is a head (tag << 4 | type, tags from 15 in a second byte) then its value.
package com.qq.taf.jce;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;

public class JceOutputStream {
    private ByteBuffer buffer = ByteBuffer.allocate(64);
    private String charset = "GBK";

    public void setServerEncoding(String charset) {
        this.charset = charset;
    }

    public byte[] toByteArray() {
        byte[] bytes = new byte[buffer.position()];
        System.arraycopy(buffer.array(), 0, bytes, 0, bytes.length);
        return bytes;
    }

    public void write(long value, int tag) {
        if (value == 0) {
            head(JceStruct.ZERO_TAG, tag);
        } else if (value == (byte) value) {
            head(JceStruct.BYTE, tag);
            reserve(1).put((byte) value);
        } else if (value == (short) value) {
            head(JceStruct.SHORT, tag);
            reserve(2).putShort((short) value);
        } else if (value == (int) value) {
            head(JceStruct.INT, tag);
            reserve(4).putInt((int) value);
        } else {
            head(JceStruct.LONG, tag);
            reserve(8).putLong(value);
        }
    }

    public void write(String value, int tag) {
        byte[] bytes = value.getBytes(Charset.forName(charset));
        if (bytes.length > 255) {
            head(JceStruct.STRING4, tag);
            reserve(4 + bytes.length).putInt(bytes.length).put(bytes);
        } else {
            head(JceStruct.STRING1, tag);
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
