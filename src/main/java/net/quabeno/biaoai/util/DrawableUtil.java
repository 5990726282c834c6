/*
 * Converts between Drawable and Bitmap, reusing a BitmapDrawable's own bitmap when it has one and
 * otherwise rendering the drawable into a new ARGB_8888 bitmap.
 */
package net.quabeno.biaoai.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * Drawable与Bitmap互转
 */
public class DrawableUtil {

	public static Bitmap drawableToBitmap(Drawable drawable) {
		if (drawable == null) {
			return null;
		}
		// Returns the drawable's backing bitmap, not a copy, so changes to it show through the
		// drawable too.
		if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
			return ((BitmapDrawable) drawable).getBitmap();
		}
		// Intrinsic size is -1 for drawables without one, such as a plain colour; clamping to 1
		// keeps createBitmap from rejecting the size, giving a 1x1 bitmap.
		int width = Math.max(drawable.getIntrinsicWidth(), 1);
		int height = Math.max(drawable.getIntrinsicHeight(), 1);
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, width, height);
		drawable.draw(canvas);
		return bitmap;
	}

	public static Drawable bitmapToDrawable(Bitmap bitmap) {
		return new BitmapDrawable(Resources.getSystem(), bitmap);
	}
}
