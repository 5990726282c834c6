/*
 * Keeps SearchFilterFragment's range wheels ordered from the max side. When the max wheel stops,
 * its index becomes maxIndex. If minIndex is larger, the min wheel held in the field is pulled
 * back to that index.
 */
package net.quabeno.biaoai.fragment;

import net.quabeno.biaoai.widget.WheelScrollListener;
import net.quabeno.biaoai.widget.WheelView;

class MaxWheelScrollListener implements WheelScrollListener {
  final SearchFilterFragment owner;
  private final WheelView wheel;

  MaxWheelScrollListener(final SearchFilterFragment fragment,
      final WheelView wheel) {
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
      // For example, with min at 12 and max stopping at 8, the min wheel scrolls to 8.
      this.wheel.scrollToItem(owner.maxIndex, true);
    }
  }
}
