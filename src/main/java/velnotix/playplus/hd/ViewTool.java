package velnotix.playplus.hd;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

/**
 * Draws one cell of a strip bitmap: a column of equal cells side by side, or a row of equal rows
 * stacked.
 */
public class ViewTool {

	/**
	 * Draws cell index of a strip of all equal cells laid side by side, with its top left at x, y.
	 */
	public static void shuziBitmap(int x, int y, Canvas canvas, Bitmap bitmap, int index, int all) {
		int width = bitmap.getWidth() / all;
		canvas.drawBitmap(bitmap, new Rect(index * width, 0, (index + 1) * width, bitmap.getHeight()),
				new Rect(x, y, x + width, y + bitmap.getHeight()), null);
	}

	public static void divisionTwoBitmap(int x, int y, Canvas canvas, Bitmap bitmap, int index) {
		divisionBitmap(x, y, canvas, bitmap, index, 2);
	}

	public static void divisionThreeBitmap(int x, int y, Canvas canvas, Bitmap bitmap, int index) {
		divisionBitmap(x, y, canvas, bitmap, index, 3);
	}

	/**
	 * Draws row index of a bitmap cut into all equal rows, at full width, with its top left at x, y.
	 */
	static void divisionBitmap(int x, int y, Canvas canvas, Bitmap bitmap, int index, int all) {
		int height = bitmap.getHeight() / all;
		canvas.drawBitmap(bitmap, new Rect(0, index * height, bitmap.getWidth(), (index + 1) * height),
				new Rect(x, y, x + bitmap.getWidth(), y + height), null);
	}
}
