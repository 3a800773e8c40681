/*
 * Checks that daily usage reports are saved to a per-day file and uploaded by an alarm. The first
 * test counts one camera action in today's file, and checks that a second manager loads that file
 * and saves it again without losing the count. sendYesterday writes yesterday's file by hand,
 * points the app at the stub server, fires the next scheduled alarm and waits for one request.
 * After a success the file is gone and the server holds a copy; after an error answer the file
 * stays.
 */
package com.jalrevex.math.analysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.os.Looper;

import com.djcud.djiuee.R;
import com.jalrevex.math.JalrevexApplication;
import com.jalrevex.math.api.TestServer;
import com.jalrevex.math.ui.MainActivity;
import com.jalrevex.math.util.ReportStorage;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Date;

import org.json.JSONObject;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class DailyReportTest {
	@ClassRule
	public static final TestServer server = new TestServer();

	@Test
	public void todaysReportSavedAndReadBackByNewManager() throws Exception{
		// Clearing the singleton makes the manager used in this test a new one.
		DailyReportManager.instance = null;
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		main.get().findViewById(R.id.action_search_photo).performClick();
		main.destroy(); // the home screen's end schedules the save
		// Gives the scheduled save 100 ms of looper time to run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		File today = new File(ReportStorage.getReportDir(), DailyReportManager.dateFormat.format(new Date()) + ".report");
		assertEquals(1, DailyReportManager.readReport(today).getJSONObject("event").getInt("camera"));

		// The new manager must load today's file from disk. Its save keeps event.camera at 1 and
		// also records usage.camera as 1.
		DailyReportManager.instance = null;
		DailyReportManager.getInstance().saveReport();
		JSONObject report = DailyReportManager.readReport(today);
		assertEquals(1, report.getJSONObject("event").getInt("camera"));
		assertEquals(1, report.getJSONObject("usage").getInt("camera"));
	}

	private static File sendYesterday(boolean broken) throws Exception{
		File report = new File(ReportStorage.getReportDir(),
				DailyReportManager.dateFormat.format(System.currentTimeMillis() - 24 * 3600 * 1000L) + ".report");
		Files.writeString(report.toPath(), "{\"event\":{\"camera\":2}}");
		server.use(broken);
		AlarmManager alarms = (AlarmManager) JalrevexApplication.getInstance().getSystemService(Context.ALARM_SERVICE);
		TestServer.awaitRequests(1, () -> {
			try{
				// Assumes the upload alarm is the next one scheduled. If no alarm is scheduled,
				// the null result throws here.
				shadowOf(alarms).getNextScheduledAlarm().operation.send();
			}catch(Exception ex){
				// Runnable cannot throw checked exceptions, so any failure to send is rethrown as
				// an AssertionError.
				throw new AssertionError(ex);
			}
		});
		return report;
	}

	@Test
	public void yesterdaysReportSentByAlarmHeldByServerAndDeleted() throws Exception{
		assertFalse(sendYesterday(false).exists());
		// The stub server keeps each report it receives as a file under dataDir/reports.
		File[] held = new File(server.dataDir, "reports").listFiles();
		assertEquals(1, held.length);
		assertTrue(Files.readString(held[0].toPath()).contains("\"camera\":2"));
	}

	@Test
	public void errorAnswerKeepsYesterdaysReport() throws Exception{
		assertTrue(sendYesterday(true).exists());
	}
}
