/*
 * Receives the server reply to an agree or reject request and shows its return_content text as a
 * toast through the adapter's context, whatever return_type says. A reply that is not valid JSON
 * only prints a stack trace, and a network failure shows a fixed connection-error toast.
 */
package net.quabeno.biaoai.adapter;

import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import net.quabeno.biaoai.util.HttpCallback;
import net.quabeno.biaoai.util.Logger;

class ApplyResponseHandler extends HttpCallback {

    final ApplyListAdapter adapter;

    ApplyResponseHandler(ApplyListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }

    @Override
    public void onSuccess(String response) {
        Logger.debug("UserNickNameActivity", "content:" + response);
        try {
            JSONObject root = new JSONObject(response);
            Toast.makeText(adapter.context, root.getString("return_content"), Toast.LENGTH_SHORT).show();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void onFailure(Throwable error, String content) {
        Toast.makeText(adapter.context, "网络错误,请检查您的网络连接~", Toast.LENGTH_SHORT).show();
    }
}
