package net.quabeno.biaoai.fragment;

import net.quabeno.biaoai.widget.WheelScrollListener;
import net.quabeno.biaoai.widget.WheelView;

class MinValueWheelListener implements WheelScrollListener {
  final MineFragment owner;
  private final WheelView wheel;

  MinValueWheelListener(final MineFragment fragment, final WheelView wheel) {
    this.owner = fragment;
    this.wheel = wheel;
  }

  @Override
  public void onScrollingStarted(WheelView wheel) {
    // do nothing
  }

  @Override
  public void onScrollingFinished(WheelView wheel) {
    owner.pickedIndex1 = wheel.getCurrentItem();
    if (owner.pickedIndex1 > owner.pickedIndex2) {
      this.wheel.scrollToItem(owner.pickedIndex1, true);
    }
  }
}
