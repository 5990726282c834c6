/*
 * Stand-in for Android-PullToRefresh (com.handmark.pulltorefresh.library, 2.1.1): PullToRefreshBase.Mode
 * under its obfuscated name "i", as the original app's obfuscated call sites pass it to setMode.
 */
package com.handmark.pulltorefresh.library;

public enum i {
	/** pull down to refresh and pull up to load more */
	BOTH
}
