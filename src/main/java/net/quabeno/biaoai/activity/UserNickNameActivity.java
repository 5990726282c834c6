/*
 * Nickname editor. The input is prefilled from PrefsStore with the cursor at the end. The save
 * button checks that the text is non-blank and at most 10 characters, then sends it to
 * material/basesave. The typed nickname is also handed to UserNickNameHttpCallback together with
 * the request.
 */
package net.quabeno.biaoai.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;

import net.quabeno.biaoai.R;
import net.quabeno.biaoai.util.ApiConfig;
import net.quabeno.biaoai.util.HttpRequests;
import net.quabeno.biaoai.util.Logger;
import net.quabeno.biaoai.util.PrefsStore;

public class UserNickNameActivity extends BaseActivity {
	Context context = this;
	PrefsStore userPrefs;

	private EditText nickNameInput;

	private void initTitles() {
		((TextView) findViewById(R.id.titlebarTitle)).setText("昵称");
		((TextView) findViewById(R.id.titlebarSaveText)).setText("完成");
	}

	private void initNickName() {
		userPrefs = new PrefsStore(context);
		nickNameInput = (EditText) findViewById(R.id.userinfo_nickname_input);
		nickNameInput.setText(userPrefs.getNickname());
		// Puts the cursor after the last character, for example after the 4th character of a
		// 4-character name.
		nickNameInput.setSelection(nickNameInput.getText().toString().length());
	}

	private void submitNickName() {
		String uid = userPrefs.getUid();
		String uuid = userPrefs.getUuid();
		// The text is sent untrimmed, so surrounding spaces reach the server as typed.
		String nickName = nickNameInput.getText().toString();
		RequestParams requestParams = ApiConfig.buildParams(new String[] { "uid", "uuid", "nickname" },
				new String[] { uid, uuid, nickName });
		String url = ApiConfig.getApiUrl("material/basesave");
		Logger.log("UserNickNameActivity", "params:" + requestParams);
		Logger.log("UserNickNameActivity", "url:" + url);

		HttpRequests.requestGet(url, requestParams, new UserNickNameHttpCallback(this, nickName));
	}

	public void doClick(View v) {
		switch (v.getId()) {
		case R.id.titlebarBackBtn:
			finish();
			break;
		case R.id.titlebarSaveBtn:
			// Blank input stops here with an error on the field; only non-blank text reaches the
			// length check.
			if (validateRequiredFields(nickNameInput)) {
				// Length counts UTF-16 chars: 10 passes, while 11 shows the too-long toast and
				// sends nothing.
				if (nickNameInput.getText().toString().length() > 10) {
					Toast.makeText(context, "昵称长度太长了~", Toast.LENGTH_SHORT).show();
				} else {
					submitNickName();
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_nick_name);

		// 初始化标题
		initTitles();

		// 初始化昵称
		initNickName();
	}

}
