package pp66.com.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

/**
 * 点击推送通知后打开: 按广告地址下载 apk 或显示详情页
 */
public class PushDetailActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		AppManager.activitys.add(this);
		Intent intent = getIntent();
		AppManager.getInstance(this);
		AppManager.dealViewClick(this, intent.getStringExtra("url"),
				intent.getStringExtra("packagename"), intent.getStringExtra("adId"), 3);
	}
}
