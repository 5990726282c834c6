/*
 * Returns the temp picture directory, creating it and any missing parents first.
 */
package net.quabeno.biaoai.util;

import java.io.File;

/**
 * 拍照、裁剪的临时图片目录
 */
public class FileStorage {

	public static File getTempDir() {
		File dir = new File(ProfileOptions.picsDir);
		dir.mkdirs();
		return dir;
	}
}
