package net.quabeno.biaoai.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import java.util.concurrent.Callable;

import net.quabeno.biaoai.AppTest;
import net.quabeno.biaoai.R;
import net.quabeno.biaoai.activity.HomeActivity;
import net.quabeno.biaoai.activity.OtherHomeActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

// J24: rate members of the other sex with impression tags on Home's 印象 tab; the member's page then shows them.
public class ImpressionFragmentTest extends AppTest {

	/**
	 * Throws ClassCastException if the id names a view that is not a TextView.
	 */
	public static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Exact match only, so a partly loaded or earlier value keeps the wait going.
	 */
	public static void awaitText(final Activity activity, final int id, final String text) throws Exception {
		await(new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(text(activity, id));
			}
		});
	}

	/** clicks and waits for the toast the answer brings */
	public static void clickAndAwait(View view, final String toast) throws Exception {
		// Cleared first, or a toast from an earlier click with the same text would end the wait at
		// once.
		ShadowToast.reset();
		// performClick returns false when the view has no click listener, so a dead button fails
		// here and not as a timeout.
		assertTrue(view.performClick());
		await(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowToast.showedToast(toast);
			}
		});
	}

	@Test
	public void tagsLandOnTheMembersPageAndTaggedMembersAreNotShownAgain() throws Exception {
		HomeActivity home = signIn("13800000001", "abc123");
		click(home, R.id.home_google_earth);
		awaitText(home, R.id.tab3_text_nickname, "小雨");
		assertEquals("163cm", text(home, R.id.tab3_text_height));
		clickAndAwait(home.findViewById(R.id.tab3_button_youmo), "评价成功");
		// A second tag of the same kind on the same member is refused with this toast.
		clickAndAwait(home.findViewById(R.id.tab3_button_youmo), "您已经给TA贴过这个标签了");

		// the women in turn, the one shown excepted; 小雨, tagged, is passed over when the turn comes round again
		click(home, R.id.tab3_button_change);
		awaitText(home, R.id.tab3_text_nickname, "晴天");
		click(home, R.id.tab3_button_change);
		awaitText(home, R.id.tab3_text_nickname, "莉莉");
		clickAndAwait(home.findViewById(R.id.tab3_button_jiadeng), "评价成功");
		click(home, R.id.tab3_button_change);
		awaitText(home, R.id.tab3_text_nickname, "晴天");
		clickAndAwait(home.findViewById(R.id.tab3_button_tezhi), "评价成功");
		// 小雨, 莉莉 and 晴天 are all tagged now, so there is nobody left to show.
		clickAndAwait(home.findViewById(R.id.tab3_button_change), "没有更多会员了");

		// 晴天's page, from the avatar: its impression page shows the tag's title
		click(home, R.id.tab3_image_avatar);
		// The refused change leaves 晴天 shown, so the avatar opens her page.
		OtherHomeActivity page = awaitLaunch(OtherHomeActivity.class);
		click(page, R.id.iv_tab_option_3);
		awaitText(page, R.id.tv_other_vote_option_1, "有气质");
	}
}
