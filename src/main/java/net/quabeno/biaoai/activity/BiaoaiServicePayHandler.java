/*
 * Receives the Alipay result message posted by BiaoaiServicePayAlipayTask and parses its text with
 * PayResult. For what 1, it reports success through the static BiaoaiServicePayActivity.showResult
 * when the status contains 9000. It reports a cancellation when the status contains 6001. Other
 * statuses and message codes show nothing.
 */
package net.quabeno.biaoai.activity;

import android.os.Handler;
import android.os.Message;

import net.quabeno.biaoai.alipay.PayResult;

class BiaoaiServicePayHandler extends Handler {
    final BiaoaiServicePayActivity activity;

    BiaoaiServicePayHandler(final BiaoaiServicePayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // PayResult is built before the switch, so msg.obj is cast to String for every message,
        // whatever its what code.
        PayResult payResult = new PayResult((String) msg.obj);
        switch (msg.what) {
        case 1:
            payResult.getResult();
            String resultStatus = payResult.getResultStatus();
            // 判断resultStatus 为“9000”则代表支付成功
            if (payResult.getResultStatus().contains("9000")) {
                BiaoaiServicePayActivity.showResult(true, "支付成功");
            } else {
                // “6001”代表用户中途取消支付
                if (resultStatus.contains("6001")) {
                    BiaoaiServicePayActivity.showResult(false, "用户中途取消支付操作");
                }
            }
            break;
        default:
            break;
        }
    }
}
