/*
 * Follows the start report end to end. Launching Splash only records a service intent, so the test
 * builds and starts that service itself. It then waits for the service to stop itself and reads
 * the one report the fake backend kept. Every field is checked against a value computed on the
 * same device.
 */
package net.quabeno.biaoai.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import java.util.Map;
import java.util.concurrent.Callable;

import net.quabeno.biaoai.AppTest;
import net.quabeno.biaoai.activity.SplashActivity;
import net.quabeno.biaoai.util.PrefsStore;
import net.quabeno.biaoai.util.SignatureUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

// The start report: Splash starts AppStartService, which reports version, screen size and the channel
// (UMENG_APPKEY "st_wf_sid1") signed with SignatureUtil.createSign; the backend records it and the service stops.
public class AppStartServiceTest extends AppTest {

	@Test
	public void startReportArrivesSignedAndRecordedThenTheServiceStops() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		launch(SplashActivity.class);
		// The started service is only recorded, not run; the next lines create it and deliver the
		// start command.
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(AppStartService.class.getName(), started.getComponent().getClassName());
		final AppStartService service = Robolectric.buildService(AppStartService.class, started).create()
				.startCommand(0, 1).get();
		await(new Callable<Boolean>() {
			public Boolean call() {
				// The wait ends only once the service has stopped itself.
				return shadowOf(service).isStoppedBySelf();
			}
		});

		// Exactly one report; a repeated send would fail here.
		assertEquals(1, api.reports().size());
		Map<String, String> report = api.reports().get(0);
		PrefsStore prefs = new PrefsStore(app);
		assertEquals("stat/appstart", report.get("path"));
		assertEquals("1", report.get("versioncode"));
		// Width and height are compared as one "WxH" string, so a failure shows both numbers.
		assertEquals(prefs.getDpiWidth() + "x" + prefs.getDpiHeight(), report.get("width") + "x" + report.get("height"));
		// The three channel parts are joined with spaces to check all of them in one assert.
		assertEquals("st wf sid1", report.get("st") + " " + report.get("wf") + " " + report.get("sid1"));
		assertEquals(SignatureUtil.createSign(app), report.get("sign"));
	}
}
