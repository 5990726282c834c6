package net.quabeno.biaoai.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ImageView;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import net.quabeno.biaoai.AppTest;
import net.quabeno.biaoai.R;
import net.quabeno.biaoai.activity.HomeActivity;
import net.quabeno.biaoai.activity.OtherHomeActivity;
import net.quabeno.biaoai.fragment.MenuFragment;
import net.quabeno.biaoai.util.PrefsStore;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

// J31 change the avatar from Mine: the device's camera and crop play their part, the picture goes up by site/savetwo.
public class PhotoPickPopupWindowTest extends AppTest {
	private static final String PHONE = "13800000001";
	private static final String AVATAR_HOST = "http://pic.mingyuan.example/";

	/** taps a button of the photo popup the app shows */
	public static void clickInPopup(int id) {
		// Only the most recently shown popup is searched for the button.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id).performClick();
	}

	/** the activity the app asked for next, checked by its action */
	public static Intent started(String action) {
		Intent intent = nextStarted();
		assertEquals(action, intent.getAction());
		return intent;
	}

	/** the device's camera or crop: writes a JPEG of the given size where the intent asks for it */
	public static File writePicture(Intent intent, int size) throws Exception {
		// The intent must carry a file URI in EXTRA_OUTPUT; its path is written to directly.
		File file = new File(((Uri) intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		// A black size × size JPEG; only its dimensions and its presence at that path matter.
		ImageIO.write(new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB), "jpg", file);
		return file;
	}

	public static void awaitToast(String text) throws Exception {
		// The toast appears after an asynchronous upload, so it is polled rather than read once.
		await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** signed in, on Mine, the avatar tapped, the camera chosen: the camera intent */
	private static Intent openCamera(HomeActivity home) {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		click(home, R.id.home_mine);
		// Runs the switch to Mine before the avatar on it is tapped.
		shadowOf(Looper.getMainLooper()).idle();
		click(home, R.id.iv_headimg_mine);
		clickInPopup(R.id.syudakif);
		return started(MediaStore.ACTION_IMAGE_CAPTURE);
	}

	/** the camera shoots, the crop intent follows on the same file, the crop is done */
	private static File shootAndCrop(HomeActivity home, Intent camera) throws Exception {
		File shot = writePicture(camera, 640);
		// The camera returns no data; the picture is found only through the EXTRA_OUTPUT file.
		shadowOf(home).receiveResult(camera, Activity.RESULT_OK, null);
		Intent crop = started("com.android.camera.action.CROP");
		// The crop must read the very file the camera wrote.
		assertEquals(Uri.fromFile(shot), crop.getData());
		assertEquals(250, crop.getIntExtra("outputX", 0));
		File cropped = writePicture(crop, 250);
		// A non-null, empty result; the cropped picture is again found only by its file.
		shadowOf(home).receiveResult(crop, Activity.RESULT_OK, new Intent());
		return cropped;
	}

	@Test
	public void cameraPictureIsCroppedAndBecomesTheAvatar() throws Exception {
		HomeActivity home = signIn(PHONE, "abc123");
		shootAndCrop(home, openCamera(home));
		awaitToast("上传成功");

		// the next sign-in carries the new avatar: it shows on Mine and in the menu
		home = signIn(PHONE, "abc123");
		String url = new PrefsStore(home).getHeadImgUrl();
		assertTrue(url, url.startsWith(AVATAR_HOST + "upload/"));
		click(home, R.id.home_mine);
		shadowOf(Looper.getMainLooper()).idle();
		awaitPicture((ImageView) home.findViewById(R.id.iv_headimg_mine));
		awaitPicture(MenuFragment.avatarView);

		// and on the member's page as another member sees it
		signIn("13800000002", "abc123");
		OtherHomeActivity page = launch(new Intent(home, OtherHomeActivity.class).putExtra("visituid", "10001"));
		awaitPicture((ImageView) page.findViewById(R.id.iv_other_head_image));
	}

	@Test
	public void cancelledCameraSendsNothingAndALostSessionIsRefused() throws Exception {
		HomeActivity home = signIn(PHONE, "abc123");
		// A cancelled camera must not go on to start the crop.
		shadowOf(home).receiveResult(openCamera(home), Activity.RESULT_CANCELED, null);
		assertNull(nextStarted());

		// The backend rejects this uuid, so the upload comes back as a lost session.
		new PrefsStore(home).setUuid("stale");
		shootAndCrop(home, openCamera(home));
		awaitToast("登录信息失效,请重新登录");
		// After the refusal, the avatar stays the one the account had before.
		assertEquals(AVATAR_HOST + "upload/10001.jpg", new PrefsStore(signIn(PHONE, "abc123")).getHeadImgUrl());
	}
}
