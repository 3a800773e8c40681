// Stand-in for XG push's PushRequest: the channel request a pushed packet came in on.
package com.tencent.android.tpush.service.channel.request;

public class PushRequest {
    private final String source;

    public PushRequest(String source) {
        this.source = source;
    }

    public String getSource() {
        return source;
    }
}
