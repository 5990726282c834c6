/*
 * Static screen that shows the "安全问题" title and closes on the back button; it sends no requests.
 */
package net.quabeno.biaoai.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import net.quabeno.biaoai.R;

public class SecurityActivity extends BaseActivity {

	private void initTitle() {
		TextView titleLabelView = (TextView) this.findViewById(R.id.titleText);
		titleLabelView.setText("安全问题");
	}

	/**
	 * Only the back button is handled; clicks from any other view do nothing.
	 */
	public void doClick(View view) {
		switch (view.getId()) {
		case R.id.back_button:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_security);
		initTitle();
	}

}
