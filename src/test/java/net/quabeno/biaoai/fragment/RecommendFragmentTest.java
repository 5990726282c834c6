package net.quabeno.biaoai.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import java.time.Year;
import java.util.concurrent.Callable;

import net.quabeno.biaoai.AppTest;
import net.quabeno.biaoai.R;
import net.quabeno.biaoai.activity.HomeActivity;
import net.quabeno.biaoai.activity.OtherHomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

// J7: Home's recommended members (index/newindex), its tabs and its sliding menu.
public class RecommendFragmentTest extends AppTest {

	/** a fresh start, as log out leaves it */
	@Before
	public void noRecommendationsYet() {
		// Static state kept between tests is cleared, so a previous test's recommendations and
		// messages do not carry over.
		RecommendFragment.adapter = null;
		MessageFragment.dataLoaded = false;
	}

	/** the fragment Home shows in its content area */
	static Fragment shown(Activity home) {
		// Runs any pending fragment transaction before the shown fragment is looked up.
		shadowOf(Looper.getMainLooper()).idle();
		return home.getFragmentManager().findFragmentById(R.id.absListView1);
	}

	static String cell(GridView grid, int position, int id) {
		// A null convertView builds the cell without the grid being laid out.
		return ((TextView) grid.getAdapter().getView(position, null, grid).findViewById(id)).getText().toString();
	}

	@Test
	public void recommendsMenOfAWomanWithAnAvatarAndOpensTheirPage() throws Exception {
		HomeActivity home = signIn("13800000002", "abc123");
		assertTrue(shown(home) instanceof RecommendFragment);
		final GridView grid = (GridView) home.findViewById(R.id.grid_members);
		await(new Callable<Boolean>() {
			public Boolean call() {
				return grid.getAdapter().getCount() > 0;
			}
		});
		// the newest first; 大伟 has no avatar, the women are not recommended to a woman
		assertEquals(2, grid.getAdapter().getCount());
		assertEquals("广东深圳", cell(grid, 0, R.id.tvMatchInfo));
		// The cell holds the current year minus 1985, so the check holds in any year.
		assertEquals(String.valueOf(Year.now().getValue() - 1985), cell(grid, 0, R.id.tvDistance));
		assertEquals("北京朝阳区", cell(grid, 1, R.id.tvMatchInfo));

		// Cell 1 is 北京朝阳区, whose member is 10001.
		grid.performItemClick(null, 1, 0);
		OtherHomeActivity page = awaitLaunch(OtherHomeActivity.class);
		assertEquals("10001", page.getIntent().getStringExtra("visituid"));

		// a Home made again (as on rotation) builds its cells in itself, not in the first Home
		HomeActivity again = launch(HomeActivity.class);
		final GridView cells = (GridView) again.findViewById(R.id.grid_members);
		await(() -> cells.getAdapter().getCount() > 0);
		// Cells must take the new Home as their context, even though the adapter is kept in a
		// static field.
		assertSame(again, cells.getAdapter().getView(0, null, cells).getContext());
	}

	@Test
	public void aLostSessionIsToldAndNothingIsShown() throws Exception {
		HomeActivity home = signIn("13800000001", "abc123");
		// the sign-in's own load first, so that its answer can't come after the adapter is gone
		final GridView grid = (GridView) home.findViewById(R.id.grid_members);
		await(() -> grid.getAdapter().getCount() > 0);
		// The adapter is dropped, so the next load must build it again.
		RecommendFragment.adapter = null;
		// a session the backend no longer knows
		home.getSharedPreferences("biaoai", 0).edit().putString("uuid", "expired").commit();
		ShadowToast.reset();
		click(home, R.id.home_home);
		await(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowToast.showedToast("登录信息失效,请重新登录");
			}
		});
		// After the lost session, the grid shows no cells at all.
		assertEquals(0, ((GridView) home.findViewById(R.id.grid_members)).getAdapter().getCount());
	}

	@Test
	public void tabsAndTheSlidingMenuSwitchTheScreens() throws Exception {
		HomeActivity home = signIn("13800000001", "abc123");
		TextView title = (TextView) home.findViewById(R.id.home_title_text);
		click(home, R.id.home_search);
		assertTrue(shown(home) instanceof TabFragment);
		assertEquals("搜索", title.getText().toString());
		click(home, R.id.home_google_earth);
		assertTrue(shown(home) instanceof ImpressionFragment);
		assertEquals("印象", title.getText().toString());
		click(home, R.id.home_home);
		assertTrue(shown(home) instanceof RecommendFragment);

		// the menu slides out from the title's button; its rows open Home on their screen
		View settings = home.findViewById(R.id.menu_icon_settings);
		// The menu is hidden until the title's button is clicked.
		assertFalse(settings.isShown());
		click(home, R.id.title_back);
		assertTrue(settings.isShown());
		assertEquals("朝阳区", ((TextView) home.findViewById(R.id.menu_text_city)).getText().toString());
		click(home, R.id.menu_item_browse);
		HomeActivity browse = awaitLaunch(HomeActivity.class);
		// The menu row replaces Home, so the old one finishes.
		assertTrue(home.isFinishing());
		MessageFragment messages = (MessageFragment) shown(browse);
		assertEquals("消息", ((TextView) browse.findViewById(R.id.home_title_text)).getText().toString());
		// The browse row opens the messages screen on page 8.
		assertEquals(8, messages.pager.getCurrentItem());
	}
}
