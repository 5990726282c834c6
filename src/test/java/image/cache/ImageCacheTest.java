package image.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

// The image cache behind the ad icons (NetImageView): what a download is scaled to, and the disk cache's start.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageCacheTest {

	/**
	 * 960x540 is halved to 480x270, keeping the 16:9 ratio.
	 */
	@Test
	public void aWidePictureIsScaledDownOnceTo480Wide() {
		// what the downloader hands on for a 1920x1080 photo
		Bitmap scaled = BitmapCompressor.scaleBitmap(Bitmap.createBitmap(960, 540, Bitmap.Config.ARGB_8888));
		// Scaled only once: 480 wide, not halved again to 240.
		assertEquals(480, scaled.getWidth());
		assertEquals(270, scaled.getHeight());
	}

	@Test
	public void theCacheStartsWithItsFolderEmptyAndStorageLow() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Shadow blocks are 4096 bytes, so 1024 available blocks make the 4 MB.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 2048, 1024, 1024); // 4 MB free
		Field instance = DiskCache.class.getDeclaredField("instance");
		instance.setAccessible(true);
		// Clears the singleton so getInstance builds it anew under these conditions.
		instance.set(null, null); // the app's first start
		// The folder exists but holds no files.
		new File(Environment.getExternalStorageDirectory(), "ydjr/pic").mkdirs();
		assertNotNull(DiskCache.getInstance());
	}
}
