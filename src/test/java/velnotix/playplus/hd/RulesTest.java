/*
 * Checks the game's rules one at a time. Most tests set up ground hole 0 through GameCase.gulu and
 * hit it with KeyDown directly, or call GameView.afterClick and logic without a full frame. Others
 * call the Tool helpers, SaveData and GuluWang on their own objects, and a few press the screens
 * through taps. Each points() call zeroes the mark first, so its answer is that one hit's score.
 */
package velnotix.playplus.hd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import org.junit.Test;

import java.io.FileOutputStream;

/**
 * The rules a round, the menus and the scores rest on, with their branches and error paths.
 */
public class RulesTest extends GameCase {

	/** Hits ground hole 0 holding a gulu of this key, up for ms, and answers the points. */
	int points(int key, long ms) {
		GameView.mark = 0;
		gulu(key, ms);
		hitHole();
		return GameView.mark;
	}

	@Test
	public void eachKindScoresItsPointsTimesTheCombo() {
		startRound();
		GameView.COMBO = 0;
		// Points follow the POINTS table times one plus a tenth of the combo, so key 4 at combo 10
		// pays 10 × 2 = 20.
		assertEquals(5, points(0, 500));
		assertEquals(1, GameView.COMBO);
		GameView.COMBO = 0;
		// The close gulu is open from 1000 ms, so at 1500 ms it pays its 6.
		assertEquals(6, points(1, 1500));
		GameView.COMBO = 0;
		assertEquals(8, points(3, 500));
		GameView.COMBO = 0;
		assertEquals(10, points(4, 500));
		GameView.COMBO = 10;
		assertEquals(20, points(4, 500));
		assertEquals(11, GameView.COMBO);
		assertEquals(11, KeyDown.LAST_COMBO);
	}

	@Test
	public void hitsCountOnlyInsideTheirWindows() {
		startRound();
		GameView.COMBO = 0;
		long timeold = GameView.timeold = ago(1000);
		// Each pair is a key and an age outside that key's hit window, either too early or too
		// late. None of them may score, count a push, raise the combo or move the clock.
		int[][] outside = { { 0, 100 }, { 0, 2100 }, { 1, 100 }, { 1, 2800 }, { 3, 2300 }, { 4, 2300 },
				{ 5, 100 }, { 5, 2100 }, { 10, 100 }, { 10, 6400 } };
		for (int[] kind : outside) {
			assertEquals(0, points(kind[0], kind[1]));
			assertEquals(0, GameView.groundGuluHole[0].getPush());
		}
		assertEquals(0, GameView.COMBO);
		assertEquals(timeold, GameView.timeold);
	}

	@Test
	public void manyGuluScoresOnlyCountedTaps() {
		startRound();
		GameView.COMBO = 0;
		// At 100 ms the many gulu is still coming up and takes no hit.
		assertEquals(0, points(2, 100));
		GuluHole hole = gulu(2, 500);
		GameView.mark = 0;
		hitHole();
		hitHole();
		assertEquals(0, GameView.COMBO);
		// Only the third tap counts the hit: the combo rises then, and the three taps bring 12
		// points in all.
		hitHole();
		assertEquals(3, hole.getPush());
		assertEquals(1, GameView.COMBO);
		assertEquals(12, GameView.mark);
	}

	@Test
	public void closeGuluHitWhileClosedCostsTenSecondsAndAgainNoCombo() {
		startRound();
		GameView.COMBO = 0;
		long timeold = GameView.timeold = ago(30000);
		GuluHole hole = gulu(1, 500);
		// Hit at 500 ms while still closed, the gulu pays nothing and takes 10 s off the round by
		// moving its start back; the combo still rises once.
		hitHole();
		assertTrue(hole.isIsclose());
		assertEquals(0, GameView.mark);
		assertEquals(timeold - 10000, GameView.timeold);
		assertEquals(1, GameView.COMBO);
		// Further taps on the same gulu leave the combo at 1.
		hitHole();
		hitHole();
		assertEquals(1, GameView.COMBO);
		assertEquals(1, KeyDown.LAST_COMBO);
		// A start of 4000 cannot move a further 10000 back, so it stops at 0.
		GameView.timeold = 4000;
		gulu(1, 500);
		hitHole();
		assertEquals(0, GameView.timeold);
	}

	@Test
	public void bombEndsTheRoundAndTheWatchGivesTwentyFiveSeconds() {
		startRound();
		frame();
		long timeold = GameView.timeold;
		GuluHole watch = gulu(10, 500);
		hitHole();
		// Hitting the watch moves the round's start 25 s later.
		assertEquals(timeold + 25000, GameView.timeold);
		watch.setGrowTime(ago(700));
		view.gameView.afterClick();
		assertFalse(watch.isExist());
		assertEquals(0, GameView.HAVEWATCH);
		GameView.COMBO = 4;
		GameView.mark = 30;
		GuluHole bomb = gulu(5, 500);
		hitHole();
		assertEquals(30, GameView.mark);
		assertEquals(0, GameView.COMBO);
		// 900 ms after the bomb's hit, afterClick ends the show time, and the next frame shows
		// game over.
		bomb.setGrowTime(ago(900));
		view.gameView.afterClick();
		assertEquals(0, GameView.SHOWTIME);
		frame();
		assertEquals(3, GuluView.select);
	}

