// Stand-in for XG push's PacketCodec: maps JCE struct types to packet commands and decodes a
// packet body back into its struct.
package com.tencent.android.tpush.service.channel.codec;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.android.tpush.service.channel.protocol.MessageStruct;

public class PacketCodec {
    private static final short COMMAND_PUSH_MSG = 5;

    public static short getCommand(Class<?> type) {
        if (type == MessageStruct.class) {
            return COMMAND_PUSH_MSG;
        }
        throw new IllegalArgumentException("no command for " + type.getName());
    }

    public static JceStruct decode(short command, byte[] body) {
        JceStruct result;
        switch (command & 0x7F) {
            case COMMAND_PUSH_MSG:
                result = new MessageStruct();
                break;
            default:
                throw new IllegalArgumentException("unknown command " + command);
        }
        JceInputStream in = new JceInputStream(body);
        in.setServerEncoding("UTF-8");
        result.readFrom(in);
        return result;
    }
}
