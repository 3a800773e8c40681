// Stand-in for XG push's PacketCodec: maps JCE struct types to packet commands and decodes a
// packet body back into its struct.
package com.tencent.android.tpush.service.channel.codec;

import com.b.a.a.f;
import com.b.a.a.h;
import com.tencent.android.tpush.service.channel.protocol.MessageStruct;

public class PacketCodec {
    private static final short COMMAND_PUSH_MSG = 5;

    public static short getCommand(Class<?> type) {
        if (type == MessageStruct.class) {
            return COMMAND_PUSH_MSG;
        }
        throw new IllegalArgumentException("no command for " + type.getName());
    }

    public static h decode(short command, byte[] body) {
        h result;
        switch (command & 0x7F) {
            case COMMAND_PUSH_MSG:
                result = new MessageStruct();
                break;
            default:
                throw new IllegalArgumentException("unknown command " + command);
        }
        f in = new f(body);
        in.a("UTF-8");
        result.readFrom(in);
        return result;
    }
}
