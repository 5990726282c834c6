/*
 * Applies a height or age range picked in SearchFilterFragment's two-wheel dialog. It closes the
 * dialog, turns both indices into values, stores them as strings on the owner and shows them as a
 * label.
 */
package net.quabeno.biaoai.fragment;

import android.app.Dialog;
import android.view.View;

import net.quabeno.biaoai.widget.WheelView;

class HeightAgeConfirmListener implements View.OnClickListener {
  final SearchFilterFragment owner;
  private final Dialog dialog;
  private final WheelView minWheel;
  private final int offset;
  private final WheelView maxWheel;
  private final int kind;

  HeightAgeConfirmListener(SearchFilterFragment fragment, Dialog dialog,
      WheelView minWheel, int offset, WheelView maxWheel, int kind) {
    this.owner = fragment;
    this.dialog = dialog;
    this.minWheel = minWheel;
    this.offset = offset;
    this.maxWheel = maxWheel;
    this.kind = kind;
  }

  @Override
  public void onClick(View v) {
    dialog.dismiss();

    // An index becomes a value by adding the dialog's low bound, and the max wheel starts one
    // higher, hence the +1. With offset 140, min index 10 gives 150 and max index 20 gives 161.
    int min = minWheel.getCurrentItem() + offset;
    int max = maxWheel.getCurrentItem() + offset + 1;
    // kind 0 is height (suffix cm) and kind 1 is age; any other kind only closes the dialog.
    if (kind == 0) {
      owner.minHeight = new StringBuilder(String.valueOf(min)).toString();
      owner.maxHeight = new StringBuilder(String.valueOf(max)).toString();
      owner.heightText.setText(new StringBuilder(
          String.valueOf(owner.minHeight)).append("-")
          .append(owner.maxHeight).append("cm").toString());
    } else if (kind == 1) {
      owner.minAge = new StringBuilder(String.valueOf(min)).toString();
      owner.maxAge = new StringBuilder(String.valueOf(max)).toString();
      owner.ageText.setText(new StringBuilder(String.valueOf(owner.minAge))
          .append("-").append(owner.maxAge).append("岁").toString());
    }
  }
}
