/*
 * Drives each job of the game end to end through GameCase's launched activity. Taps and drags go
 * through GuluView's touch dispatch, frame() runs one pass of its loop, and main() drains the work
 * waiting on the main thread. Each test sets the game's statics directly to jump to a state, such
 * as GuluView.select for the screen or GameView.timeold to age the round. It then checks screen
 * numbers, scores, stored settings and the PlayPlus calls logged under that tag.
 */
package velnotix.playplus.hd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.BitmapFactory;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;

/**
 * One short test a job of ../shared/JOBS.md (the launch is LaunchTest), through the game as it is
 * joined: taps through GuluView, frames of its loop.
 */
public class JobsTest extends GameCase {

	@Test
	public void englishChoiceBuildsTheMenuInEnglish() {
		// A press held over a frame, as a finger holds it.
		touch(MotionEvent.ACTION_DOWN, 240, 330);
		// The frame between down and up lets the loop see the press while it is held.
		frame();
		touch(MotionEvent.ACTION_UP, 240, 330);
		frame();
		assertEquals("en", game.language);
		assertEquals(0, GuluView.select);
		assertEquals(5, MenuView.menu);
		// The menu bitmap must match the English resource scaled by Tool.resizeImage, so the menu
		// was rebuilt in the chosen language.
		assertTrue(view.menuView.about.sameAs(Tool.resizeImage(
				BitmapFactory.decodeResource(game.getResources(), R.drawable.en_menuabout))));
	}

	@Test
	public void noOnTheSoundPromptMutes() {
		// A stored level of 0.5 must not survive a no: both levels end at 0.
		data().edit().putFloat("volum", 0.5f).commit();
		toMenu(false, false);
		assertEquals(0, MenuView.menu);
		assertEquals(0, VelnoTix.musicVolumn);
		assertEquals(0, VelnoTix.volumn);
		assertFalse(MenuView.havesound);
	}

	@Test
	public void aboutAndHelpReturnToTheMenu() {
		toMenu(true, true);
		egg(0);
		assertEquals(1, MenuView.menu);
		tap(420, 545);
		assertEquals(0, MenuView.menu);
		egg(2);
		assertEquals(2, MenuView.menu);
		tap(420, 655);
		assertEquals(0, MenuView.menu);
	}

	@Test
	public void optionsKnobAppliesAtOnceAndOkStoresIt() {
		toMenu(true, true);
		egg(3);
		assertEquals(4, MenuView.menu);
		// Moves from x 310 to 350 in steps of 4 along y 310 drag the music knob, with one frame
		// each.
		for (int x = 310; x <= 350; x += 4) {
			touch(MotionEvent.ACTION_MOVE, x, 310);
			frame();
		}
		float level = view.menuView.scale;
		assertTrue(level > 0.8f);
		// One more move applies the level again, so the music volume follows it at once as level
		// times 100, truncated.
		touch(MotionEvent.ACTION_MOVE, 350, 310);
		assertEquals((int) (level * 100), VelnoTix.musicVolumn);
		// This tap leaves the options without storing anything; the tap at 150, 420 after
		// reopening stores both levels.
		tap(320, 420);
		assertEquals(0, MenuView.menu);
		assertFalse(data().contains("volum"));
		egg(3);
		tap(150, 420);
		assertEquals(level, data().getFloat("volum", 0), 0.0001);
		assertEquals(0.7f, data().getFloat("sound", 0), 0.0001);
	}

	@Test
	public void playShowsHelpThenStartsAFreshRound() {
		toMenu(true, true);
		GameView.mark = 50;
		egg(1);
		assertTrue(view.menuView.teach);
		assertEquals(0, GuluView.select);
		// Putting the help screen's start 3100 ms back lets the next frame end it and start the
		// round, with the mark reset from 50 and 180 on the clock.
		view.menuView.time = ago(3100);
		frame();
		assertEquals(1, GuluView.select);
		assertEquals(0, GameView.mark);
		assertEquals(180, GameView.SHOWTIME);
	}

