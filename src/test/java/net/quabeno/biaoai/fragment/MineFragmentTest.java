package net.quabeno.biaoai.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Looper;
import android.widget.TextView;

import java.util.concurrent.Callable;

import net.quabeno.biaoai.AppTest;
import net.quabeno.biaoai.R;
import net.quabeno.biaoai.activity.HomeActivity;
import net.quabeno.biaoai.activity.OtherHomeActivityTest;

import org.junit.Test;

// J25: one's own profile on Home's 我的 tab (member with visituid = uid).
public class MineFragmentTest extends AppTest {

	static String text(MineFragment mine, int id) {
		// The root view reaches fields on any of the pager's pages.
		return ((TextView) mine.mPager.getRootView().findViewById(id)).getText().toString();
	}

	/** destroys the fragment's view and makes it again, the fragment kept (detached and attached again) */
	static void recreateView(Fragment fragment) {
		FragmentManager fm = fragment.getFragmentManager();
		// Each commit is run at once, so the view is really destroyed before attach makes it
		// again.
		fm.beginTransaction().detach(fragment).commit();
		fm.executePendingTransactions();
		fm.beginTransaction().attach(fragment).commit();
		fm.executePendingTransactions();
	}

	@Test
	public void myPageShowsMyProfileWishesAndImpressionsAndIsNoVisit() throws Exception {
		MineFragment.dataLoaded = false; // nothing cached yet, as after log out
		// Partner wishes and a tag are set through the backend before sign-in, so the page's first
		// load shows them.
		String ajie = OtherHomeActivityTest.session(api, "13800000001");
		OtherHomeActivityTest.call(api, "material/cSave?height1=160&height2=170&" + ajie, null);
		OtherHomeActivityTest.call(api, "material/cSave?workprovince=10101000&workcity=10101201&" + ajie, null);
		OtherHomeActivityTest.call(api, "tag/tag2?vid=10001&tid=36&" + OtherHomeActivityTest.session(api, "13800000002"), null);

		HomeActivity home = signIn("13800000001", "abc123");
		click(home, R.id.home_mine);
		shadowOf(Looper.getMainLooper()).idle();
		final MineFragment mine = (MineFragment) home.getFragmentManager().findFragmentById(R.id.absListView1);
		// The flag is set once the member answer has been handled, and the fields are read after
		// that.
		await(new Callable<Boolean>() {
			public Boolean call() {
				return MineFragment.dataLoaded;
			}
		});
		assertEquals("阿杰", text(mine, R.id.tv_nickname_personinfo));
		assertEquals("北京朝阳区", text(mine, R.id.tv_area_personinfo));
		assertEquals("大学本科", text(mine, R.id.tv_education_personinfo));
		assertEquals("5001-8000元", text(mine, R.id.tv_salary_personinfo));
		assertEquals("160-170cm", text(mine, R.id.tv_height_picklover));
		assertEquals("广东深圳", text(mine, R.id.tv_area_picklover));
		// The impressions page is opened before its first tag is read.
		click(home, R.id.rl_impression);
		assertEquals("有担当", ((TextView) home.findViewById(R.id.tv_impression_1)).getText().toString());

		// the view made again: its three pages once, the impressions filled again
		recreateView(mine);
		shadowOf(Looper.getMainLooper()).idle();
		// Three pages, not six: attaching the view again must not add the pages a second time.
		assertEquals(3, mine.mPager.getAdapter().getCount());
		assertEquals("有担当", ((TextView) home.findViewById(R.id.tv_impression_1)).getText().toString());

		// nobody visited: my own page is not in my visits
		assertTrue(OtherHomeActivityTest.call(api, "friend/mysee?page=1&" + ajie, null).contains("\"return_type\":false"));
	}
}
