/*
 * Builds a horizontal banner in code. It shows a 50dp icon loaded from the ad's image URL, then a
 * vertical block with the ad name in black and the description in gray. Tapping anywhere on the
 * banner hands the ad's URL, package name and id to AppManager.dealViewClick with type 1.
 */
package pp66.com.typer;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import image.loader.net.view.NetImageView;

import pp66.com.utils.AppManager;
import pp66.com.utils.DensityUtil;

/**
 * 横幅广告: 图标, 名称和简介, 点击按广告地址处理
 */
public class SDKBanner extends LinearLayout {

	public SDKBanner(final Context context, final AdInfo adInfo) {
		super(context);
		setOrientation(LinearLayout.HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		setBackgroundColor(0xfff5f5ed);
		int size = (int) DensityUtil.dip2px(context, 50);
		NetImageView icon = new NetImageView(context);
		icon.setScaleType(ImageView.ScaleType.FIT_XY);
		// The fallback drawable is looked up by name at runtime, so it resolves in the app package
		// hosting this view; getIdentifier returns 0 when no such drawable exists.
		icon.loadBitmap(adInfo.getImg_url(), context.getResources().getIdentifier("ic_launcher", "drawable", context.getPackageName()));
		addView(icon, new LinearLayout.LayoutParams(size, size));
		LinearLayout texts = new LinearLayout(context);
		texts.setOrientation(LinearLayout.VERTICAL);
		// This padding is in raw pixels, not dp.
		texts.setPadding(10, 0, 0, 0);
		TextView name = new TextView(context);
		name.setText(adInfo.getName());
		name.setTextSize(16);
		name.setTextColor(Color.BLACK);
		TextView description = new TextView(context);
		description.setText(adInfo.getDescription());
		description.setTextColor(Color.GRAY);
		texts.addView(name);
		texts.addView(description);
		// Width 0 with weight 1 lets the text block take all the space left after the icon.
		addView(texts, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AppManager.dealViewClick(context, adInfo.getAd_url(), adInfo.getPackagename(), adInfo.getAdid(), 1);
			}
		});
	}
}
