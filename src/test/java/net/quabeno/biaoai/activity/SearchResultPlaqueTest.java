package net.quabeno.biaoai.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import net.quabeno.biaoai.AdTest;
import net.quabeno.biaoai.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import pp66.com.typer.DetailDialog;

// J44: the interstitial ad on the search results.
public class SearchResultPlaqueTest extends AdTest {

	@Test
	public void resultsShowTheInterstitialWhoseClickOpensItsPage() throws Exception {
		// a search by ID from Home's search tab, as the user does
		HomeActivity home = signIn("13800000001", "abc123");
		click(home, R.id.home_search);
		shadowOf(Looper.getMainLooper()).idle();
		click(home, R.id.tab_searchid);
		shadowOf(Looper.getMainLooper()).idle();
		type(home, R.id.tab2_editText_id, "10002");
		click(home, R.id.tab2_button_search);
		awaitLaunch(SearchResultActivity.class);

		// the interstitial: a plain dialog over the results (beside their loading dialog)
		await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().getClass() == Dialog.class);
		Dialog plaque = ShadowDialog.getLatestDialog();
		// The first TextView in the dialog's tree is taken as the ad's name.
		TextView name = find(plaque.getWindow().getDecorView(), TextView.class);
		assertEquals("云相册", name.getText().toString());
		// its window fills the screen, so the whole ad shows
		shadowOf(Looper.getMainLooper()).idle();
		DisplayMetrics screen = plaque.getContext().getResources().getDisplayMetrics();
		View window = plaque.getWindow().getDecorView();
		// Compared as one "WxH" string so a failure shows both sizes.
		assertEquals(screen.widthPixels + "x" + screen.heightPixels, window.getWidth() + "x" + window.getHeight());

		// a click: reported, the interstitial closed, the ad's page shown in the detail dialog
		name.performClick();
		// Reporting happens off the main thread, hence the wait; "103" is the ad whose page is
		// checked below.
		await(() -> ads.clicks("103") == 1);
		assertFalse(plaque.isShowing());
		Dialog detail = ShadowDialog.getLatestDialog();
		assertTrue(detail instanceof DetailDialog && detail.isShowing());
		// The page address is the ad server's base URL, then "page/", then the ad id.
		assertEquals(ads.url() + "page/103", shadowOf(find(detail.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl());
	}
}
