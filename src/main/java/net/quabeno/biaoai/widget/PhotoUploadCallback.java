/*
 * Handles the reply to PhotoPickPopupWindow's upload. It shows toasts on start, on failure and
 * with the server's message. It clears MineFragment.dataLoaded when the server reports success.
 */
package net.quabeno.biaoai.widget;

import android.widget.Toast;

import net.quabeno.biaoai.fragment.MineFragment;
import net.quabeno.biaoai.util.HttpCallback;
import net.quabeno.biaoai.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 头像上传，效果回调处理
 */
class PhotoUploadCallback extends HttpCallback {

    final PhotoPickPopupWindow photoPopup;

    PhotoUploadCallback(PhotoPickPopupWindow photoPopup) {
        super();
        this.photoPopup = photoPopup;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Tells the user the upload has begun, before any reply arrives.
        Toast.makeText(photoPopup.activity, "正在上传~", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }

    @Override
    public void onFailure(Throwable error, String content) {
        Toast.makeText(photoPopup.activity, "网络错误,上传失败~", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(String content) {
        Logger.log("SelectPicPopWindow", "content:" + content);
        try {
            JSONObject json = new JSONObject(content);
            // return_type is read before the toast, so a body without it throws here and shows no
            // message at all.
            boolean returnType = json.getBoolean("return_type");
            String returnContent = json.getString("return_content");
            Toast.makeText(photoPopup.activity, returnContent, Toast.LENGTH_SHORT).show();
            // The flag is cleared only when return_type is true; a false result still shows its
            // message but leaves the flag alone.
            if (returnType) {
                MineFragment.dataLoaded = false;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
