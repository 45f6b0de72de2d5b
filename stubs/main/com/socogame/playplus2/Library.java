package com.socogame.playplus2;

import android.content.Context;

/**
 * Stand-in for the PlayPlus platform's helper library.
 */
public class Library {
	public static String getCurrentPackageName(Context context) {
		return context.getPackageName();
	}
}
