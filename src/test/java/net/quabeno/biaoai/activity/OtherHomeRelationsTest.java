/*
 * Covers member-to-member actions on OtherHomeActivity: flirt, favourite and report. Each action
 * is driven through its real UI (a popup, a button or a confirm dialog) and judged only by the
 * toast the server's answer brings. Each helper resets ShadowToast before acting, so a toast from
 * an earlier step cannot satisfy the wait. The tests repeat an action to see the server refuse a
 * duplicate. They also open the member's own page to see self-actions refused, and break the
 * session to see the lost-login message.
 */
package net.quabeno.biaoai.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import java.util.concurrent.Callable;

import net.quabeno.biaoai.AppTest;
import net.quabeno.biaoai.R;
import net.quabeno.biaoai.util.PrefsStore;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

// J12 send a flirt, J13 add to favourites, J14 report a user: from another member's page, signed in.
public class OtherHomeRelationsTest extends AppTest {

	/** signs in and opens the member's page as the lists do (extra visituid) */
	public static OtherHomeActivity otherHome(String phone, String visituid) throws Exception {
		// The signed-in HomeActivity serves as the context for the page's intent, as the app's
		// lists would use.
		HomeActivity home = signIn(phone, "abc123");
		return launch(new Intent(home, OtherHomeActivity.class).putExtra("visituid", visituid));
	}

	/** clicks on the screen and waits for the toast the answer brings */
	public static void clickAndAwait(android.app.Activity activity, int id, String toast) throws Exception {
		// ShadowToast.showedToast looks at every toast since the last reset, so without this a
		// same-text toast from before would end the wait at once.
		ShadowToast.reset();
		click(activity, id);
		awaitToast(toast);
	}

	public static void awaitToast(final String text) throws Exception {
		// Polled through await because the toast only appears once the server answer comes back.
		await(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowToast.showedToast(text);
			}
		});
	}

	/** the flirt popup, its third kind chosen and sent */
	public static void sendFlirt(OtherHomeActivity page, String toast) throws Exception {
		ShadowToast.reset();
		click(page, R.id.iv_other_home_send_flirt);
		// The popup is found through the shadow application's latest popup, since the activity
		// does not hand it out.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		View content = popup.getContentView();
		content.findViewById(R.id.send_flirt_type3).performClick();
		// performClick returns true only when a click listener is attached, so this also proves
		// the send button is wired.
		assertTrue(content.findViewById(R.id.greet_send_greet_button).performClick());
		// The popup closes on sending, before any answer; the answer shows up only as the toast
		// awaited next.
		assertFalse(popup.isShowing());
		awaitToast(toast);
	}

	/**
	 * Passing a null toast means the chosen button sends nothing, so there is no answer to wait
	 * for.
	 */
	private static void report(OtherHomeActivity page, int button, String toast) throws Exception {
		ShadowToast.reset();
		click(page, R.id.other_home_report_button);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确认举报该会员么?", shadowOf(dialog).getMessage());
		// On this dialog the negative button is the one that confirms the report; the test passes
		// BUTTON_NEGATIVE for every report that must reach the server.
		assertTrue(dialog.getButton(button).performClick());
		if (toast != null) {
			awaitToast(toast);
		}
	}

	@Test
	public void flirtIsSentAndNotRepeatedWhileUnanswered() throws Exception {
		OtherHomeActivity page = otherHome("13800000001", "10002");
		sendFlirt(page, "秋波已送出,请等待TA的回应");
		// A second flirt to the same member, still unanswered, gets a different refusal text from
		// the server.
		sendFlirt(page, "您已经给TA送过秋波了,请等待TA的回应");
	}

	@Test
	public void favouriteIsAddedOnce() throws Exception {
		OtherHomeActivity page = otherHome("13800000001", "10002");
		clickAndAwait(page, R.id.iv_other_home_heart, "添加成功");
		clickAndAwait(page, R.id.iv_other_home_heart, "TA已经是您的意中人了");
	}

	@Test
	public void reportIsSentOnConfirmOnlyAndOnce() throws Exception {
		OtherHomeActivity page = otherHome("13800000001", "10002");
		// 取消 sends nothing: the first confirmed report is still taken
		report(page, DialogInterface.BUTTON_POSITIVE, null);
		report(page, DialogInterface.BUTTON_NEGATIVE, "举报成功,我们会尽快核实处理");
		// A second confirmed report on the same member is refused by the server.
		report(page, DialogInterface.BUTTON_NEGATIVE, "您已经举报过该会员了");
	}

	@Test
	public void ownPageRefusesFlirtFavouriteAndReport() throws Exception {
		// the ID search opens one's own page too
		OtherHomeActivity page = otherHome("13800000001", "10001");
		sendFlirt(page, "不能给自己送秋波");
		clickAndAwait(page, R.id.iv_other_home_heart, "不能把自己加为意中人");
		report(page, DialogInterface.BUTTON_NEGATIVE, "不能举报自己");
	}

	@Test
	public void lostSessionIsTold() throws Exception {
		OtherHomeActivity page = otherHome("13800000001", "10002");
		// Replaces the session value kept in prefs after the page has loaded, so the next requests
		// carry a session the server does not know.
		new PrefsStore(page).setUuid("stale");
		clickAndAwait(page, R.id.iv_other_home_heart, "登录信息失效,请重新登录");
		sendFlirt(page, "登录信息失效,请重新登录");
	}
}
