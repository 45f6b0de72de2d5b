/*
 * Draws the game's numeric overlays: the time and score header, combo counts, and floating plus or
 * minus score popups. Every number goes through drawnumber, which turns the value into its decimal
 * string and draws one glyph per digit from a ten-slot strip through ViewTool.shuziBitmap, spacing
 * glyphs by figurewidth. The fields x, y and bitmapWidth are scratch values overwritten on each
 * call rather than lasting state.
 */
package velnotix.playplus.hd;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;

public class Figure {
	/**
	 * Left edge of the header numbers, scalewidth * 15; with scalewidth 2 it is 30.
	 */
	int numberX = (int)(VelnoTix.scalewidth * 10 * 480 / 320);
	int y;
	VelnoTix velnoTix;
	Bitmap timeBitmap;
	Bitmap scoreBitmap;
	Bitmap combo;
	Bitmap num_combo;
	Bitmap num_add;
	Bitmap num_sub;
	Bitmap shuzi;
	Bitmap guluwang_shuzi;
	int bitmapWidth;
	Bitmap commonbig;
	int figurewidth;

	public Figure(VelnoTix velnoTix) {
		this.velnoTix = velnoTix;
		// Label images depend on language and are loaded only for "zh" or "en"; the digit and sign
		// strips below are shared by both.
		if (velnoTix.language.equals("zh")) {
			timeBitmap = Tool.resizeImage(BitmapFactory.decodeResource(
					velnoTix.getResources(), R.drawable.ch_time));
			scoreBitmap = Tool.resizeImage(BitmapFactory.decodeResource(
					velnoTix.getResources(), R.drawable.ch_score));
			combo = Tool.resizeImage(BitmapFactory.decodeResource(velnoTix
					.getResources(), R.drawable.ch_combo));
		} else if(velnoTix.language.equals("en")){
			timeBitmap = Tool.resizeImage(BitmapFactory.decodeResource(
					velnoTix.getResources(), R.drawable.time));
			scoreBitmap = Tool.resizeImage(BitmapFactory.decodeResource(
					velnoTix.getResources(), R.drawable.score));
			combo = Tool.resizeImage(BitmapFactory.decodeResource(velnoTix
					.getResources(), R.drawable.en_combo));
		}
		num_combo = Tool.resizeImage(BitmapFactory.decodeResource(velnoTix
				.getResources(), R.drawable.num_combo));
		num_add = Tool.resizeImage(BitmapFactory.decodeResource(velnoTix
				.getResources(), R.drawable.num_add));
		num_sub = Tool.resizeImage(BitmapFactory.decodeResource(velnoTix
				.getResources(), R.drawable.num_subtract));
		shuzi = Tool.resizeImage(((BitmapDrawable) velnoTix.getResources()
				.getDrawable(R.drawable.shuzi)).getBitmap());
		guluwang_shuzi = Tool.resizeImage(((BitmapDrawable) velnoTix
				.getResources().getDrawable(R.drawable.guluwang_time))
				.getBitmap());
		commonbig = Tool.resizeImage(((BitmapDrawable) velnoTix.getResources()
				.getDrawable(R.drawable.commonbig)).getBitmap());
		// Width of one digit cell of shuzi; drawnumber spaces digits by it for every strip, not
		// only shuzi.
		figurewidth = shuzi.getWidth() / 10;
	}

	int x;

	public void score(Canvas canvas, int coordX, int coordY, int t,
			GuluHole guluHole) {
		// upscore grows by 15 on every call, so a popup drawn on successive frames rises 15 pixels
		// per frame above coordY.
		guluHole.setUpscore(guluHole.getUpscore() + 15);
		Bitmap picture = num_add;
		int income = t;
		// Positive t uses the plus strip; zero and negative use the minus strip with the absolute
		// value. For t = -13 it draws the minus glyph, then 1 and 3.
		if (t > 0) {
			picture = num_add;
			income = t;
		} else {
			picture = num_sub;
			income = Math.abs(t);
		}
		// The sign glyph is slot 10 of 11 on the chosen strip; the digits then start one tenth of
		// the strip width further right.
		ViewTool.shuziBitmap(coordX, coordY - (int) guluHole.getUpscore(),
				canvas, picture, 10, 11);
		drawnumber(canvas, picture, coordX, coordY
				- (int) guluHole.getUpscore(), picture.getWidth() / 10, income,
				11);
	}

