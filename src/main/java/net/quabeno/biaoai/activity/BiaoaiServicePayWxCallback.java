/*
 * Handles the server reply that prepares a WeChat payment. A false return_type toasts the server's
 * message. Otherwise the order number and amount go into static fields on
 * BiaoaiServicePayActivity, the notify URL goes onto the instance, and the result fields are
 * filled for the later result display. A WeChat API object is then created and registered before
 * BiaoaiServicePayWxTask requests the prepay order. JSON errors are toasted.
 */
package net.quabeno.biaoai.activity;

import android.widget.Toast;

import net.quabeno.biaoai.util.DateUtil;
import net.quabeno.biaoai.util.HttpCallback;
import net.quabeno.biaoai.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

class BiaoaiServicePayWxCallback extends HttpCallback {
    final BiaoaiServicePayActivity activity;

    BiaoaiServicePayWxCallback(final BiaoaiServicePayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String content) {
        Logger.debug("BiaoaiServicePayActivity", "content:" + content);
        try {
            JSONObject jResult = new JSONObject(content);
            boolean returnType = jResult.getBoolean("return_type");
            if (!returnType) {
                String msg = jResult.getString("return_content");
                Toast.makeText(activity.activity, msg, Toast.LENGTH_SHORT)
                        .show();
            } else {
                JSONObject payInfo = jResult.getJSONObject("return_content");

                // Stored statically because BiaoaiServicePayWxTask reads wxOutTradeNo and
                // wxTotalFee from the class, not from the instance.
                BiaoaiServicePayActivity.wxOutTradeNo = payInfo.getString("out_trade_no");
                // total_fee arrives as an int, e.g. 100, and is kept as the string "100" for both
                // the prepay request and the result display.
                BiaoaiServicePayActivity.wxTotalFee = String.valueOf(payInfo.getInt("total_fee"));
                activity.wxNotifyUrl = payInfo.getString("notify_url");

                BiaoaiServicePayActivity.resultAmount = BiaoaiServicePayActivity.wxTotalFee;
                BiaoaiServicePayActivity.resultOrderNo = BiaoaiServicePayActivity.wxOutTradeNo;
                BiaoaiServicePayActivity.resultPayType = "微信支付";
                BiaoaiServicePayActivity.resultTime = DateUtil.formatDate(System.currentTimeMillis() / 1000);

                // This empty request is replaced by WxPayUtil.genPayReq once the prepay result
                // arrives.
                activity.payReq = new PayReq();
                // wxApi must be created and registered here, before the task starts, because
                // handlePrepayResult calls isWXAppInstalled and sendReq on it.
                activity.wxApi = WXAPIFactory.createWXAPI(activity, null);
                activity.wxApi.registerApp("YOUR_WECHAT_APP_ID");
                new BiaoaiServicePayWxTask(activity).execute();
            }
        } catch (JSONException e) {
            Toast.makeText(activity.activity, "Json解析错误~", Toast.LENGTH_SHORT).show();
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
