/*
 * Turns one touch at (x, y) into a game effect. It tests, in order, a pause box near the top, then
 * three special holes (jump, fly, flash), then the ground holes by key, and last the wang holes. A
 * scoring hit updates the static score, combo and watch counters held in GameView, marks the hole
 * as pushed so it scores only once, and plays a sound through MusicTool. The constructor copies
 * hole and bitmap references from GameView, so it needs GameView to have built them first.
 */
package velnotix.playplus.hd;

import android.graphics.Bitmap;

import com.socogame.playplus2.ExternalMethods;

import java.util.ArrayList;

public class KeyDown {

	GameView gameView;
	ArrayList<Bitmap> bitmap;
	Bitmap[] guluWangBitmap;
	GuluHole wangHole;
	GuluHole jumpHole;
	static int MARKTWOBAI = 200;
	static int MARKFOURBAI = 400;
	static int MARKFIVEBAI = 500;
	/**
	 * Inset in pixels that shrinks the right, top and bottom edges of the hit boxes for
	 * ground-hole keys 0, 1, 2, 4 and 5.
	 */
	static int CLICK = 10;
	/**
	 * Multiplied by PARAMETER and added to CLICK as the upward shift of the key 3 hit box.
	 */
	static int BAIHE_COORD = 2;
	static int LAST_COMBO = 0;
	static int PARAMETER;
	/**
	 * Set to System.currentTimeMillis() when the pause box is tapped while pauseGame is true.
	 */
	static long beforePausetime;
	VelnoTix velnoTix;
	GuluHole[] guluWangHole;
	GuluHole[] groundGuluHole;
	Bitmap jumpBitmap;
	Bitmap flytwo;
	Bitmap flyone;
	GuluHole flyHole;
	GuluHole flashHole;

	/**
	 * The fields alias GameView's own hole objects, arrays and bitmap list, so setPush and similar
	 * calls here change GameView's state. If GameView later replaces one of them, the field here
	 * still points to the old one.
	 */
	public KeyDown(GameView gameView, Bitmap[] guluWangBitmap) {
		this.gameView = gameView;
		this.guluWangBitmap = guluWangBitmap;
		flashHole = GameView.flashHole;
		flyHole = GameView.flyHole;
		wangHole = GameView.wangHole;
		jumpHole = GameView.jumpHole;
		guluWangHole = GameView.guluWangHole;
		groundGuluHole = GameView.groundGuluHole;
		flyone = gameView.flyone;
		flytwo = gameView.flytwo;
		bitmap = GameView.groundbitmap;
		jumpBitmap = gameView.jumpBitmap;
	}

