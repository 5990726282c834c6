/*
 * Tests the love-story screens reached from Home's menu: the first load, loading more, a story's
 * detail and its photos. openStories signs in, taps the menu item and waits until the list adapter
 * holds five stories, so every test starts from a loaded list. open taps a row, allowing for the
 * header row above the stories, and then waits for the detail screen's title. One test checks a
 * story card and opens that story's detail and photo viewer. The other presses the "more" footer
 * until the backend has nothing left.
 */
package net.quabeno.biaoai.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import java.util.concurrent.Callable;

import net.quabeno.biaoai.AppTest;
import net.quabeno.biaoai.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

// J36: the love stories (表爱故事) from Home's menu: the list, more of it, a story's detail and photos.
public class BiaoaiStoryActivityTest extends AppTest {

	/**
	 * Looks the TextView up under any view, so the same helper reads adapter-built cards as well
	 * as a screen's decor view.
	 */
	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/**
	 * Loading happens off the test thread, so the count is polled through AppTest's await instead
	 * of being asserted once, which could run before the list fills.
	 */
	private static void awaitCount(final BiaoaiStoryActivity stories, final int count) throws Exception {
		await(new Callable<Boolean>() {
			public Boolean call() {
				return stories.adapter.getCount() == count;
			}
		});
	}

	private static BiaoaiStoryActivity openStories() throws Exception {
		click(signIn("13800000005", "abc123"), R.id.menu_item_story);
		BiaoaiStoryActivity stories = awaitLaunch(BiaoaiStoryActivity.class);
		// The first load's five stories must be in place before a test reads the adapter. The
		// "more" test counts on this number and expects exactly six after one further load.
		awaitCount(stories, 5);
		return stories;
	}

	/** taps the story's row (the pull header is the first row) and waits for its detail */
	private static BiaoaiStoryDetailActivity open(BiaoaiStoryActivity stories, int item, final String title) throws Exception {
		// The adapter's index 0 is list row 1, so the position and id are shifted by one.
		// performItemClick returns true only when an item listener handled the tap, so this fails
		// if the list has no listener.
		assertTrue(stories.listView.performItemClick(null, item + 1, item + 1));
		final BiaoaiStoryDetailActivity detail = awaitLaunch(BiaoaiStoryDetailActivity.class);
		await(new Callable<Boolean>() {
			public Boolean call() {
				// Waiting for the title, not just the launch, makes sure the detail's own request
				// has filled the screen before callers read it.
				return text(detail.getWindow().getDecorView(), R.id.detail_anniv_title).equals(title);
			}
		});
		return detail;
	}

	@Test
	public void newestStoryOpensWithItsWordsAndPhotos() throws Exception {
		BiaoaiStoryActivity stories = openStories();
		assertEquals("表爱故事", text(stories.getWindow().getDecorView(), R.id.title_txt_title));
		// A null convertView makes the adapter build a fresh card for index 0, so the check
		// doesn't depend on which rows the ListView has laid out.
		View card = stories.adapter.getView(0, null, stories.listView);
		assertEquals("MR 子轩 & 小美", text(card, R.id.anniversaryStoryItemName));
		assertEquals("结婚纪念日：", text(card, R.id.anniversaryStoryItemDateLabel));
		assertEquals("2019-12-24 00:00", text(card, R.id.anniversaryStoryItemDate));

		BiaoaiStoryDetailActivity detail = open(stories, 0, "平安夜的礼物");
		View screen = detail.getWindow().getDecorView();
		assertEquals("从网友到家人。", text(screen, R.id.detail_anniv_message));
		GridView photos = (GridView) detail.findViewById(R.id.detail_anniv_photos);
		assertEquals(2, photos.getAdapter().getCount());
		assertTrue(photos.performItemClick(null, 1, 1));
		awaitLaunch(PhotoViewActivity.class);
	}

	@Test
	public void moreStoriesUntilTheLastAndTheDefaultWords() throws Exception {
		BiaoaiStoryActivity stories = openStories();
		// The list's own adapter counts the header and footer, so getCount() - 1 is the "more"
		// footer, which the next line treats as a bare TextView.
		View more = stories.listView.getAdapter().getView(stories.listView.getCount() - 1, null, stories.listView);
		assertEquals("查看更多", ((TextView) more).getText().toString());
		more.performClick();
		awaitCount(stories, 6);
		assertEquals("1", stories.adapter.getAnniversary(5).getId());
		// With nothing left, the second press only shows a toast; the count stays at six, as
		// checked below.
		more.performClick();
		await(new Callable<Boolean>() {
			public Boolean call() {
				return "没有更多故事了".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		assertEquals(6, stories.adapter.getCount());

		// told without words of their own: the site's wish instead
		BiaoaiStoryDetailActivity detail = open(stories, 4, "520的约定");
		// The story at index 4 has no message of its own, so the detail shows the site's default
		// wish instead.
		assertEquals("表爱网,祝天下有情人终成眷属~", text(detail.getWindow().getDecorView(), R.id.detail_anniv_message));
	}
}
