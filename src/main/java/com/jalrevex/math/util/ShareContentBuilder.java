/*
 * Builds a share service for the given name. Its text is the title, the content and an optional
 * target URL on separate lines, and it carries an image only when an image URL is given.
 */
package com.jalrevex.math.util;

import android.app.Activity;
import android.text.TextUtils;

import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.UMImage;

/**
 * Builds the share service for one piece of content.
 */
public class ShareContentBuilder {

	public static UMSocialService build(Activity activity, String name, String title, String content,
			String imageUrl, String targetUrl) {
		UMSocialService service = UMServiceFactory.getUMSocialService(name);
		// Example: title "A", content "B" and target "u" give "A\nB\nu"; an empty target gives
		// just "A\nB".
		String text = title + "\n" + content;
		if (!TextUtils.isEmpty(targetUrl)) {
			text += "\n" + targetUrl;
		}
		service.setShareContent(text);
		if (!TextUtils.isEmpty(imageUrl)) {
			service.setShareMedia(new UMImage(activity, imageUrl));
		}
		return service;
	}
}
