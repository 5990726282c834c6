/*
 * Edits the user's self-introduction and saves it to the server. The current text arrives in the
 * "key" extra and fills the input with the cursor at its end. The save button requires a filled
 * field of 30 to 85 characters, then sends uid, uuid and the text as a GET to material/Saveinner,
 * and IntroSaveCallback handles the reply.
 */
package net.quabeno.biaoai.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import net.quabeno.biaoai.R;
import net.quabeno.biaoai.util.ApiConfig;
import net.quabeno.biaoai.util.HttpRequests;
import net.quabeno.biaoai.util.Logger;
import net.quabeno.biaoai.util.PrefsStore;

import com.loopj.android.http.RequestParams;

/**
 * 设置，内心独白，保存到服务器上
 */
public class BriefIntroductActivity extends BaseActivity {
	Context context = this;

	private String introText = "";

	private EditText introInput;

	private PrefsStore session;

	private void showTitle() {
		TextView title = (TextView) findViewById(R.id.title_txt_title);
		title.setText("内心独白");
		TextView save = (TextView) findViewById(R.id.title_txt_btn);
		save.setText("保存");
	}

	private void initViews() {
		session = new PrefsStore(context);

		introInput = (EditText) findViewById(R.id.basic_setting_save);
		introInput.setText(introText);
		// This puts the cursor after the existing text.
		introInput.setSelection(introInput.getText().length());
	}

	private void saveIntro() {
		String uid = session.getUid();
		String uuid = session.getUuid();
		String introduce = introInput.getText().toString();
		RequestParams params = ApiConfig.buildParams(new String[] { "uid",
				"uuid", "introduce" }, new String[] { uid, uuid, introduce });

		String url = ApiConfig.getApiUrl("material/Saveinner");
		Logger.log("UserNickNameActivity", "params:" + params);
		Logger.log("UserNickNameActivity", "url:" + url);
		HttpRequests.requestGet(url, params,
				new IntroSaveCallback(BriefIntroductActivity.this));
	}

	public void doClick(View v) {
		switch (v.getId()) {
		case R.id.title_ibtn_back:
			finish();
			break;
		/**
		 * 内心独白保存
		 */
		case R.id.title_btn_right:
			// The length limits are checked only once the base class's validateRequiredFields has
			// passed. Length counts UTF-16 chars, so 30 Chinese characters meet the minimum and 86
			// go over the maximum.
			if (validateRequiredFields(introInput)) {
				if (introInput.getText().toString().length() < 30)
					Toast.makeText(context, "字数不能少于30个哦~",
							Toast.LENGTH_SHORT).show();
				else if (introInput.getText().toString().length() > 85)
					Toast.makeText(context, "字数不能超过85个哦~",
							Toast.LENGTH_SHORT).show();
				else
					saveIntro();
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_biaoai_intro_setting);

		// The intro text is read before initViews, which copies it into the input.
		introText = getIntent().getExtras().getString("key");
		showTitle();
		initViews();
	}
}
