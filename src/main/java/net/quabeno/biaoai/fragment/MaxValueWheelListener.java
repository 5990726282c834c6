/*
 * Keeps MineFragment's range wheels ordered. When a wheel stops, its index is recorded as
 * maxIndex, and if minIndex is larger the wheel held in the field is scrolled to maxIndex.
 */
package net.quabeno.biaoai.fragment;

import net.quabeno.biaoai.widget.WheelScrollListener;
import net.quabeno.biaoai.widget.WheelView;

class MaxValueWheelListener implements WheelScrollListener {
  final MineFragment owner;
  private final WheelView wheel;

  MaxValueWheelListener(final MineFragment fragment, final WheelView wheel) {
    this.owner = fragment;
    this.wheel = wheel;
  }

  @Override
  public void onScrollingStarted(WheelView wheel) {
    // do nothing
  }

  @Override
  public void onScrollingFinished(WheelView wheel) {
    owner.maxIndex = wheel.getCurrentItem();
    if (owner.minIndex > owner.maxIndex) {
      // this.wheel is the field, not the parameter of the same name that just reported stopping.
      this.wheel.scrollToItem(owner.maxIndex, true);
    }
  }
}
