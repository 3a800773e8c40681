/*
 * Opens AboutActivity and checks the version, contact and header texts. It then checks that
 * tapping the title icon shows the channel in a toast only on the seventh tap.
 */
package com.jalrevex.math.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.TextView;

import com.djcud.djiuee.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    /**
     * Looks up a TextView by id and returns its current text as a plain string.
     */
    private static String text(AboutActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsVersionContactsAndChannelOnSeventhTap() {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("v1.0", text(activity, R.id.version_name));
        assertEquals("官方微信：jalrevex_math", text(activity, R.id.tv_about_wechat));
        assertEquals("官方QQ群：10000001", text(activity, R.id.tv_about_qq));
        assertEquals("关于", text(activity, R.id.header_title));

        View icon = activity.findViewById(R.id.icon_title);
        for (int i = 0; i < 6; i++) {
            icon.performClick();
        }
        // After six taps no toast has been shown at all, so ShadowToast still reports none.
        assertNull(ShadowToast.getLatestToast());
        icon.performClick();
        // The toast uses its own layout, so the message is read from that layout's tv_msg view.
        TextView message = (TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_msg);
        assertEquals("当前渠道：local", message.getText().toString());
    }
}
