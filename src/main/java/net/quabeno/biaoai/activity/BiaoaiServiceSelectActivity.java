/*
 * Menu of the three membership tiers. Each tier button opens the detail screen with its index (0,
 * 1 or 2) in the "service_type" extra, and the detail and payment screens use that index into
 * their tier arrays.
 */
package net.quabeno.biaoai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import net.quabeno.biaoai.R;

/**
 * 表爱服务
 */
public class BiaoaiServiceSelectActivity extends BaseActivity {

	private void showTitle() {
		TextView title = (TextView) findViewById(R.id.title_txt_title);
		title.setText("表爱服务");
	}

	public void doClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.title_ibtn_back:
			finish();
			break;
		// The index sent here must match this tier's position in the detail screen's arrays.
		case R.id.select_level_select1:
			intent = new Intent();
			intent.setClass(this, BiaoaiServiceDetailActivity.class);
			intent.putExtra("service_type", 0);
			startActivity(intent);
			break;
		case R.id.select_level_select2:
			intent = new Intent();
			intent.setClass(this, BiaoaiServiceDetailActivity.class);
			intent.putExtra("service_type", 1);
			startActivity(intent);
			break;
		case R.id.select_level_select3:
			intent = new Intent();
			intent.setClass(this, BiaoaiServiceDetailActivity.class);
			intent.putExtra("service_type", 2);
			startActivity(intent);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_biaoai_service_select_level);

		showTitle();
	}
}
