/*
 * Stores bitmaps as PNG files on external storage, named by the MD5 of their URL. Reads refresh a
 * file's modification time, and trimCache deletes the oldest files first. Creating the singleton
 * runs one trim pass. putBitmap hands writes to SaveBitmapTask on a background thread, but only
 * when at least 10 MB is free; loadBitmap reads synchronously.
 */
package image.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.StatFs;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 磁盘图片缓存的管理类
 *
 * 缓存目录见 getCacheDir(); 1.缓存图片达到一定的量(10MB)就会进行清理 距离上次使用最远会先被删除
 */
public class DiskCache {

	private static DiskCache instance = null;

	private DiskCache() {
		trimCache(getCacheDir());
	}

	public static DiskCache getInstance() {
		if (instance == null) {
			instance = new DiskCache();
		}
		return instance;
	}

	/**
	 * Writes nothing when external storage is not mounted or when a file for this URL already
	 * exists. A file left half-written by an IOException or OutOfMemoryError is deleted.
	 */
	void writeBitmap(String url, Bitmap bitmap) {

		if (Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {

			String dir = getCacheDir();
			File cache = new File(dir);
			if (!cache.exists()) {
				cache.mkdirs();
			}

			String filename = getFileName(url);
			File fileCache = new File(dir + "/" + filename + ".png");
			if (!fileCache.exists()) {
				BufferedOutputStream outputStream = null;
				try {
					fileCache.createNewFile();
					outputStream = new BufferedOutputStream(
							new FileOutputStream(fileCache));
					bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
					outputStream.flush();
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
					fileCache.delete();
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
					fileCache.delete();
				} finally {
					try {
						if (outputStream != null) {
							outputStream.close();
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * Multiplying in double keeps blocks times block size from overflowing int, and the result is
	 * truncated to whole MiB.
	 */
	private int getAvailableSpaceMb() {
		StatFs stat = new StatFs(Environment.getExternalStorageDirectory()
				.getPath());
		double availableSpaces = stat.getAvailableBlocks()
				* (double) stat.getBlockSize();
		return (int) (availableSpaces / (1024 * 1024));
	}

	/**
	 * 检测sd卡剩余空间<10m或者缓存图片已达10m的时候,进行清理
	 * 
	 * @param path
	 *            缓存根目录
	 * @return 目录不可读时或清理后剩余空间大于10MB时返回true
	 */
	@SuppressWarnings("unchecked")
	private boolean trimCache(String path) {
		// A null listFiles result (missing or unreadable directory) skips trimming.
		File dir = new File(path);
		boolean flag = false;
		File[] files = dir.listFiles();

		if (files == null) {
			flag = true;
		} else {
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				int dirSize = 0;
				for (int i = 0; i < files.length; i++) {
					String name = files[i].getName();
					if (name.contains(".png")) {
						dirSize += files[i].length();
					}
				}
				// Either more than 10 MiB of .png files or under 10 MB free triggers deletion. The
				// count is taken over all files, not just .png ones: 25 files gives (int)(10 + 1)
				// = 11. The oldest files come first after sorting, and non-.png files among them
				// are skipped without being replaced.
				if (dirSize > 10 * 1024 * 1024 || 10 > getAvailableSpaceMb()) {
					// 清理大概4成文件
					int removeCount = (int) ((0.4 * files.length) + 1);
					Arrays.sort(files, new FileTimeComparator(this));
					for (int i = 0; i < removeCount && i < files.length; i++) {
						String name = files[i].getName();
						if (name.contains(".png")) {
							files[i].delete();
						}
					}
				}
				if (getAvailableSpaceMb() > 10) {
					flag = true;
				}
			}
		}
		return flag;
	}

	/**	
	 * 从磁盘缓存读取图片
	 * 
	 * @param url
	 *            图片链接
	 */
	public Bitmap loadBitmap(String url) {
		// A file that exists but decodes to null is deleted. A successful read updates its
		// modification time, so trimCache treats it as recently used.
		Bitmap bitmap = null;
		String path = getCacheDir();
		String fileName = getFileName(url);
		String filePath = path + "/" + fileName + ".png";
		File file = new File(filePath);
		if (file.exists()) {
			try {
				bitmap = BitmapFactory.decodeFile(filePath);
				if (bitmap == null) {
					file.delete();
				} else {
					touchFile(filePath);
				}
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			}
		}
		return bitmap;
	}

	/**
	 * Null bitmaps, null or empty URLs, and devices with under 10 MB free are ignored. Each
	 * accepted call creates its own cached thread pool for the write.
	 */
	public void putBitmap(Bitmap bitmap, String url) {
		if (bitmap != null && url != null && !"".equals(url)) {
			if (10 <= getAvailableSpaceMb()) {
				ExecutorService executor = Executors.newCachedThreadPool();
				executor.execute(new SaveBitmapTask(this, url, bitmap));
			}
		}
	}

	/**
	 * When there is no external storage directory, the bare fallback path is returned without the
	 * pic subfolder.
	 */
	public String getCacheDir() {
		File sdDir = Environment.getExternalStorageDirectory();
		if (sdDir == null) {
			return "/mnt/sdcard";
		}
		String sdDirString = sdDir.getAbsolutePath();
		return sdDirString + "/" + "ydjr/pic";
	}

	String getFileName(String url) {
		String filename = "";
		try {
			filename = Md5Util.md5(url);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return filename;
	}

	/**
	 * Only the file's modification time changes; this timestamp is the sort key FileTimeComparator
	 * uses for eviction.
	 */
	public void touchFile(String filePath) {
		long newModifiedTime = System.currentTimeMillis();
		File file = new File(filePath);
		file.setLastModified(newModifiedTime);
	}
}
