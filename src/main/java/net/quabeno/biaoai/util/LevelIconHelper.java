/*
 * Sets small icons from string codes. Matching uses "x".equals, so a null code takes the default
 * branch.
 */
package net.quabeno.biaoai.util;

import android.widget.ImageView;

import net.quabeno.biaoai.R;

/**
 * 会员等级、照片审核的小图标
 */
public class LevelIconHelper {

	// 会员等级s_cid：40普通会员（无图标），41高级、42钻石、43铂金（付费套餐pay、pay_diamond、pay_zhizun）
	public static void setGradeIcon(ImageView view, String grade) {
		// Each paid grade maps to its own drawable; "40", null and any unknown code take the last
		// branch.
		if ("41".equals(grade)) {
			view.setImageResource(R.drawable.biaoai_icon18);
		} else if ("42".equals(grade)) {
			view.setImageResource(R.drawable.biaoai_icon15);
		} else if ("43".equals(grade)) {
			view.setImageResource(R.drawable.biaoai_icon20);
		} else {
			// Clears the image so a reused view does not keep the icon of a previous grade.
			view.setImageDrawable(null);
		}
	}

	// 照片审核syscheck：1已通过（亮星），其它待审核（暗星）
	public static void setStarIcon(ImageView view, String syscheck) {
		if ("1".equals(syscheck)) {
			view.setImageResource(android.R.drawable.star_on);
		} else {
			// Any value other than "1", null included, shows the dim star.
			view.setImageResource(android.R.drawable.star_off);
		}
	}
}
