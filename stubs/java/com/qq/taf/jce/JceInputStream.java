// Stand-in for Tencent's JCE serializer: JceInputStream, reading the fields that JceOutputStream
// writes; fields with lower tags than the one asked for are skipped.
package com.qq.taf.jce;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;

public class JceInputStream {
    private final ByteBuffer buffer;
    private String charset = "GBK";
    private int type;

    public JceInputStream(byte[] bytes) {
        buffer = ByteBuffer.wrap(bytes);
    }

    public void setServerEncoding(String charset) {
        this.charset = charset;
    }

    public long read(long value, int tag, boolean required) {
        if (!skipToTag(tag, required)) {
            return value;
        }
        switch (type) {
            case JceStruct.ZERO_TAG:
                return 0;
            case JceStruct.BYTE:
                return buffer.get();
            case JceStruct.SHORT:
                return buffer.getShort();
            case JceStruct.INT:
                return buffer.getInt();
            case JceStruct.LONG:
                return buffer.getLong();
            default:
                throw new IllegalStateException("type " + type + " is not a number, tag " + tag);
        }
    }

    public String readString(int tag, boolean required) {
        if (!skipToTag(tag, required)) {
            return null;
        }
        if (type != JceStruct.STRING1 && type != JceStruct.STRING4) {
            throw new IllegalStateException("type " + type + " is not a string, tag " + tag);
        }
        byte[] bytes = new byte[type == JceStruct.STRING1 ? buffer.get() & 0xFF : buffer.getInt()];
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

    /**
     * Only zero, integer and string fields can be skipped in this stub. The JCE library's own
     * stream also skips float, double, list, map and nested-struct fields, where this stub throws
     * IllegalStateException instead.
     */
    private void skipField(int fieldType) {
        switch (fieldType) {
            case JceStruct.ZERO_TAG:
                break;
            case JceStruct.BYTE:
                buffer.get();
                break;
            case JceStruct.SHORT:
                buffer.getShort();
                break;
            case JceStruct.INT:
                buffer.getInt();
                break;
            case JceStruct.LONG:
                buffer.getLong();
                break;
            case JceStruct.STRING1:
                buffer.position(buffer.position() + (buffer.get() & 0xFF));
                break;
            case JceStruct.STRING4:
                buffer.position(buffer.position() + buffer.getInt());
                break;
            default:
                throw new IllegalStateException("unsupported field type " + fieldType);
        }
    }
}
