/*
 * Shows one membership tier, picked by the index in the "service_type" extra, and forwards the
 * user to the payment screen. onCreate reads that index before showTitle and initViews, and both
 * of them use it to index the parallel tier arrays and choose the benefit strings. doClick can
 * send the tier with an empty "money" extra. It can also validate a typed amount and send that
 * amount along with the tier.
 */
package net.quabeno.biaoai.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import net.quabeno.biaoai.R;

/**
 * 表爱服务
 */
public class BiaoaiServiceDetailActivity extends BaseActivity {
	Context context = this;

	/**
	 * These arrays are parallel and indexed by serviceType, so entry i of icons, names, months and
	 * prices describes the same tier. They must keep the same order as the indices 0, 1 and 2 that
	 * the selection screen sends.
	 */
	private int[] levelIcons = new int[] { R.drawable.biaoai_icon18,
			R.drawable.biaoai_icon15, R.drawable.biaoai_icon20 };
	private String[] levelNames = new String[] { "高级会员服务", "钻石会员服务",
			"铂金会员服务" };
	private String[] levelMonths = new String[] { "3", "6", "6" };
	private String[] levelPrices = new String[] { "2699", "3999", "6699" };

	private ImageView levelIcon;
	private TextView levelName;
	private TextView levelMonthsView;
	private TextView levelPriceView;

	private TextView benefit1;
	private TextView benefit2;
	private TextView benefit3;
	private TextView benefit4;
	private TextView benefit5;
	private TextView benefit6;
	private EditText moneyInput;

	/**
	 * The tier index is 0 by default and is replaced in onCreate from the launching intent before
	 * any view is filled.
	 */
	private int serviceType = 0;

	private void showTitle() {
		TextView title = (TextView) findViewById(R.id.title_txt_title);
		title.setText(levelNames[serviceType]);
	}

	private void initViews() {
		levelIcon = (ImageView) findViewById(R.id.service_level_icon);
		levelName = (TextView) findViewById(R.id.service_level_name);
		levelMonthsView = (TextView) findViewById(R.id.service_level_month);
		levelPriceView = (TextView) findViewById(R.id.service_level_price);

		benefit1 = (TextView) findViewById(R.id.service_level_benefit1);
		benefit2 = (TextView) findViewById(R.id.service_level_benefit2);
		benefit3 = (TextView) findViewById(R.id.service_level_benefit3);
		benefit4 = (TextView) findViewById(R.id.service_level_benefit4);
		benefit5 = (TextView) findViewById(R.id.service_level_benefit5);
		benefit6 = (TextView) findViewById(R.id.service_level_benefit6);

		moneyInput = (EditText) findViewById(R.id.detail_money);

		// With serviceType 1, for example, the header shows the second icon, the second name, "6"
		// and "3999".
		levelIcon.setImageResource(levelIcons[serviceType]);
		levelName.setText(levelNames[serviceType]);
		levelMonthsView.setText(levelMonths[serviceType]);
		levelPriceView.setText(levelPrices[serviceType]);

		// Each tier index picks its own six benefit strings, levelN_benefit_a to levelN_benefit_f,
		// where N is the index plus one.
		if (serviceType == 0) {
			benefit1.setText(getResources().getString(
					R.string.level1_benefit_a));
			benefit2.setText(getResources().getString(
					R.string.level1_benefit_b));
			benefit3.setText(getResources().getString(
					R.string.level1_benefit_c));
			benefit4.setText(getResources().getString(
					R.string.level1_benefit_d));
			benefit5.setText(getResources().getString(
					R.string.level1_benefit_e));
			benefit6.setText(getResources().getString(
					R.string.level1_benefit_f));
		} else if (serviceType == 1) {
			benefit1.setText(getResources().getString(
					R.string.level2_benefit_a));
			benefit2.setText(getResources().getString(
					R.string.level2_benefit_b));
			benefit3.setText(getResources().getString(
					R.string.level2_benefit_c));
			benefit4.setText(getResources().getString(
					R.string.level2_benefit_d));
			benefit5.setText(getResources().getString(
					R.string.level2_benefit_e));
			benefit6.setText(getResources().getString(
					R.string.level2_benefit_f));
		} else if (serviceType == 2) {
			benefit1.setText(getResources().getString(
					R.string.level3_benefit_a));
			benefit2.setText(getResources().getString(
					R.string.level3_benefit_b));
			benefit3.setText(getResources().getString(
					R.string.level3_benefit_c));
			benefit4.setText(getResources().getString(
					R.string.level3_benefit_d));
			benefit5.setText(getResources().getString(
					R.string.level3_benefit_e));
			benefit6.setText(getResources().getString(
					R.string.level3_benefit_f));
		}
	}

	public void doClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.title_ibtn_back:
			finish();
			break;
		// This buys the tier at its listed price. money is sent empty, and the payment screen
		// passes it to the server unchanged in its "money" parameter.
		case R.id.service_level_select:
			intent = new Intent(this, BiaoaiServicePayActivity.class);
			intent.putExtra("service_type", serviceType);
			intent.putExtra("money", "");
			startActivity(intent);
			break;
		case R.id.service_level_select2:
			// On the custom amount path, an empty field only shows a toast. Otherwise the text is
			// parsed as a double and must be at least 1, so "0.5" is rejected and "1" goes through
			// with the text exactly as typed.
			String money = moneyInput.getText().toString();
			if (moneyInput.getText().toString().equals("")
					|| moneyInput.getText().toString().equals(null)) {
				Toast.makeText(context, "请先输入金额~", Toast.LENGTH_SHORT)
						.show();
			} else if (Double.valueOf(money) < 1) {
				Toast.makeText(context, "金额不能小于1哦~", Toast.LENGTH_SHORT)
						.show();
			} else {
				intent = new Intent(this, BiaoaiServicePayActivity.class);
				intent.putExtra("service_type", serviceType);
				intent.putExtra("money", money);
				startActivity(intent);
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_biaoai_service_detail);

		// The extras must carry "service_type". It is read before showTitle and initViews because
		// both of them index the tier arrays with it.
		serviceType = getIntent().getExtras().getInt("service_type");
		showTitle();
		initViews();
	}
}
