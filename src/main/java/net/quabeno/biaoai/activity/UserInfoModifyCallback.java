/*
 * Handles the reply to a profile field update from UserInfoModifyActivity, and the server's
 * return_content is toasted. Only when return_type is true is the edited value stored locally,
 * MineFragment.dataLoaded cleared so that screen reloads, and the edit page closed. JSON errors
 * are only printed.
 */
package net.quabeno.biaoai.activity;

import android.widget.Toast;

import net.quabeno.biaoai.fragment.MineFragment;
import net.quabeno.biaoai.util.HttpCallback;
import net.quabeno.biaoai.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

class UserInfoModifyCallback extends HttpCallback {
    final UserInfoModifyActivity activity;

    UserInfoModifyCallback(final UserInfoModifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String content) {
        Logger.debug("UserHeightActivity", "content:" + content);
        try {
            JSONObject jsonResult = new JSONObject(content);
            boolean returnType = jsonResult.getBoolean("return_type");
            // return_content is read before checking return_type because both outcomes show it to
            // the user.
            String returnContent = jsonResult.getString("return_content");
            Toast.makeText(activity.context, returnContent, Toast.LENGTH_SHORT)
                    .show();
            // On a false return_type the page stays open with the user's choice, so they can try
            // again.
            if (returnType) {
                // 将字段值写到userPref
                activity.storeValue(activity.fieldValue);
                // 更新标识
                MineFragment.dataLoaded = false;
                // 结束编辑页
                activity.finish();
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
        Toast.makeText(activity.context, "网络错误,请检查您的网络连接~",
                Toast.LENGTH_SHORT).show();
    }
}
