// Stand-in for XG push's ChannelPacket: the type ChannelListener's callbacks take.
package com.tencent.android.tpush.service.channel;

public class ChannelPacket {
}
