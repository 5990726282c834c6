/*
 * Requests a WeChat prepay order off the main thread and then launches payment. doInBackground
 * builds the product arguments from the static order number and amount plus the activity's body
 * and notify URL. It posts them to the unified-order endpoint and decodes the XML reply into a
 * map. handlePrepayResult then runs on the main thread, closes the progress dialog and turns the
 * map into a PayReq. It sends the request to the WeChat client, or warns that the client is not
 * installed.
 */
package net.quabeno.biaoai.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import net.quabeno.biaoai.wxapi.WxHttpUtil;
import net.quabeno.biaoai.wxapi.WxPayUtil;

import java.util.Map;

class BiaoaiServicePayWxTask extends AsyncTask<Void, Void, Map> {
    final BiaoaiServicePayActivity activity;

    private ProgressDialog progressDialog;

    BiaoaiServicePayWxTask(final BiaoaiServicePayActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Map doInBackground(Void... params) {
        String url = "https://api.mch.weixin.qq.com/pay/unifiedorder";
        String entity = WxPayUtil.genProductArgs(BiaoaiServicePayActivity.wxOutTradeNo, activity.wxBody,
                BiaoaiServicePayActivity.wxTotalFee, activity.wxNotifyUrl);
        byte[] buf = WxHttpUtil.httpPost(url, entity);
        // new String(buf) decodes the reply bytes with the platform default charset.
        String content = new String(buf);
        return WxPayUtil.decodeXml(content);
    }

    @Override
    protected void onPostExecute(Map result) {
        handlePrepayResult(result);
    }

    @Override
    protected void onPreExecute() {
        // The dialog opened here is closed in handlePrepayResult once the background request
        // returns.
        progressDialog = ProgressDialog.show(activity, "提示", "  正在获取预支付订单...");
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    protected void handlePrepayResult(Map result) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // The raw map is kept on the activity, and genPayReq builds the request from that stored
        // map.
        activity.prepayResult = result;
        activity.payReq = WxPayUtil
                .genPayReq(activity.prepayResult);
        // 如果微信客户端没安装，则弹出提示
        if (activity.wxApi.isWXAppInstalled()) {
            activity.wxApi.sendReq(activity.payReq);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("提醒！");
            builder.setMessage("您的手机没有安装微信客户端~");
            builder.setNegativeButton("确定", null);
            builder.create().show();
        }
    }
}
