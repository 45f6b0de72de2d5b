package velnotix.playplus.hd;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

/**
 * Draws the struck effect of a hit gulu or a pressed egg, the filled part of an option bar and the
 * Gulu King's eyes.
 */
public class GroundHoleTool {
	/**
	 * Taken off the right of every ground gulu's hit width: the gulu in a cell leaves this margin.
	 */
	static int coord = (int) (4 * VelnoTix.scalewidth);

	/**
	 * The struck effect. The four frames of away follow Tool.backTime of the hole, 150 ms each from
	 * frame start, and the last one stays. For a menu egg only the effect is drawn, at the hole less
	 * dx, dy; a hit gulu is drawn there jumping up off its place, with the effect centred on it.
	 */
	public void jumpGuluAway(GuluHole hole, Canvas canvas, Bitmap away, Bitmap gulu, int start,
			boolean menu, int dx, int dy) {
		long time = Tool.backTime(hole);
		int frame = start + (int) (time / 150);
		if (menu) {
			awayFrame(canvas, away, frame, hole.getX() - dx, hole.getY() - dy);
		} else {
			struck(canvas, away, gulu, frame, hole.getX() - dx, (int) (hole.getY() - dy - time / 10));
		}
	}

	/**
	 * The struck effect for a gulu drawn with its bottom on the hole's y, as the flying ones are.
	 */
	public void awayGulu(GuluHole hole, Canvas canvas, Bitmap away, Bitmap gulu, int start) {
		struck(canvas, away, gulu, start + (int) (Tool.backTime(hole) / 150), hole.getX(),
				hole.getY() - gulu.getHeight());
	}

	private void struck(Canvas canvas, Bitmap away, Bitmap gulu, int frame, int x, int y) {
		canvas.drawBitmap(gulu, x, y, null);
		awayFrame(canvas, away, frame, x + (gulu.getWidth() - away.getWidth() / 4) / 2,
				y + (gulu.getHeight() - away.getHeight()) / 2);
	}

	private void awayFrame(Canvas canvas, Bitmap away, int frame, int x, int y) {
		ViewTool.shuziBitmap(x, y, canvas, away, Math.min(frame, 3), 4);
	}

	/**
	 * Draws scale (0..1) of tiao's width from x, y: the filled part of an option bar.
	 */
	public void music(Canvas canvas, Bitmap tiao, int x, int y, float scale) {
		int width = (int) (tiao.getWidth() * scale);
		canvas.drawBitmap(tiao, new Rect(0, 0, width, tiao.getHeight()),
				new Rect(x, y, x + width, y + tiao.getHeight()), null);
	}

	/**
	 * The king's eyes, a strip of three frames: closed, open, closed after a hit. An eye stands at
	 * its hole's x, y while the panel rests at y 10, where KeyDown hit-tests it, and moves with the
	 * panel; dy sets it lower.
	 */
	public void guluWangClose(GuluHole hole, Canvas canvas, Bitmap eyes, int panelY, int dy) {
		eye(hole, canvas, eyes, panelY + dy, 0);
	}

	public void openWangEyes(GuluHole hole, Canvas canvas, Bitmap eyes, int panelY, int dy) {
		eye(hole, canvas, eyes, panelY + dy, 1);
	}

	public void closeWangEyes(GuluHole hole, Canvas canvas, Bitmap eyes, int panelY, int dy) {
		eye(hole, canvas, eyes, panelY + dy, 2);
	}

	private void eye(GuluHole hole, Canvas canvas, Bitmap eyes, int panelY, int frame) {
		ViewTool.shuziBitmap(hole.getX(), hole.getY() + panelY - 10, canvas, eyes, frame, 3);
	}
}
