// Stand-in for Tencent's JCE serializer: JceInputStream (short name com.b.a.a.f), reading the
// fields that com.b.a.a.g writes; fields with lower tags than the one asked for are skipped.
package com.b.a.a;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;

public class f {
    private final ByteBuffer buffer;
    private String charset = "GBK";
    private int type;

    public f(byte[] bytes) {
        buffer = ByteBuffer.wrap(bytes);
    }

    public void a(String charset) {
        this.charset = charset;
    }

    public long a(long value, int tag, boolean required) {
        if (!skipToTag(tag, required)) {
            return value;
        }
        switch (type) {
            case h.ZERO_TAG:
                return 0;
            case h.BYTE:
                return buffer.get();
            case h.SHORT:
                return buffer.getShort();
            case h.INT:
                return buffer.getInt();
            case h.LONG:
                return buffer.getLong();
            default:
                throw new IllegalStateException("type " + type + " is not a number, tag " + tag);
        }
    }

    public String a(int tag, boolean required) {
        if (!skipToTag(tag, required)) {
            return null;
        }
        if (type != h.STRING1 && type != h.STRING4) {
            throw new IllegalStateException("type " + type + " is not a string, tag " + tag);
        }
        byte[] bytes = new byte[type == h.STRING1 ? buffer.get() & 0xFF : buffer.getInt()];
        buffer.get(bytes);
        return new String(bytes, Charset.forName(charset));
    }

    private boolean skipToTag(int tag, boolean required) {
        while (buffer.hasRemaining()) {
            int start = buffer.position();
            int head = buffer.get() & 0xFF;
            int fieldTag = head >> 4;
            if (fieldTag == 15) {
                fieldTag = buffer.get() & 0xFF;
            }
            if (fieldTag == tag) {
                type = head & 0x0F;
                return true;
            }
            if (fieldTag > tag) {
                buffer.position(start);
                break;
            }
            skipField(head & 0x0F);
        }
        if (required) {
            throw new IllegalStateException("required field missing, tag " + tag);
        }
        return false;
    }

    private void skipField(int fieldType) {
        switch (fieldType) {
            case h.ZERO_TAG:
                break;
            case h.BYTE:
                buffer.get();
                break;
            case h.SHORT:
                buffer.getShort();
                break;
            case h.INT:
                buffer.getInt();
                break;
            case h.LONG:
                buffer.getLong();
                break;
            case h.STRING1:
                buffer.position(buffer.position() + (buffer.get() & 0xFF));
                break;
            case h.STRING4:
                buffer.position(buffer.position() + buffer.getInt());
                break;
            default:
                throw new IllegalStateException("unsupported field type " + fieldType);
        }
    }
}
