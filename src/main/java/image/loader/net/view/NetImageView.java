/*
 * Adds nothing to RemoteImageView: both constructors pass straight through, so layouts and code
 * create it exactly like its parent.
 */
package image.loader.net.view;

import android.content.Context;
import android.util.AttributeSet;

import image.cache.RemoteImageView;

/**
 * 广告图标: 经 image.cache 加载网络图片
 */
public class NetImageView extends RemoteImageView {

	public NetImageView(Context context) {
		super(context);
	}

	public NetImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
