/*
 * Stand-in for Android-PullToRefresh (com.handmark.pulltorefresh.library, 2.1.1): PullToRefreshBase
 * under the name ProGuard gave it in the original app, "e". The obfuscated refresh listener m
 * receives the pulled view as an e; PullToRefreshBase does the work.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public abstract class e<T extends View> extends LinearLayout {

	e(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
