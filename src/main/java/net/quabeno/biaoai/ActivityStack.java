/*
 * A lazily created singleton that keeps activities in the order they were added. The last one
 * added counts as the top. The finish methods pop and finish from the top until the stack is
 * empty.
 */
package net.quabeno.biaoai;

import java.util.Stack;

import android.app.Activity;
import android.content.Context;

/**
 * 活动栈：记录打开着的界面
 */
public class ActivityStack {
	private static ActivityStack instance;
	private Stack<Activity> activities = new Stack<Activity>();

	private ActivityStack() {
	}

	public static ActivityStack getInstance() {
		if (instance == null) {
			instance = new ActivityStack();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	public void removeActivity(Activity activity) {
		// Removes the first matching entry; an activity that is not in the stack is ignored.
		activities.remove(activity);
	}

	// 栈顶的界面
	public Activity currentActivity() {
		if (activities.isEmpty()) {
			return null;
		}
		return activities.lastElement();
	}

	/**
	 * Returns the live stack, so any change made through it changes the singleton's contents.
	 */
	public Stack<Activity> getActivities() {
		return activities;
	}

	// 关闭栈顶的界面
	public void popActivity() {
		Activity activity = currentActivity();
		if (activity != null) {
			// Removed before finish(), so an activity that also removes itself while closing finds
			// nothing left to remove.
			activities.remove(activity);
			activity.finish();
		}
	}

	// 关闭所有界面
	public void finishAll() {
		// Ends because every popActivity call removes exactly one entry.
		while (!activities.isEmpty()) {
			popActivity();
		}
	}

	// 关闭其它界面：刚启动的界面要到它的onCreate才入栈，此时栈里的都是其它界面
	public void finishOthers() {
		finishAll();
	}

	// 关闭所有界面并结束进程
	public void exitApp(Context context) {
		finishAll();
		// Kills the process only after every tracked activity has been finished.
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
