/*
 * Robolectric tests of sharing from BrowserActivity. The share button opens a dialog whose grid
 * lists four platforms, and picking one posts the page and shows a success toast.
 * ShareResultListener turns failure codes into cancel toasts. The posted text is read back from
 * the log under the "UMSocialService" tag.
 */
package com.jalrevex.math.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.djcud.djiuee.R;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareDialogTest {

    /**
     * The URL and "back_text" extras feed the share: the expected post uses "活动" as the title and
     * the URL as the link.
     */
    private BrowserActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrowserActivity.class)
                .putExtra("url", "http://127.0.0.1:8765/act").putExtra("back_text", "活动");
        return Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
    }

    /**
     * The toast uses a custom view, so its text is read from the tv_msg view inside it.
     */
    private String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        return ((TextView) toast.getView().findViewById(R.id.tv_msg)).getText().toString();
    }

    @Test
    public void shareFromDialogEndsInSuccessToast() {
        BrowserActivity activity = open();
        activity.findViewById(R.id.btn_share).performClick();

        GridView platforms = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.gv_share);
        assertEquals(4, platforms.getAdapter().getCount());
        // Position 2 is the platform that the expected log line names as WEIXIN.
        platforms.performItemClick(null, 2, 2);

        assertEquals("分享成功", toastText());
        // Only the first log entry under the tag is checked. Its expected format is the platform,
        // the title, the default content, then the URL followed by the default image URL.
        String post = ShadowLog.getLogsForTag("UMSocialService").get(0).msg;
        assertEquals("post to WEIXIN: 活动\n" + activity.getString(R.string.share_app_default_content)
                + "\nhttp://127.0.0.1:8765/act " + activity.getString(R.string.share_app_default_img_url), post);
    }

    @Test
    public void failedShareShowsCancelText() {
        // Code -101 gives the cancel text followed by "没有分享权限" (no sharing permission), while
        // 40000 gives the cancel text alone.
        new ShareResultListener(open()).onComplete(SHARE_MEDIA.QQ, -101, null);
        assertEquals("分享已取消没有分享权限", toastText());

        new ShareResultListener(open()).onComplete(SHARE_MEDIA.QZONE, 40000, null);
        assertEquals("分享已取消", toastText());
    }
}
