package a.a.a.a;

import android.content.Context;

import image.loader.net.view.NetImageView;

/**
 * 带 id 创建的 NetImageView
 */
public class l extends NetImageView {

	public l(Context context, int id) {
		super(context);
		setId(id);
	}
}
