package net.quabeno.biaoai.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import java.util.concurrent.Callable;

import net.quabeno.biaoai.R;
import net.quabeno.biaoai.fragment.MessageFragment;
import net.quabeno.biaoai.fragment.MessagesAppTest;
import net.quabeno.biaoai.util.PrefsStore;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

// J18: a mail opened from the inbox is read; a paid member replies to its sender, an ordinary one is offered the upgrade
// (and refused by the server).
public class EmailDetailActivityTest extends MessagesAppTest {

	/** opens the first mail of the inbox and waits for its text */
	private static EmailDetailActivity openFirstMail(MessageFragment messages, final String text) throws Exception {
		// The inbox must hold a row before it can be tapped.
		awaitRows(inbox(messages), 1);
		clickRow(inbox(messages), 0);
		final EmailDetailActivity mail = awaitLaunch(EmailDetailActivity.class);
		await(new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(((TextView) mail.findViewById(R.id.email_detail_content)).getText().toString());
			}
		});
		return mail;
	}

	@Test
	public void openedMailIsReadAndTheReplyReachesItsSender() throws Exception {
		greet("13800000002", "10001", 2);
		MessageFragment messages = openMessages("13800000001");
		EmailDetailActivity mail = openFirstMail(messages, "看了你的资料，觉得我们挺有缘的");
		assertEquals("看了你的资料，觉得我们挺有缘的", ((TextView) mail.findViewById(R.id.email_detail_title)).getText().toString());
		// The refresh recounts the unread mail; the opened one is now read, so the badge hides.
		inbox(messages).setRefreshing();
		await(new Callable<Boolean>() {
			public Boolean call() {
				return HomeActivity.badgeText.getVisibility() == View.GONE;
			}
		});

		click(mail, R.id.chat_online_sendbtn);
		// An empty reply is refused on the device, so the toast is there at once.
		assertEquals("输入内容不能为空!", ShadowToast.getTextOfLatestToast());
		// The expand button shows the quick replies, and the second one fills the input.
		click(mail, R.id.email_detail_expand);
		click(mail, R.id.email_detail_quick2);
		click(mail, R.id.chat_online_sendbtn);
		awaitToast("邮件发送成功");
		assertEquals("", ((TextView) mail.findViewById(R.id.chat_online_input)).getText().toString());

		// Signed in as the sender, the reply is the newest inbox row.
		messages = openMessages("13800000002");
		awaitRows(inbox(messages), 1);
		assertEquals("阿杰", text(inbox(messages), 0, R.id.tvNotificationUsername));
		assertEquals("谢谢你的来信，我对你也很有好感", text(inbox(messages), 0, R.id.tvContent));
	}

	@Test
	public void ordinaryMemberIsOfferedTheUpgradeInsteadOfSending() throws Exception {
		greet("13800000001", "10002", 5);
		EmailDetailActivity mail = openFirstMail(openMessages("13800000002"), "你好，我对你很有好感");
		type(mail, R.id.chat_online_input, "你好");
		click(mail, R.id.chat_online_sendbtn);
		acceptUpgrade("只有VIP会员才能使用发送邮件功能哦~");
		assertEquals("你好", ((TextView) mail.findViewById(R.id.chat_online_input)).getText().toString());

		// one whose level the app did not keep (registration's auto-login) is refused by the server
		new PrefsStore(mail).setUserLevel("0");
		click(mail, R.id.chat_online_sendbtn);
		awaitToast("只有VIP会员才能使用发送邮件功能哦~");
		assertEquals("你好", ((TextView) mail.findViewById(R.id.chat_online_input)).getText().toString());
	}
}
