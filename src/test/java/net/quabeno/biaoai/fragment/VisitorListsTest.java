/*
 * Visits are made two ways: through the backend's member call directly, and by opening a page in
 * the app. Both lists are then read on the messages screen after switching its pager to item 8.
 * The first test checks the order and contents of each list and that a visitor row opens that
 * member's page. The second test signs in a member with no visits and waits until both empty notes
 * show.
 */
package net.quabeno.biaoai.fragment;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.concurrent.Callable;

import net.quabeno.biaoai.R;
import net.quabeno.biaoai.activity.OtherHomeActivity;
import net.quabeno.biaoai.activity.OtherHomeActivityTest;

import org.junit.Test;

// J22: the visitor lists on the messages' 浏览 tab (friend/seeme, friend/mysee), fed by the members' pages opened (member).
public class VisitorListsTest extends MessagesAppTest {

	@Test
	public void whoOpenedMyPageAndWhosePageIOpenedOneRowAMemberTheLatestFirst() throws Exception {
		// 志强 opens 阿杰's page, then 晴天, then 志强 again
		for (String visitor : new String[] { "10004", "10003", "10004" }) {
			// Three visits from two members, with 10004 visiting last. That is why the list below
			// expects two rows and 志强 first.
			OtherHomeActivityTest.call(api, "member?visituid=10001&uid=" + visitor, null);
		}
		// 阿杰 opens 小雨's page; his own page is no visit
		signIn("13800000001", "abc123");
		final OtherHomeActivity page = openMember("10002");
		// The name appears only once the page's member call has answered, so this visit is
		// recorded before the lists load.
		await(new Callable<Boolean>() {
			public Boolean call() {
				return ((TextView) page.findViewById(R.id.tv_other_name)).getText().length() > 0;
			}
		});
		// 阿杰 visiting his own page; mySee must still hold only 小雨.
		OtherHomeActivityTest.call(api, "member?visituid=10001&uid=10001", null);

		// openMessages signs in again and clears the fragment's loaded flag, so both lists are
		// fetched after the visits above.
		MessageFragment messages = openMessages("13800000001");
		click(messages.getActivity(), R.id.tabLayout4);
		assertEquals(8, messages.pager.getCurrentItem());
		PullToRefreshListView seeMe = messages.browseReceivedList;
		PullToRefreshListView mySee = messages.browseSentList;
		// awaitRows counts the wrapped adapter, so the pull header is not one of the 2.
		awaitRows(seeMe, 2);
		assertEquals("志强", text(seeMe, 0, R.id.tvStarMeUsername));
		assertEquals("广东深圳", text(seeMe, 0, R.id.tvStarMeInfo));
		assertEquals("Ta看过你", text(seeMe, 0, R.id.tvStarMeStatus));
		assertEquals("晴天", text(seeMe, 1, R.id.tvStarMeUsername));
		awaitRows(mySee, 1);
		assertEquals("小雨", text(mySee, 0, R.id.tvStarMeUsername));
		assertEquals("你看过Ta", text(mySee, 0, R.id.tvStarMeStatus));

		// clickRow adds one for the header, so row 0 is 志强, whose uid is 10004.
		clickRow(seeMe, 0);
		Intent opened = nextStarted();
		assertEquals(OtherHomeActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("10004", opened.getStringExtra("visituid"));
	}

	/** whether the list's page shows its "nothing here" note */
	private static boolean empty(PullToRefreshListView list, int note) {
		// The note is looked up from the root view, not only among the list's siblings.
		return list.getRootView().findViewById(note).getVisibility() == View.VISIBLE;
	}

	@Test
	public void noVisitsShowTheEmptyNotes() throws Exception {
		final MessageFragment messages = openMessages("13800000005");
		await(new Callable<Boolean>() {
			public Boolean call() {
				// Both notes must be visible at the same poll for the wait to end.
				return empty(messages.browseReceivedList, R.id.seenEmpty) && empty(messages.browseSentList, R.id.seenSentEmpty);
			}
		});
	}
}
