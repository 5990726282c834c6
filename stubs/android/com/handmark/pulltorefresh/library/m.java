/*
 * Stand-in for Android-PullToRefresh (com.handmark.pulltorefresh.library, 2.1.1):
 * PullToRefreshBase.OnRefreshListener2 under its obfuscated name "m".
 * a = onPullDownToRefresh, b = onPullUpToRefresh.
 */
package com.handmark.pulltorefresh.library;

public interface m {

	/** pulled down from the top and released */
	void a(e refreshView);

	/** pulled up from the bottom and released */
	void b(e refreshView);
}
