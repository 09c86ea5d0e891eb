package cn.jpush.android.api;

import android.content.Context;

/**
 * Stand-in for the JPush push-service SDK, which no registry here serves. The app only reports
 * its pages' resume and pause to it, for the push service's statistics; this stand-in does
 * nothing with them.
 */
public class JPushInterface {

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
