/*
 * Both callbacks do nothing, so scrolling the option wheel it is attached to changes no fragment
 * state.
 */
package net.quabeno.biaoai.fragment;

import net.quabeno.biaoai.widget.WheelScrollListener;
import net.quabeno.biaoai.widget.WheelView;

class EmptyWheelListener implements WheelScrollListener {
  final SearchFilterFragment owner;

  EmptyWheelListener(final SearchFilterFragment fragment) {
    this.owner = fragment;
  }

  @Override
  public void onScrollingStarted(WheelView wheel) {
    // do nothing
  }

  @Override
  public void onScrollingFinished(WheelView wheel) {
    // do nothing
  }
}
