// Stand-in for XG push's XGPushRegisterResult: what onRegisterResult is given; the app reads
// nothing from it.
package com.tencent.android.tpush;

public class XGPushRegisterResult {
}
