/*
 * Pages the four-page tutorial to its end and presses the start button. With no stored account it
 * leads to login. With a stored logged-in account it signs in again and lands on Home, or goes to
 * login with the refusal toast once the stored password no longer matches.
 */
package net.quabeno.biaoai.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;

import net.quabeno.biaoai.AppTest;
import net.quabeno.biaoai.R;
import net.quabeno.biaoai.util.PrefsStore;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

// J2: the first-run tutorial — four pages, the start button on the last one.
public class WelcomeActivityTest extends AppTest {
	private final PrefsStore prefs = new PrefsStore(RuntimeEnvironment.getApplication());

	/** opens the tutorial and pages through it to the last page */
	private WelcomeActivity pageToTheEnd() throws Exception {
		WelcomeActivity welcome = launch(WelcomeActivity.class);
		ViewPager pager = (ViewPager) welcome.findViewById(R.id.vPager);
		assertEquals(4, pager.getAdapter().getCount());
		// The start button is absent until the last page is shown, so its absence is checked
		// before paging.
		assertNull(welcome.findViewById(R.id.welcome_start_btn));
		// Pages 1 to 3 in turn, idling after each so that the pager's change is handled before the
		// next.
		for (int page = 1; page < 4; page++) {
			pager.setCurrentItem(page);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(3, pager.getCurrentItem());
		assertNotNull(welcome.findViewById(R.id.welcome_start_btn));
		return welcome;
	}

	@Test
	public void startButtonOnTheLastPageLeadsToLogin() throws Exception {
		WelcomeActivity welcome = pageToTheEnd();
		click(welcome, R.id.welcome_start_btn);
		awaitLaunch(LoginActivity.class);
		assertTrue(welcome.isFinishing());
	}

	@Test
	public void loggedInUserIsSignedInAgainOrSentToLoginWhenRefused() throws Exception {
		prefs.setLoggedIn(true);
		prefs.setUsername("13800000003");
		prefs.setPassword("abc123");
		click(pageToTheEnd(), R.id.welcome_start_btn);
		awaitLaunch(HomeActivity.class);
		assertEquals("10003", prefs.getUid());
		assertNoPasswordInUrls();

		// Only the password changes; the flag and username stay, so the start button tries the
		// auto sign-in again and the backend refuses it.
		prefs.setPassword("changed-elsewhere");
		click(pageToTheEnd(), R.id.welcome_start_btn);
		awaitLaunch(LoginActivity.class);
		assertEquals("登陆信息失效,请重新登陆~", ShadowToast.getTextOfLatestToast());
	}
}
