/*
 * Shows the login form and signs the user in. On create it fades in the root layout and fills the
 * account box from the stored session. The login button checks both fields, then posts username,
 * password and a fixed fromsys value to login/commonLogin, handing a LoginCallback that holds this
 * activity. handleLoginResponse parses a JSON reply. On failure it toasts the server message. On
 * success it stores ids, credentials and profile fields in PrefsStore, turning coded fields into
 * labels through OptionCodes, then opens HomeActivity and finishes the activities tracked by
 * ActivityStack.
 */
package net.quabeno.biaoai.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import com.loopj.android.http.RequestParams;

import net.quabeno.biaoai.ActivityStack;
import net.quabeno.biaoai.R;
import net.quabeno.biaoai.util.ApiConfig;
import net.quabeno.biaoai.util.HttpRequests;
import net.quabeno.biaoai.util.Logger;
import net.quabeno.biaoai.util.OptionCodes;
import net.quabeno.biaoai.util.PrefsStore;

public class LoginActivity extends BaseActivity {
	
	/**
	 * The activity itself, used as the Context for toasts and PrefsStore.
	 */
	private Context mContext = this;
	
	private EditText etAccount;
	private EditText etPwd;
	private LinearLayout layoutRoot;
	/**
	 * Created in initViews and read there only to prefill the account box; handleLoginResponse
	 * writes through its own local PrefsStore instead.
	 */
	private PrefsStore session;
	
	/**
	 * 登陆接口
	 */
	final void handleLoginResponse(String responseStr){
		try {
			JSONObject jsonObject = new JSONObject(responseStr);
			// A missing return_type key, or one that is not boolean-like, throws JSONException and
			// ends in the parse-error toast below.
			boolean returnType = jsonObject.getBoolean("return_type");
			if(!returnType){
				// When return_type is false, return_content is read as a message string; when it
				// is true, the same key is read as an object.
				Toast.makeText(mContext, jsonObject.getString("return_content"), Toast.LENGTH_SHORT).show();
				return ;
			}
			JSONObject content = jsonObject.getJSONObject("return_content");
			String uid = content.getString("uid");
			String uuid = content.getString("uuid");
			// Username and password are taken from the input boxes when the reply arrives, not
			// from the server reply.
			String username = etAccount.getText().toString();
			String password = etPwd.getText().toString();
			
			String nickName = content.getString("nickname");	
			String gender = content.getString("gender");
			// getInt throws if age is not numeric; the value is later stored as text, so 28
			// becomes "28".
			int age = content.getInt("age");
			String mainImg = content.getString("mainimg");
			String imgCheck = content.getString("images_ischeck");
			String height = content.getString("height");
			String birthday = content.getString("birth");
			String province = content.getString("province");
			String city = content.getString("city");
			String marriage = content.getString("marriage");
			String income = content.getString("salary");
			String education = content.getString("education");
			String level = content.getString("s_cid");
			
			// Every field is read before the first session write, so a missing key aborts before
			// the session changes.
			PrefsStore session = new PrefsStore(mContext);
			session.setLoggedIn(true);
			session.setUid(uid);
			session.setUuid(uuid);
			session.setUsername(username);
			session.setPassword(password);
			
			session.setNickname(nickName);
			session.setGender(gender);
			session.setAge(new StringBuilder(String.valueOf(age)).toString());
			session.setHeadImgUrl(mainImg);
			session.setImageChecked(imgCheck);
			session.setHeight(height);
			session.setBirthday(birthday);
			// The session stores readable labels produced by OptionCodes, not the raw codes from
			// the reply.
			session.setProvince(OptionCodes.regionName(mContext, province));
			session.setCity(OptionCodes.regionName(mContext, city));
			session.setMarriage(OptionCodes.marriageLabel(marriage));
			session.setSalary(OptionCodes.incomeLabel(income));
			session.setEducation(OptionCodes.educationLabel(education));
			session.setUserLevel(level);
			
			goToHome();
		} catch (JSONException e) {
			Toast.makeText(mContext, "Json数据解析错误~", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		
		initViews();
	}
	
	private void initViews(){
		session = new PrefsStore(mContext);
		etAccount = (EditText) findViewById(R.id.et_login_account);
		etPwd = (EditText) findViewById(R.id.et_login_pwd);
		layoutRoot = (LinearLayout) findViewById(R.id.ll_login_root);
		
		etAccount.setText(session.getUsername());
		// Fades the whole form from fully transparent to opaque over 1500 ms.
		AlphaAnimation animation = new AlphaAnimation(0f, 1f);
		animation.setDuration(1500);
		layoutRoot.startAnimation(animation);
	}
	
	/**
	 * 提交登陆
	 */
	private void submitLogin(){
		String account = etAccount.getText().toString();
		String pwd = etPwd.getText().toString();
		String fromsys = "7";
		Logger.debug("LoginActivity", "fromsys="+fromsys);
		
		// buildParams pairs keys and values by array position, so the two arrays must keep the
		// same order and length.
		RequestParams params = ApiConfig.buildParams(
				new String[]{"username", "password", "fromsys"}, new String[]{account, pwd, fromsys});
		final String url = ApiConfig.getApiUrl("login/commonLogin");
		HttpRequests.requestPost(url, params, new LoginCallback(this));
	}
	
	/**
	 * 去首页
	 */
	private void goToHome(){
		Intent intent = new Intent();
		intent.putExtra("from", "login");
		intent.setClass(this, HomeActivity.class);
		this.startActivity(intent);
		// The home screen is started first; after that, every activity tracked by ActivityStack is
		// finished.
		ActivityStack.getInstance().finishAll();
	}
	
	/**
	 * 按钮点击事件
	 */
	public void doClick(View view){
		switch (view.getId()) {
			case R.id.tv_login_btn:
				// The request is sent only when BaseActivity's validateRequiredFields accepts both
				// boxes.
				if(this.validateRequiredFields(etAccount, etPwd)){
					submitLogin();
				}
				break;
			case R.id.iv_login_regist_btn:
				Intent registIntent = new Intent(this, RegistSecondActivity.class);
				this.startActivity(registIntent);
				break;
			case R.id.tv_login_forget_password:
				Intent forgetIntent = new Intent(this, ForgetPwdActivity.class);
				this.startActivity(forgetIntent);
				break;
		}
	}

}
