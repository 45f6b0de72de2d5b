package velnotix.playplus.hd;

import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.Arrays;

/**
 * The game launched as the start does, with its game screen up; the test runs the game loop's
 * frames itself, on the game's clock.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameCase {
	ActivityController<VelnoTix> controller;
	VelnoTix game;
	GuluView view;

	@Before
	public void launch() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		controller = Robolectric.buildActivity(VelnoTix.class).setup();
		game = controller.get();
		// The statics outlive a test in the sandbox; the screen's scale is set by now.
		VelnoTix.isFirstThread = false;
		GuluView.select = 5;
		GuluView.pauseGame = true;
		MenuView.menu = 5;
		MenuView.havesound = false;
		OverView.select = 0;
		Arrays.fill(Tool.up, false);
		// What message 3 does at the end of the startup chain.
		game.togame();
		view = game.findViewById(R.id.guluview);
	}

	/** One pass of GuluView's loop. */
	void frame() {
		view.runquery();
		view.logic();
		view.draw();
	}

	void touch(int action, int x, int y) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	void tap(int x, int y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		frame();
	}

	@After
	public void silenceStartupTimer() {
		// The startup chain's timer would wake this activity in a later test.
		game.myHandler = new Handler(Looper.getMainLooper());
	}

	/** Runs what the main thread has waiting. */
	void main() {
		// The startup chain's timer is not wanted once the game screen is up.
		game.myHandler.removeMessages(5);
		game.myHandler.removeMessages(3);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The game's clock (the real one) ms ago. */
	static long ago(long ms) {
		return System.currentTimeMillis() - ms;
	}

	/** Language, sound prompt (yes or no), then the main menu. */
	void toMenu(boolean english, boolean sound) {
		tap(240, english ? 330 : 230);
		tap(sound ? 140 : 300, 460);
		main();
	}

	/** Taps main-menu egg i (about, play, help, option, scores) and lets its 600 ms pass. */
	void egg(int i) {
		GuluHole hole = view.menuView.hole[i];
		tap(hole.getX() + 55, hole.getY() + 40);
		hole.setGrowTime(ago(700));
		frame();
	}

	/** Puts a gulu of this key in ground hole 0, up for ms. */
	GuluHole gulu(int key, long ms) {
		GuluHole hole = GameView.groundGuluHole[0];
		Tool.reset(hole);
		hole.setKey(key);
		hole.setExist(true);
		hole.setGrowTime(ago(ms));
		return hole;
	}

	/** A tap inside ground hole 0's box. */
	void hitHole() {
		view.gameView.onkeyDown(185, 380);
	}

	/** A fresh round, as the Play egg starts it. */
	void startRound() {
		GuluView.select = 1;
		Tool.resetAll();
	}

	/** The settings the options screen stores. */
	SharedPreferences data() {
		return game.getSharedPreferences("data", 0);
	}

	/** How many times the game called this PlayPlus member with these arguments. */
	long calls(String call) {
		return ShadowLog.getLogsForTag("PlayPlus").stream().filter(l -> l.msg.equals(call)).count();
	}
}
