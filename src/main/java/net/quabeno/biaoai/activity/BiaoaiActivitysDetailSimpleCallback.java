package net.quabeno.biaoai.activity;

import android.widget.Toast;

import com.c.a.a.f;

import net.quabeno.biaoai.util.Logger2;

import org.json.JSONException;
import org.json.JSONObject;

class BiaoaiActivitysDetailSimpleCallback extends f {
    final BiaoaiActivitysDetailActivity activity;

    BiaoaiActivitysDetailSimpleCallback(
            final BiaoaiActivitysDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(String arg0) {
        Logger2.debug("BiaoaiActivitysDetailActivity", "content:" + arg0);
        try {
            JSONObject jsonResult = new JSONObject(arg0);
            String returnContent = jsonResult.getString("return_content");
            Toast.makeText(activity.context, returnContent, Toast.LENGTH_SHORT)
                    .show();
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
