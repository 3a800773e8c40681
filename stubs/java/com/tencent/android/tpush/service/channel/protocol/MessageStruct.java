// Stand-in for the XG push SDK: the JCE struct of one pushed message (a notification or a text
// message).
package com.tencent.android.tpush.service.channel.protocol;

import com.b.a.a.f;
import com.b.a.a.g;
import com.b.a.a.h;

public final class MessageStruct extends h {
    public static final int TYPE_NOTIFICATION = 1;
    public static final int TYPE_MESSAGE = 2;

    public long msgId = 0;
    public int type = TYPE_NOTIFICATION;
    public String title = "";
    public String content = "";
    public String customContent = "";
    public String activity = "";
    public int actionType = 0;

    @Override
    public void writeTo(g out) {
        out.a(msgId, 0);
        out.a(type, 1);
        out.a(title, 2);
        out.a(content, 3);
        out.a(customContent, 4);
        out.a(activity, 5);
        out.a(actionType, 6);
    }

    @Override
    public void readFrom(f in) {
        msgId = in.a(msgId, 0, true);
        type = (int) in.a(type, 1, true);
        title = in.a(2, false);
        content = in.a(3, false);
        customContent = in.a(4, false);
        activity = in.a(5, false);
        actionType = (int) in.a(actionType, 6, false);
    }
}
