package net.quabeno.biaoai.fragment;

import android.app.Dialog;
import android.view.View;

import net.quabeno.biaoai.model.Area;
import net.quabeno.biaoai.widget.WheelView;

/**
 * Passes the province and city picked in MineFragment's region dialog on to callSaveArea. Mode is
 * forwarded unchanged.
 */
class RegionPickConfirmListener implements View.OnClickListener {
  final MineFragment owner;
  private final Dialog dialog;
  private final WheelView provinceWheel;
  private final WheelView cityWheel;
  private final int mode;

  RegionPickConfirmListener(MineFragment fragment, Dialog dialog,
      WheelView provinceWheel, WheelView cityWheel, int mode) {
    this.owner = fragment;
    this.dialog = dialog;
    this.provinceWheel = provinceWheel;
    this.cityWheel = cityWheel;
    this.mode = mode;
  }

  @Override
  public void onClick(View v) {
    dialog.dismiss();
    int provinceIndex = provinceWheel.getCurrentItem();
    int cityIndex = cityWheel.getCurrentItem();

    // Indices point into provinceData and cityData, which ProvinceWheelListener keeps in step with
    // the wheels.
    Area province = (Area) owner.provinceData.get(provinceIndex);
    Area city = (Area) owner.cityData.get(cityIndex);

    MineFragment.callSaveArea(owner, province, city, mode);
  }
}
