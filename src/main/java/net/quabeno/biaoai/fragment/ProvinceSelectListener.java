/*
 * When SearchFilterFragment's province wheel stops, this reloads the chosen province's child areas
 * from the city database into the owner's cities list and cityNames array. It then rebinds the
 * city wheel to those names at index 0.
 */
package net.quabeno.biaoai.fragment;

import net.quabeno.biaoai.adapter.ArrayWheelAdapter;
import net.quabeno.biaoai.citydb.CityDatabaseHelper;
import net.quabeno.biaoai.model.Area;
import net.quabeno.biaoai.widget.WheelScrollListener;
import net.quabeno.biaoai.widget.WheelView;

class ProvinceSelectListener implements WheelScrollListener {
  final SearchFilterFragment owner;
  private final WheelView provinceWheel;
  private final WheelView cityWheel;

  ProvinceSelectListener(final SearchFilterFragment fragment,
      final WheelView provinceWheel, final WheelView cityWheel) {

    this.owner = fragment;
    this.provinceWheel = provinceWheel;
    this.cityWheel = cityWheel;
  }

  @Override
  public void onScrollingStarted(WheelView wheel) {
    // do nothing
  }

  @Override
  public void onScrollingFinished(WheelView wheel) {
    CityDatabaseHelper cityDatabaseHelper = new CityDatabaseHelper(
        owner.activity);

    Area province = (Area) owner.provinces.get(provinceWheel.getCurrentItem());

    // Replacing the owner's lists keeps them aligned by index with the city wheel, which
    // CityPickConfirmListener relies on when it reads both wheels.
    owner.cities = cityDatabaseHelper.findChildAreas(province.code);
    owner.cityNames = new String[owner.cities.size()];
    for (int i = 0; i < owner.cityNames.length; i++) {
      owner.cityNames[i] = ((Area) owner.cities.get(i)).name;
    }
    cityWheel.setAdapter(new ArrayWheelAdapter(owner.cityNames));
    // Resetting to 0 keeps an old city index from pointing past the end of a shorter list.
    cityWheel.setCurrentItem(0);
  }

}
