/*
 * A title-less activity that registers itself in AppManager.activitys and makes sure AppManager is
 * set up. It then forwards the url, packagename and adId extras to dealViewClick with type 3. It
 * finishes at once if no dialog comes back, or else when that dialog is dismissed.
 */
package pp66.com.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

/**
 * 点击推送通知后打开: 按广告地址下载 apk 或显示详情页
 */
public class PushDetailActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is set, so this call comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		AppManager.activitys.add(this);
		Intent intent = getIntent();
		AppManager.getInstance(this);
		Dialog question = AppManager.dealViewClick(this, intent.getStringExtra("url"),
				intent.getStringExtra("packagename"), intent.getStringExtra("adId"), 3);
		// 问题答完或取消后关闭, 回到原来的界面
		if (question == null) {
			finish();
		} else {
			question.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					finish();
				}
			});
		}
	}
}