	@Test
	public void missedGulusCostTheirPenalties() {
		startRound();
		frame();
		GameView.COMBO = 5;
		// A missed normal gulu at 2400 ms resets the combo and leaves its hole.
		gulu(0, 2400);
		view.gameView.afterClick();
		assertEquals(0, GameView.COMBO);
		assertFalse(GameView.groundGuluHole[0].isExist());
		long timeold = GameView.timeold;
		gulu(3, 2900);
		view.gameView.afterClick();
		// A missed baihe costs 5 s.
		assertEquals(timeold - 5000, GameView.timeold);
		GameView.mark = 100;
		gulu(4, 2300);
		view.gameView.afterClick();
		// A missed golden gulu costs 15 points.
		assertEquals(85, GameView.mark);
	}

	@Test
	public void missedGoldenGuluNeverTakesTheScoreBelowZero() {
		startRound();
		frame();
		GameView.mark = 12;
		gulu(4, 2300);
		view.gameView.afterClick();
		// 12 less 15 would be −3, so the mark stops at 0.
		assertEquals(0, GameView.mark);
	}

	@Test
	public void spawnStagesRaiseTheHoleCountAndKeysWaitForAFreeHole() {
		// Each pair is seconds into the round and the hole count from then on: 1 hole from 0 s, up
		// to 5 holes from 160 s.
		int[][] stages = { { 0, 1 }, { 30, 2 }, { 70, 3 }, { 110, 4 }, { 160, 5 } };
		for (int[] stage : stages) {
			startRound();
			GameView.timeold = GameView.record_timeold = ago(stage[0] * 1000 + 500);
			view.gameView.logic();
			assertEquals(stage[1], GameView.HOLE_COUNT);
		}
		// The first pass of a round may still hold the last round's count.
		startRound();
		// Two passes let the fresh round's count take effect, and one gulu of key 0 comes up.
		view.gameView.logic();
		view.gameView.logic();
		assertEquals(1, gulusUp());
		// With the spawn clock 900 ms back, the next key 0 waits in gulukey while the one hole is
		// taken.
		GameView.common_time = ago(900);
		view.gameView.logic();
		assertEquals(1, gulusUp());
		assertTrue(GameView.gulukey.contains(0));
	}

	int gulusUp() {
		int up = 0;
		for (GuluHole hole : GameView.groundGuluHole) {
			up += hole.isExist() ? 1 : 0;
			assertTrue(!hole.isExist() || hole.getKey() == 0);
		}
		return up;
	}

	@Test
	public void gulusBobWithinTheirRange() {
		GuluHole hole = new GuluHole(0, 0);
		// Each call moves a fresh hole one step along this bob: up to 2, down to −3, then back.
		int[] steps = { 1, 2, 2, 1, 0, -1, -2, -3, -2 };
		for (int step : steps) {
			assertEquals(step, Tool.upordown(hole));
		}
		hole = new GuluHole(0, 0);
		// At a scale time of 0.15 the steps come as 2, 2, then 0.
		hole.setScaletime(0.15);
		assertEquals(2, Tool.upordown(hole));
		assertEquals(2, Tool.upordown(hole));
		assertEquals(0, Tool.upordown(hole));
		GuluHole egg = new GuluHole(0, 0);
		float low = 0, high = 0;
		for (int i = 0; i < 30; i++) {
			float y = Tool.menuupordown(egg, 0.7f);
			low = Math.min(low, y);
			high = Math.max(high, y);
		}
		// The menu egg's bob at 0.7 stays within −3 and 3 and reaches past ±2.
		assertTrue(high <= 3 && high > 2 && low >= -3 && low < -2);
	}

	@Test
	public void backTimeLeavesThePausedSpanOut() {
		GuluHole hole = new GuluHole(0, 0);
		assertEquals(0, Tool.backTime(hole));
		hole.setGrowTime(ago(5000));
		assertEquals(5000, Tool.backTime(hole), 50);
		hole.setPausetime(ago(3000));
		GameView.afterPauseSystem = ago(1000);
		// Grown 5000 ms ago and paused from 3000 ms ago until 1000 ms ago, the hole has been up
		// 5000 − 2000 = 3000 ms.
		assertEquals(3000, Tool.backTime(hole), 50);
	}

