package net.quabeno.biaoai.fragment;

import android.app.Dialog;
import android.view.View;

import net.quabeno.biaoai.widget.WheelView;

class HeightAgeConfirmListener implements View.OnClickListener {
  final SearchFilterFragment owner;
  private final Dialog dialog;
  private final WheelView wheel1;
  private final int offset;
  private final WheelView wheel2;
  private final int kind;

  HeightAgeConfirmListener(SearchFilterFragment fragment, Dialog dialog,
      WheelView wheel1, int offset, WheelView wheel2, int kind) {
    this.owner = fragment;
    this.dialog = dialog;
    this.wheel1 = wheel1;
    this.offset = offset;
    this.wheel2 = wheel2;
    this.kind = kind;
  }

  @Override
  public void onClick(View v) {
    dialog.dismiss();

    int min = wheel1.getCurrentItem() + offset;
    int max = wheel2.getCurrentItem() + offset + 1;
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
