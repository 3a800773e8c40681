// Stand-in for Umeng social's SocializeEntity: what one share service holds (its descriptor,
// text and image).
package com.umeng.socialize.bean;

import com.umeng.socialize.media.UMImage;

public class SocializeEntity {
    private final String descriptor;
    private String shareContent;
    private UMImage media;

    public SocializeEntity(String descriptor) {
        this.descriptor = descriptor;
    }

    public String getDescriptor() {
        return descriptor;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public UMImage getMedia() {
        return media;
    }

    public void setMedia(UMImage media) {
        this.media = media;
    }
}
