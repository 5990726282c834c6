package net.quabeno.biaoai.fragment;

import android.app.Dialog;
import android.view.View;

import net.quabeno.biaoai.widget.WheelView;

// 年龄范围和身高范围
class RangeDialogConfirmListener implements View.OnClickListener {
  final MineFragment owner;
  private final Dialog dialog;
  private final WheelView wheel1;
  private final int offset;
  private final WheelView wheel2;
  private final int kind;

  RangeDialogConfirmListener(MineFragment fragment, Dialog dialog,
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
    owner.saveRange(min, max, kind);
  }
}
