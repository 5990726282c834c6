/*
 * Reads and writes whole UTF-8 text files in the app's private files directory. Errors are never
 * thrown to the caller: reads fall back to "" and writes print the error.
 */
package net.quabeno.biaoai.util;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import android.content.Context;

/**
 * 应用私有目录里的缓存文件
 */
public class FileUtil {

	// 读出文件内容，文件不存在时为""
	public static String readFile(String fileName, Context context) {
		FileInputStream in = null;
		try {
			in = context.openFileInput(fileName);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			// Decoded as UTF-8, the same encoding writeFile uses.
			return out.toString("UTF-8");
		} catch (FileNotFoundException e) {
			return "";
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
	}

	public static void writeFile(String fileName, String data, Context context) {
		FileOutputStream out = null;
		try {
			// MODE_PRIVATE replaces the whole file on each write, so nothing is appended.
			out = context.openFileOutput(fileName, Context.MODE_PRIVATE);
			out.write(data.getBytes("UTF-8"));
		} catch (IOException e) {
			// The caller cannot tell whether the write succeeded.
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
	}
}
