package velnotix.playplus.hd;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Draws the gulus of the ground holes each game frame. Each kind is a strip of three frames drawn
 * with its bottom on the hole's y from its x, where KeyDown hit-tests it: frame 0 while it comes
 * up, 1 while it is up, 2 once it is hit.
 */
public class GroundGulu {
	/**
	 * The points KeyDown adds for a hit of keys 0 to 4, before the combo.
	 */
	static final int[] POINTS = { 5, 6, 4, 8, 10 };
	GameView gameView;
	GuluView guluView;
	Paint paint = new Paint();

	public GroundGulu(GameView gameView, GuluView guluView) {
		this.gameView = gameView;
		this.guluView = guluView;
	}

	public void draw(Canvas canvas) {
		for (int i = 0; i < GameView.groundGuluHole.length; i++) {
			if (GameView.groundGuluHole[i].isExist()) {
				drawHole(canvas, GameView.groundGuluHole[i]);
			}
		}
	}

	void drawHole(Canvas canvas, GuluHole hole) {
		int key = hole.getKey();
		Bitmap strip = key == 10 ? gameView.watch : GameView.groundbitmap.get(key);
		int width = strip.getWidth() / 3;
		int height = strip.getHeight();
		double scaletime = hole.getScaletime();
		long time = Tool.backTime(hole);
		paint.setAlpha(255);
		// A many gulu is hit at its third counted tap.
		if (hole.getPush() >= (key == 2 ? 3 : 1)) {
			if (key < 5) {
				cell(canvas, gameView.nianye, 0, 1, hole, hole.getY(), width);
			}
			cell(canvas, strip, 2, 3, hole, hole.getY(), width);
			Bitmap away = key == 5 ? gameView.awayblack : key == 2 ? gameView.manyaway : GameView.away;
			gameView.groundHoleTool.jumpGuluAway(hole, canvas, away, null, 0, true,
					(away.getWidth() / 4 - width) / 2, (away.getHeight() + height) / 2);
			// The bomb, the watch and a close gulu hit while still closed give no points.
			if (key < 5 && !hole.isIsclose() && time <= 150 * scaletime) {
				guluView.figure.number(canvas, hole.getX() + width / 4,
						hole.getY() - (int) (height * 0.3), GameView.COMBO);
				guluView.figure.score(canvas, hole.getX() + width / 4,
						hole.getY() - (int) (height * 1.2),
						(int) (POINTS[key] * (1 + 0.1 * GameView.COMBO)), hole);
			}
		} else if (time < 300 * scaletime) {
			// Coming up, before KeyDown takes hits: it rises out of the hole and fades in. Baihe
			// and the golden gulu come up small.
			hole.setGrow((int) (255 * time / (300 * scaletime)));
			paint.setAlpha(hole.getGrow());
			canvas.save();
			canvas.clipRect(0, 0, canvas.getWidth(), hole.getY());
			int bottom = hole.getY() + (int) (height * (1 - time / (300 * scaletime)));
			if (key == 3) {
				cell(canvas, gameView.baihegrow, 0, 1, hole, bottom, width);
			} else if (key == 4) {
				cell(canvas, gameView.gululusmall, 0, 1, hole, bottom, width);
			} else {
				cell(canvas, strip, 0, 3, hole, bottom, width);
			}
			canvas.restore();
		} else {
			int bottom = hole.getY() + Tool.upordown(hole);
			if (key == 1 && time >= 1000 * scaletime) {
				// The close gulu is open from 1000 ms on, and its sound plays once as it opens.
				if (!hole.isHaveSound()) {
					hole.setHaveSound(true);
					MusicTool.playSound("close", VelnoTix.volumn);
				}
				cell(canvas, gameView.close_open, 0, 1, hole, bottom, width);
			} else if (key == 2 && hole.getPush() > 0) {
				cell(canvas, gameView.manybig, 0, 1, hole, bottom, width);
			} else {
				if (key == 10 && time > 4300 * scaletime) {
					// The watch blinks for its last two seconds up.
					int alpha = hole.getAlpha() + (hole.isAlphaUp() ? 51 : -51);
					hole.setAlphaUp(alpha <= 0 || (hole.isAlphaUp() && alpha < 255));
					hole.setAlpha(Math.max(0, Math.min(255, alpha)));
					paint.setAlpha(hole.getAlpha());
				}
				cell(canvas, strip, 1, 3, hole, bottom, width);
			}
		}
	}

	/**
	 * Draws cell index of a strip of cells, centred on the hole's cell of the given width and with
	 * its bottom at bottom.
	 */
	void cell(Canvas canvas, Bitmap bitmap, int index, int cells, GuluHole hole, int bottom, int width) {
		int w = bitmap.getWidth() / cells;
		int left = hole.getX() + (width - w) / 2;
		canvas.drawBitmap(bitmap, new Rect(index * w, 0, (index + 1) * w, bitmap.getHeight()),
				new Rect(left, bottom - bitmap.getHeight(), left + w, bottom), paint);
	}
}
