// Stand-in for XG push's XGPushRegisterResult: the token a registration was given.
package com.tencent.android.tpush;

import android.content.Intent;

public class XGPushRegisterResult {
    private final String token;

    XGPushRegisterResult(Intent intent) {
        token = intent.getStringExtra(XGPushBaseReceiver.EXTRA_TOKEN);
    }

    public String getToken() {
        return token;
    }
}
