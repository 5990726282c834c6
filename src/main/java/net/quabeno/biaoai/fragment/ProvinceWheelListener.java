/*
 * Does the same city reload for MineFragment. When the province wheel stops, the chosen province's
 * child areas replace cityData, their names fill the cities array, and the city wheel gets a new
 * adapter starting at index 0.
 */
package net.quabeno.biaoai.fragment;

import net.quabeno.biaoai.adapter.ArrayWheelAdapter;
import net.quabeno.biaoai.citydb.CityDatabaseHelper;
import net.quabeno.biaoai.model.Area;
import net.quabeno.biaoai.widget.WheelScrollListener;
import net.quabeno.biaoai.widget.WheelView;

class ProvinceWheelListener implements WheelScrollListener {
  final MineFragment owner;
  private final WheelView provinceWheel;
  private final WheelView cityWheel;

  ProvinceWheelListener(MineFragment fragment, WheelView provinceWheel,
      WheelView cityWheel) {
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

    Area province = (Area) owner.provinceData.get(provinceWheel.getCurrentItem());

    // cityData and cities must stay aligned by index, because RegionPickConfirmListener looks up
    // cityData using the city wheel's index.
    owner.cityData = cityDatabaseHelper.findChildAreas(province.code);
    owner.cities = new String[owner.cityData.size()];
    for (int i = 0; i < owner.cities.length; i++) {
      owner.cities[i] = ((Area) owner.cityData.get(i)).name;
    }
    cityWheel.setAdapter(new ArrayWheelAdapter(owner.cities));
    cityWheel.setCurrentItem(0);
  }
}
