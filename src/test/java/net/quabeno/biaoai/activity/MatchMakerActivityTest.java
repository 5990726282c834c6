package net.quabeno.biaoai.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import net.quabeno.biaoai.AppTest;
import net.quabeno.biaoai.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

// J15 ask the matchmaker to contact a member: from that member's page.
public class MatchMakerActivityTest extends AppTest {

	/** signed in as phone, the matchmaker page for visituid opened from its member page */
	public static MatchMakerActivity openMatchMaker(String phone, String visituid) throws Exception {
		// This signs in and opens the member's page first.
		OtherHomeActivity page = OtherHomeRelationsTest.otherHome(phone, visituid);
		click(page, R.id.btn_other_match_maker);
		Intent started = nextStarted();
		// The visited uid is handed on to the matchmaker screen as the visituid extra.
		assertEquals(visituid, started.getStringExtra("visituid"));
		// nextStarted only returns the intent, so the screen is built here from it.
		return launch(started);
	}

	/** asks, with the given words, and waits for the answer's toast */
	public static MatchMakerActivity ask(String phone, String visituid, String content, String toast) throws Exception {
		MatchMakerActivity maker = openMatchMaker(phone, visituid);
		type(maker, R.id.et_send_content, content);
		OtherHomeRelationsTest.clickAndAwait(maker, R.id.bt_send_commission, toast);
		return maker;
	}

	@Test
	public void requestIsSentAndThePageCloses() throws Exception {
		MatchMakerActivity maker = ask("13800000001", "10002", "请介绍我的工作和爱好", "委托成功,红娘会尽快联系TA");
		assertTrue(maker.isFinishing());
	}

	@Test
	public void emptyOrOverlongRequestStaysOnThePage() throws Exception {
		MatchMakerActivity maker = openMatchMaker("13800000001", "10002");
		click(maker, R.id.bt_send_commission);
		// The empty case is refused at once, with no wait.
		assertEquals("委托内容不能为空哦~", ShadowToast.getTextOfLatestToast());
		StringBuilder words = new StringBuilder();
		// 101 characters, one more than the limit in the message.
		for (int i = 0; i < 101; i++) {
			words.append('好');
		}
		type(maker, R.id.et_send_content, words.toString());
		// This message is waited for rather than read at once; either way the page stays open.
		OtherHomeRelationsTest.clickAndAwait(maker, R.id.bt_send_commission, "委托内容限100字以内");
		assertFalse(maker.isFinishing());
	}
}
