/*
 * Keeps OtherHomeActivity's three tabs in step with its ViewPager: selecting page 0, 1 or 2 calls
 * the matching selectTab method, and tabCursor slides from the old page's third of the screen to
 * the new one.
 */
package net.quabeno.biaoai.activity;

import android.support.v4.view.ViewPager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    final OtherHomeActivity activity;

    TabPageChangeListener(OtherHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        switch (position) {
            case 0:
                activity.selectTab1();
                break;

            case 1:
                activity.selectTab2();
                break;

            case 2:
                activity.selectTab3();
                break;
        }
        // Offsets are whole-number thirds of screenWidth, taken from the old pageIndex before it
        // is overwritten; with a width of 1080, moving from page 0 to page 2 slides from 0 to 720.
        Animation animation = new TranslateAnimation(activity.screenWidth / 3 * activity.pageIndex, activity.screenWidth / 3 * position, 0F, 0F);
        // pageIndex must be updated only after the animation has read it, or the slide would start
        // from the new position.
        activity.pageIndex = position;
        // fillAfter holds the cursor at its end offset after the 150 ms slide, because a view
        // animation does not move the view itself.
        animation.setFillAfter(true);
        animation.setDuration(150L);
        activity.tabCursor.startAnimation(animation);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
