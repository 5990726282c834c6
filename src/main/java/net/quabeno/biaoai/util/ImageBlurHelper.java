/*
 * A separable box blur: a horizontal pass writes into a temp buffer, and a vertical pass writes
 * back into pixels. Each pass keeps running sums of the four channels, so each pixel costs the
 * same whatever the radius.
 */
package net.quabeno.biaoai.util;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * 图片模糊（横竖两遍均值模糊）
 */
public class ImageBlurHelper {

	public static Bitmap blur(Context context, Bitmap source, int radius) {
		if (source == null) {
			return null;
		}
		int w = source.getWidth();
		int h = source.getHeight();
		int[] pixels = new int[w * h];
		source.getPixels(pixels, 0, w, 0, 0, w, h);
		int[] temp = new int[w * h];
		// Horizontal pass: each of the h rows is a line of w points, one index apart, with rows
		// starting w apart.
		boxBlur(pixels, temp, w, h, radius, 1, w);
		// Vertical pass over the temp buffer: each of the w columns is a line of h points, w
		// apart, with columns starting 1 apart.
		boxBlur(temp, pixels, h, w, radius, w, 1);
		// The result is always ARGB_8888, whatever config the source bitmap uses.
		Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		result.setPixels(pixels, 0, w, 0, 0, w, h);
		return result;
	}

	// 沿一个方向做半径为radius的均值模糊：lines条线，每条length个点，点距step，线距lineStep
	private static void boxBlur(int[] in, int[] out, int length, int lines, int radius, int step, int lineStep) {
		for (int line = 0; line < lines; line++) {
			int start = line * lineStep;
			int a = 0, r = 0, g = 0, b = 0;
			// The first window covers points -radius to +radius. Points off the edge repeat the
			// edge pixel through clamp.
			for (int i = -radius; i <= radius; i++) {
				int p = in[start + clamp(i, length) * step];
				// Alpha uses >>> so that the sign bit of an opaque pixel does not make the sum
				// negative.
				a += p >>> 24;
				r += (p >> 16) & 0xff;
				g += (p >> 8) & 0xff;
				b += p & 0xff;
			}
			int count = 2 * radius + 1;
			for (int i = 0; i < length; i++) {
				// Writes the window average, then slides the window one point by taking out the
				// leaving point and adding the entering one. With radius 1, count is 3, so each
				// output is the mean of three neighbours. With radius 0 the output copies the
				// input.
				out[start + i * step] = ((a / count) << 24) | ((r / count) << 16) | ((g / count) << 8) | (b / count);
				int pOut = in[start + clamp(i - radius, length) * step];
				int pIn = in[start + clamp(i + radius + 1, length) * step];
				a += (pIn >>> 24) - (pOut >>> 24);
				r += ((pIn >> 16) & 0xff) - ((pOut >> 16) & 0xff);
				g += ((pIn >> 8) & 0xff) - ((pOut >> 8) & 0xff);
				b += (pIn & 0xff) - (pOut & 0xff);
			}
		}
	}

	private static int clamp(int i, int length) {
		return i < 0 ? 0 : (i >= length ? length - 1 : i);
	}
}
