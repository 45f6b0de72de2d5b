/*
 * Static helpers used by the game views for random numbers, bitmap scaling, pause-aware hole
 * timing, the bobbing motion of holes, the full reset before a new game and achievement unlocks.
 * They read and write static fields of GameView, GuluView, GuluWang and KeyDown directly, so they
 * all act on one global game state. backTime and clickTime measure time from a hole's grow time,
 * and recordGulu updates each hole's pause time, which both of them subtract.
 */
package velnotix.playplus.hd;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.socogame.playplus2.ExternalMethods;

import java.util.Random;

public class Tool {
	static long systemTime;
	static final int RANDOM = 10;
	/**
	 * These hold the step size and bound of the bobbing motion; upordown sets both on each call,
	 * and menuupordown sets range.
	 */
	static int speed = 1;
	static int range = 3; // 古露鼠弹出的高度
	/**
	 * Each flag is set when its achievement is unlocked, so achievement does not unlock it again.
	 */
	static boolean[] up = new boolean[8]; // 用于记录成就

	public static int random(int range) {
		return new Random().nextInt(range); // 返回0到range-1范围之内
	}

	public static Bitmap resizeImage(Bitmap bitmap) {
		Matrix matrix = new Matrix();
		// Both axes use scalewidth, so the aspect ratio is kept.
		matrix.postScale(VelnoTix.scalewidth, VelnoTix.scalewidth);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
				matrix, true); // 生成新的图片
	}

	/**
	 * Puts a hole back into its starting state: not existing, timers cleared, fully opaque and key
	 * set to RANDOM.
	 */
	public static void reset(GuluHole hole) {
		hole.setGrowTime(0); // 弹动时间记录
		hole.setExist(false);// 开始不存在
		hole.setKey(RANDOM); // 开始随机出的按钮
		hole.setGrow(0); // 透明度
		hole.setHaveGulu(0); // 创建新鼠的时间未到
		hole.setPush(0);
		hole.setThreestatus(0);
		hole.setSpeed(true);
		hole.setIsclose(false); // 用于记录发出的声音是近处还是远处
		hole.setPausetime(0);
		hole.setHaveSound(false); // 是否增加声音，只增加一次
		hole.setTimeToUp(false);// 小鼠何时弹起来
		hole.setAlpha(255); // 不透明
		hole.setAlphaUp(false); // 通透性减掉动画
		hole.setUpscore(0); // 增加的分数
	}

	// 出鼠或白鼠
	public static long backTime(GuluHole guluhole) {
		// Returns the milliseconds since the hole's grow time. After a pause, the gap
		// afterPauseSystem minus pausetime is subtracted from the current time; for example, now
		// 10000, afterPauseSystem 8000 and pausetime 5000 give 7000. The first call on a fresh
		// hole stores that time as its grow time and returns 0.
		if (guluhole.getPausetime() == 0) {
			systemTime = System.currentTimeMillis();
		} else {
			// 不能刚退出暂停就可以算古露鼠洞的时间，要有个间隔，
			// 否则古露鼠洞就会在暂停刚退出的时候
			// 就会突然消失而且，还有音效的bug
			systemTime = (long) (System.currentTimeMillis() - (GameView.afterPauseSystem - guluhole.getPausetime()));
		}
		if (guluhole.getGrowTime() == 0) {
			guluhole.setGrowTime(systemTime);
		}
		return systemTime - guluhole.getGrowTime();
	}

	// 跳鼠
	public static void clickTime(GuluHole guluhole) {
		if (guluhole.getPausetime() == 0) {
			guluhole.setGrowTime(GameView.systemTime);
		} else {
			guluhole.setGrowTime((long) (System.currentTimeMillis() - (GameView.afterPauseSystem - guluhole.getPausetime())));
		}
	}

	// 古露鼠洞弹到某个时间之后，开始下降
	public static int upordown(GuluHole groundGuluHole) {
		// Unscaled holes step by 1 between -3 and 3, and scaled ones step by 2 between -4 and 4.
		if (groundGuluHole.getScaletime() == 1.0) {
			speed = 1;
			range = 3;
		} else {
			speed = 2;
			range = 4;
		}
		int number = groundGuluHole.getNumber();
		// Reaching the top sets up, and the second block then steps down in the same call, so
		// starting from 0 the returned values run 1, 2, 2, 1, 0, -1, -2, -3, -2; the bottom value
		// is returned, but the top value is not.
		if (groundGuluHole.isUp() == false && number < range) {
			number += speed;
			if (number == range) {
				groundGuluHole.setUp(true);
			}
		}
		if (groundGuluHole.isUp() == true && number > -range) {
			number -= speed;
			if (number == -range) {
				groundGuluHole.setUp(false);
			}
		}
		groundGuluHole.setNumber(number);
		return number;
	}

	// 主界面和游戏暂停及结束界面的古露鼠洞
	public static float menuupordown(GuluHole groundGuluHole, float speed) {
		// This float form uses a fixed range of 3 and clamps at the bounds, so fractional speeds
		// still turn; for example, num 2.5 with speed 1 clamps to 3, turns and returns 2.
		float number = groundGuluHole.getNum();
		range = 3;
		if (groundGuluHole.isUp() == false && number < range) {
			number += speed;
			if (number > range) {
				number = range;
			}
			if (number == range) {
				groundGuluHole.setUp(true);
			}
		}
		if (groundGuluHole.isUp() == true && number > -range) {
			number -= speed;
			if (number < -range) {
				number = -range;
			}
			if (number == -range) {
				groundGuluHole.setUp(false);
			}
		}
		groundGuluHole.setNum(number);
		return number;
	}

	// 该时间是否大于该值就跳起来
	public static void recordGulu(GuluHole[] groundGuluHole, GuluHole wangHole, boolean isPause) {
		for (int i = 0; i < groundGuluHole.length; i++) {
			// While paused, each existing hole's pause time is set to now on the first pass, and
			// afterwards to now minus (afterPauseSystem minus the old value); wangHole ends up
			// with the value of the last such hole.
			if (isPause && groundGuluHole[i].isExist()) {
				if (groundGuluHole[i].getPausetime() == 0) {
					groundGuluHole[i].setPausetime(System.currentTimeMillis());
					wangHole.setPausetime(System.currentTimeMillis()); // 记录古露鼠或白鼠产生的时间
				} else {
					long time = (long) (GameView.afterPauseSystem - groundGuluHole[i].getPausetime());
					groundGuluHole[i].setPausetime((System.currentTimeMillis() - time));
					wangHole.setPausetime((System.currentTimeMillis() - time)); // 记录古露鼠或白鼠产生的时间
				}
			}
			// Outside a pause, holes whose speed flag is set are scaled to 0.15 and restarted at
			// position 0; on the first such call, before wangHole is marked once, existing holes
			// have that flag cleared first and keep their scale.
			if (!isPause && groundGuluHole[i].getScaletime() != 0.15) {
				if (groundGuluHole[i].isExist() && !wangHole.isOnce()) {
					groundGuluHole[i].setSpeed(false);
				}
				if (groundGuluHole[i].isSpeed()) {
					groundGuluHole[i].setScaletime(0.15); // 缩放
					groundGuluHole[i].setNumber(0); // 初始位置都一样
				}
			}
		}
		if (!isPause) {
			wangHole.setOnce(true);
		}
	}

	public static void releaseScaleGulu(GuluHole[] groundGuluHole, GuluHole wangHole) {
		for (int i = 0; i < groundGuluHole.length; i++) {
			if (groundGuluHole[i].getScaletime() != 1) {
				groundGuluHole[i].setScaletime(1);
			}
		}
	}

	/**
	 * 恢复所有参数，初始化数据 重新开始游戏
	 */
	public static void resetAll() {
		// Zeroes the score, combo, timers and per-kind counters, returns every hole to its
		// starting state at scale 1, moves the special holes to fixed screen-scaled start
		// positions and sets GuluView.pauseGame.
		GameView.mark = 0;
		GameView.timeold = 0;
		GuluView.pauseGame = true;
		GameView.record_timeold = 0;
		for (int i = 0; i < GameView.groundGuluHole.length; i++) {
			reset(GameView.groundGuluHole[i]);
			if (GameView.groundGuluHole[i].getScaletime() != 1) {
				GameView.groundGuluHole[i].setScaletime(1);
			}
		}
		for (int i = 0; i < GameView.guluWangHole.length; i++) {
			reset(GameView.guluWangHole[i]);
			if (GameView.guluWangHole[i].getScaletime() != 1) {
				GameView.guluWangHole[i].setScaletime(1);
			}
		}
		reset(GameView.wangHole);
		GameView.wangHole.setY((int) (VelnoTix.scaleheight * 375 * 854 / 480));
		GameView.SHOWTIME = 180;
		GameView.HAVEWATCH = 0;
		GameView.WATCHCOUNT = 0;
		GameView.jumpHole.setExist(false);
		GameView.jumpHole.setHaveCoord(false);
		GameView.jumpHole.setY((int) (VelnoTix.scaleheight * 480 * 854 / 480));
		GameView.flyHole.setExist(false);
		GameView.flyHole.setX((int) (VelnoTix.scalewidth * 380 * 480 / 320));
		GameView.flyHole.setY((int) (VelnoTix.scalewidth * 1.414 * 320 * 480 / 320));
		GameView.flashHole.setExist(false);
		GameView.flashHole.setX((int) (VelnoTix.scalewidth * 320 * 480 / 320));
		GameView.COMBO = 0;
		KeyDown.LAST_COMBO = 0;
		GameView.tup = 0;
		GameView.gulukey.clear();

		GameView.common_time = 0;
		GameView.close_time = 0;
		GameView.many_time = 0;
		GameView.baihe_time = 0;
		GameView.jinse_time = 0;
		GameView.black_time = 0;
		GameView.tantiao_time = 0;
		GameView.fly_time = 0;
		GameView.flash_time = 0;
		GameView.common_count = 0;
		GameView.close_count = 0;
		GameView.many_count = 0;
		GameView.baihe_count = 0;
		GameView.jinse_count = 0;
		GameView.black_count = 0;
		GameView.tantiao_count = 0;
		GameView.fly_count = 0;
		GameView.flash_count = 0;

		GameView.common_first = 0;
		GameView.close_first = 0;
		GameView.many_first = 0;
		GameView.baihe_first = 0;
		GameView.jinse_first = 0;
		GameView.black_first = 0;
		GameView.tantiao_first = 0;
		GameView.fly_first = 0;
		GameView.flash_first = 0;

		GuluWang.select = 0;
		GuluWang.one = 0;
		GuluWang.two = 0;
		GuluWang.three = 0;
	}

	// 成就
	public static void achievement() {
		// The score bands are exclusive and chained with else-if, so a band unlocks only when a
		// call finds the score inside it, and at most one score achievement unlocks per call.
		if (GameView.mark >= 200 && GameView.mark < 600 && !up[0]) {
			ExternalMethods.unLockAchievement(GuluPlayPlus.AchievementID[0]); // 彰显常规技能的02成就(达到第二个分数)
			up[0] = true;
		} else if (GameView.mark >= 600 && GameView.mark < 1200 && !up[1]) {
			ExternalMethods.unLockAchievement(GuluPlayPlus.AchievementID[1]); // 彰显常规技能的03成就(达到第三个分数)
			up[1] = true;
		} else if (GameView.mark >= 1200 && GameView.mark < 2000 && !up[2]) {
			ExternalMethods.unLockAchievement(GuluPlayPlus.AchievementID[2]); // 彰显常规技能的04成就(达到第四个分数)
			up[2] = true;
		} else if (GameView.mark >= 2000 && GameView.mark < 3000 && !up[3]) {
			ExternalMethods.unLockAchievement(GuluPlayPlus.AchievementID[3]); // 彰显常规技能的05成就(达到第五个分数)
			up[3] = true;
		} else if (GameView.mark >= 3000 && !up[4]) {
			ExternalMethods.unLockAchievement(GuluPlayPlus.AchievementID[4]); // 彰显常规技能的06成就(达到第六个分数)
			up[4] = true;
		}

		// The combo thresholds have no upper bound, so the lowest locked one that the combo
		// reaches unlocks first; for example, a combo of 20 unlocks index 5 on one call and index
		// 6 on the next.
		if (GameView.COMBO >= 8 && !up[5]) {
			ExternalMethods.unLockAchievement(GuluPlayPlus.AchievementID[5]); // 彰显combo技能的02成就(达到第二个分数)
			up[5] = true;
		} else if (GameView.COMBO >= 16 && !up[6]) {
			ExternalMethods.unLockAchievement(GuluPlayPlus.AchievementID[6]); // 彰显combo技能的03成就(达到第三个分数)
			up[6] = true;
		} else if (GameView.COMBO >= 24 && !up[7]) {
			ExternalMethods.unLockAchievement(GuluPlayPlus.AchievementID[7]); // 彰显combo技能的04成就(达到第四个分数)
			up[7] = true;
		}
	}
}