	public void onKeyDown(int x, int y) {
		// The box is x 275–325 and y 10–50, scaled by 480/320 horizontally and 854/480 vertically,
		// then by scalewidth and scaleheight. At scale 1 it covers about x 412–487 and y 18–89.
		if (x > VelnoTix.scalewidth * 275 * 480 / 320
				&& x < VelnoTix.scalewidth * 325 * 480 / 320
				&& y > VelnoTix.scaleheight * 10 * 854 / 480
				&& y < VelnoTix.scaleheight * 50 * 854 / 480) {// 直接暂停游戏
			MusicTool.playSound("caidan", VelnoTix.volumn);
			// The state change runs only when pauseGame is true, and it clears that flag. The ad
			// call below runs on every tap of this box.
			if (GuluView.pauseGame == true) {
				GuluView.pauseGame = false;
				beforePausetime = System.currentTimeMillis();
				Tool.recordGulu(groundGuluHole, wangHole, true);
				if (GameView.afterPauseSystem != 0) {
					GameView.afterPauseSystem = 0;
				}
				GuluView.select = 2;
				if (VelnoTix.isMogoAd) {
					gameView.velnoTix.myHandler.sendEmptyMessage(11);
				}
			}
			// Runs on every tap of the pause box, whatever pauseGame was.
			if (VelnoTix.isPlayPlusAd) {
				ExternalMethods.showCenterAdView();
			}
		} else if (x >= jumpHole.getX()
				&& x <= jumpHole.getX() + jumpBitmap.getWidth()
				&& y >= jumpHole.getY()
				&& y <= jumpHole.getY() + jumpBitmap.getHeight()
				&& jumpHole.getPush() == 0) {// 点击大跳
			// Points are scaled by 10% per current combo before combo() raises it. With COMBO 3
			// this adds 10 * 1.3 = 13.
			GameView.mark += 10.0 * (1 + 0.1 * GameView.COMBO);
			combo();
			// A push of 1 blocks a second score, because this branch needs getPush() == 0.
			jumpHole.setPush(1);
			GameView.WATCHCOUNT++;
			MusicTool.playSound("common", VelnoTix.volumn);
		} else if (x >= flyHole.getX()
				&& x <= flyHole.getX() + flyone.getWidth()
				&& y <= flyHole.getY()
				&& y >= flyHole.getY() - flyone.getHeight()
				&& flyHole.getPush() == 0) {// 点击大飞虫
			// Same scoring as the jump hole with a base of 15. With COMBO 2 this adds 15 * 1.2 =
			// 18.
			GameView.mark += 15.0 * (1 + 0.1 * GameView.COMBO);
			combo();
			flyHole.setPush(1);
			GameView.WATCHCOUNT++;
			MusicTool.playSound("common", VelnoTix.volumn);

		} else if (x >= flashHole.getX()
				&& x <= flashHole.getX() + flytwo.getWidth()
				&& y <= flashHole.getY()
				&& y >= flashHole.getY() - flytwo.getHeight()
				&& flashHole.getPush() == 0) {// 点击大Flash
			// Base 20 with the same combo scaling. The box also reaches upward from Y, sized by
			// flytwo.
			GameView.mark += 20.0 * (1 + 0.1 * GameView.COMBO);
			combo();
			flashHole.setPush(1);
			GameView.WATCHCOUNT++;
			MusicTool.playSound("common", VelnoTix.volumn);
		} else {// 地上的洞
			// Holes are scanned in array order, and the first hole whose box contains the touch
			// decides the result.
			for (int i = 0; i < groundGuluHole.length; i++) {
				// A key 10 hole gives no score and no combo. A hit whose backTime lies between 300
				// and 6300 times the hole's scale time adds 25000 to GameView.timeold. The break
				// then leaves the loop, so the wang holes are still checked.
				if (groundGuluHole[i].isExist()
						&& groundGuluHole[i].getKey() == 10
						&& x > groundGuluHole[i].getX()) {
					if (x <= (groundGuluHole[i].getX() + bitmap.get(0)
							.getWidth()
							/ 3 - GroundHoleTool.coord)
							&& y <= groundGuluHole[i].getY()
							&& y >= groundGuluHole[i].getY()
									- bitmap.get(0).getHeight()
							&& groundGuluHole[i].getPush() == 0
							&& Tool.backTime(groundGuluHole[i]) > groundGuluHole[i]
									.getScaletime() * 300
							&& Tool.backTime(groundGuluHole[i]) < groundGuluHole[i]
									.getScaletime() * 6300) {
						Tool.clickTime(groundGuluHole[i]);
						groundGuluHole[i].setPush(1);
						groundGuluHole[i].setAlpha(255);
						groundGuluHole[i].setAlphaUp(false);
						MusicTool.playSound("common", VelnoTix.volumn);
						GameView.timeold += 25000;
						break;
					}
				}
				// Once the full box of a key 0–5 hole contains the touch, every case returns. A
				// touch that lands in the CLICK margin, falls outside the time window or hits an
				// already pushed hole is used up with no effect, and later holes and the wang
				// holes are not checked.
				if (groundGuluHole[i].isExist()
						&& groundGuluHole[i].getKey() < 6
						&& x > groundGuluHole[i].getX()) {
					if (x <= (groundGuluHole[i].getX()
							+ bitmap.get(groundGuluHole[i].getKey())
									.getWidth() / 3 - GroundHoleTool.coord)
							&& y <= groundGuluHole[i].getY()
							&& y >= groundGuluHole[i].getY()
									- bitmap.get(groundGuluHole[i].getKey())
											.getHeight()) {
						switch (groundGuluHole[i].getKey()) {
						case 0:
							if (x > groundGuluHole[i].getX()) {
								// Key 0 scores a base of 5 inside the inset box, with backTime
								// between 300 and 2000 times the scale time.
								if (x <= (groundGuluHole[i].getX()
										+ bitmap.get(
												groundGuluHole[i].getKey())
												.getWidth() / 3
										- GroundHoleTool.coord - CLICK)
										&& y <= groundGuluHole[i].getY()
												- CLICK
										&& y >= groundGuluHole[i].getY()
												- bitmap.get(
														groundGuluHole[i]
																.getKey())
														.getHeight() + CLICK
										&& Tool.backTime(groundGuluHole[i]) > groundGuluHole[i]
												.getScaletime() * 300
										&& Tool.backTime(groundGuluHole[i]) < groundGuluHole[i]
												.getScaletime() * 2000
										&& groundGuluHole[i].getPush() == 0) {

									GameView.mark += 5.0 * (1 + 0.1 * GameView.COMBO);
									combo();
									groundGuluHole[i].setPush(1);
									GameView.WATCHCOUNT++;

									Tool.clickTime(groundGuluHole[i]);
									MusicTool.playSound("common",
											VelnoTix.volumn);
									return;
								}
							}
							return;
						case 1:
							if (x > groundGuluHole[i].getX()) {
								if (x <= (groundGuluHole[i].getX()
										+ bitmap.get(
												groundGuluHole[i].getKey())
												.getWidth() / 3
										- GroundHoleTool.coord - CLICK)
										&& y <= groundGuluHole[i].getY()
												- CLICK
										&& y >= groundGuluHole[i].getY()
												- bitmap.get(
														groundGuluHole[i]
																.getKey())
														.getHeight() + CLICK) {
									// Key 1 splits its window of 300–2700 times the scale time.
									// Before 1000 the hole closes and timeold drops by 10000. From
									// 1000 on it scores a base of 6. Both paths mark the hole
									// pushed and raise the combo.
									if (groundGuluHole[i].getPush() == 0
											&& Tool.backTime(groundGuluHole[i]) > groundGuluHole[i]
													.getScaletime() * 300
											&& Tool.backTime(groundGuluHole[i]) < groundGuluHole[i]
													.getScaletime() * 2700) {

										if (Tool.backTime(groundGuluHole[i]) >= groundGuluHole[i]
												.getScaletime() * 300
												&& Tool.backTime(groundGuluHole[i]) < groundGuluHole[i]
														.getScaletime() * 1000) {
											/**
											 * 关闭
											 */
											groundGuluHole[i].setIsclose(true);
											MusicTool.playSound("close",
													VelnoTix.volumn);
											// Subtracts 10000 but never goes below zero: 25000
											// becomes 15000, and 7000 becomes 0.
											if (GameView.timeold - 10000 <= 0) {
												GameView.timeold = 0;
											} else {
												GameView.timeold -= 10000;
											}

										} else if (Tool
												.backTime(groundGuluHole[i]) >= groundGuluHole[i]
												.getScaletime() * 1000
												&& Tool.backTime(groundGuluHole[i]) < groundGuluHole[i]
														.getScaletime() * 2700) {

											GameView.mark += 6.0 * (1 + 0.1 * GameView.COMBO);
											/**
											 * 打掉了 直接死亡
											 */
											MusicTool.playSound("common",
													VelnoTix.volumn);
										}
										groundGuluHole[i].setPush(1);
										GameView.WATCHCOUNT++;

										Tool.clickTime(groundGuluHole[i]);
										combo();
									}
									return;
								}
							}
							return;
						case 2:
							if (x > groundGuluHole[i].getX()) {
								if (x <= (groundGuluHole[i].getX()
										+ bitmap.get(
												groundGuluHole[i].getKey())
												.getWidth() / 3
										- GroundHoleTool.coord - CLICK)
										&& y <= groundGuluHole[i].getY()
												- CLICK
										&& y >= groundGuluHole[i].getY()
												- bitmap.get(
														groundGuluHole[i]
																.getKey())
														.getHeight() + CLICK
										&& groundGuluHole[i].getPush() < 3) {

									// Key 2 takes three taps. Each tap adds a base of 4, the first
									// two play "many", and the third raises the combo before its
									// points are added. With COMBO 0 at the start, the three taps
									// give 4 + 4 + 4.4 = 12.4. A fourth tap fails getPush() < 3
									// and is used up with no effect.
									if (Tool.backTime(groundGuluHole[i]) > groundGuluHole[i]
											.getScaletime() * 300
											&& Tool.backTime(groundGuluHole[i]) < groundGuluHole[i]
													.getScaletime() * 3500) {
										groundGuluHole[i]
												.setPush(groundGuluHole[i]
														.getPush() + 1);
										if (groundGuluHole[i].getPush() < 3) {
											MusicTool.playSound("many",
													VelnoTix.volumn);
										}
										if (groundGuluHole[i].getPush() == 3) {
											combo();
											Tool.clickTime(groundGuluHole[i]);
											GameView.WATCHCOUNT++;
											MusicTool.playSound("common",
													VelnoTix.volumn);
										}
										GameView.mark += 4.0 * (1 + 0.1 * GameView.COMBO);
									}
									return;
								}
							}

							return;
						case 3:
							// Key 3 checks its time window (300–2200 times the scale time) and the
							// unpushed state before the box, then scores a base of 8.
							if (groundGuluHole[i].getPush() == 0
									&& Tool.backTime(groundGuluHole[i]) > groundGuluHole[i]
											.getScaletime() * 300
									&& Tool.backTime(groundGuluHole[i]) < groundGuluHole[i]
											.getScaletime() * 2200) {
								if (x > groundGuluHole[i].getX()) {
									// This box keeps its full size but is shifted up by CLICK +
									// PARAMETER * BAIHE_COORD. With PARAMETER at its default 0, the
									// shift is 10.
									if (x <= (groundGuluHole[i].getX()
											+ bitmap.get(
													groundGuluHole[i].getKey())
													.getWidth()
											/ 3 - GroundHoleTool.coord)
											&& y <= groundGuluHole[i].getY()
													- CLICK - PARAMETER
													* BAIHE_COORD
											&& y >= groundGuluHole[i].getY()
													- bitmap.get(
															groundGuluHole[i]
																	.getKey())
															.getHeight()
													- CLICK - PARAMETER
													* BAIHE_COORD) {

										groundGuluHole[i].setPush(1);
										GameView.WATCHCOUNT++;
										Tool.clickTime(groundGuluHole[i]);
										MusicTool.playSound("common",
												VelnoTix.volumn);
										GameView.mark += 8.0 * (1 + 0.1 * GameView.COMBO);
										combo();
										return;
									}

								}

							}

							return;
						case 4:
							if (x > groundGuluHole[i].getX()) {
								// Key 4 scores a base of 10 inside the inset box, with backTime
								// between 300 and 2200 times the scale time.
								if (x <= (groundGuluHole[i].getX()
										+ bitmap.get(
												groundGuluHole[i].getKey())
												.getWidth() / 3
										- GroundHoleTool.coord - CLICK)
										&& y <= groundGuluHole[i].getY()
												- CLICK
										&& y >= groundGuluHole[i].getY()
												- bitmap.get(
														groundGuluHole[i]
																.getKey())
														.getHeight() + CLICK
										&& groundGuluHole[i].getPush() == 0
										&& Tool.backTime(groundGuluHole[i]) > groundGuluHole[i]
												.getScaletime() * 300
										&& Tool.backTime(groundGuluHole[i]) < groundGuluHole[i]
												.getScaletime() * 2200) {
									GameView.mark += 10.0 * (1 + 0.1 * GameView.COMBO);
									combo();
									groundGuluHole[i].setPush(1);
									GameView.WATCHCOUNT++;
									Tool.clickTime(groundGuluHole[i]);
									MusicTool.playSound("common",
											VelnoTix.volumn);
									return;
								}
							}

							return;
						case 5:
							if (x > groundGuluHole[i].getX()) {
								// Key 5 gives no points. A hit in the 300–2000 window resets COMBO
								// to 0 and plays "black". LAST_COMBO keeps its highest value.
								if (x <= (groundGuluHole[i].getX()
										+ bitmap.get(
												groundGuluHole[i].getKey())
												.getWidth() / 3
										- GroundHoleTool.coord - CLICK)
										&& y <= groundGuluHole[i].getY()
												- CLICK
										&& y >= groundGuluHole[i].getY()
												- bitmap.get(
														groundGuluHole[i]
																.getKey())
														.getHeight() + CLICK
										&& Tool.backTime(groundGuluHole[i]) > groundGuluHole[i]
												.getScaletime() * 300
										&& Tool.backTime(groundGuluHole[i]) < groundGuluHole[i]
												.getScaletime() * 2000
										&& groundGuluHole[i].getPush() == 0) {
									GameView.COMBO = 0;
									groundGuluHole[i].setPush(1);
									GameView.WATCHCOUNT++;
									MusicTool.playSound("black",
											VelnoTix.volumn);
									Tool.clickTime(groundGuluHole[i]);

									return;
								}
							}
							return;
						default:
							return;
						}

					}
				}

			}
			// Reached only when no ground-hole case returned. The wang holes are checked only
			// while wangHole's Y equals exactly 10.
			if (wangHole.getY() == 10) {
				for (int i = 0; i < guluWangHole.length; i++) {
					// Strict bounds. The box reaches downward from the hole's Y and is one third
					// as wide as the bitmap chosen by the hole's key.
					if (x > guluWangHole[i].getX()
							&& x < guluWangHole[i].getX()
									+ guluWangBitmap[guluWangHole[i].getKey()]
											.getWidth() / 3
							&& y > guluWangHole[i].getY()
							&& y < guluWangHole[i].getY()
									+ guluWangBitmap[guluWangHole[i].getKey()]
											.getHeight()
							&& guluWangHole[i].getHaveGulu() == 1) {
						// The first wang hole under the touch that has getHaveGulu() == 1 is
						// emptied, its three-status set to 2 and its grow time reset. This gives
						// no score and no combo.
						wangHole.setPush(1);
						guluWangHole[i].setHaveGulu(0);
						guluWangHole[i].setThreestatus(2);
						guluWangHole[i].setGrowTime(0);
						MusicTool.playSound("common", VelnoTix.volumn);
						return;
					}

				}
			}
		}
	}

	/**
	 * Raises the combo by one and keeps LAST_COMBO as the highest combo reached. LAST_COMBO is
	 * static, so it outlives this instance.
	 */
	public void combo() {
		GameView.COMBO += 1;
		if (GameView.COMBO > LAST_COMBO) {
			LAST_COMBO = GameView.COMBO;
		}
	}
}
