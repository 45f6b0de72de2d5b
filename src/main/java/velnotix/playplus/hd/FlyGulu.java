/*
 * Animates three kinds of flying targets, each held in a GuluHole: one bouncing diagonally upward,
 * one moving straight up-left, and one fading in and out while drifting left. Each draw method
 * runs once per frame. Unpushed targets are drawn and moved. Once push is 1, the hole goes to
 * GroundHoleTool's away animation, and the combo and a score briefly show through guluView.figure.
 * A target leaving the screen is marked not existing and moved back to a start position; the first
 * two also reset GameView.COMBO.
 */
package velnotix.playplus.hd;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public class FlyGulu {
	/**
	 * Screen width for bounds and the random start, scalewidth * 480.
	 */
	int coord = (int) (VelnoTix.scalewidth * 320 * 480 / 320);
	GameView gameView;
	Bitmap flyone;
	Bitmap flytwo;
	Bitmap fly;
	Bitmap flyflash;
	Bitmap away;
	GuluHole flyHole;
	GuluHole flashHole;
	GuluHole jumpHole;
	Bitmap jumpBitmap;
	Paint paint;
	/**
	 * Static, so every FlyGulu shares one heading; only 30 and 330 move the sprite.
	 */
	static float ROTATE = 30;
	GroundHoleTool groundHoleTool;

	public FlyGulu(GameView gameView, Bitmap flyone, Bitmap flytwo,
			Bitmap fly, Bitmap flyflash, Bitmap away, GuluHole flyHole,
			GuluHole flashHole, GuluHole jumpHole, Bitmap jumpBitmap,
			GroundHoleTool groundHoleTool) {
		this.gameView = gameView;
		this.flyone = flyone;
		this.flytwo = flytwo;
		this.fly = fly;
		this.flyflash = flyflash;
		this.away = away;
		this.flyHole = flyHole;
		this.flashHole = flashHole;
		this.jumpHole = jumpHole;
		this.jumpBitmap = jumpBitmap;
		this.groundHoleTool = groundHoleTool;
		paint = new Paint();
		paint.setAntiAlias(true);
	}

	int coordX;
	int coordY;

	public void drawJumpGulu(Canvas canvas) {

		// On first use after a reset, a random x is picked and the heading points away from the
		// nearer side: the right half gives 330 and the left half gives 30.
		if (!jumpHole.isHaveCoord()) {
			int x = Tool.random(coord);
			jumpHole.setX(x);
			if (x >= coord / 2) {
				ROTATE = 330;
			} else {
				ROTATE = 30;
			}
			jumpHole.setHaveCoord(true);
		}
		if (jumpHole.getPush() == 1) {
			groundHoleTool.jumpGuluAway(jumpHole, canvas, away, jumpBitmap, 0,
					false, 0, 0);
			// The combo and the score, 10 * (1 + 0.1 * COMBO), show for 150 * scaletime of
			// backTime. For example, COMBO 3 gives 13.
			if (Tool.backTime(jumpHole) <= 150 * jumpHole.getScaletime()) {
				gameView.guluView.figure.number(canvas, jumpHole.getX()
						+ jumpBitmap.getWidth() / 4, jumpHole.getY()
						+ (int) (jumpBitmap.getHeight() * 0.7),
						GameView.COMBO);
				gameView.guluView.figure.score(canvas, jumpHole.getX()
						+ jumpBitmap.getWidth() / 4, jumpHole.getY()
						- (int) (jumpBitmap.getHeight() * 0.2),
						(int) (10 * (1 + 0.1 * GameView.COMBO)), jumpHole);
			}
		} else {
			// Each frame moves 14 up and 14 sideways. Reaching coord minus the sprite width, or x
			// 0, flips the heading for the next frame. Below y 5 the hole is parked at the bottom
			// for reuse.
			if (jumpHole.getY() >= 5) {
				switch ((int) ROTATE) {
				case 30:
					coordX = jumpHole.getX() + 14;
					coordY = jumpHole.getY() - 14;
					if (coordX >= coord - jumpBitmap.getWidth()) {
						ROTATE = 330;
					}
					break;
				case 330:
					coordX = jumpHole.getX() - 14;
					coordY = jumpHole.getY() - 14;
					if (coordX <= 0) {
						ROTATE = 30;
					}
					break;
				}
				jumpHole.setX(coordX);
				jumpHole.setY(coordY);
			} else {
				GameView.COMBO = 0;
				ROTATE = 30;
				jumpHole.setExist(false);
				jumpHole.setHaveCoord(false);
				jumpHole
						.setY((int) (VelnoTix.scaleheight * 480 * 854 / 480f));
			}
		}
		// Drawn only while unpushed; save and restore keep the rotation from affecting later
		// drawing.
		if (jumpHole.getPush() == 0) {
			canvas.save();
			canvas.rotate(ROTATE, jumpHole.getX() + jumpBitmap.getWidth() / 2,
					jumpHole.getY() + jumpBitmap.getHeight() / 2);
			canvas.drawBitmap(jumpBitmap, jumpHole.getX(), jumpHole.getY(),
					null);
			canvas.restore();
		}
	}

	public void drawFlyGulu(Canvas canvas) {
		if (flyHole.getPush() == 0) {
			canvas.drawBitmap(flyone, flyHole.getX(), flyHole.getY()
					- fly.getHeight(), null);
		}
		if (flyHole.getPush() == 1) {
			groundHoleTool.awayGulu(flyHole, canvas, away, fly, 0);
			if (Tool.backTime(flyHole) <= 150 * flyHole.getScaletime()) {
				gameView.guluView.figure.number(canvas, flyHole.getX()
						+ fly.getHeight() / 11, flyHole.getY()
						- (int) (fly.getHeight() * 0.1), GameView.COMBO);
				gameView.guluView.figure.score(canvas, flyHole.getX()
						+ fly.getHeight() / 13, flyHole.getY()
						- (int) (fly.getHeight() * 0.8), (int) (15 * (1 + 0.1
						* GameView.COMBO)), flyHole);
			}
		}
		// Moves 15 left and 15 up every frame, pushed or not. At 0 it restarts at scalewidth * 570
		// and the truncated scalewidth * 678.72, so 570 and 678 for scalewidth 1.
		int x = flyHole.getX();
		x -= 15;
		flyHole.setX(x);
		int y = flyHole.getY();
		y -= 15;
		flyHole.setY(y);
		if (x <= 0 || y <= 0) {
			flyHole.setX((int) (VelnoTix.scalewidth * 380 * 480 / 320));
			flyHole.setY((int) (VelnoTix.scalewidth * 1.414 * 320 * 480 / 320));
			flyHole.setExist(false);
			GameView.COMBO = 0;
		}

	}

	public void drawFlashGulu(Canvas canvas) {
		int x;
		if (flashHole.getPush() == 0) {
			// Alpha steps by 20 between 0 and 255. Both checks run in one call, so from 240 it
			// clamps to 255, flips and drops to 235 in the same frame. At the bottom it clamps to
			// 0 and starts rising on the next frame.
			if (flashHole.isAlphaUp()) {
				x = flashHole.getAlpha() + 20;
				if (x < 255) {
					flashHole.setAlpha(x);
				} else {
					flashHole.setAlpha(255);
					flashHole.setAlphaUp(false);
				}
			}
			if (!flashHole.isAlphaUp()) {
				x = flashHole.getAlpha() - 20;
				if (x > 0) {
					flashHole.setAlpha(x);
				} else {
					flashHole.setAlpha(0);
					flashHole.setAlphaUp(true);
				}
			}
			paint.setAlpha(flashHole.getAlpha());
			paint.setDither(true);
			canvas.drawBitmap(flytwo, flashHole.getX(), flashHole.getY()
					- fly.getHeight(), paint);
		}
		if (flashHole.getPush() == 1) {
			groundHoleTool.awayGulu(flashHole, canvas, away, flyflash, 0);
			if (Tool.backTime(flashHole) <= 150 * flashHole.getScaletime()) {
				gameView.guluView.figure.number(canvas, flashHole.getX()
						+ fly.getHeight() / 13, flashHole.getY()
						- (int) (fly.getHeight() * 0.2), GameView.COMBO);
				gameView.guluView.figure
						.score(canvas, flashHole.getX() + fly.getHeight() / 10,
								flashHole.getY() - fly.getHeight(),
								(int) (20 * (1 + 0.1 * GameView.COMBO)),
								flashHole);

			}
		}
		// Drifts 6 left per frame; past x -20 it returns to the right edge without touching COMBO.
		x = flashHole.getX();
		x -= 6;
		flashHole.setX(x);
		if (x <= -20) {
			flashHole.setX((int) (VelnoTix.scalewidth * 320 * 480 / 320));
			flashHole.setExist(false);
		}
	}

}
