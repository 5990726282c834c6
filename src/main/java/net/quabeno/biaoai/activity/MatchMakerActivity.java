/*
 * Sends a member's request that a matchmaker contact another member, whose id arrives as the
 * visituid intent extra. onCreate reads that id, sets the title, and builds an input hint that
 * names the id. The send button rejects an empty message. Otherwise it GETs ajax/SendCommission
 * with uid and uuid from PrefsStore, vid set to visituid, and the message text. The reply goes to
 * MatchMakerCallback.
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

/**
 * 委托红娘联系TA
 */
public class MatchMakerActivity extends BaseActivity {
	
	Context mContext = this;
	/**
	 * This default is replaced in onCreate, which requires the launching intent to carry extras.
	 */
	private String visituid = "";
	private PrefsStore session;
	private EditText etContent;
	
	
	private void initTitle(){
		TextView tvTitle = (TextView) findViewById(R.id.title_tv);
		tvTitle.setText("委托红娘联系TA");
	}
	
	/**
	 * 初始化页面
	 */
	private void initViews(){
		session = new PrefsStore(mContext);
		etContent = (EditText) findViewById(R.id.et_send_content);
		
		// Built from visituid, so initViews must run after onCreate has read the extra.
		String hint = "当红娘向ID:"+visituid+"介绍您时,"
		 		+ "您希望红娘着重介绍您的哪些方面?"
		 		+ "您有没有情况想让红娘帮你去了解?(选填,限100字以内。在您发送委托成功后,我们将以短信的形式发送到对方手机上!)";
		etContent.setHint(hint);
	}
	
	private void sendCommission(){
		String uid = session.getUid();
		String uuid = session.getUuid();
		String content = etContent.getText().toString();

		RequestParams params = ApiConfig.buildParams(
				new String[]{"uid", "uuid", "vid", "content"},
				new String[]{uid, uuid, visituid, content});
		final String url = ApiConfig.getApiUrl("ajax/SendCommission");
		Logger.debug("委托红娘联系TA", "url:"+url+"?"+params.toString());
		
		HttpRequests.requestGet(url, params, new MatchMakerCallback(this));
	}
	
	public void doClick(View view){
		switch(view.getId()){
			case R.id.title_back_btn:
				finish();
				break;
			case R.id.bt_send_commission:
				// Only an exactly empty string is rejected; text made only of spaces is still
				// sent.
				if(etContent.getText().toString().equals("")){
					Toast.makeText(mContext, "委托内容不能为空哦~", Toast.LENGTH_SHORT).show();
					return;
				}
				sendCommission();
				break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_match_maker);
		
		// Must come before initViews, whose hint text embeds this id.
		visituid = getIntent().getExtras().getString("visituid");
		initTitle();
		initViews();
	}

}
