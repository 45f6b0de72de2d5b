package velnotix.playplus.hd;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start: launches the game under Robolectric as a phone does (VelnoTix through the manifest,
 * GuluPlayPlus first) on a 480x854 mdpi screen, lets the startup chain run in real time, then
 * plays the steps of -Dsteps in order, separated by ';': tap X,Y · drag X1,Y1,X2,Y2 · back ·
 * type TEXT · home · challenge MODEL · wait MS. After the launch and after each step it saves the
 * screen as target/screen-NN.png; what the game logs goes to standard output.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	ActivityController<VelnoTix> controller;
	VelnoTix game;
	long clock;

	@Test
	public void play() throws Exception {
		// What was logged before the start, GuluPlayPlus's PlayPlus set among it, then the rest as it comes.
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			System.out.println(item.tag + ": " + item.msg);
		}
		ShadowLog.stream = System.out;
		// The phone's media player knows every raw sound. Each lasts an hour: the shadow player
		// posts ever more events each time a looping sound comes round.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
		clock = System.nanoTime() / 1000000;
		controller = Robolectric.buildActivity(VelnoTix.class).setup();
		game = controller.get();
		run(7000);
		save(0, "launch");
		String[] steps = System.getProperty("steps", "").split(";");
		int n = 0;
		for (String step : steps) {
			if (!step.isBlank()) {
				step(step.trim());
				run(400);
				save(++n, step.trim());
			}
		}
	}

	void step(String step) {
		String[] words = step.split("\\s+", 2);
		String arg = words.length > 1 ? words[1] : "";
		String[] p = arg.split(",");
		switch (words[0]) {
		case "tap":
			float x = Float.parseFloat(p[0]), y = Float.parseFloat(p[1]);
			touch(MotionEvent.ACTION_DOWN, x, y);
			run(100);
			touch(MotionEvent.ACTION_UP, x, y);
			break;
		case "drag":
			float x1 = Float.parseFloat(p[0]), y1 = Float.parseFloat(p[1]);
			float x2 = Float.parseFloat(p[2]), y2 = Float.parseFloat(p[3]);
			touch(MotionEvent.ACTION_DOWN, x1, y1);
			int moves = (int) Math.max(1, Math.hypot(x2 - x1, y2 - y1) / 4);
			for (int i = 1; i <= moves; i++) {
				touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / moves, y1 + (y2 - y1) * i / moves);
				run(20);
			}
			touch(MotionEvent.ACTION_UP, x2, y2);
			break;
		case "back":
			game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
			break;
		case "type":
			if (game.editText != null && game.editText.getVisibility() == View.VISIBLE) {
				game.editText.append(arg);
			} else {
				System.out.println("no text field is shown");
			}
			break;
		case "home":
			controller.pause().stop();
			run(500);
			controller.restart().start().resume();
			break;
		case "challenge":
			controller.pause();
			game.openGameModel(arg);
			controller.resume();
			break;
		case "wait":
			run(Long.parseLong(arg));
			break;
		default:
			System.out.println("unknown step: " + step);
		}
	}

	void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		game.dispatchTouchEvent(event);
		event.recycle();
	}

	/**
	 * Runs the main thread for ms of real time, keeping the clock the game reads with real time.
	 */
	void run(long ms) {
		long end = System.nanoTime() / 1000000 + ms;
		do {
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				return;
			}
			long now = System.nanoTime() / 1000000;
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - clock));
			clock = now;
		} while (clock < end);
	}

	void save(int n, String step) throws Exception {
		View content = game.findViewById(android.R.id.content);
		Bitmap shot = Bitmap.createBitmap(content.getWidth(), content.getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(shot);
		canvas.drawColor(Color.BLACK);
		paint(content, canvas);
		String file = String.format("target/screen-%02d.png", n);
		try (FileOutputStream out = new FileOutputStream(file)) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("step " + n + " (" + step + "): screen " + GuluView.select + ", menu "
				+ MenuView.menu + ", saved " + file);
	}

	/**
	 * Paints a view as the phone shows it: a game surface from its screen bitmap.
	 */
	static void paint(View view, Canvas canvas) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		canvas.save();
		canvas.translate(view.getLeft(), view.getTop());
		if (view instanceof SurfaceView) {
			ShadowScreen surface = Shadow.extract(view);
			synchronized (((SurfaceView) view).getHolder()) {
				canvas.drawBitmap(surface.screen, 0, 0, null);
			}
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				paint(((ViewGroup) view).getChildAt(i), canvas);
			}
		} else {
			view.draw(canvas);
		}
		canvas.restore();
	}
}
