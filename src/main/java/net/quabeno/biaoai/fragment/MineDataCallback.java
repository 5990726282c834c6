/*
 * Relays the profile request's HTTP lifecycle to a MineFragment. A loading indicator shows on
 * start and hides on finish, a successful body is logged and parsed by the fragment, and a failure
 * only shows a network-error toast.
 */
package net.quabeno.biaoai.fragment;

import android.widget.Toast;

import net.quabeno.biaoai.util.HttpCallback;
import net.quabeno.biaoai.util.Logger;

class MineDataCallback extends HttpCallback {

    final MineFragment fragment;

    MineDataCallback(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String data) {
        Logger.log("MineFragment", "data:" + data);
        // Goes through the static bridge because parseProfile is private to MineFragment.
        MineFragment.callParseProfile(fragment, data);
    }

    @Override
    public void onFailure(Throwable error, String content) {
        Toast.makeText(fragment.activity, "网络错误,请检查您的网络连接~",
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onStart() {
        super.onStart();
        fragment.showLoading();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        fragment.dismissLoading();
    }

}
