/*
 * Handles the server reply that prepares an Alipay payment. When return_type is false, the
 * server's message is toasted. Otherwise the order fields are copied onto
 * BiaoaiServicePayActivity, the signing keys go into the static Keys holder, and the static result
 * fields used by the result display are filled. Then BiaoaiServicePayAlipayTask is started to
 * build, sign and submit the order. A network failure only toasts.
 */
package net.quabeno.biaoai.activity;

import android.widget.Toast;

import net.quabeno.biaoai.alipay.Keys;
import net.quabeno.biaoai.util.DateUtil;
import net.quabeno.biaoai.util.HttpCallback;

import org.json.JSONException;
import org.json.JSONObject;

class BiaoaiServicePayAlipayCallback extends HttpCallback {
    final BiaoaiServicePayActivity activity;

    BiaoaiServicePayAlipayCallback(final BiaoaiServicePayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String content) {
        // 返回内容带有私钥，不写入日志
        try {
            JSONObject jResult = new JSONObject(content);
            // getBoolean throws if return_type is missing; that lands in the catch below, and the
            // user gets no message.
            boolean returnType = jResult.getBoolean("return_type");
            if (!returnType) {
                String msg = jResult.getString("return_content");
                Toast.makeText(activity.activity, msg, Toast.LENGTH_SHORT)
                        .show();
            } else {

                JSONObject payInfo = jResult.getJSONObject("return_content");

                activity.alipayPartner = payInfo.getString("partner");// 代表合作者身份ID
                activity.alipaySeller = payInfo.getString("account");// 代表卖家支付宝账号
                activity.alipayOutTradeNo = payInfo.getString("out_trade_no");// 商户网站唯一订单号
                activity.alipaySubject = payInfo.getString("subject");// 商品名称
                activity.alipayBody = payInfo.getString("body");// 商品详情
                // total_fee is read as an int and stored as text, e.g. 30 becomes "30", which the
                // task then wraps in quotes in the order string.
                activity.alipayTotalFee = String.valueOf(payInfo.getInt("total_fee"));// 总金额
                activity.alipayNotifyUrl = payInfo.getString("notify_url");// 服务器异步通知页面路径
                // These static keys must be set before the task runs, since payWithAlipay signs
                // with Keys.privateKey.
                Keys.privateKey = payInfo.getString("private_key");
                Keys.publicKey = payInfo.getString("public_key");

                BiaoaiServicePayActivity.resultAmount = activity.alipayTotalFee;
                BiaoaiServicePayActivity.resultOrderNo = activity.alipayOutTradeNo;
                BiaoaiServicePayActivity.resultPayType = "支付宝支付";
                // DateUtil.formatDate is given seconds since the epoch, hence the division of the
                // millisecond clock by 1000.
                BiaoaiServicePayActivity.resultTime = DateUtil.formatDate(System.currentTimeMillis() / 1000);

                // Started only after every field above has been set, because the task reads them
                // from the activity on a background thread.
                new BiaoaiServicePayAlipayTask(activity).execute();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        activity.showLoading();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.hideLoading();
    }

    @Override
    public void onFailure(Throwable error, String content) {
        Toast.makeText(activity.activity, "网络错误,请检查您的网络连接~",
                Toast.LENGTH_SHORT).show();
    }
}
