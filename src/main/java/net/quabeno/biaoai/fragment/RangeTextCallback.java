/*
 * Handles the HTTP reply for saving a height or age range on MineFragment. A loading indicator
 * spans the request. Success clears the static dataLoaded flag and writes the range label, and
 * failure shows a network toast.
 */
package net.quabeno.biaoai.fragment;

import android.widget.Toast;

import net.quabeno.biaoai.util.HttpCallback;
import net.quabeno.biaoai.util.Logger;

class RangeTextCallback extends HttpCallback {
  final MineFragment owner;
  private final int kind;
  private final int min;
  private final int max;

  RangeTextCallback(MineFragment fragment, int kind, int min, int max) {
    super();
    this.owner = fragment;
    this.kind = kind;
    this.min = min;
    this.max = max;
  }

  @Override
  public void onSuccess(String content) {
    Logger.debug("修改择偶资料身高或年龄", "content:" + content);
    MineFragment.dataLoaded = false;
    // The label uses the min and max passed at construction, not the response body. kind 3 shows
    // years, kind 2 shows cm, and other kinds change no label.
    if (kind == 3) {
      owner.ageRangeText.setText(
          new StringBuilder(String.valueOf(min)).append("-").append(max)
              .append("岁").toString());
    } else if (kind == 2) {
      owner.heightRangeText.setText(
          new StringBuilder(String.valueOf(min)).append("-").append(max)
              .append("cm").toString());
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
