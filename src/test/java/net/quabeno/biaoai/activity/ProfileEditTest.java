/*
 * Edits three parts of a member's profile, each from the 我的 tab: a picked field, the nickname and
 * the self-introduction. Each edit screen validates before saving and finishes after the save
 * toast. The 我的 tab is then waited on until it shows the saved value again. The nickname is also
 * read back from the member's own OtherHomeActivity page. A @Before step resets MineFragment's
 * static loaded flag so every test starts with a fresh load.
 */
package net.quabeno.biaoai.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import net.quabeno.biaoai.AppTest;
import net.quabeno.biaoai.R;
import net.quabeno.biaoai.fragment.ImpressionFragmentTest;
import net.quabeno.biaoai.fragment.MineFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

// J26 a profile field, J27 the nickname, J28 the self-introduction: edited from 我的 (MineFragment), kept by the
// backend and shown again from its member answer.
public class ProfileEditTest extends AppTest {
	/**
	 * Long enough to pass the 30-character minimum the introduction screen checks; the
	 * two-character text used first fails it.
	 */
	private static final String INTRO = "喜欢旅行和摄影，周末常去爬山，也爱在家做饭看书，希望遇到一个真诚善良、愿意一起慢慢变老的你。";

	@Before
	public void reloadMinePage() {
		// The flag is static, so without this reset a test run after another would find the
		// fragment already loaded and skip fetching member data.
		MineFragment.dataLoaded = false; // as logging out does
	}

	/** Home's 我的 tab, once member's answer has filled it in (the education row shows the one given) */
	public static void mine(HomeActivity home, String education) throws Exception {
		click(home, R.id.home_mine);
		// Waiting for a known education text is how the helper knows the member answer has been
		// applied, not just that the tab is showing.
		ImpressionFragmentTest.awaitText(home, R.id.tv_education_personinfo, education);
	}

	@Test
	public void fieldPickedIsSavedAndShownAgain() throws Exception {
		HomeActivity home = signIn("13800000001", "abc123");
		mine(home, "大学本科");
		click(home, R.id.rl_education_personinfo);
		UserInfoModifyActivity edit = awaitLaunch(UserInfoModifyActivity.class);
		assertEquals("学历", ImpressionFragmentTest.text(edit, R.id.titlebarTitle));
		// Saving with nothing chosen is refused with a toast and keeps the screen open.
		ImpressionFragmentTest.clickAndAwait(edit.findViewById(R.id.titlebarSaveBtn), "请选择学历");
		assertFalse(edit.isFinishing());
		((ListView) edit.findViewById(R.id.option_list)).performItemClick(null, 5, 0);
		ImpressionFragmentTest.clickAndAwait(edit.findViewById(R.id.titlebarSaveBtn), "保存成功");
		assertTrue(edit.isFinishing());
		mine(home, "硕士");
	}

	@Test
	public void nicknameIsKeptByTheBackend() throws Exception {
		HomeActivity home = signIn("13800000001", "abc123");
		mine(home, "大学本科");
		click(home, R.id.rl_nickname_personinfo);
		UserNickNameActivity edit = awaitLaunch(UserNickNameActivity.class);
		// The nickname field opens filled with the current nickname.
		assertEquals("阿杰", ImpressionFragmentTest.text(edit, R.id.userinfo_nickname_input));
		type(edit, R.id.userinfo_nickname_input, "杰克");
		ImpressionFragmentTest.clickAndAwait(edit.findViewById(R.id.titlebarSaveBtn), "保存成功");
		assertTrue(edit.isFinishing());
		// The education is unchanged here; waiting for it only proves the tab has reloaded before
		// the nickname is read.
		mine(home, "大学本科");
		assertEquals("杰克", ImpressionFragmentTest.text(home, R.id.tv_nickname_personinfo));
		// The member's own uid as visituid shows their public page, which reads the nickname from
		// the backend, not from the edit screen.
		OtherHomeActivity page = launch(new Intent(home, OtherHomeActivity.class).putExtra("visituid", "10001"));
		ImpressionFragmentTest.awaitText(page, R.id.tv_other_name, "杰克");
	}

	@Test
	public void introductionIsSavedAndShown() throws Exception {
		HomeActivity home = signIn("13800000001", "abc123");
		mine(home, "大学本科");
		click(home, R.id.iv_briefintroduct);
		BriefIntroductActivity edit = awaitLaunch(BriefIntroductActivity.class);
		// Despite its name, basic_setting_save is the text field; the save button is
		// title_btn_right.
		type(edit, R.id.basic_setting_save, "你好");
		click(edit, R.id.title_btn_right);
		// Read right after the click, with no wait: the length check happens on the screen, before
		// any request.
		assertEquals("字数不能少于30个哦~", ShadowToast.getTextOfLatestToast());
		type(edit, R.id.basic_setting_save, INTRO);
		ImpressionFragmentTest.clickAndAwait(edit.findViewById(R.id.title_btn_right), "保存成功");
		assertTrue(edit.isFinishing());
		mine(home, "大学本科");
		assertEquals(INTRO, ImpressionFragmentTest.text(home, R.id.tv_brief_introduct));
	}
}