	public void number(Canvas canvas, int coordX, int coordY, int t) {
		// The label sits half a commonbig width right of coordX and one commonbig height up; the
		// count follows after the label's width, at 49/50 of that height.
		canvas.drawBitmap(combo, commonbig.getWidth() / 2 + coordX, coordY
				- commonbig.getHeight(), null);
		drawnumber(canvas, num_combo, coordX + commonbig.getWidth() / 2,
				coordY - commonbig.getHeight() * 49 / 50, combo.getWidth(),
				t, 10);
	}

	public void drawTimeOrScore(String name, Canvas canvas, int t) {
		// Both labels are drawn on every call, whichever value name selects.
		canvas.drawBitmap(timeBitmap, VelnoTix.scalewidth * 10f * 480f / 320f,
				5f * VelnoTix.scaleheight * 854 / 480f, null);
		canvas.drawBitmap(scoreBitmap, VelnoTix.scalewidth * 10f * 480f / 320f,
				25f * VelnoTix.scaleheight * 854 / 480f, null);
		if (t < 0) {
			t = 0;
		}
		if (name.equals("time")) {
			y = (int) (8f * VelnoTix.scaleheight * 854 / 480f);
			bitmapWidth = timeBitmap.getWidth();
			// While wangHole.isTimeToUp, the time uses the guluwang_time strip at y 5 instead of 8
			// scaled units.
			if (GameView.wangHole.isTimeToUp()) {
				drawnumber(canvas, guluwang_shuzi, numberX, (int) (5f
						* VelnoTix.scaleheight * 854 / 480f), bitmapWidth, t,
						10);
			} else {
				drawnumber(canvas, shuzi, numberX, y, bitmapWidth, t, 10);
			}

		}
		if (name.equals("score")) {
			y = (int) (30f * VelnoTix.scaleheight * 854 / 480f);
			bitmapWidth = scoreBitmap.getWidth();
			drawnumber(canvas, shuzi, numberX, y, bitmapWidth, t, 10);
		}

	}

	/**
	 * Draws t left to right from coordx + width, each digit figurewidth further on. For t = 205 it
	 * draws slots 1, 9 and 4 at offsets 0, figurewidth and 2 * figurewidth. t must not be
	 * negative, because a '-' character cannot be parsed as a digit; ten positions cover any
	 * non-negative int.
	 */
	public void drawnumber(Canvas canvas, Bitmap bitmap, int coordx,
			int coordy, int width, int t, int all) {
		if (bitmap == null)
			bitmap = shuzi;
		String time = t + "";
		for (int i = 0; i < time.length(); i++) {
			switch (i) {
			case 0:
				x = coordx + width;
				break;
			case 1:
				x = coordx + width + figurewidth;
				break;
			case 2:
				x = coordx + width + figurewidth * 2;
				break;
			case 3:
				x = coordx + width + figurewidth * 3;
				break;
			case 4:
				x = coordx + width + figurewidth * 4;
				break;
			case 5:
				x = coordx + width + figurewidth * 5;
				break;
			case 6:
				x = coordx + width + figurewidth * 6;
				break;
			case 7:
				x = coordx + width + figurewidth * 7;
				break;
			case 8:
				x = coordx + width + figurewidth * 8;
				break;
			case 9:
				x = coordx + width + figurewidth * 9;
				break;
			}
			// the digit strip holds 1..9 first and 0 last
			switch (Integer.parseInt(time.charAt(i) + "")) {
			case 0:
				ViewTool.shuziBitmap(x, coordy, canvas, bitmap, 9, all);
				break;
			case 1:
				ViewTool.shuziBitmap(x, coordy, canvas, bitmap, 0, all);
				break;
			case 2:
				ViewTool.shuziBitmap(x, coordy, canvas, bitmap, 1, all);
				break;
			case 3:
				ViewTool.shuziBitmap(x, coordy, canvas, bitmap, 2, all);
				break;
			case 4:
				ViewTool.shuziBitmap(x, coordy, canvas, bitmap, 3, all);
				break;
			case 5:
				ViewTool.shuziBitmap(x, coordy, canvas, bitmap, 4, all);
				break;
			case 6:
				ViewTool.shuziBitmap(x, coordy, canvas, bitmap, 5, all);
				break;
			case 7:
				ViewTool.shuziBitmap(x, coordy, canvas, bitmap, 6, all);
				break;
			case 8:
				ViewTool.shuziBitmap(x, coordy, canvas, bitmap, 7, all);
				break;
			case 9:
				ViewTool.shuziBitmap(x, coordy, canvas, bitmap, 8, all);
				break;
			default:
				break;
			}
		}
	}
}
