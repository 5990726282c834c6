/*
 * Stand-in for Android-PullToRefresh (com.handmark.pulltorefresh.library, 2.1.1): ILoadingLayout,
 * the labels of the header (pull down) or footer (pull up) shown while pulling.
 */
package com.handmark.pulltorefresh.library;

public interface ILoadingLayout {

	/** shown while pulling, before the release point */
	void setPullLabel(CharSequence pullLabel);

	/** shown while the refresh runs */
	void setRefreshingLabel(CharSequence refreshingLabel);

	/** shown once pulled past the release point */
	void setReleaseLabel(CharSequence releaseLabel);
}
