/*
 * Covers both ends of a greeting. The recipient's messages tab shows the mail newest first, with
 * an unread badge of 2, and shows it again after its view is re-created. The sender's outbox lists
 * the mail while the sender's inbox stays empty. The chat case sends two lines, and the
 * recipient's chat list then shows the sender with the last line and opens the chat holding both.
 */
package net.quabeno.biaoai.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.view.View;

import net.quabeno.biaoai.R;
import net.quabeno.biaoai.activity.ChatOnlineActivity;
import net.quabeno.biaoai.activity.HomeActivity;

import org.junit.Test;

// J17: the inbox and outbox of the messages tab with the unread badge; J23: the chat contacts.
public class MessageFragmentTest extends MessagesAppTest {

	@Test
	public void inboxNewestFirstWithTheUnreadCountAndTheSendersOutbox() throws Exception {
		greet("13800000001", "10002", 1, 9);
		MessageFragment messages = openMessages("13800000002");
		awaitRows(inbox(messages), 2);
		assertEquals("缘分让我们相遇，期待你的回复", text(inbox(messages), 0, R.id.tvContent));
		assertEquals("你好，很高兴认识你！", text(inbox(messages), 1, R.id.tvContent));
		// badgeText is read statically from HomeActivity, so it holds the badge of the Home signed
		// in last.
		assertEquals("2", HomeActivity.badgeText.getText().toString());
		assertEquals(View.VISIBLE, messages.getView().findViewById(R.id.tabBadge0).getVisibility());
		awaitEmpty(outbox(messages), R.id.outboxEmpty);

		// the view made again: its eleven pages once, the mail shown again
		MineFragmentTest.recreateView(messages);
		assertEquals(11, messages.pager.getAdapter().getCount());
		awaitRows(inbox(messages), 2);

		messages = openMessages("13800000001");
		awaitRows(outbox(messages), 2);
		assertEquals("小雨", text(outbox(messages), 0, R.id.tvNotificationUsername));
		awaitEmpty(inbox(messages), R.id.emptyIndicator);
	}

	@Test
	public void chatPartnersWithTheirLastMessageOpenTheChat() throws Exception {
		ChatOnlineActivity chat = openChat("13800000001", "10002");
		say(chat, "你好");
		awaitMessages(chat, 1);
		say(chat, "在吗");
		awaitMessages(chat, 2);

		MessageFragment messages = openMessages("13800000002");
		// This tab holds the chat contacts; each row shows the latest line exchanged.
		click(messages.getActivity(), R.id.tabLayout5);
		awaitRows(chats(messages), 1);
		assertEquals("阿杰", text(chats(messages), 0, R.id.tvStarDoUsername));
		assertEquals("在吗", text(chats(messages), 0, R.id.tvStarDoInfo));
		clickRow(chats(messages), 0);
		chat = awaitLaunch(ChatOnlineActivity.class);
		assertArrayEquals(new String[] { "你好", "在吗" }, awaitMessages(chat, 2));
	}
}
