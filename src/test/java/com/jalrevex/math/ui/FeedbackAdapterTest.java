/*
 * Checks that FeedbackAdapter shows only the replies newer than the clearing time kept in the
 * app's shared preferences. It also checks that once clearReplies has run, the same list of
 * replies shows nothing.
 */
package com.jalrevex.math.ui;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.djcud.djiuee.R;
import com.umeng.fb.model.DevReply;
import com.umeng.fb.model.Reply;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FeedbackAdapterTest {

    @Test
    public void showsOnlyRepliesNewerThanClearingTime() {
        Application app = RuntimeEnvironment.getApplication();
        long now = System.currentTimeMillis();
        // The cutoff is one minute ago. The developer reply from two minutes ago is dropped, and
        // the two replies from the last few seconds remain.
        app.getSharedPreferences("com.jalrevex.math", 0).edit().putLong("Clearing_time", now - 60000).commit();
        List<Reply> replies = Arrays.asList(new DevReply("旧回复", new Date(now - 120000)),
                new Reply("新问题", new Date(now - 2000)), new DevReply("新回复", new Date(now - 1000)));

        FeedbackAdapter adapter = new FeedbackAdapter(app);
        adapter.setReplies(new ArrayList<Reply>(replies));
        assertEquals(2, adapter.getCount());
        assertEquals(1, adapter.getItemViewType(0)); // the user's own reply comes first
        // Position 1 is the developer reply 新回复, whose row shows its text in tv_message_content.
        TextView content = (TextView) adapter.getView(1, null, new FrameLayout(app)).findViewById(R.id.tv_message_content);
        assertEquals("新回复", content.getText().toString());

        adapter.clearReplies();
        assertEquals(0, adapter.getCount());
        adapter.setReplies(new ArrayList<Reply>(replies));
        // Loading the same replies again after the clear still shows none of them.
        assertEquals(0, adapter.getCount());
    }
}