	@Test
	public void recordGuluMarksPausedHolesAndSpeedsUpTheFreeOnes() {
		GuluHole[] holes = { new GuluHole(0, 0), new GuluHole(0, 0) };
		GuluHole king = new GuluHole(0, 0);
		holes[0].setExist(true);
		// With true, each existing hole and the king get the same pause time, while an empty hole
		// keeps 0.
		Tool.recordGulu(holes, king, true);
		assertTrue(holes[0].getPausetime() > 0);
		assertEquals(holes[0].getPausetime(), king.getPausetime(), 0);
		assertEquals(0, holes[1].getPausetime(), 0);
		holes[1].setNumber(2);
		// With false, a hole of number 2 is sped to scale time 0.15 and its number cleared, while
		// the other keeps 1.0; the king is marked once.
		Tool.recordGulu(holes, king, false);
		assertFalse(holes[0].isSpeed());
		assertEquals(1.0, holes[0].getScaletime(), 0);
		assertEquals(0.15, holes[1].getScaletime(), 0);
		assertEquals(0, holes[1].getNumber());
		assertTrue(king.isOnce());
	}

	@Test
	public void saveDataKeepsTheTopTenByName() throws Exception {
		SaveData data = view.saveData;
		for (int i = 1; i <= 11; i++) {
			// Eleven scores from 10 to 110 keep the top ten, dropping p1's 10.
			data.dataProcess("p" + i, i * 10, true);
		}
		assertEquals(10, data.read().size());
		assertNull(data.read().get("p1"));
		// Without storing, dataProcess answers the rank a score would take: 10 for 5, which is
		// below all ten, and 0 for 500.
		assertEquals(10, data.dataProcess("low", 5, false));
		assertEquals(0, data.dataProcess("top", 500, false));
		assertEquals(10, data.read().size());
		// Storing under a name already listed replaces its score.
		data.dataProcess("p11", 15, true);
		assertEquals(Integer.valueOf(15), data.read().get("p11"));
		try (FileOutputStream out = game.openFileOutput("scores.txt", 0)) {
			out.write("not a table".getBytes());
		}
		// A file that is not a score table reads as empty, and any score then ranks first.
		assertTrue(data.read().isEmpty());
		assertEquals(0, data.dataProcess("first", 1, false));
	}

	@Test
	public void guluKingAtTwoMinutesTakesTwoRoundsThenPaysAndAsksForTheWatch() {
		startRound();
		GuluWang.two = 0;
		GuluHole king = GameView.wangHole;
		king.setHaveGulu(2);
		king.setTimeToUp(true);
		king.setY(10);
		king.setGrowTime(System.currentTimeMillis());
		GuluWang stage = view.gameView.guluWang;
		Canvas canvas = new Canvas(Bitmap.createBitmap(480, 854, Bitmap.Config.ARGB_8888));
		// Each round sets all eyes to status 2, and the king finishes growing only after the
		// second round.
		for (int round = 1; round <= 2; round++) {
			for (GuluHole eye : GameView.guluWangHole) {
				eye.setThreestatus(2);
			}
			stage.drawGuluWang(canvas);
			assertEquals(round == 2, king.isGrowfinish());
		}
		assertEquals(1, GameView.GULUWANG_SETWATCH);
		// Drawing on until the king goes down pays 25 points and switches the music at two
		// minutes.
		for (int i = 0; i < 40 && king.isTimeToUp(); i++) {
			stage.drawGuluWang(canvas);
		}
		assertEquals(25, GameView.mark);
		assertEquals("backgroundthree", MusicTool.gameBackgroundMusic);
	}

	@Test
	public void gameOverPressDoesNotReachTheExitDialog() {
		GuluView.select = 3;
		frame();
		// Two downs on the game-over screen, where the exit dialog's Yes would be, must not open
		// that dialog.
		touch(MotionEvent.ACTION_DOWN, 153, 367);
		touch(MotionEvent.ACTION_DOWN, 153, 367);
		view.runquery();
		assertNull(view.exitView);
	}

	@Test
	public void aTapBesideTheLanguagesKeepsTheLanguage() {
		// English is chosen at 240, 330; a tap at x 400 beside it keeps Chinese on the language
		// screen.
		tap(400, 330);
		assertEquals("zh", game.language);
		assertEquals(5, GuluView.select);
		assertNotNull(view.ch);
	}

	@Test
	public void yesWithoutSavedLevelsPlaysAtSeventy() {
		toMenu(true, true);
		assertEquals(70, VelnoTix.musicVolumn);
		// Yes with no stored levels sets the music to 70 and the effects to 69.
		assertEquals(69, VelnoTix.volumn);
		assertTrue(MenuView.havesound);
	}

	@Test
	public void optionsAreNotStoredWhenSoundWasChosenOff() {
		toMenu(true, false);
		egg(3);
		// After a no to sound, the options' store tap saves nothing.
		tap(150, 420);
		assertEquals(0, MenuView.menu);
		assertFalse(data().contains("volum"));
	}

	@Test
	public void aRoundThatScoredNothingUploadsNothing() {
		startRound();
		frame();
		GameView.mark = 0;
		GameView.timeold = ago(181000);
		frame();
		frame();
		assertEquals(3, GuluView.select);
		// Nothing is uploaded for a round ending on 0.
		assertEquals(0, calls("upScoreData[52, 0]"));
	}
}
