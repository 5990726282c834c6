/*
 * Covers the album's add-and-view path. The add button's popup starts a gallery pick, and the
 * picked Uri is fed back to start a crop. A picture is then written for the crop intent, and the
 * crop result triggers the upload. Reopening the album shows the list the server now returns,
 * whose one photo opens PhotoViewActivity with its image url. With a broken session, the album
 * shows the server's message and an empty grid.
 */
package net.quabeno.biaoai.activity;

import static net.quabeno.biaoai.widget.PhotoPickPopupWindowTest.awaitToast;
import static net.quabeno.biaoai.widget.PhotoPickPopupWindowTest.clickInPopup;
import static net.quabeno.biaoai.widget.PhotoPickPopupWindowTest.started;
import static net.quabeno.biaoai.widget.PhotoPickPopupWindowTest.writePicture;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.GridView;
import android.widget.ImageView;

import java.util.Arrays;

import net.quabeno.biaoai.AppTest;
import net.quabeno.biaoai.R;
import net.quabeno.biaoai.model.AlbumPhoto;
import net.quabeno.biaoai.util.PrefsStore;
import net.quabeno.biaoai.widget.GuideGallery;

import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;

// J32 the album from Home's menu: listed by material/myphoto, a gallery picture cropped and added by site/uptim,
// viewed in PhotoViewActivity.
public class PhotoAlbumActivityTest extends AppTest {

	private static GridView grid(PhotoAlbumActivity album) {
		return (GridView) album.findViewById(R.id.photo_grid);
	}

	@Test
	public void galleryPictureIsAddedListedAndViewed() throws Exception {
		// External storage is reported mounted before the picture flow starts, since the crop step
		// writes its picture there.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		HomeActivity home = signIn("13800000002", "abc123");
		click(home, R.id.menu_item_album);
		PhotoAlbumActivity album = awaitLaunch(PhotoAlbumActivity.class);
		click(album, R.id.add_button);
		clickInPopup(R.id.header_gallery);
		// started returns the intent the album launched with this action, so the test can answer
		// it as the gallery would.
		Intent pick = started(Intent.ACTION_PICK);
		Uri picked = Uri.parse("content://media/external/images/media/7");
		// Delivers the gallery's answer to the album's onActivityResult; the album then starts the
		// crop on the same Uri.
		shadowOf(album).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
		Intent crop = started("com.android.camera.action.CROP");
		assertEquals(picked, crop.getData());
		// Writes the picture the crop intent points to, as the cropper would; the result sent next
		// carries no data of its own.
		writePicture(crop, 250);
		shadowOf(album).receiveResult(crop, Activity.RESULT_OK, new Intent());
		awaitToast("上传成功");
		// The album is closed and reopened so the grid below comes from a fresh server list, not
		// from the first screen's state.
		album.finish();

		click(home, R.id.menu_item_album);
		final PhotoAlbumActivity again = awaitLaunch(PhotoAlbumActivity.class);
		// The list is fetched asynchronously; the grid holds exactly one photo once the answer is
		// in.
		await(() -> grid(again).getAdapter().getCount() == 1);
		AlbumPhoto photo = (AlbumPhoto) grid(again).getAdapter().getItem(0);
		assertEquals("0", photo.getCheckStatus()); // awaiting review
		awaitPicture((ImageView) grid(again).getChildAt(0).findViewById(R.id.matchmaker_image_item));
		// Clicks position 0, the uploaded photo, with no view or id needed.
		grid(again).performItemClick(null, 0, 0);
		PhotoViewActivity view = awaitLaunch(PhotoViewActivity.class);
		// The viewer receives the clicked photo's url as a one-item list under the "key" extra.
		assertEquals(Arrays.asList(photo.getImageUrl()), view.getIntent().getStringArrayListExtra("key"));
		GuideGallery gallery = (GuideGallery) view.findViewById(R.id.photo_gallery);
		assertEquals(1, gallery.getAdapter().getCount());
		awaitPicture((ImageView) gallery.getChildAt(0));
	}

	@Test
	public void lostSessionShowsTheServersMessage() throws Exception {
		// Signs in first so the prefs exist, then spoils the session before the album ever asks
		// for its list.
		new PrefsStore(signIn("13800000002", "abc123")).setUuid("stale");
		PhotoAlbumActivity album = launch(PhotoAlbumActivity.class);
		awaitToast("登录信息失效,请重新登录");
		// The refused answer leaves the grid empty rather than filling it.
		assertEquals(0, grid(album).getAdapter().getCount());
	}
}
