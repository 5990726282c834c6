/*
 * Relations are set up through other members' pages or the matchmaker screen. The test then signs
 * in as the recipient, opens the messages screen from a sliding-menu row, and checks the received
 * list, its answer buttons and their toasts. Signing in as the sender afterwards shows the answer
 * on the sent list. The lists fill from the backend, so rows are read through a helper that lays
 * out the list until enough children exist.
 */
package net.quabeno.biaoai.fragment;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.concurrent.Callable;

import net.quabeno.biaoai.AppTest;
import net.quabeno.biaoai.R;
import net.quabeno.biaoai.activity.HomeActivity;
import net.quabeno.biaoai.activity.MatchMakerActivity;
import net.quabeno.biaoai.activity.MatchMakerActivityTest;
import net.quabeno.biaoai.activity.OtherHomeActivity;
import net.quabeno.biaoai.activity.OtherHomeRelationsTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

// J19 matchmaker requests, J20 flirts (received and sent, answered) and J21 favourites: on the messages screen,
// opened from the sliding menu.
public class MessageRelationsTest extends AppTest {

	/** signed in as phone, the messages screen as the menu row opens it, its lists loaded afresh */
	private static MessageFragment messages(String phone, int menuRow) throws Exception {
		// as log out does: the next member's lists come from the backend, not the last one's cache
		MessageFragment.dataLoaded = false;
		HomeActivity home = signIn(phone, "abc123");
		click(home, menuRow);
		// The menu row starts a new HomeActivity; the fragment is taken from that launch, not from
		// the Home that signed in.
		home = awaitLaunch(HomeActivity.class);
		return (MessageFragment) home.getFragmentManager().findFragmentById(R.id.absListView1);
	}

