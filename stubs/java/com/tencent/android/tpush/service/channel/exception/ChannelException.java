// Stand-in for XG push's ChannelException: a failure on the push channel.
package com.tencent.android.tpush.service.channel.exception;

public class ChannelException extends Exception {
}
