package net.quabeno.biaoai.fragment;

import android.app.Dialog;
import android.view.View;

import net.quabeno.biaoai.model.Area;
import net.quabeno.biaoai.widget.WheelView;

class CityPickConfirmListener implements View.OnClickListener {
  final SearchFilterFragment owner;
  private final Dialog dialog;
  private final WheelView provinceWheel;
  private final WheelView cityWheel;

  CityPickConfirmListener(final SearchFilterFragment fragment,
      final Dialog dialog, final WheelView provinceWheel,
      final WheelView cityWheel) {
    this.owner = fragment;
    this.dialog = dialog;
    this.provinceWheel = provinceWheel;
    this.cityWheel = cityWheel;
  }

  @Override
  public void onClick(View v) {
    dialog.dismiss();
    int provinceIndex = provinceWheel.getCurrentItem();
    int cityIndex = cityWheel.getCurrentItem();

    Area area_p = (Area) owner.provinces.get(provinceIndex);
    Area area_c = (Area) owner.cities.get(cityIndex);

    owner.provinceCode = area_p.code;
    owner.cityCode = area_c.code;
    owner.regionText.setText(new StringBuilder(String.valueOf(area_p.name))
        .append(area_c.name).toString());
  }
}