	/** the list's row i (after the pull header) once the backend's answer has filled it */
	private static View row(final ListView list, final int i) throws Exception {
		await(new Callable<Boolean>() {
			public Boolean call() {
				// Measuring and laying out on each poll, at a fixed 480 by 1600 pixels, makes the
				// list create child views for the rows that have arrived.
				list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
						View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
				list.layout(0, 0, 480, 1600);
				// Requires index i + 2 to exist, one child past the row returned; for row 1 that
				// means at least four children.
				return list.getChildCount() > i + 2;
			}
		});
		return list.getChildAt(i + 1);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static void clickAndAwait(View row, int id, String toast) throws Exception {
		ShadowToast.reset();
		row.findViewById(id).performClick();
		OtherHomeRelationsTest.awaitToast(toast);
	}

	private static void flirt(String phone, String uid) throws Exception {
		OtherHomeActivity page = OtherHomeRelationsTest.otherHome(phone, uid);
		OtherHomeRelationsTest.sendFlirt(page, "秋波已送出,请等待TA的回应");
	}

	@Test
	public void flirtsAreAgreedOrRefusedAndTheSendersSeeTheAnswer() throws Exception {
		flirt("13800000001", "10002");
		flirt("13800000004", "10002");
		MessageFragment f = messages("13800000002", R.id.menu_item_leer);
		ListView received = f.leerReceivedList.getRefreshableView();
		// Row 0 holds the later flirt, so the newest sender comes before the first one.
		View newest = row(received, 0);
		View first = row(received, 1);
		assertEquals("志强", text(newest, R.id.remarkName));
		assertEquals("阿杰", text(first, R.id.remarkName));
		assertEquals(View.VISIBLE, first.findViewById(R.id.agreement).getVisibility());
		// the avatar opens the sender's page
		first.findViewById(R.id.remarkHeadImage).performClick();
		assertEquals("10001", nextStarted().getStringExtra("visituid"));
		clickAndAwait(first, R.id.agreement, "您已同意TA的秋波");
		assertEquals("已同意", text(first, R.id.sStatus));
		clickAndAwait(newest, R.id.oppose, "您已拒绝TA的秋波");
		assertEquals("已拒绝", text(newest, R.id.sStatus));

		// Signing in as the first sender reloads the sent list from the backend, so its status
		// shows the answer given above.
		f = messages("13800000001", R.id.menu_item_leer);
		View sent = row(f.leerSentList.getRefreshableView(), 0);
		assertEquals("小雨", text(sent, R.id.remarkName));
		assertEquals("已同意", text(sent, R.id.sStatus));
	}

	@Test
	public void matchmakerRequestsAreAcceptedOrRefusedAndTheAskerSeesTheAnswer() throws Exception {
		MatchMakerActivityTest.ask("13800000001", "10002", "请介绍我的工作", "委托成功,红娘会尽快联系TA");
		MatchMakerActivityTest.ask("13800000004", "10002", "请介绍我的爱好", "委托成功,红娘会尽快联系TA");
		MessageFragment f = messages("13800000002", R.id.menu_item_delegate);
		ListView received = f.entrustReceivedList.getRefreshableView();
		View newest = row(received, 0);
		View first = row(received, 1);
		assertEquals("志强", text(newest, R.id.tvEntrustUsername));
		assertEquals("阿杰", text(first, R.id.tvEntrustUsername));
		clickAndAwait(first, R.id.ivAccept, "已同意");
		assertEquals("已同意", text(first, R.id.tvEntrustStatus));
		clickAndAwait(newest, R.id.ivReject, "已拒绝");

		f = messages("13800000001", R.id.menu_item_delegate);
		View sent = row(f.entrustSentList.getRefreshableView(), 0);
		assertEquals("小雨", text(sent, R.id.tvEntrustUsername));
		assertEquals("已同意", text(sent, R.id.tvEntrustStatus));
	}

	@Test
	public void favouritesShowOnBothSidesAndLeadToTheMatchmaker() throws Exception {
		OtherHomeActivity page = OtherHomeRelationsTest.otherHome("13800000001", "10002");
		OtherHomeRelationsTest.clickAndAwait(page, R.id.iv_other_home_heart, "添加成功");
		page = launch(new Intent(page, OtherHomeActivity.class).putExtra("visituid", "10003"));
		OtherHomeRelationsTest.clickAndAwait(page, R.id.iv_other_home_heart, "添加成功");
		MessageFragment f = messages("13800000001", R.id.menu_item_lover);
		ListView mine = f.loverSentList.getRefreshableView();
		assertEquals("晴天", text(row(mine, 0), R.id.friendItemName));
		assertEquals("小雨", text(row(mine, 1), R.id.friendItemName));
		// The row's top view starts the matchmaker screen for that member rather than the member's
		// page; row 0 is the one added last.
		row(mine, 0).findViewById(R.id.top_view).performClick();
		Intent started = nextStarted();
		assertEquals(MatchMakerActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("10003", started.getStringExtra("visituid"));

		f = messages("13800000002", R.id.menu_item_lover);
		assertEquals("阿杰", text(row(f.loverReceivedList.getRefreshableView(), 0), R.id.friendItemName));
	}

	@Test
	public void nothingYetShowsEachListsEmptyNotice() throws Exception {
		// A member with no relations; one opening loads all six lists, so every empty notice is
		// awaited in the same poll.
		final MessageFragment f = messages("13800000006", R.id.menu_item_lover);
		await(new Callable<Boolean>() {
			public Boolean call() {
				return empty(f.entrustReceivedList, R.id.receivedEmpty) && empty(f.entrustSentList, R.id.sentEmpty)
						&& empty(f.leerReceivedList, R.id.leerEmpty) && empty(f.leerSentList, R.id.leerSendEmpty)
						&& empty(f.loverReceivedList, R.id.loverEmpty) && empty(f.loverSentList, R.id.loverSentEmpty);
			}
		});
	}

	/** the list's "none" notice shows */
	private static boolean empty(View list, int notice) {
		// The notice is looked up in the list's parent, so it must sit beside the list in the
		// layout.
		return ((View) list.getParent()).findViewById(notice).getVisibility() == View.VISIBLE;
	}
}
