/*
 * Resets a password by phone number. The code button requests a verification code for the entered
 * number, and the submit button sends the number and code to the reset endpoint. Responses go to
 * VerifyCodeCallback and ForgetPwdCallback, both built with this activity. startCountdown,
 * countdown and timerHandler drive a once-per-second CountdownTask alongside CountdownHandler.
 * Submission is refused unless the entered number equals the temporary phone kept in PrefsStore.
 */
package net.quabeno.biaoai.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;

import java.util.Timer;

import net.quabeno.biaoai.R;
import net.quabeno.biaoai.util.ApiConfig;
import net.quabeno.biaoai.util.HttpRequests;
import net.quabeno.biaoai.util.Logger;
import net.quabeno.biaoai.util.PrefsStore;
import net.quabeno.biaoai.util.ScreenUtil;

/**
 * 忘记密码
 */
@SuppressLint("HandlerLeak")
public class ForgetPwdActivity extends BaseActivity {

    Context                context          = this;

    private EditText       mobileEdit;                               // 手机号码
    private EditText       codeEdit;                                 // 验证码
    Button                 codeButton;

    /**
     * The timer, the remaining count and the handler are package-private, so CountdownTask and
     * CountdownHandler, which are built with this activity, can reach them.
     */
    Timer                  countdownTimer   = null;                  // 倒计时定时器
    int                    countdown        = 60;                    // 倒计时时长
    Handler                timerHandler     = new CountdownHandler(
                                                    ForgetPwdActivity.this);

    /**
     * 启动倒计时
     */
    final void startCountdown() {
        // Timer(true) runs its tasks on a daemon thread. Scheduling with delay 0 and period 1000
        // runs CountdownTask at once and then every second until the timer is cancelled.
        countdownTimer = new Timer(true);
        countdownTimer.schedule(new CountdownTask(
                ForgetPwdActivity.this), 0, 1000);
    }

    /***********************************
     * 界面初始化方法
     ***********************************/

    /**
     * 初始化标题栏
     */
    private void initTitle() {
        TextView titleText = (TextView) findViewById(R.id.title_text);
        titleText.setText("忘记密码");
    }

    /**
     * 初始化界面控件
     */
    private void initViews() {
        mobileEdit = (EditText) findViewById(R.id.register_mobile);
        codeEdit = (EditText) findViewById(R.id.register_code);
        codeButton = (Button) findViewById(R.id.register_code_btn);
    }

    /***********************************
     * 网络请求相关方法
     ***********************************/

    /**
     * 获取验证码
     */
    private void requestCode() {
        // The number is passed to VerifyCodeCallback as well as sent, so the callback gets the
        // exact number the code was requested for.
        String mobile = mobileEdit.getText().toString();
        RequestParams params = ApiConfig.buildParams(
                new String[] { "mobile" }, new String[] { mobile });
        String urlString = ApiConfig.getApiUrl("resetpassword/MobileverifyAjax");
        Logger.log("ForgetPwdActivity:获取验证码", "Params:" + params);
        Logger.log("ForgetPwdActivity:获取验证码", "Url:"
                + urlString);
        HttpRequests.requestGet(
                urlString, params, new VerifyCodeCallback(
                        ForgetPwdActivity.this, mobile));
    }

    /**
     * 重置密码
     */
    private void resetPassword() {
        // 取数据
        String mobile = mobileEdit.getText().toString();
        // Only mobile and code are sent; no new password is read from the screen here.
        String code = codeEdit.getText().toString();
        // 构建参数
        RequestParams params = ApiConfig.buildParams(new String[] {
                "mobile", "code"}, new String[] {
                mobile, code});
        // 构建请求地址
        String urlString = ApiConfig.getApiUrl("resetpassword/MobileResetOkAjax");
        // 日志（不记录验证码）
        Logger.log("忘记密码：重置密码", "params: mobile=" + mobile);
        Logger.log("忘记密码：重置密码", "url:" + urlString);
        // 请求
        HttpRequests.requestGet(
                urlString, params, new ForgetPwdCallback(
                        ForgetPwdActivity.this));
    }

    /***********************************
     * 事件监听处理
     ***********************************/

    /**
     * 统一监听处理事件
     * 
     * @param view
     */
    public void doClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.register_code_btn:
                // Both the required-field check and the mobile-number format check must pass; when
                // either fails, no request is made.
                if (validateRequiredFields(mobileEdit)
                        && ScreenUtil.isMobileNumber(mobileEdit.getText().toString()))
                    requestCode();
                break;
            case R.id.forget_submitbtn:
                if (validateRequiredFields(mobileEdit, codeEdit)) {
                    PrefsStore prefs = new PrefsStore(
                            context);
                    String tempMobile = prefs.getTempPhone();
                    // If the number in the field differs from the temporary phone in PrefsStore,
                    // only a toast is shown and nothing is sent.
                    if (!tempMobile.equals(mobileEdit.getText().toString())) {
                        Toast.makeText(
                                context, "手机号与验证码不匹配~",
                                Toast.LENGTH_SHORT).show();
                        return;
                    }
                    resetPassword();
                }
                break;
        }
    }

    /***********************************
     * 生命周期与重写方法
     ***********************************/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pwd);
        initTitle();
        initViews();
    }

}
