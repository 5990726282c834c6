/*
 * Builds, signs and submits an Alipay order off the main thread. payWithAlipay assembles quoted
 * key=value pairs from the fields BiaoaiServicePayAlipayCallback stored on
 * BiaoaiServicePayActivity. It appends an RSA signature made with Keys.privateKey and hands the
 * string to the AliPay SDK, whose blocking pay call returns the result text. That text reaches
 * BiaoaiServicePayHandler as a message with what 1, while onPostExecute only forwards it to an
 * empty hook.
 */
package net.quabeno.biaoai.activity;

import android.os.AsyncTask;
import android.os.Message;

import com.alipay.android.app.sdk.AliPay;

import net.quabeno.biaoai.alipay.Keys;
import net.quabeno.biaoai.alipay.SignUtils;
import net.quabeno.biaoai.util.Logger;

import java.net.URLEncoder;

class BiaoaiServicePayAlipayTask extends AsyncTask<Void, Void, String> {

    final BiaoaiServicePayActivity activity;


    BiaoaiServicePayAlipayTask(final BiaoaiServicePayActivity activity) {
        this.activity = activity;
    }

    @Override
    protected String doInBackground(Void... params) {
        return payWithAlipay();
    }

    /**
     * Hook that receives the result on the main thread; it does nothing here, so the handler
     * message is what drives the shown outcome.
     */
    protected void onPayResult(String payResult) {

    }

    /**
     * Runs on the background thread from doInBackground, since AliPay.pay blocks until the payment
     * flow returns.
     */
    protected String payWithAlipay() {
        String result = "";
        StringBuilder stringBuilder = new StringBuilder();
        // 商户PID
        stringBuilder.append("partner=" + "\"" + activity.alipayPartner + "\"");
        // 商户订单号
        stringBuilder.append("&out_trade_no=" + "\"" + activity.alipayOutTradeNo + "\"");
        // 商品名称
        stringBuilder.append("&subject=" + "\"" + activity.alipaySubject + "\"");
        // 商品描述
        stringBuilder.append("&body=" + "\"" + activity.alipayBody + "\"");
        // 商品金额
        stringBuilder.append("&total_fee=" + "\"" + activity.alipayTotalFee + "\"");
        // 服务器异步通知页面路径
        stringBuilder.append("&notify_url=" + "\""
                + URLEncoder.encode(activity.alipayNotifyUrl) + "\"");

        // 服务接口名称， 固定值
        stringBuilder.append("&service=\"mobile.securitypay.pay");
        // 参数编码， 固定值
        stringBuilder.append("\"&_input_charset=\"UTF-8");
        // Each value is wrapped in double quotes, and here the closing quote of one pair starts
        // the next append. For example, service, _input_charset and show_url end up as
        // service="mobile.securitypay.pay"&_input_charset="UTF-8"&show_url="<encoded url>".
        stringBuilder.append("\"&show_url=\""
                + URLEncoder.encode("http://m.alipay.com"));
        // 支付类型， 固定值
        stringBuilder.append("\"&payment_type=\"1");
        // 卖家支付宝账号
        stringBuilder.append("\"&seller_id=" + "\"" + activity.alipaySeller + "\"");

        // The unsigned order string is kept on the activity because the signature covers exactly
        // this text and is then appended to it with sign_type.
        activity.alipayOrderInfo = new String(stringBuilder);

        // 将字符串进行签名(signType为RSA加密方式)
        activity.alipaySign = SignUtils.sign(activity.alipayOrderInfo, Keys.privateKey);
        // sign重新编码
        activity.alipaySign = URLEncoder.encode(activity.alipaySign);

        // 生成交易参数
        activity.alipayOrderInfo += ("&sign=\"" + activity.alipaySign + "\"" + "&"
                + "sign_type=\"RSA\"");

        Logger.debug("请求支付宝支付基本信息", "支付宝：" + activity.alipayOrderInfo);
        // 实例化支付对象
        AliPay msp = new AliPay(activity.activity, activity.handler);
        // 调用支付接口
        result = msp.pay(activity.alipayOrderInfo);

        // The result is posted to the activity's handler with what 1, the only code
        // BiaoaiServicePayHandler acts on.
        Message msg = new Message();
        msg.what = 1;
        msg.obj = result;
        activity.handler.sendMessage(msg);
        return result;
    }

    @Override
    protected void onPostExecute(String result) {
        onPayResult(result);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }
}
