/*
 * Relays the lifecycle of the activity-detail HTTP request to BiaoaiActivitysDetailActivity. The
 * loading indicator is shown at start and hidden at finish. On success the raw body is logged and
 * passed to handleDetail. On failure a network-error toast and the failed-load view are shown.
 */
package net.quabeno.biaoai.activity;

import android.widget.Toast;

import net.quabeno.biaoai.util.HttpCallback;
import net.quabeno.biaoai.util.Logger;

class BiaoaiActivitysDetailHttpCallback extends HttpCallback {
    final BiaoaiActivitysDetailActivity activity;

    BiaoaiActivitysDetailHttpCallback(BiaoaiActivitysDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String content) {
        Logger.debug("BiaoaiActivitysDetailActivity", "content:" + content);
        activity.handleDetail(content);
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
        Toast.makeText(activity.context, "网络错误,请检查您的网络连接~",
                Toast.LENGTH_SHORT).show();
        activity.showLoadFailed();
    }
}
