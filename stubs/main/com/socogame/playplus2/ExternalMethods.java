/*
 * Each call writes its name and arguments under the log tag PlayPlus; arrays print element by
 * element, init and setChallengeListener log only a class's simple name, and initAdView ignores
 * its activity and view.
 */
package com.socogame.playplus2;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import java.util.Arrays;

/**
 * Stand-in for the PlayPlus game-services and ads platform: it has no server, shows nothing and
 * logs each call with its arguments, so a run can see what the game asked of the platform.
 */
public class ExternalMethods {

	private static void log(String call, Object... args) {
		Log.i("PlayPlus", call + Arrays.deepToString(args));
	}

	public static void initPlayPlusSet(String appName, String gameId, String factoryType,
			String productKey, String[] achievementIds, String[] achievementNames) {
		log("initPlayPlusSet", appName, gameId, factoryType, productKey, achievementIds, achievementNames);
	}

	public static void init(Activity activity) {
		log("init", activity.getClass().getSimpleName());
	}

	public static void setChallengeListener(ChallengeListener listener) {
		log("setChallengeListener", listener.getClass().getSimpleName());
	}

	public static void setDownLoadServiceName(String name) {
		log("setDownLoadServiceName", name);
	}

	public static void insetWelcome() {
		log("insetWelcome");
	}

	public static void initAdView(Activity activity, View view, int width, int height) {
		log("initAdView", width, height);
	}

	public static void setAdView(byte type) {
		log("setAdView", type);
	}

	public static void setAdAlign(int align) {
		log("setAdAlign", align);
	}

	public static void showAdView() {
		log("showAdView");
	}

	public static void showCenterAdView() {
		log("showCenterAdView");
	}

	public static void stopAd() {
		log("stopAd");
	}

	public static void closeAd() {
		log("closeAd");
	}

	public static void gotoChallenge() {
		log("gotoChallenge");
	}

	public static void gotoMoreGame(String gameId, int page, byte type) {
		log("gotoMoreGame", gameId, page, type);
	}

	public static void gotoRanker(String gameId, int page, byte type) {
		log("gotoRanker", gameId, page, type);
	}

	public static void unLockAchievement(String id) {
		log("unLockAchievement", id);
	}

	public static void upScoreData(String gameId, int score) {
		log("upScoreData", gameId, score);
	}

	public static void GameQuitRequest() {
		log("GameQuitRequest");
	}

	public static void quitInfo() {
		log("quitInfo");
	}
}
