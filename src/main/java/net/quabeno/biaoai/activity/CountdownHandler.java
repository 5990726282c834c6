/*
 * Runs the verification-code countdown on ForgetPwdActivity's button. CountdownTask sends a
 * message with what 100 on each timer tick; each one lowers the activity's countdown by one and
 * shows it, and at 1 restores the button and stops the timer. The handler and the task share the
 * activity's countdown, codeButton and countdownTimer fields.
 */
package net.quabeno.biaoai.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 验证码倒计时
 *
 */
class CountdownHandler extends Handler {
    final ForgetPwdActivity activity;

    CountdownHandler(ForgetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            default:
                break;
            case 100:
                // At 1 the count is reset to 60 for the next request, and the timer is cancelled,
                // purged and dropped so it sends no further ticks.
                if (activity.countdown == 1) {
                    activity.codeButton.setEnabled(true);
                    activity.codeButton.setText("获取验证码");
                    activity.countdown = 60;
                    activity.countdownTimer.cancel();
                    activity.countdownTimer.purge();
                    activity.countdownTimer = null;
                } else if (activity.countdown > 1) {
                    activity.countdown = activity.countdown - 1;
                    activity.codeButton.setEnabled(false);
                    activity.codeButton.setText((new StringBuilder(String.valueOf(activity.countdown))).toString());
                }
                break;


        }
        super.handleMessage(message);
    }
}
