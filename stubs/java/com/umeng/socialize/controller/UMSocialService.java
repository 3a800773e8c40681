// Stand-in for Umeng social's UMSocialService: holds the share content; postShare reports each
// post to its listener (start, then complete with 200) without reaching any platform.
package com.umeng.socialize.controller;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;
import com.umeng.socialize.media.UMImage;

public class UMSocialService {
    private static final String TAG = "UMSocialService";
    private final SocializeEntity entity;

    UMSocialService(String descriptor) {
        entity = new SocializeEntity(descriptor);
    }

    public void setShareContent(String content) {
        entity.setShareContent(content);
    }

    public void setShareMedia(UMImage image) {
        entity.setMedia(image);
    }

    public void openShare(Activity activity, boolean forceLogin) {
        Log.d(TAG, "share board opened for " + entity.getDescriptor() + ": " + entity.getShareContent());
    }

    public void postShare(Context context, SHARE_MEDIA platform, SnsPostListener listener) {
        Log.d(TAG, "post to " + platform + ": " + entity.getShareContent()
                + (entity.getMedia() == null ? "" : " " + entity.getMedia().toUrl()));
        if (listener != null) {
            listener.onStart();
            listener.onComplete(platform, 200, entity);
        }
    }
}
