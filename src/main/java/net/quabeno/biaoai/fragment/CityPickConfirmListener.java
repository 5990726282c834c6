/*
 * Confirms a province and city choice from SearchFilterFragment's region wheels. On click it
 * closes the dialog and maps each wheel's current index to an Area in the owner's provinces and
 * cities lists. It then stores both codes on the owner and shows the joined names as the label.
 */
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

    Area province = (Area) owner.provinces.get(provinceIndex);
    // The city index is valid because ProvinceSelectListener replaces cities and the city wheel
    // together.
    Area city = (Area) owner.cities.get(cityIndex);

    owner.provinceCode = province.code;
    owner.cityCode = city.code;
    owner.regionText.setText(new StringBuilder(String.valueOf(province.name))
        .append(city.name).toString());
  }
}
