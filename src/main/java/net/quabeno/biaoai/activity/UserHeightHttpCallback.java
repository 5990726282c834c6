package net.quabeno.biaoai.activity;

import android.widget.Toast;

import com.c.a.a.f;

import net.quabeno.biaoai.fragment.MineFragment;
import net.quabeno.biaoai.util.Logger2;

import org.json.JSONException;
import org.json.JSONObject;

class UserHeightHttpCallback extends f {
    final UserInfoModifyActivity activity;

    UserHeightHttpCallback(final UserInfoModifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(String arg0) {
        Logger2.debug("UserHeightActivity", "content:" + arg0);
        try {
            JSONObject jsonResult = new JSONObject(arg0);
            boolean returnType = jsonResult.getBoolean("return_type");
            String returnContent = jsonResult.getString("return_content");
            Toast.makeText(activity.context, returnContent, Toast.LENGTH_SHORT)
                    .show();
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
    public void c() {
        super.c();
        activity.showLoading();
    }

    @Override
    public void d() {
        super.d();
        activity.hideLoading();
    }

    @Override
    public void a(Throwable error, String content) {
        Toast.makeText(activity.context, "网络错误,请检查您的网络连接~",
                Toast.LENGTH_SHORT).show();
    }
}
