package net.quabeno.biaoai.activity;

import android.widget.Toast;

import net.quabeno.biaoai.fragment.MineFragment;
import net.quabeno.biaoai.util.HttpCallback;
import net.quabeno.biaoai.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 内心独白保存结果
 */
class IntroSaveCallback extends HttpCallback {
    final BriefIntroductActivity activity;

    IntroSaveCallback(BriefIntroductActivity briefintroductactivity) {
        activity = briefintroductactivity;
    }

    @Override
    public void onSuccess(String s) {
        Logger.log("BriefIntroductActivity", "content:" + s);
        try {
            JSONObject jsonobject = new JSONObject(s);
            boolean flag = jsonobject.getBoolean("return_type");
            String s1 = jsonobject.getString("return_content");
            Toast.makeText(activity.context, s1, Toast.LENGTH_SHORT).show();
            if (flag) {
                MineFragment.dataLoaded = false;
                activity.finish();
            }
        } catch (JSONException jsonexception) {
            jsonexception.printStackTrace();
        }
    }

    @Override
    public void onFailure(Throwable throwable, String s) {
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
