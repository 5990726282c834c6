/*
 * Edits one profile field chosen by the "key" intent extra. onCreate reads the key, picks the
 * title and option array for it, and shows the options in a list whose clicks go to
 * UserInfoOptionClickListener. The save button sends fieldValue to material/basesave along with
 * uid and uuid, after convertValue turns it into the server's code; the reply goes to
 * UserInfoModifyCallback. storeValue writes a value into PrefsStore for some keys. Every step
 * branches on fieldKey, so it must be set before any of them runs.
 */
package net.quabeno.biaoai.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import net.quabeno.biaoai.R;
import net.quabeno.biaoai.adapter.OptionAdapter;
import net.quabeno.biaoai.util.ApiConfig;
import net.quabeno.biaoai.util.HttpRequests;
import net.quabeno.biaoai.util.Logger;
import net.quabeno.biaoai.util.OptionCodes;
import net.quabeno.biaoai.util.PrefsStore;
import net.quabeno.biaoai.util.ProfileOptions;

import com.loopj.android.http.RequestParams;

public class UserInfoModifyActivity extends BaseActivity {
	Context context = this;
	/**
	 * Created once in initOptionList and reused if the list is set up again.
	 */
	OptionAdapter optionAdapter;

	private ListView optionList;
	private PrefsStore userPrefs;
	/**
	 * Holds the field name from the "key" extra and selects every branch below. The intent must
	 * carry that extra, because the equals calls assume a non-null value.
	 */
	private String fieldKey = "";

	// 选项值
	String[] optionValues;
	/**
	 * The selected option text, set from outside this class. It starts empty, so saving before any
	 * selection passes "" to convertValue.
	 */
	String fieldValue = "";

	/**
	 * Maps the displayed option to the value the server expects. Height passes through unchanged,
	 * each other known key goes through its OptionCodes lookup, and an unknown key yields an empty
	 * string. For example, key "height" with value v returns v.
	 */
	private String convertValue(String originalValue) {
		// 身高直接使用原值
		String stringValue = originalValue;
		if (!fieldKey.equals("height")) {
			if (fieldKey.equals("education")) {
				// 学历
				stringValue = OptionCodes.educationCode(originalValue);
			} else if (fieldKey.equals("salary")) {
				// 收入
				stringValue = OptionCodes.incomeCode(originalValue);
			} else if (fieldKey.equals("marriage")) {
				// 婚姻状况
				stringValue = OptionCodes.marriageCode(originalValue);
			} else if (fieldKey.equals("children")) {
				// 有无子女
				stringValue = OptionCodes.childrenCode(originalValue);
			} else if (fieldKey.equals("house")) {
				// 住房状况
				stringValue = OptionCodes.housingCode(originalValue);
			} else if (fieldKey.equals("vehicle")) {
				// 车辆状况
				stringValue = OptionCodes.carCode(originalValue);
			} else if (fieldKey.equals("body")) {
				// 体型
				stringValue = OptionCodes.bodyTypeCode(originalValue);
			} else if (fieldKey.equals("nature")) {
				// 性格
				stringValue = OptionCodes.personalityCode(originalValue);
			} else if (fieldKey.equals("family")) {
				// 兄弟姐妹情况
				stringValue = OptionCodes.familyCode(originalValue);
			} else if (fieldKey.equals("bloodtype")) {
				// 血型
				stringValue = OptionCodes.bloodTypeCode(originalValue);
			} else if (fieldKey.equals("religion")) {
				// 宗教信仰
				stringValue = OptionCodes.religionCode(originalValue);
			} else if (fieldKey.equals("occupation")) {
				// 职业
				stringValue = OptionCodes.occupationCode(originalValue);
			} else {
				// Unknown keys send an empty value rather than the raw text.
				stringValue = "";
			}
		}
		return stringValue;
	}

	/**
	 * Writes the value through the matching setter for height, education, salary or marriage;
	 * every other key leaves preferences unchanged.
	 */
	final void storeValue(String fieldValue) {
		if (fieldKey.equals("height")) {
			// 身高
			userPrefs.setHeight(fieldValue);
		} else if (fieldKey.equals("education")) {
			// 学历
			userPrefs.setEducation(fieldValue);
		} else if (fieldKey.equals("salary")) {
			// 收入
			userPrefs.setSalary(fieldValue);
		} else if (fieldKey.equals("marriage")) {
			// 婚姻状况
			userPrefs.setMarriage(fieldValue);
		} else if (fieldKey.equals("children")) {
			// 有无子女

		} else if (fieldKey.equals("house")) {
			// 住房状况

		} else if (fieldKey.equals("vehicle")) {
			// 车辆状况

		} else if (fieldKey.equals("body")) {
			// 体型

		} else if (fieldKey.equals("nature")) {
			// 性格

		} else if (fieldKey.equals("family")) {
			// 兄弟姐妹情况

		} else if (fieldKey.equals("bloodtype")) {
			// 血型

		} else if (fieldKey.equals("religion")) {
			// 宗教信仰

		}
	}

