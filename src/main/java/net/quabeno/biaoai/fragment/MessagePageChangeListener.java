/*
 * On each page change, switches whether the sliding menu ignores drags on the message pager, then
 * highlights the tab of the selected page. The two scroll callbacks do nothing.
 */
package net.quabeno.biaoai.fragment;

import android.support.v4.view.ViewPager;

import net.quabeno.biaoai.activity.HomeActivity;

// 消息页的滑动事件：高亮页面所属的标签
class MessagePageChangeListener implements ViewPager.OnPageChangeListener {
	final MessageFragment fragment;

	MessagePageChangeListener(MessageFragment fragment) {
		this.fragment = fragment;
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
		// 第一页向右滑动打开侧边栏，其余页面的滑动留给页面
		if (position == 0) {
			HomeActivity.slidingMenu.removeIgnoredView(fragment.pager);
		} else {
			HomeActivity.slidingMenu.addIgnoredView(fragment.pager);
		}
		fragment.highlightPageTab(position);
	}
}
