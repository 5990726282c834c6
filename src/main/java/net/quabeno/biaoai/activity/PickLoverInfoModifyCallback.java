/*
 * Handles the reply to a modify request sent from PickLoverInfoModifyActivity. The server's
 * return_content is shown as a toast; on a true return_type, MineFragment.dataLoaded is cleared
 * and the activity closes. A network failure shows a fixed toast, and the loading indicator is
 * shown on start and hidden on finish.
 */
package net.quabeno.biaoai.activity;

import android.widget.Toast;

import net.quabeno.biaoai.fragment.MineFragment;
import net.quabeno.biaoai.util.HttpCallback;
import net.quabeno.biaoai.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 内容修改结果响应
 *
 */
class PickLoverInfoModifyCallback extends HttpCallback {
    final PickLoverInfoModifyActivity activity;

    PickLoverInfoModifyCallback(PickLoverInfoModifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String content) {
        Logger.log("UserHeightActivity", (new StringBuilder("content:")).append(content).toString());
        try {
            JSONObject json = new JSONObject(content);
            boolean returnType = json.getBoolean("return_type");
            String returnContent = json.getString("return_content");
            Toast.makeText(activity.context, returnContent, Toast.LENGTH_SHORT).show();
            if (returnType) {
                // Resetting the static MineFragment.dataLoaded flag is the only effect this save
                // has outside the activity, and it happens before finish, so the flag is already
                // false when the activity closes.
                MineFragment.dataLoaded = false;
                activity.finish();
            }

        } catch (JSONException e) {
            // A body that is not JSON or lacks either key only prints a stack trace, and the
            // activity stays open.
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        Toast.makeText(activity.context, "网络错误,请检查您的网络连接~", Toast.LENGTH_SHORT).show();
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
}
