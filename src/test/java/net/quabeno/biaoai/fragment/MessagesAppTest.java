package net.quabeno.biaoai.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.concurrent.Callable;

import net.quabeno.biaoai.AppTest;
import net.quabeno.biaoai.R;
import net.quabeno.biaoai.activity.BiaoaiServiceSelectActivity;
import net.quabeno.biaoai.activity.ChatOnlineActivity;
import net.quabeno.biaoai.activity.HomeActivity;
import net.quabeno.biaoai.activity.OtherHomeActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

// The mail and chat jobs' common steps: greeting a member from his page, the messages tab of a member.
public abstract class MessagesAppTest extends AppTest {
	/**
	 * Greeting n is at index n - 1; an n outside 1..9 throws ArrayIndexOutOfBoundsException.
	 */
	private static final int[] GREETINGS = { R.id.greet_popup_layout_option1, R.id.greet_popup_layout_option2,
			R.id.greet_popup_layout_option3, R.id.greet_popup_layout_option4, R.id.greet_popup_layout_option5,
			R.id.greet_popup_layout_option6, R.id.greet_popup_layout_option7, R.id.greet_popup_layout_option8,
			R.id.greet_popup_layout_option9 };

	protected static void awaitToast(final String text) throws Exception {
		await(new Callable<Boolean>() {
			public Boolean call() {
				// Only the latest toast counts, so callers reset ShadowToast before the action.
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	/** waits for the dialog with this message, takes its "升级会员" and checks the member service page is asked for */
	protected static void acceptUpgrade(final String message) throws Exception {
		await(new Callable<Boolean>() {
			public Boolean call() {
				AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
				// isShowing keeps an earlier, dismissed dialog from matching; String.valueOf turns
				// a null message into "null" rather than throwing.
				return d != null && d.isShowing() && message.equals(String.valueOf(shadowOf(d).getMessage()));
			}
		});
		// "升级会员" is the dialog's negative button.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// Lets the click's work run, so the started activity has been recorded before nextStarted
		// reads it.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(BiaoaiServiceSelectActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	/** another member's page, as a member card opens it */
	protected static OtherHomeActivity openMember(String uid) throws Exception {
		// Started from the application context, with no calling activity.
		return launch(new Intent(RuntimeEnvironment.getApplication(), OtherHomeActivity.class).putExtra("visituid", uid));
	}

	/** signed in, greets the member from his page with the popup's greetings n (1..9), one after another */
	protected static void greet(String phone, String uid, int... n) throws Exception {
		signIn(phone, "abc123");
		OtherHomeActivity page = openMember(uid);
		for (int i : n) {
			// Each greeting opens the popup again and works on the newest one.
			click(page, R.id.iv_other_home_greet);
			View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
			popup.findViewById(GREETINGS[i - 1]).performClick();
			// Reset before sending, or the previous greeting's toast would already satisfy
			// awaitToast.
			ShadowToast.reset();
			popup.findViewById(R.id.greet_send_greet_button).performClick();
			awaitToast("打招呼成功");
		}
	}

	/** signed in, opens the chat from the member's page once it has loaded */
	protected static ChatOnlineActivity openChat(String phone, String uid) throws Exception {
		signIn(phone, "abc123");
		final OtherHomeActivity page = openMember(uid);
		await(new Callable<Boolean>() {
			public Boolean call() {
				// The chat button is only used once the page has loaded the member, that is, once
				// his name shows.
				return ((TextView) page.findViewById(R.id.tv_other_name)).length() > 0;
			}
		});
		click(page, R.id.tv_other_chat_online);
		return awaitLaunch(ChatOnlineActivity.class);
	}

	/** the chat's messages once it shows n: their texts, "me: " before those drawn as the user's own */
	protected static String[] awaitMessages(ChatOnlineActivity chat, final int n) throws Exception {
		final ListView list = ((PullToRefreshListView) chat.findViewById(R.id.chat_online_list)).getRefreshableView();
		await(new Callable<Boolean>() {
			public Boolean call() {
				// The adapter holds two items besides the n messages; message i is item i + 1.
				return list.getAdapter().getCount() == n + 2;
			}
		});
		String[] shown = new String[n];
		for (int i = 0; i < n; i++) {
			View row = list.getAdapter().getView(i + 1, null, list);
			TextView mine = (TextView) row.findViewById(R.id.tvSendUsername);
			// Only rows drawn as the user's own have the send-side name view.
			shown[i] = mine != null ? "me: " + mine.getText() : ((TextView) row.findViewById(R.id.tvRecvUsername)).getText().toString();
		}
		return shown;
	}

	protected static void say(ChatOnlineActivity chat, String text) {
		type(chat, R.id.chat_online_input, text);
		click(chat, R.id.chat_online_sendbtn);
	}

	/** signs in and opens the messages tab; its lists start loading (a new member: nothing cached, as after log out) */
	protected static MessageFragment openMessages(String phone) throws Exception {
		// Both statics are reset, so no cached lists from a previous member show and the inbox tab
		// opens first.
		MessageFragment.dataLoaded = false;
		MessageFragment.initialTab = 0;
		HomeActivity home = signIn(phone, "abc123");
		click(home, R.id.home_message);
		// Runs the fragment transaction the tab click posted.
		shadowOf(Looper.getMainLooper()).idle();
		return (MessageFragment) home.getFragmentManager().findFragmentById(R.id.absListView1);
	}

	protected static PullToRefreshListView inbox(MessageFragment f) {
		return f.inboxList;
	}

	protected static PullToRefreshListView outbox(MessageFragment f) {
		return f.outboxList;
	}

	protected static PullToRefreshListView chats(MessageFragment f) {
		return f.chatList;
	}

	protected static int rows(PullToRefreshListView list) {
		// The wrapped adapter counts only the data rows, without the header and footer views.
		return ((HeaderViewListAdapter) list.getRefreshableView().getAdapter()).getWrappedAdapter().getCount();
	}

	protected static void awaitRows(final PullToRefreshListView list, final int n) throws Exception {
		await(new Callable<Boolean>() {
			public Boolean call() {
				return rows(list) == n;
			}
		});
	}

	/** waits for the list's "nothing here" text beside it */
	protected static void awaitEmpty(final PullToRefreshListView list, final int id) throws Exception {
		await(new Callable<Boolean>() {
			public Boolean call() {
				return ((View) list.getParent()).findViewById(id).getVisibility() == View.VISIBLE;
			}
		});
	}

	/** the text of a view in a list's row (0: the first row, below the pull header) */
	protected static String text(PullToRefreshListView list, int row, int id) {
		ListView lv = list.getRefreshableView();
		// A null convertView makes getView build a fresh row, whether or not the list has been
		// laid out.
		return ((TextView) lv.getAdapter().getView(row + 1, null, lv).findViewById(id)).getText().toString();
	}

	protected static void clickRow(PullToRefreshListView list, int row) {
		// Position row + 1 skips the pull header.
		list.getRefreshableView().performItemClick(null, row + 1, 0);
	}
}
