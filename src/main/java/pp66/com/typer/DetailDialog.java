/*
 * A Dialog that resizes its window to fill the screen each time it starts.
 */
package pp66.com.typer;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;

/**
 * 广告详情页(WebView)对话框, 铺满屏幕
 */
public class DetailDialog extends Dialog {

	public DetailDialog(Context context) {
		super(context);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The size is set after super.onStart, so it is applied again each time the dialog is
		// shown.
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	}
}
