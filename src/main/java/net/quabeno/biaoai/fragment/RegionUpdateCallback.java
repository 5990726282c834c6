package net.quabeno.biaoai.fragment;

import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import net.quabeno.biaoai.util.HttpCallback;
import net.quabeno.biaoai.util.Logger;

/**
 * Handles the reply to a region save. Kind 0 is the user's own region, and kind 1 is the region
 * range label.
 */
class RegionUpdateCallback extends HttpCallback {
  final MineFragment owner;
  private final int kind;
  private final String provinceName;
  private final String cityName;

  RegionUpdateCallback(MineFragment fragment, int kind, String provinceName,
      String cityName) {
    super();
    this.owner = fragment;
    this.kind = kind;
    this.provinceName = provinceName;
    this.cityName = cityName;
  }

  @Override
  public void onSuccess(String content) {
    Logger.debug("修改地区", "content:" + content);
    try {
      JSONObject json = new JSONObject(content);
      boolean returnType = json.getBoolean("return_type");
      // The server message is shown whether return_type is true or false. A missing field throws
      // before the toast, and the JSONException is only printed.
      String returnContent = json.getString("return_content");
      Toast.makeText(owner.activity, returnContent, Toast.LENGTH_SHORT).show();
      if (returnType) {
        MineFragment.dataLoaded = false;
        if (kind == 0) {
          owner.regionText.setText(new StringBuilder(
              String.valueOf(provinceName)).append(cityName).toString());
          // For the user's own region, the cached userInfo is updated too, not only the label.
          owner.userInfo.setProvince(provinceName);
          owner.userInfo.setCity(cityName);
        } else if (kind == 1) {
          owner.regionRangeText.setText(new StringBuilder(
              String.valueOf(provinceName)).append(cityName).toString());
        }
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onFailure(Throwable error, String content) {
    Toast.makeText(owner.activity, "网络错误,请检查您的网络连接~",
        Toast.LENGTH_SHORT).show();
  }

  @Override
  public void onStart() {
    super.onStart();
    owner.showLoading();
  }

  @Override
  public void onFinish() {
    super.onFinish();
    owner.dismissLoading();
  }
}
