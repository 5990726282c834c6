/*
 * Shows the terms of use in a WebView. onCreate sets the header and then calls initWebView, which
 * calls showLoading and enables JavaScript. It then attaches a chrome client and a view client,
 * each given this activity, and loads the terms page.
 */
package net.quabeno.biaoai.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import net.quabeno.biaoai.R;

@SuppressLint("SetJavaScriptEnabled")
public class BiaoaiLawActivity extends BaseActivity {

	private WebView webView;
	
	private void initTitle() {
		TextView tv_title = (TextView) findViewById(R.id.title);
		tv_title.setText("使用条款");
	}
	
	private void initWebView(){
		showLoading();
		webView = (WebView) findViewById(R.id.biaoai_law_webView);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		webView.setWebChromeClient(new BiaoaiLawChromeClient(this));  
		webView.setWebViewClient(new BiaoaiLawWebViewClient(this)); 
		webView.loadUrl("http://www.datingsite.example/site/registerPDetail.html");  
	}

	/**
	 * Only the back control is handled; any other id falls through and does nothing.
	 */
	public void doClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.biaoai_law);
		// 设置标题
		initTitle();
		// 初始化webView
		initWebView();
	}

}
