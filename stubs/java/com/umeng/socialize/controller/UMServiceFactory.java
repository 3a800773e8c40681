// Stand-in for Umeng social's UMServiceFactory: hands out a share service for a descriptor.
package com.umeng.socialize.controller;

public class UMServiceFactory {

    public static UMSocialService getUMSocialService(String descriptor) {
        return new UMSocialService(descriptor);
    }
}