	/**
	 * 初始化界面标题
	 */
	private void initTitleAndOptions() {

		((TextView) findViewById(R.id.titlebarSaveText)).setText("保存");

		// The title and option array are set together. A key with no branch here leaves the title
		// as the layout set it and optionValues null.
		TextView titleTextView = (TextView) findViewById(R.id.titlebarTitle);
		if (fieldKey.equals("height")) {
			// 身高
			titleTextView.setText("身高");
			optionValues = ProfileOptions.heightOptions;
		} else if (fieldKey.equals("education")) {
			// 学历
			titleTextView.setText("学历");
			optionValues = ProfileOptions.educationOptions;
		} else if (fieldKey.equals("salary")) {
			// 收入
			titleTextView.setText("月收入");
			optionValues = ProfileOptions.incomeOptions;
		} else if (fieldKey.equals("marriage")) {
			// 婚姻状况
			titleTextView.setText("婚姻状况");
			optionValues = ProfileOptions.marriageOptions;
		} else if (fieldKey.equals("children")) {
			// 有无子女
			titleTextView.setText("有无子女");
			optionValues = ProfileOptions.childrenOptions;
		} else if (fieldKey.equals("house")) {
			// 住房状况
			titleTextView.setText("住房情况");
			optionValues = ProfileOptions.housingOptions;
		} else if (fieldKey.equals("vehicle")) {
			// 车辆状况
			titleTextView.setText("购车情况");
			optionValues = ProfileOptions.carOptions;
		} else if (fieldKey.equals("body")) {
			// 体型
			titleTextView.setText("体型");
			optionValues = ProfileOptions.bodyTypeOptions;
		} else if (fieldKey.equals("nature")) {
			// 性格
			titleTextView.setText("性格");
			optionValues = ProfileOptions.personalityOptions;
		} else if (fieldKey.equals("family")) {
			// 兄弟姐妹情况
			titleTextView.setText("兄弟姐妹");
			optionValues = ProfileOptions.familyOptions;
		} else if (fieldKey.equals("religion")) {
			// 宗教信仰
			titleTextView.setText("信仰");
			optionValues = ProfileOptions.religionOptions;
		} else if (fieldKey.equals("occupation")) {
			// 职业
			titleTextView.setText("职业");
			optionValues = ProfileOptions.occupationOptions;
		}
	}

	/**
	 * 初始化选项列表
	 */
	private void initOptionList() {
		// userPrefs is created here, so storeValue and submitInfo depend on initOptionList having
		// run in onCreate.
		userPrefs = new PrefsStore(context);
		// optionValues must already be chosen by initTitleAndOptions, since the adapter is built
		// from it.
		if (optionAdapter == null)
			optionAdapter = new OptionAdapter(context, optionValues);

		optionList = (ListView) findViewById(R.id.option_list);
		optionList.setAdapter(optionAdapter);
		optionList.setOnItemClickListener(new UserInfoOptionClickListener(this));
	}

	/**
	 * 提交用户信息
	 */
	private void submitInfo() {
		String uid = userPrefs.getUid();
		String uuid = userPrefs.getUuid();
		// The option text is converted only at submit time; for height it is sent exactly as
		// shown.
		String stringValue = convertValue(fieldValue);

		// The field key itself is the parameter name, so the request carries uid, uuid and exactly
		// one profile field, such as education with its code.
		RequestParams requestParams = ApiConfig.buildParams(new String[] { "uid", "uuid", fieldKey }, new String[] { uid, uuid,
				stringValue });
		String url = ApiConfig.getApiUrl("material/basesave");
		Logger.log("UserHeightActivity", "params:" + requestParams);
		Logger.log("UserHeightActivity", "url:" + url);

		// Sent as a GET; what happens on reply is up to UserInfoModifyCallback.
		HttpRequests.requestGet(url, requestParams, new UserInfoModifyCallback(this));
	}

	public void doClick(View v) {
		switch (v.getId()) {
		case R.id.titlebarBackBtn:
			finish();
			break;
		case R.id.titlebarSaveBtn:
			submitInfo();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_info_modify);

		// 获取intent参数
		Bundle bundle = getIntent().getExtras();
		// getExtras returns null when the intent has no extras, so callers must pass the key.
		fieldKey = bundle.getString("key");

		// 初始化标题栏，选项值
		initTitleAndOptions();

		// 初始化选项列表
		initOptionList();
	}

}
