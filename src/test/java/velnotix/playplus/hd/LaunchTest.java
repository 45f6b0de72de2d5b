/*
 * Launches the activity as a phone would and lets the main looper run in 20 ms steps of real time,
 * so the startup chain's timers fire as they do on a device. The first test checks that the whole
 * chain reaches the game screen with its loop thread running. The second presses Back during the
 * logos and checks that the exit dialog shows, with screen 5 kept in noexit.
 */
package velnotix.playplus.hd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/**
 * Job 1: the launch, as the start does it, with its startup chain in real time, and the Back key
 * during it.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Test
	public void launchReachesTheGameScreen() throws Exception {
		VelnoTix.isFirstThread = true;
		GuluView.select = 5;
		VelnoTix game = Robolectric.buildActivity(VelnoTix.class).setup().get();
		assertTrue(ShadowLog.getLogsForTag("PlayPlus").get(0).msg.startsWith("initPlayPlusSet"));
		long start = System.nanoTime();
		// Waits at most 8 s for the game view to appear; the chain must take over 5.5 s.
		while (System.nanoTime() - start < 8_000_000_000L && game.findViewById(R.id.guluview) == null) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
		assertTrue(System.nanoTime() - start > 5_500_000_000L);
		GuluView screen = game.findViewById(R.id.guluview);
		assertTrue(screen.gameThread.isAlive());
		assertTrue(game.mogo.isShown());
		// Clearing flag lets the loop thread end, so join can return before the screen is checked.
		screen.flag = false;
		screen.gameThread.join();
		assertEquals(5, GuluView.select);
	}

	@Test
	public void backDuringTheLogosLeavesTheExitDialogForTheGameScreen() {
		GuluView.select = 5;
		VelnoTix game = Robolectric.buildActivity(VelnoTix.class).setup().get();
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		shadowOf(Looper.getMainLooper()).idle();
		// The startup chain's timer is not wanted here.
		game.myHandler = new Handler(Looper.getMainLooper());
		assertEquals(4, GuluView.select);
		assertEquals(5, game.noexit);
	}
}
