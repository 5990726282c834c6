/*
 * Timer task that, on each run, posts a message with what 100 to ForgetPwdActivity's timerHandler,
 * so the countdown update runs on that handler's thread instead of the timer thread.
 */
package net.quabeno.biaoai.activity;

import android.os.Message;

import java.util.TimerTask;

/**
 * 验证码倒计时
 *
 */
class CountdownTask extends TimerTask {
    final ForgetPwdActivity activity;

    CountdownTask(ForgetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Message message = new Message();
        message.what = 100;
        activity.timerHandler.sendMessage(message);
    }
}
