package com.cnzz.mobile.android.sdk;

import android.content.Context;

/**
 * Stand-in for CNZZ analytics: it records and sends nothing.
 */
public class MobileProbe {
	public static void onCreate(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void onResume(Context context) {
	}

	public static void onExit(Context context) {
	}
}
