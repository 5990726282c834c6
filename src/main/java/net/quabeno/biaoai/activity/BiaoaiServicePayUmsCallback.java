/*
 * Handles the server reply that prepares a UMS payment. A false return_type toasts the server's
 * message. Otherwise four values from return_content are stored on BiaoaiServicePayActivity,
 * joined into one pipe-separated string and passed to the payment library's Initialize activity.
 * No static result fields are filled here, and a JSON parse error is toasted to the user.
 */
package net.quabeno.biaoai.activity;

import android.content.Intent;
import android.widget.Toast;

import com.lanvilio.umspay.activity.Initialize;

import net.quabeno.biaoai.util.HttpCallback;
import net.quabeno.biaoai.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

class BiaoaiServicePayUmsCallback extends HttpCallback {
    final BiaoaiServicePayActivity activity;

    BiaoaiServicePayUmsCallback(final BiaoaiServicePayActivity activity) {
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
                // getJSONObject requires return_content to be an object on success, whereas on
                // failure the same key holds a message string.
                JSONObject payInfo = jResult.getJSONObject("return_content");

                activity.umsMerSign = payInfo.getString("MerSign");
                activity.umsChrCode = payInfo.getString("ChrCode");
                activity.umsTransId = payInfo.getString("TransId");
                activity.umsMerchantId = payInfo.getString("merchantID");

                // The order is fixed as MerSign|ChrCode|TransId|merchantID, e.g. values A, B, C
                // and D give "A|B|C|D".
                String xml = activity.umsMerSign + "|" + activity.umsChrCode
                        + "|" + activity.umsTransId + "|"
                        + activity.umsMerchantId;
                // The Initialize activity is started from the pay activity, so it opens on top of
                // the payment screen.
                Intent intent = new Intent(activity, Initialize.class);
                intent.putExtra("xml", xml);
                intent.putExtra("istest", "0");// 1为测试 0为正式
                activity.startActivity(intent);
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
