// Stand-in for Tencent's JCE serializer: JceStruct, with the JCE field type
// codes.
package com.qq.taf.jce;

public abstract class JceStruct {
    public static final byte BYTE = 0;
    public static final byte SHORT = 1;
    public static final byte INT = 2;
    public static final byte LONG = 3;
    public static final byte STRING1 = 6;
    public static final byte STRING4 = 7;
    public static final byte ZERO_TAG = 12;

    public abstract void writeTo(JceOutputStream out);

    public abstract void readFrom(JceInputStream in);
}
