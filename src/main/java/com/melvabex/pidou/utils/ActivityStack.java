/*
 * Tracks activities in one process-wide static stack that callers fill with push, then lets them
 * look activities up by class, finish the top one, a given one or all of them, and end the app.
 * The stack is created lazily on the first push, so the methods that read it without a null check
 * expect push to have run first. Finishing goes through finishActivity, which removes the entry
 * and calls finish only for an activity that is not already finishing.
 */
package com.melvabex.pidou.utils;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.Iterator;
import java.util.Stack;

/**
 * activity的管理工具
 */
public class ActivityStack {
	private static Stack<Activity> stack;
	private static ActivityStack instance;
	
	private ActivityStack() {}

	public static ActivityStack getInstance() {
		if (instance == null) {  
            instance = new ActivityStack();  
        }  
		return instance;
	}

	/** 将当前Activity推入到堆栈中 */
	public void push(Activity activity) {
		if (stack == null) {
			stack = new Stack<Activity>();
		}
		stack.add(activity);
	}

	/** 获取堆栈顶部的Activity但是并不会移除它 */
	public Activity getTopActivity() {
		// Throws if nothing has been pushed yet; the newest push is the top.
		Activity activity = stack.lastElement();
		return activity;
	}

	/** 结束堆栈顶部的Activity */
	public void finishTopActivity() {
		Activity activity = stack.lastElement();
		finishActivity(activity);
	}

	/** 结束传过来的Activity */
	public void finishActivity(Activity activity) {
		if (activity != null && !activity.isFinishing()) {
			stack.remove(activity);
			activity.finish();
		}
	}

	/** 根据指定的字节码结束相应的Activity */
	public void finishActivityByClass(Class<?> cls) {
		Iterator<Activity> iterator = stack.iterator();
		while (iterator.hasNext()) {
			Activity activity = iterator.next();
			if (activity.getClass().equals(cls)) {
				finishActivity(activity);
				// Only the oldest match is finished; stopping here also keeps the iterator from
				// running on after the removal.
				break;
			}
		}
	}

	/** 结束栈中所有非空的Activity，然后清空堆栈 */
	public void finishAllActivities() {
		int size = stack.size();
		// Walking down from the top keeps the lower indices valid while finishActivity removes
		// entries; clear then drops those it skipped, such as activities already finishing.
		for (int i = size - 1; i >= 0; i--) {
			if (stack.get(i) != null) {
				finishActivity(stack.get(i));
			}
		}
		stack.clear();
	}

	/** 获取指定的Activity */
	public static Activity getActivity(Class<?> cls) {
		if (stack == null) {
			return null;
		}
		Iterator<Activity> iterator = stack.iterator();
		while (iterator.hasNext()) {
			Activity activity = iterator.next();
			if (activity.getClass().equals(cls)) {
				return activity;
			}
		}
		return null;
	}

	/** 获取当前Activity的堆栈 */
	public static Stack<Activity> getActivityStack() {
		return stack;
	}

	/** 退出应用程序 */
	public void exitApp(Context context) {
		try {
			Log.e("AppExit", "AppExit: ");
			finishAllActivities();
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(0);
		} catch (Exception e) {}
	}

	public int getActivityCount() {
		return stack.size();
	}

	public void removeActivity(Activity activity) {
		if (stack == null) {
			return;
		}
		if (stack.contains(activity)) {
			stack.remove(activity);
		}
		if (activity != null && !activity.isFinishing()) {
			activity.finish();
		}
	}


}
