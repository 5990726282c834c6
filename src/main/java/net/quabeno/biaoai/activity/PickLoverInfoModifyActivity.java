/*
 * Edits one partner-preference field, chosen by the string extra "key": education, salary or
 * marriage. The field type picks both the title and the option list shown in the ListView, and
 * PickLoverSelectListener handles picks. Saving converts fieldValue to a server code through
 * OptionCodes and sends it with a GET to material/cSave.
 */
package net.quabeno.biaoai.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;

import net.quabeno.biaoai.R;
import net.quabeno.biaoai.adapter.OptionAdapter;
import net.quabeno.biaoai.util.ApiConfig;
import net.quabeno.biaoai.util.HttpRequests;
import net.quabeno.biaoai.util.Logger;
import net.quabeno.biaoai.util.OptionCodes;
import net.quabeno.biaoai.util.PrefsStore;
import net.quabeno.biaoai.util.ProfileOptions;

public class PickLoverInfoModifyActivity extends BaseActivity {

	private ListView listView;

	OptionAdapter adapter;
	Context context = this;
	private String fieldType = "";
	String[] options;
	private PrefsStore userInfo;

	/**
	 * Holds the option text to save; translateValue turns it into a code only when saveInfo runs.
	 */
	String fieldValue = "";

	/**
	 * Any field type other than the three known ones yields an empty string, which is then sent as
	 * the value.
	 */
	private String translateValue(String value) {
		String result = "";
		if (fieldType.equals("education")) {
			result = OptionCodes.educationCode(value);
		} else if (fieldType.equals("salary")) {
			result = OptionCodes.incomeCode(value);
		} else if (fieldType.equals("marriage")) {
			result = OptionCodes.marriageCode(value);
		}

		return result;
	}

	/**
	 * Must run before initList, because the adapter is built from options; an unknown field type
	 * leaves options null.
	 */
	private void initTitleAndOptions() {
		TextView saveButton = (TextView) this.findViewById(R.id.save_text);
		saveButton.setText("保存");

		TextView titleText = (TextView) this.findViewById(R.id.titleText);
		if (fieldType.equals("education")) {
			titleText.setText("学历");
			options = ProfileOptions.educationOptions;
		} else if (fieldType.equals("salary")) {
			titleText.setText("月收入");
			options = ProfileOptions.incomeOptions;
		} else if (fieldType.equals("marriage")) {
			titleText.setText("婚姻状况");
			options = ProfileOptions.marriageOptions;
		}
	}

	private void initList() {
		userInfo = new PrefsStore(context);

		if (adapter == null) {
			adapter = new OptionAdapter(context, options);
		}
		listView = (ListView) this.findViewById(R.id.pick_lover_info_modify);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new PickLoverSelectListener(this));
	}

	private void saveInfo() {// 保存

		String uid = userInfo.getUid();
		String uuid = userInfo.getUuid();

		// The request parameter name is the field type itself, so for salary the query carries
		// uid, uuid and salary set to the income code.
		String value = translateValue(fieldValue);
		RequestParams params = ApiConfig.buildParams(new String[] { "uid", "uuid",
				fieldType }, new String[] { uid, uuid, value });

		String url = ApiConfig.getApiUrl("material/cSave");

		Logger.log("UserHeightActivity", "params:" + params);
		Logger.log("UserHeightActivity", "url:" + url);

		HttpRequests.requestGet(url, params, new PickLoverInfoModifyCallback(
				this));
	}

	public void doClick(View view) {
		switch (view.getId()) {
		case R.id.back_button:
			finish();
			break;

		case R.id.save_button:
			saveInfo();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pick_lover_info_modify);

		Bundle bundle = this.getIntent().getExtras();
		// getExtras returns null when the intent has no extras, so callers must always supply
		// "key".
		fieldType = bundle.getString("key");

		initTitleAndOptions();
		initList();
	}

}
