// Stand-in for the XG push SDK: the JCE struct of one pushed message (a notification or a text
// message).
package com.tencent.android.tpush.service.channel.protocol;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class MessageStruct extends JceStruct {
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
    public void writeTo(JceOutputStream out) {
        out.write(msgId, 0);
        out.write(type, 1);
        out.write(title, 2);
        out.write(content, 3);
        out.write(customContent, 4);
        out.write(activity, 5);
        out.write(actionType, 6);
    }

    @Override
    public void readFrom(JceInputStream in) {
        msgId = in.read(msgId, 0, true);
        type = (int) in.read(type, 1, true);
        title = in.readString(2, false);
        content = in.readString(3, false);
        customContent = in.readString(4, false);
        activity = in.readString(5, false);
        actionType = (int) in.read(actionType, 6, false);
    }
}
