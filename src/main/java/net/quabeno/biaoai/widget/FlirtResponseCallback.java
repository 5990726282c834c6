package net.quabeno.biaoai.widget;

import android.widget.Toast;

import com.c.a.a.f;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 秋波请求返回处理
 */
class FlirtResponseCallback extends f {

    final SendFlirtPopupWindow popup;

    FlirtResponseCallback(SendFlirtPopupWindow popup) {
        super();
        this.popup = popup;
    }

    @Override
    public void c() {
        super.c();
    }

    @Override
    public void d() {
        super.d();

    }

    @Override
    public void a(Throwable t, String strMsg) {
        Toast.makeText(popup.activity, "网络错误,请检查您的网络连接~", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void a(String t) {
        try {
            JSONObject obj = new JSONObject(t);
            Toast.makeText(popup.activity, obj.getString("return_content"), Toast.LENGTH_SHORT).show();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
