package net.quabeno.biaoai.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import net.quabeno.biaoai.R;
import net.quabeno.biaoai.fragment.MessagesAppTest;

import org.junit.Test;

// J16: chat from a member's page; a paid member's messages show as his own, an ordinary member is refused and offered the upgrade.
public class ChatOnlineActivityTest extends MessagesAppTest {

	@Test
	public void paidMemberSendsAndSeesHisMessages() throws Exception {
		ChatOnlineActivity chat = openChat("13800000001", "10002");
		say(chat, "你好");
		assertArrayEquals(new String[] { "me: 你好" }, awaitMessages(chat, 1));
		// The input clears only after a successful send; after a refusal it keeps the text.
		assertEquals("", ((TextView) chat.findViewById(R.id.chat_online_input)).getText().toString());
		// As if one older page had been pulled in; a send must bring the page back to 1.
		chat.page = 2; // older messages pulled in once
		say(chat, "在吗");
		assertArrayEquals(new String[] { "me: 你好", "me: 在吗" }, awaitMessages(chat, 2));
		assertEquals(1, chat.page); // the list is the newest page again: the next pull asks for the one after it
	}

	@Test
	public void ordinaryMemberIsRefusedAndOfferedTheUpgrade() throws Exception {
		ChatOnlineActivity chat = openChat("13800000002", "10001");
		say(chat, "你好");
		acceptUpgrade("只有VIP会员才能使用在线聊天功能哦~");
		assertEquals("你好", ((TextView) chat.findViewById(R.id.chat_online_input)).getText().toString());
	}
}
