/*
 * Confirms MineFragment's two-wheel range dialog. After closing the dialog, it converts both
 * indices to values and hands them, with the kind, to the owner's saveRange.
 */
package net.quabeno.biaoai.fragment;

import android.app.Dialog;
import android.view.View;

import net.quabeno.biaoai.widget.WheelView;

// 年龄范围和身高范围
class RangeDialogConfirmListener implements View.OnClickListener {
  final MineFragment owner;
  private final Dialog dialog;
  private final WheelView minWheel;
  private final int offset;
  private final WheelView maxWheel;
  private final int kind;

  RangeDialogConfirmListener(MineFragment fragment, Dialog dialog,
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

    int min = minWheel.getCurrentItem() + offset;
    // The max wheel's values start one above offset, hence the +1. With offset 18, indices 0 and 4
    // give 18 and 23.
    int max = maxWheel.getCurrentItem() + offset + 1;
    owner.saveRange(min, max, kind);
  }
}
