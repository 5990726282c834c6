/*
 * Shows a static about screen: onCreate inflates the layout and sets the header text, and the back
 * control, wired through doClick, closes the screen.
 */
package net.quabeno.biaoai.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import net.quabeno.biaoai.R;

public class AboutBiaoaiActivity extends BaseActivity {

	private void initTitle() {
		TextView tv_title = (TextView) findViewById(R.id.title);
		tv_title.setText("关于心缘网");
	}
	
	public void doClick(View v){
		switch(v.getId()){
		case R.id.back:finish();break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_biaoai);
		//设置标题
		initTitle();
	}


}