	@Test
	public void aHitScoresItsPointsTimesTheComboAndRaisesIt() {
		startRound();
		frame();
		gulu(0, 500);
		GameView.COMBO = 3;
		tap(185, 380);
		// Key 0 is worth 5; with a combo of 3 it pays 5 × 1.3 = 6.5, kept as 6, and the combo
		// rises to 4.
		assertEquals(6, GameView.mark);
		assertEquals(4, GameView.COMBO);
		assertEquals(4, KeyDown.LAST_COMBO);
	}

	@Test
	public void tappingEveryEyeOfTheGuluKingFinishesHisStage() {
		startRound();
		// Backdating both clocks 61 s brings the round to the Gulu King's stage.
		GameView.timeold = GameView.record_timeold = ago(61000);
		for (int i = 0; i < 2000 && GameView.mark < 25; i++) {
			frame();
			for (GuluHole eye : GameView.guluWangHole) {
				// An eye is tapped only while it is open (haveGulu 1) and the panel rests at y 10,
				// where hits are tested; the +8 lands inside its box. The loop stops at 25 points
				// or after 2000 frames.
				if (eye.getHaveGulu() == 1 && GameView.wangHole.getY() == 10) {
					tap(eye.getX() + 8, eye.getY() + 8);
				}
			}
		}
		assertEquals(25, GameView.mark);
		assertFalse(GameView.wangHole.isTimeToUp());
		frame();
		assertEquals(1, GameView.HAVEWATCH);
		assertEquals("backgroundtwo", MusicTool.gameBackgroundMusic);
	}

	@Test
	public void achievementsUnlockAtTheirThresholdsAndTheScoreIsUploaded() {
		startRound();
		// Two frames at 650 points and a combo of 8 must unlock 162 and 166, but not 161.
		GameView.mark = 650;
		GameView.COMBO = 8;
		frame();
		frame();
		assertEquals(1, calls("unLockAchievement[162]"));
		assertEquals(0, calls("unLockAchievement[161]"));
		assertEquals(1, calls("unLockAchievement[166]"));
		// Putting the round's start 181 s back ends it, and its score is uploaded once.
		GameView.timeold = ago(181000);
		frame();
		frame();
		assertEquals(3, GuluView.select);
		assertEquals(1, calls("upScoreData[52, 650]"));
	}

	@Test
	public void pauseResumesWithoutThePauseAndMenuLeaves() {
		startRound();
		frame();
		tap(440, 50);
		assertEquals(2, GuluView.select);
		assertFalse(GuluView.pauseGame);
		// Five seconds on the pause screen.
		KeyDown.beforePausetime -= 5000;
		GameView.timeold -= 5000;
		tap(240, 330);
		assertEquals(1, GuluView.select);
		frame();
		// Still 180 after the frame, so the five paused seconds did not count.
		assertEquals(180, GameView.SHOWTIME);
		tap(440, 50);
		tap(240, 400);
		assertEquals(0, GuluView.select);
	}

	@Test
	public void gameOverReplaysOrGoesToTheMenu() {
		GuluView.select = 3;
		GameView.mark = 90;
		frame();
		// The two bottom buttons of the game-over screen hand over to ranking and challenge; each
		// call is logged once after main() runs the posted work.
		tap(45, 827);
		tap(435, 827);
		main();
		assertEquals(1, calls("gotoRanker[52, 1, 1]"));
		assertEquals(1, calls("gotoChallenge[]"));
		tap(240, 420);
		assertEquals(1, GuluView.select);
		assertEquals(0, GameView.mark);
		GuluView.select = 3;
		tap(240, 480);
		assertEquals(0, GuluView.select);
	}

