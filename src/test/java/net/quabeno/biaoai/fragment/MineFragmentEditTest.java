package net.quabeno.biaoai.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;

import net.quabeno.biaoai.AppTest;
import net.quabeno.biaoai.R;
import net.quabeno.biaoai.activity.HomeActivity;
import net.quabeno.biaoai.activity.OtherHomeActivity;
import net.quabeno.biaoai.activity.PickLoverInfoModifyActivity;
import net.quabeno.biaoai.activity.ProfileEditTest;

import org.junit.Before;
import org.junit.Test;

// J29 one's own region, J30 the partner preferences: MineFragment's wheel dialogs and the partner page's option
// screen, kept by the backend and shown again from its member answer.
public class MineFragmentEditTest extends AppTest {

	@Before
	public void reloadMinePage() {
		MineFragment.dataLoaded = false; // as logging out does
	}

	@Test
	public void ownRegionFromTheWheels() throws Exception {
		HomeActivity home = signIn("13800000001", "abc123");
		ProfileEditTest.mine(home, "大学本科");
		click(home, R.id.rl_area_personinfo);
		Dialog dialog = SearchFilterWheelTest.shownDialog();
		// one row down from 北京 to 广东, whose cities then fill the city wheel; one row up to 佛山
		SearchFilterWheelTest.drag(dialog.findViewById(R.id.province), 1.2f);
		SearchFilterWheelTest.drag(dialog.findViewById(R.id.city), -1.2f);
		ImpressionFragmentTest.clickAndAwait(dialog.findViewById(R.id.btn_datetime_sure), "保存成功");
		// The saved region shows on one's own page at once.
		assertEquals("广东佛山", ImpressionFragmentTest.text(home, R.id.tv_area_personinfo));
		OtherHomeActivity page = launch(new Intent(home, OtherHomeActivity.class).putExtra("visituid", "10001"));
		// It is also shown to others, as the backend returns it on the member's page.
		ImpressionFragmentTest.awaitText(page, R.id.tv_other_location, "广东佛山");
	}

	@Test
	public void partnerPreferencesAreKeptApartFromOnesOwn() throws Exception {
		HomeActivity home = signIn("13800000001", "abc123");
		ProfileEditTest.mine(home, "大学本科");
		// age: the lower wheel two rows up (18 -> 20), the upper one follows
		click(home, R.id.rl_age_picklover);
		Dialog dialog = SearchFilterWheelTest.shownDialog();
		// The extra 0.2 is left to the wheel's settling, so it stops on row 20, two rows up.
		SearchFilterWheelTest.drag(dialog.findViewById(R.id.first), -2.2f);
		dialog.findViewById(R.id.btn_confirm).performClick();
		// The upper wheel follows the lower one, one year above it.
		ImpressionFragmentTest.awaitText(home, R.id.tv_age_picklover, "20-21岁");
		// region as the wheels open: 北京, its first city
		click(home, R.id.rl_area_picklover);
		// Confirming the wheels unchanged still saves their first rows.
		ImpressionFragmentTest.clickAndAwait(SearchFilterWheelTest.shownDialog().findViewById(R.id.btn_datetime_sure), "保存成功");
		assertEquals("北京东城区", ImpressionFragmentTest.text(home, R.id.tv_area_picklover));
		// the page again, from member
		ProfileEditTest.mine(home, "大学本科");
		assertEquals("20-21岁", ImpressionFragmentTest.text(home, R.id.tv_age_picklover));
		assertEquals("北京东城区", ImpressionFragmentTest.text(home, R.id.tv_area_picklover));

		click(home, R.id.rl_salary_picklover);
		PickLoverInfoModifyActivity pick = awaitLaunch(PickLoverInfoModifyActivity.class);
		// Saving with nothing chosen is refused with this toast, and the page stays open.
		ImpressionFragmentTest.clickAndAwait(pick.findViewById(R.id.save_button), "请选择月收入");
		assertFalse(pick.isFinishing());
		((ListView) pick.findViewById(R.id.pick_lover_info_modify)).performItemClick(null, 6, 0);
		// Item 6, clicked above, is the one the page then shows as 8001-10000元.
		ImpressionFragmentTest.clickAndAwait(pick.findViewById(R.id.save_button), "保存成功");
		assertTrue(pick.isFinishing());
		// the partner's income shown, one's own as it was
		ProfileEditTest.mine(home, "大学本科");
		assertEquals("8001-10000元", ImpressionFragmentTest.text(home, R.id.tv_salary_picklover));
		// One's own income is untouched by the partner's choice.
		assertEquals("5001-8000元", ImpressionFragmentTest.text(home, R.id.tv_salary_personinfo));
	}
}
