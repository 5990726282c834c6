/*
 * Fills one list row built by AppItemView with an ad's icon, name, description, size, points and
 * download count. It wires the row's download area to AppManager.dealViewClick with type 5. One
 * lazily created instance is shared through getInstance.
 */
package pp66.com.typer;

import image.loader.net.view.NetImageView;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import pp66.com.utils.AppManager;

/**
 * 积分墙/游戏墙/下载墙的一行: AppItemView 的布局填上广告内容, 点击下载区按广告地址处理
 */
public class IntegrationAppItemView {

	private static IntegrationAppItemView itemView;

	public static IntegrationAppItemView getInstance() {
		if (itemView == null) {
			itemView = new IntegrationAppItemView();
		}
		return itemView;
	}

	public View getAdapterView(final Context context, final AdInfo ad, int position, int type) {
		// The child views below are found by the fixed ids 1, 104, 105, 106 and 107, so the row
		// layout from AppItemView must assign these ids.
		View view = AppItemView.getInstance().getAdapterView(context, position, type);
		((NetImageView) view.findViewById(1)).loadBitmap(ad.getImg_url(),
				context.getResources().getIdentifier("ic_launcher", "drawable", context.getPackageName()));
		((TextView) view.findViewById(107)).setText(ad.getName());
		TextView description = (TextView) view.findViewById(105);
		description.setText(ad.getDescription());
		((TextView) ((ViewGroup) description.getParent()).getChildAt(1)).setText(" | " + ad.getSize() + " | +" + ad.getIntegralwall() + "积分");
		((TextView) view.findViewById(104)).setText(ad.getDownloadTime() + "次下载");
		view.findViewById(106).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The last argument is 5 here, while SDKBanner passes 1 and PushDetailActivity
				// passes 3.
				AppManager.dealViewClick(context, ad.getAd_url(), ad.getPackagename(), ad.getAdid(), 5);
			}
		});
		return view;
	}
}
