/*
 * Checks against the stub server started by the class rule that onCreate fetches two tokens, and
 * sends no requests while the stored tokens are recent. Backdating the stored update time makes
 * the tokens count as old, so they are fetched again. An error answer leaves the stored tokens and
 * their time untouched.
 */
package com.jalrevex.math;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.SharedPreferences;

import com.jalrevex.math.api.TestServer;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TokenRequestTest {
	@ClassRule
	public static final TestServer server = new TestServer();

	@Test
	public void tokensFetchedAtStartAndAskedAgainOnlyWhenOld() throws Exception{
		JalrevexApplication app = JalrevexApplication.getInstance();
		SharedPreferences sp = app.getAppPreferences();
		server.use(false);
		// Each onCreate is expected to send two requests, one for "token" and one for "jytoken",
		// and the test waits for both to finish.
		TestServer.awaitRequests(2, app::onCreate);
		String token = sp.getString("token", "");
		assertEquals(32, token.length());
		assertEquals(32, sp.getString("jytoken", "").length()); // served in quotes, stored without

		app.onCreate();
		// With tokens just stored, a second onCreate must leave no request in flight to the base
		// URL.
		assertEquals(0, TestServer.pending());

		// Six days back is old enough to trigger a new fetch; the final 1000L keeps the product in
		// long arithmetic.
		sp.edit().putLong("token_update_time", System.currentTimeMillis() - 6 * 24 * 3600 * 1000L).commit();
		TestServer.awaitRequests(2, app::onCreate);
		assertNotEquals(token, sp.getString("token", ""));
	}

	@Test
	public void errorAnswerKeepsTokens() throws Exception{
		JalrevexApplication app = JalrevexApplication.getInstance();
		SharedPreferences sp = app.getAppPreferences();
		// An update time of 0 makes the tokens old, so onCreate does ask the erroring server.
		sp.edit().putString("token", "old").putString("jytoken", "oldjy").putLong("token_update_time", 0).commit();
		server.use(true);
		TestServer.awaitRequests(2, app::onCreate);
		assertEquals("old", sp.getString("token", ""));
		assertEquals("oldjy", sp.getString("jytoken", ""));
		assertEquals(0, sp.getLong("token_update_time", -1));
	}
}
