/*
 * A search filter form. Each row opens a wheel dialog: single options for education and income,
 * two wheels for age and height, and linked province and city wheels for region. Listener classes
 * in this package write picks back into the package-visible fields and labels, and submit turns
 * them into a parameter string for SearchResultActivity. The range listeners share minIndex and
 * maxIndex, and the region listeners share provinces, cities and cityNames.
 */
package net.quabeno.biaoai.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;

import net.quabeno.biaoai.R;
import net.quabeno.biaoai.activity.SearchResultActivity;
import net.quabeno.biaoai.adapter.ArrayWheelAdapter;
import net.quabeno.biaoai.adapter.NumericWheelAdapter;
import net.quabeno.biaoai.citydb.CityDatabaseHelper;
import net.quabeno.biaoai.model.Area;
import net.quabeno.biaoai.util.ApiConfig;
import net.quabeno.biaoai.util.Logger;
import net.quabeno.biaoai.util.OptionCodes;
import net.quabeno.biaoai.util.PrefsStore;
import net.quabeno.biaoai.util.ProfileOptions;
import net.quabeno.biaoai.widget.WheelView;

/** 搜索结果筛选 */
public class SearchFilterFragment extends FormFragment implements
    View.OnClickListener {

  private View rootView;
  Activity activity;

  private PrefsStore userPrefs;

  // 筛选信息
  TextView heightText;
  /**
   * These labels are package-visible because the confirm listeners set their text;
   * buildSearchParams reads education and salary back from them.
   */
  TextView ageText;
  TextView regionText;
  TextView educationText;
  TextView salaryText;

  private String[] provinceNames;
  /**
   * It is package-visible because ProvinceSelectListener replaces it together with cities.
   */
  String[] cityNames;

  // 筛选信息数值
  String minAge = "18";
  String maxAge = "45";
  String minHeight = "140";
  String maxHeight = "220";
  /**
   * Both codes stay empty until CityPickConfirmListener sets them, so a search without a region
   * sends empty codes.
   */
  String provinceCode = "";
  String cityCode = "";
  
  // 筛选操作数值
  int minIndex = 0;
  /**
   * The wheel listeners write these, and each range dialog resets them from its fresh wheels.
   */
  int maxIndex = 1;

  /**
   * Both lists back the region wheels index for index; showRegionDialog fills them and
   * ProvinceSelectListener swaps cities.
   */
  ArrayList provinces = new ArrayList();
  ArrayList cities = new ArrayList();

  String[] educationOptions = ProfileOptions.educationOptions;
  String[] salaryOptions = ProfileOptions.incomeOptions;

  /**
   * kind 2 lists education and kind 3 lists income; any other kind leaves the wheel without an
   * adapter.
   */
  private void showOptionDialog(final int kind) {
    View outerView = View.inflate(activity, R.layout.wheelview_options, null); // 2选择学历，3选择月收入
    WheelView wheel = (WheelView) outerView.findViewById(R.id.wheel1);
    TextView textView = (TextView) outerView.findViewById(R.id.pop_msg);
    if (kind == 2) {
      textView.setText("请选择学历");
      wheel.setAdapter(new ArrayWheelAdapter(educationOptions));
    } else if (kind == 3) {
      textView.setText("请选择月收入");
      wheel.setAdapter(new ArrayWheelAdapter(salaryOptions));
    }
    wheel.setLabel("");
    wheel.setVisibleItems(5);
    wheel.setCurrentItem(2);
    wheel.addScrollingListener(new EmptyWheelListener(this));

    final Dialog dialog = new Dialog(activity,
        R.style.DialogTheme_alertDialog);
    dialog.setContentView(outerView);
    dialog.show();
    Button done = (Button) outerView.findViewById(R.id.btn_done);
    done.setOnClickListener(new WheelPickListener(this, dialog, wheel, kind));
  }

  private void bindClick(View rootView, int id) {
    rootView.findViewById(id).setOnClickListener(this);
  }

  private void initViews() {
    // Needs activity, so it must run after onAttach; onCreateView calls it.
    userPrefs = new PrefsStore(activity);

    ageText = (TextView) rootView.findViewById(R.id.filter_age_value);
    regionText = (TextView) rootView.findViewById(R.id.filter_region_value);
    educationText = (TextView) rootView
        .findViewById(R.id.filter_education_value);
    heightText = (TextView) rootView.findViewById(R.id.filter_height_value);
    salaryText = (TextView) rootView.findViewById(R.id.filter_salary_value);

    bindClick(rootView, R.id.filter_submit); // 确定
    bindClick(rootView, R.id.filter_age); // 年龄
    bindClick(rootView, R.id.filter_region); // 地区
    bindClick(rootView, R.id.filter_education); // 学历
    bindClick(rootView, R.id.filter_height); // 身高
    bindClick(rootView, R.id.filter_salary); // 收入
  }

  // filter_submit
  private String buildSearchParams() {
    // Searches for the opposite gender: a stored 0 becomes 1 and 1 becomes 0, and any other value
    // sends an empty gender.
    String gender = "";
    if (userPrefs.getGender().equals("0")) {
      gender = "1";
    } else if (userPrefs.getGender().equals("1")) {
      gender = "0";
    }
    String education = OptionCodes.educationCode(educationText.getText()
        .toString());
    String salary = OptionCodes.incomeCode(salaryText.getText().toString());

    // Names and values are paired by position, and the RequestParams is returned in its string
    // form.
    return ApiConfig.buildParams(
        new String[] { "gender", "age_start", "age_end", "height1", "height2",
            "workprovince", "workcity", "education", "salary" },
        new String[] { gender, minAge, maxAge, minHeight, maxHeight, provinceCode,
            cityCode, education, salary }).toString();
  }

  // kind: 0,身高; 1,年龄
  public void showRangeDialog(int lowValue, int highValue, final int kind) {
    View outerView = View.inflate(activity, R.layout.wheelview_range, null);
    final WheelView minWheel = (WheelView) outerView.findViewById(R.id.wheel1);
    final WheelView maxWheel = (WheelView) outerView.findViewById(R.id.wheel2);
    TextView textView = (TextView) outerView.findViewById(R.id.pop_msg);
    if (kind == 0) {
      textView.setText("请选择身高");
    } else if (kind == 1) {
      textView.setText("请选择年龄");
    }

    // The max wheel spans one above the min wheel, so for age 18..45 it shows 19..46, and equal
    // indices mean max = min + 1.
    minWheel.setAdapter(new NumericWheelAdapter(lowValue, highValue));

    maxWheel.setAdapter(new NumericWheelAdapter(lowValue + 1, highValue + 1));

    // Reset from the new wheels so indices left by an earlier dialog cannot trigger the ordering
    // checks.
    minIndex = minWheel.getCurrentItem();
    maxIndex = maxWheel.getCurrentItem();

    // Each listener gets the opposite wheel: moving min past max drags max along, and moving max
    // below min pulls min back.
    minWheel.addScrollingListener(new MinWheelScrollListener(this, maxWheel));

    maxWheel.addScrollingListener(new MaxWheelScrollListener(this, minWheel));

    final Dialog dialog = new Dialog(activity, R.style.DialogTheme_alertDialog);
    Button done = (Button) outerView.findViewById(R.id.btn_done);
    done.setOnClickListener(new HeightAgeConfirmListener(this, dialog, minWheel,
        lowValue, maxWheel, kind));
    dialog.setContentView(outerView);
    // Closing by touching outside skips HeightAgeConfirmListener, so the previous values stay.
    dialog.setCanceledOnTouchOutside(true);
    dialog.show();
  }

  /**
   * Loads the areas under CN as provinces and, for the first city list, the children of a fixed
   * code. Both are kept in fields because the wheel listeners index into them.
   */
  public void showRegionDialog() {
    CityDatabaseHelper cityDatabaseHelper = new CityDatabaseHelper(activity);
    provinces = cityDatabaseHelper.findChildAreas("CN");

    provinceNames = new String[provinces.size()];
    for (int i = 0; i < provinces.size(); i++) {
      provinceNames[i] = ((Area) provinces.get(i)).name;
      Logger.debug("MineFragment", "provinces:" + provinceNames[i]);
    }
    cities = cityDatabaseHelper.findChildAreas("10102000");
    cityNames = new String[cities.size()];
    for (int i = 0; i < cities.size(); i++) {
      cityNames[i] = ((Area) cities.get(i)).name;
      Logger.debug("MineFragment", "citys:" + cityNames[i]);
    }

    View outerView = View.inflate(activity, R.layout.wheelview_region, null);
    final WheelView provinceWheel = (WheelView) outerView
        .findViewById(R.id.wheel_province);
    provinceWheel.setAdapter(new ArrayWheelAdapter(provinceNames));
    provinceWheel.setLabel("");
    provinceWheel.setVisibleItems(5);
    // The province wheel starts at index 1 and the city wheel at 0; cities are reloaded only once
    // the province wheel stops scrolling.
    provinceWheel.setCurrentItem(1);

    final WheelView cityWheel = (WheelView) outerView
        .findViewById(R.id.wheel_city);
    cityWheel.setAdapter(new ArrayWheelAdapter(cityNames));
    cityWheel.setLabel("");
    cityWheel.setVisibleItems(5);
    cityWheel.setCurrentItem(0);

    provinceWheel.addScrollingListener(new ProvinceSelectListener(this,
        provinceWheel, cityWheel));

    final Dialog dialog = new Dialog(activity, R.style.DialogTheme_alertDialog);
    dialog.setContentView(outerView);
    dialog.show();

    Button done = (Button) outerView.findViewById(R.id.btn_region_done);
    done.setOnClickListener(new CityPickConfirmListener(this, dialog,
        provinceWheel, cityWheel));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    // Age uses 18..45 with kind 1 and height uses 140..220 with kind 0; education and salary use
    // option kinds 2 and 3.
    switch (v.getId()) {
    case R.id.filter_submit:
      String query = buildSearchParams();
      Intent intent = new Intent();
      intent.setClass(activity, SearchResultActivity.class);
      intent.putExtra("key", "条件搜索:" + query);
      activity.startActivity(intent);
      break;

    case R.id.filter_salary: // 月收入
      showOptionDialog(3);
      break;
    case R.id.filter_region: // 地区
      showRegionDialog();
      break;
    case R.id.filter_education: // 学历要求
      showOptionDialog(2);
      break;
    case R.id.filter_age: // 年龄
      showRangeDialog(18, 45, 1);
      break;
    case R.id.filter_height: // 身高
      showRangeDialog(140, 220, 0);
      break;
    }

  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // Inflated without a parent; initViews then binds the labels and click rows.
    rootView = inflater.inflate(R.layout.fragment_search_filter, null);

    initViews();

    return rootView;
  }
}
