package net.quabeno.biaoai.widget;

import static org.junit.Assert.assertEquals;

import android.view.View;

import net.quabeno.biaoai.R;
import net.quabeno.biaoai.activity.HomeActivity;
import net.quabeno.biaoai.fragment.MessageFragment;
import net.quabeno.biaoai.fragment.MessagesAppTest;

import org.junit.Test;

// J11: a greeting sent from a member's page reaches his inbox as an unread mail with the chosen text.
public class GreetPopupWindowTest extends MessagesAppTest {

	@Test
	public void greetingArrivesAsAnUnreadMail() throws Exception {
		greet("13800000001", "10002", 3);
		MessageFragment messages = openMessages("13800000002");
		// The inbox loads asynchronously, so the row is awaited first.
		awaitRows(inbox(messages), 1);
		assertEquals("阿杰", text(inbox(messages), 0, R.id.tvNotificationUsername));
		assertEquals("你的笑容很迷人，可以交个朋友吗？", text(inbox(messages), 0, R.id.tvContent));
		// The badge counts unread mail: one greeting gives "1".
		assertEquals(View.VISIBLE, HomeActivity.badgeText.getVisibility());
		assertEquals("1", HomeActivity.badgeText.getText().toString());
	}
}
