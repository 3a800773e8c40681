// Stand-in for Umeng feedback's DevReply: a Reply written by the developers.
package com.umeng.fb.model;

import java.util.Date;

public class DevReply extends Reply {

    public DevReply(String content, Date datetime) {
        super(content, datetime);
    }
}
