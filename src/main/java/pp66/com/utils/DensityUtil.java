/*
 * Converts dp values to pixels using the display density.
 */
package pp66.com.utils;

import android.content.Context;

public class DensityUtil {

	/**
	 * dp 转成 px
	 */
	public static float dip2px(Context context, float dpValue) {
		// Adding 0.5 makes a later int cast round. For example, 50dp at density 2.0 gives 100.5,
		// which casts to 100.
		return dpValue * context.getResources().getDisplayMetrics().density + 0.5f;
	}
}
