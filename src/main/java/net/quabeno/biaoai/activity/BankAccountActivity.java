/*
 * Shows a screen of remittance account details. onCreate inflates the layout, sets the header,
 * then binds an InfoAdapter to the list view; doClick handles only the back control.
 */
package net.quabeno.biaoai.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import net.quabeno.biaoai.R;
import net.quabeno.biaoai.adapter.InfoAdapter;

public class BankAccountActivity extends BaseActivity {

	private Context context = this;
	private ListView listView;
	private InfoAdapter adapter;
	
	private void initTitle() {
		TextView tv_title = (TextView) findViewById(R.id.title);
		tv_title.setText("汇款信息");
	}
	private void initList() {
		// The adapter is built only once, so calling initList again rebinds the same instance
		// instead of creating a new one.
		if (adapter == null) {
			adapter = new InfoAdapter(context);
		}
		//帐户信息
		listView = (ListView)findViewById(R.id.bankList);
		listView.setAdapter(adapter);
	}

	public void doClick(View v){
		switch(v.getId()){
		case R.id.back:finish();break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bank_account_info);
		//设置标题
		initTitle();
		//初始化列表
		initList();
	}


}
