/*
 * Reacts to page changes in MineFragment's three-tab pager. It decides whether the home sliding
 * menu takes swipes over the pager, highlights the matching tab and slides the indicator from the
 * old tab to the new one.
 */
package net.quabeno.biaoai.fragment;

import android.support.v4.view.ViewPager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import net.quabeno.biaoai.activity.HomeActivity;

// 顶部tab页的滑动事件
class PagerPageChangeListener implements ViewPager.OnPageChangeListener {
  final MineFragment owner;

  PagerPageChangeListener(MineFragment fragment) {
    this.owner = fragment;
  }

  @Override
  public void onPageScrollStateChanged(int state) {
  }

  @Override
  public void onPageScrolled(int position, float positionOffset,
      int positionOffsetPixels) {
  }

  @Override
  public void onPageSelected(int position) {
    switch (position) {
    case 0:
      // Only on page 0 is the pager removed from the menu's ignored views, so a swipe there can
      // open the menu; pages 1 and 2 keep swipes for the pager.
      HomeActivity.slidingMenu.removeIgnoredView(owner.mPager);
      owner.highlightTab1();
      break;
    case 1:
      HomeActivity.slidingMenu.addIgnoredView(owner.mPager);
      owner.highlightTab2();
      break;
    case 2:
      HomeActivity.slidingMenu.addIgnoredView(owner.mPager);
      owner.highlightTab3();
      break;
    default:
      break;
    }
    // Each tab is a third of the screen wide, so with 1080 pixels going from page 0 to 2 moves the
    // indicator from 0 to 720. offset must still hold the old page here.
    Animation animation = new TranslateAnimation(
        owner.screenWidth / 3 * owner.offset, owner.screenWidth / 3 * position,
        0, 0);
    owner.offset = position;
    animation.setFillAfter(true);
    animation.setDuration(150);
    owner.indicatorDisplay.startAnimation(animation);
  }
}
