package net.quabeno.biaoai.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.concurrent.Callable;

import net.quabeno.biaoai.AppTest;
import net.quabeno.biaoai.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

// J8 search by filters, J9 search by ID: from Home's 搜索 tab to the results (search.html, search/SearchById) and on to a member's page.
public class SearchResultActivityTest extends AppTest {

	/** signed in, on Home's 搜索 tab (its filters shown first) */
	static HomeActivity searchTab(String phone) throws Exception {
		// Every member here signs in with the same password.
		HomeActivity home = signIn(phone, "abc123");
		click(home, R.id.home_search);
		// Lets the tab's fragment attach before its views are clicked.
		shadowOf(Looper.getMainLooper()).idle();
		return home;
	}

	static int rows(PullToRefreshListView list) {
		// The pull header wraps the adapter; the wrapped one counts member rows only, so an empty
		// result gives 0.
		return ((HeaderViewListAdapter) list.getRefreshableView().getAdapter()).getWrappedAdapter().getCount();
	}

	/** the results once the search asked for on opening has come back with the given count of rows */
	static PullToRefreshListView awaitRows(SearchResultActivity results, final int n) throws Exception {
		final PullToRefreshListView list = (PullToRefreshListView) results.findViewById(R.id.searchResultListView);
		await(new Callable<Boolean>() {
			public Boolean call() {
				// An exact count, so a list still empty or partly filled keeps the wait going.
				return rows(list) == n;
			}
		});
		return list;
	}

	/** the text of a view in a row (0: the first row, below the pull header) */
	static String text(PullToRefreshListView list, int row, int id) {
		ListView lv = list.getRefreshableView();
		// Position row+1 skips the pull header at position 0; a null convertView makes getView
		// build a fresh row.
		return ((TextView) lv.getAdapter().getView(row + 1, null, lv).findViewById(id)).getText().toString();
	}

	static void awaitToast(final String text) throws Exception {
		await(new Callable<Boolean>() {
			public Boolean call() {
				// Matches any toast shown since the last reset, not just the latest; callers reset
				// first.
				return ShadowToast.showedToast(text);
			}
		});
	}

	@Test
	public void theFiltersFindTheWomenForAManAndOpenTheirPage() throws Exception {
		click(searchTab("13800000001"), R.id.filter_submit);
		SearchResultActivity results = awaitLaunch(SearchResultActivity.class);
		assertEquals("条件搜索", ((TextView) results.findViewById(R.id.titleText)).getText().toString());
		// every woman of 18-45 years and 140-220 cm, the newest first
		PullToRefreshListView list = awaitRows(results, 3);
		assertEquals("莉莉", text(list, 0, R.id.memberItemName));
		assertEquals("晴天", text(list, 1, R.id.memberItemName));
		assertEquals("硕士", text(list, 1, R.id.memberItemIncome));
		assertEquals("上海浦东新区", text(list, 1, R.id.memberItemDistance));

		// Position 2 is the second member row (晴天) because the header sits at 0.
		list.getRefreshableView().performItemClick(null, 2, 0);
		assertEquals("10003", awaitLaunch(OtherHomeActivity.class).getIntent().getStringExtra("visituid"));
	}

	@Test
	public void theEducationChosenNarrowsTheResultsAndThePageAfterTheLastIsTold() throws Exception {
		HomeActivity home = searchTab("13800000002");
		// the education wheel opens on 高中及以下: of the men only 大伟 has it
		click(home, R.id.filter_education);
		shadowOf(Looper.getMainLooper()).idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Confirming without turning the wheel keeps its first item.
		dialog.findViewById(R.id.btn_done).performClick();
		assertEquals("高中及以下", ((TextView) home.findViewById(R.id.filter_education_value)).getText().toString());
		click(home, R.id.filter_submit);
		SearchResultActivity results = awaitLaunch(SearchResultActivity.class);
		PullToRefreshListView list = awaitRows(results, 1);
		assertEquals("大伟", text(list, 0, R.id.memberItemName));

		// pulled up: no second page; the list keeps its row
		ShadowToast.reset();
		results.onPullUpToRefresh(list);
		awaitToast("没有更多会员了");
		// An empty further page leaves the loaded row in place.
		assertEquals(1, rows(list));
	}

	@Test
	public void theIdFindsThatMemberOnly() throws Exception {
		HomeActivity home = searchTab("13800000001");
		click(home, R.id.tab_searchid);
		shadowOf(Looper.getMainLooper()).idle();
		EditText id = (EditText) home.findViewById(R.id.tab2_editText_id);

		// nothing typed: refused on the spot
		click(home, R.id.tab2_button_search);
		// Built from the hint, so the expected error follows the layout's hint text.
		assertEquals(id.getHint() + "不能为空", String.valueOf(id.getError()));
		assertNull(nextStarted());

		id.setText("10003");
		click(home, R.id.tab2_button_search);
		SearchResultActivity results = awaitLaunch(SearchResultActivity.class);
		assertEquals("ID搜索", ((TextView) results.findViewById(R.id.titleText)).getText().toString());
		PullToRefreshListView list = awaitRows(results, 1);
		assertEquals("晴天", text(list, 0, R.id.memberItemName));

		id.setText("99999");
		// Cleared so the awaited toast comes from this search only.
		ShadowToast.reset();
		click(home, R.id.tab2_button_search);
		results = awaitLaunch(SearchResultActivity.class);
		awaitToast("没有找到该会员");
		// A new SearchResultActivity opens for this search, with an empty list.
		assertEquals(0, rows(results.listView));
	}
}