	@Test
	public void aTopTenRoundSavesTheScoreUnderTheTypedName() {
		startRound();
		frame();
		GameView.mark = 120;
		GameView.timeold = ago(181000);
		frame();
		frame();
		// A round ending on 120 opens the name entry, and the tap at 225, 385 saves the typed name
		// with its score and hides the field.
		main();
		assertEquals(1, OverView.select);
		assertEquals(View.VISIBLE, game.editText.getVisibility());
		frame();
		game.editText.append("Ann");
		tap(225, 385);
		main();
		assertEquals(0, OverView.select);
		assertEquals(View.INVISIBLE, game.editText.getVisibility());
		assertEquals(Integer.valueOf(120), view.saveData.read().get("Ann"));
	}

	@Test
	public void theScoresEggListsTheTopTenBestFirst() {
		// Stored out of order, 30 then 70, the list must come back best first.
		view.saveData.dataProcess("Bo", 30, true);
		view.saveData.dataProcess("Al", 70, true);
		toMenu(true, true);
		egg(4);
		assertEquals(3, MenuView.menu);
		frame();
		assertEquals("Al", view.menuView.infoIds.get(0).getKey());
		assertEquals("Bo", view.menuView.infoIds.get(1).getKey());
		tap(420, 655);
		assertEquals(0, MenuView.menu);
	}

	@Test
	public void backOpensTheExitDialogNoReturnsYesFinishes() {
		startRound();
		frame();
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertEquals(4, GuluView.select);
		assertFalse(GuluView.pauseGame);
		// The 4000 ms the dialog stays open must be added to the round's start when No resumes it.
		KeyDown.beforePausetime = ago(4000);
		long timeold = GameView.timeold;
		frame();
		tap(323, 367);
		assertEquals(1, GuluView.select);
		assertTrue(GuluView.pauseGame);
		assertTrue(GameView.timeold - timeold >= 4000);
		assertFalse(game.isFinishing());
		// A second Back reopens the dialog, and its Yes at 153, 367 finishes the activity.
		game.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		tap(153, 367);
		assertTrue(game.isFinishing());
	}

	@Test
	public void homeDuringARoundComesBackOnThePauseScreenWithMusic() {
		toMenu(true, true);
		startRound();
		frame();
		// Leaving for the home screen mid-round sets screen 10; coming back shows the pause screen
		// (2) with the music playing again.
		controller.pause().stop();
		assertEquals(10, GuluView.select);
		controller.restart().start().resume();
		main();
		assertEquals(2, GuluView.select);
		assertTrue(MusicTool.bgPlayer.isPlaying());
	}

	@Test
	public void challengeModel52StartsAFreshRound() {
		GuluView.select = 0;
		MenuView.menu = 0;
		GameView.mark = 40;
		controller.pause();
		// Model 7 leaves the menu as it is; only 52 starts a fresh round and resets the mark.
		game.openGameModel("7");
		controller.resume();
		assertEquals(0, GuluView.select);
		controller.pause();
		game.openGameModel("52");
		controller.resume();
		assertEquals(1, GuluView.select);
		assertEquals(0, GameView.mark);
	}

	@Test
	public void moreGamesAndRankingHandOverToPlayPlus() {
		toMenu(true, true);
		// The tap at 435, 827 opens ranking and the one at 333, 827 opens more games.
		tap(435, 827);
		tap(333, 827);
		assertEquals(1, calls("gotoMoreGame[52, 1, 1]"));
		assertEquals(1, calls("gotoRanker[52, 1, 1]"));
	}

	@Test
	public void musicLoopsAndEffectsPlayAtTheirLevels() {
		// With stored levels of 0.5 and 0.4, the menu music loops at 0.5 and the caidan effect
		// plays at 0.39.
		data().edit().putFloat("volum", 0.5f).putFloat("sound", 0.4f).commit();
		toMenu(true, true);
		main();
		assertTrue(MusicTool.bgPlayer.isPlaying());
		assertTrue(MusicTool.bgPlayer.isLooping());
		assertEquals(0.5f, shadowOf(MusicTool.bgPlayer).getLeftVolume(), 0.001);
		assertEquals(0.39f, shadowOf(MusicTool.players.get("caidan")).getLeftVolume(), 0.001);
		assertTrue(MusicTool.players.get("caidan").isPlaying());
	}
}
