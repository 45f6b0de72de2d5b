/*
 * Runs the game-over screen in two states kept in the static select. State 0 shows a result panel
 * with three numbers, two stacked buttons, and ranking and challenge buttons in the bottom
 * corners. State 1 shows a name prompt with a confirm button. The constructor loads every image
 * once through init, and draw, onkeyDown and onkeyUp place or hit-test the same rectangles from
 * those images and coordx/coordy. A press only highlights a button and plays a sound; the release
 * performs the action.
 */
package velnotix.playplus.hd;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import com.socogame.playplus2.ExternalMethods;

public class OverView {
	VelnoTix velnoTix;
	GuluView guluView;
	Bitmap menuBackground;

	SaveData saveData;
	/**
	 * Static, so every instance shares it and any class in the package can set it. onkeyUp in
	 * state 1 returns it to 0 after the name is stored.
	 */
	static int select = 0;
	/**
	 * Highlight flags for the panel buttons: 1 draws that row from overred, 0 from overblack.
	 * onkeyDown sets one to 1 and onkeyUp clears them.
	 */
	int up = 0;
	int down = 0;
	int mid = 0;
	Bitmap overbackground;
	Bitmap overonbackground;
	Bitmap overblack;
	Bitmap overred;
	Bitmap gameover;
	Bitmap allRanking;
	Bitmap challenge;
	Bitmap name;
	Bitmap name_ok;
	/**
	 * Computed once when the class is initialized, so VelnoTix.scalewidth and excursion must
	 * already be set by then. For example, scalewidth 2 and excursion 30 give coordx 250 and
	 * coordy 340.
	 */
	static int coordx = (int) (125 * VelnoTix.scalewidth);
	static int coordy = (int) (185 * VelnoTix.scalewidth - VelnoTix.excursion);
	/**
	 * Set when the confirm button is pressed so that draw shows name_ok; only a release inside
	 * that button clears it.
	 */
	boolean flag = false;

	public OverView(GuluView guluView,
			VelnoTix velnoTix) {
		this.velnoTix = velnoTix;
		this.guluView = guluView;
		init();
	}

	/**
	 * Images that contain text are picked by the language code "zh" or "en", while the ranking,
	 * challenge and panel images are shared. Each decoded bitmap is replaced by what
	 * Tool.resizeImage returns.
	 */
	public void init() {
		allRanking = BitmapFactory.decodeResource(velnoTix.getResources(),
				R.drawable.playplus_score);
		allRanking = Tool.resizeImage(allRanking);
		challenge = BitmapFactory.decodeResource(velnoTix.getResources(),
				R.drawable.playplus_challenge);
		challenge = Tool.resizeImage(challenge);
		if (velnoTix.language.equals("zh")) {
			overblack = BitmapFactory.decodeResource(velnoTix.getResources(),
					R.drawable.overblack_zh);
			overblack = Tool.resizeImage(overblack);
			overred = BitmapFactory.decodeResource(velnoTix.getResources(),
					R.drawable.overred_zh);
			overred = Tool.resizeImage(overred);
			overonbackground = BitmapFactory.decodeResource(
					velnoTix.getResources(), R.drawable.overonbackground_zh);
			overonbackground = Tool.resizeImage(overonbackground);
			gameover = BitmapFactory.decodeResource(velnoTix.getResources(),
					R.drawable.ch_gameover);
			gameover = Tool.resizeImage(gameover);
			name = BitmapFactory.decodeResource(velnoTix.getResources(),
					R.drawable.ch_name);
			name = Tool.resizeImage(name);
			name_ok = BitmapFactory.decodeResource(velnoTix.getResources(),
					R.drawable.ch_name_ok);
			name_ok = Tool.resizeImage(name_ok);
		} else if (velnoTix.language.equals("en")) {
			overblack = BitmapFactory.decodeResource(velnoTix.getResources(),
					R.drawable.overblack_en);
			overblack = Tool.resizeImage(overblack);
			overred = BitmapFactory.decodeResource(velnoTix.getResources(),
					R.drawable.overred_en);
			overred = Tool.resizeImage(overred);
			overonbackground = BitmapFactory.decodeResource(
					velnoTix.getResources(), R.drawable.overonbackground_en);
			overonbackground = Tool.resizeImage(overonbackground);
			gameover = BitmapFactory.decodeResource(velnoTix.getResources(),
					R.drawable.gameover);
			gameover = Tool.resizeImage(gameover);
			name = BitmapFactory.decodeResource(velnoTix.getResources(),
					R.drawable.en_name);
			name = Tool.resizeImage(name);
			name_ok = BitmapFactory.decodeResource(velnoTix.getResources(),
					R.drawable.en_name_ok);
			name_ok = Tool.resizeImage(name_ok);
		}
		menuBackground = velnoTix.menuBackground;
		overbackground = BitmapFactory.decodeResource(velnoTix.getResources(),
				R.drawable.overbackground_en);
		overbackground = Tool.resizeImage(overbackground);
		saveData = new SaveData(velnoTix);
	}

	public void draw(Canvas canvas) {
		canvas.drawBitmap(menuBackground, 0, -VelnoTix.excursion, null);
		switch (select) {
		case 0:
			// Moving left by half the width difference centres the panel over the button column,
			// which starts at coordx and is overred wide. A 400-wide panel over a 300-wide column
			// gives x = coordx - 50.
			canvas.drawBitmap(overbackground, coordx
					- (overbackground.getWidth() - overred.getWidth()) / 2,
					coordy, null);
			canvas.drawBitmap(overonbackground, coordx, coordy
					+ (overbackground.getHeight() - overonbackground.getHeight())
					/ 2, null);

			// Last combo, recorded time and mark are drawn in rows 48 scaled units apart, 15
			// pixels right of the column.
			guluView.figure.drawnumber(
					canvas,
					null,
					coordx + 15,
					(int) (243 * VelnoTix.scalewidth - VelnoTix.excursion),
					70, KeyDown.LAST_COMBO, 10);
			guluView.figure.drawnumber(
					canvas,
					null,
					coordx + 15,
					(int) (291 * VelnoTix.scalewidth - VelnoTix.excursion),
					70, GameView.RECORDTIME, 10);
			guluView.figure.drawnumber(
					canvas,
					null,
					coordx + 15,
					(int) (339 * VelnoTix.scalewidth - VelnoTix.excursion),
					70, GameView.mark, 10);
			// The title is centred on the panel and raised two thirds of its own height, so it
			// overlaps the panel's top edge.
			canvas.drawBitmap(
					gameover,
					coordx
							- (overbackground.getWidth() - overred.getWidth())
							/ 2
							+ (overbackground.getWidth() - gameover.getWidth())
							/ 2, coordy - gameover.getHeight() * 2 / 3, null);
			// Buttons start 10 pixels below the panel. Row height is taken as a third of the image
			// height, and the last argument picks the row: 0 for the top button, 1 for the next.
			if (up == 0) {
				ViewTool.divisionThreeBitmap(coordx, coordy
						+ overbackground.getHeight() + 10, canvas, overblack, 0);
			} else if (up == 1) {
				ViewTool.divisionThreeBitmap(coordx, coordy
						+ overbackground.getHeight() + 10, canvas, overred, 0);
			}
			if (mid == 0) {
				ViewTool.divisionThreeBitmap(coordx, coordy
						+ overbackground.getHeight() + 10 + overred.getHeight()
						/ 3 + 10, canvas, overblack, 1);
			} else if (mid == 1) {
				ViewTool.divisionThreeBitmap(coordx, coordy
						+ overbackground.getHeight() + 10 + overred.getHeight()
						/ 3 + 10, canvas, overred, 1);
			}
			canvas.drawBitmap(allRanking, 0, VelnoTix.heightPixels - 2
					- allRanking.getHeight(), null);
			canvas.drawBitmap(challenge, VelnoTix.widthPixels
					- challenge.getWidth(), VelnoTix.heightPixels - 2
					- challenge.getHeight(), null);
			break;
		case 1:
			// The name state mixes scaleheight and scalewidth in its y values. onkeyDown and
			// onkeyUp repeat the same arithmetic, so the three places must change together.
			canvas.drawBitmap(name, 60 * VelnoTix.scalewidth, 247
					* VelnoTix.scaleheight, null);
			if (flag) {
				canvas.drawBitmap(name_ok, 175 * VelnoTix.scalewidth,
						247 * VelnoTix.scaleheight + name.getHeight() / 2 + 4
								* VelnoTix.scalewidth, null);
			}
			break;
		}
	}

	public void onkeyDown(int x, int y) {
		switch (select) {
		case 0:
			// With coordy 100, a panel 200 high and overred 300 high, the top band is y in (310,
			// 420) and the second is (420, 520). Because the tests are strict, y = 420 hits
			// neither.
			if (x > coordx && x < coordx + overred.getWidth()
					&& y > coordy + overbackground.getHeight() + 10
					&& y < coordy + overred.getHeight() / 3 + 10
							+ overbackground.getHeight() + 10) {
				up = 1;
				mid = 0;
				down = 0;
				MusicTool.playSound("caidan", VelnoTix.volumn);
			}
			if (x > coordx
					&& x < coordx + overred.getWidth()
					&& y > coordy + overred.getHeight() / 3 + 10
							+ overbackground.getHeight() + 10
					&& y < coordy + overred.getHeight() * 2 / 3 + 10
							+ overbackground.getHeight() + 10) {
				up = 0;
				mid = 1;
				down = 0;
				MusicTool.playSound("caidan", VelnoTix.volumn);
			}
			// The corner hit areas reach down to heightPixels, so they include the 2-pixel margin
			// under the images.
			if (x >= 0 && x <= allRanking.getWidth()
					&& y >= VelnoTix.heightPixels - 2 - allRanking.getHeight()
					&& y <= VelnoTix.heightPixels) {
				ExternalMethods.gotoRanker("52",1,(byte)1);
			}
			if (x >= VelnoTix.widthPixels - challenge.getWidth()
					&& x <= VelnoTix.widthPixels
					&& y >= VelnoTix.heightPixels - 2 - challenge.getHeight()
					&& y <= VelnoTix.heightPixels) {
				velnoTix.myHandler.sendEmptyMessage(6);
			}
			break;
		case 1:
			if (x > 175 * VelnoTix.scalewidth
					&& x < 175 * VelnoTix.scalewidth + name_ok.getWidth()
					&& y > 247 * VelnoTix.scaleheight + name.getHeight()
							/ 2 + 4 * VelnoTix.scalewidth
					&& y < 247 * VelnoTix.scaleheight + name.getHeight()
							/ 2 + 4 * VelnoTix.scalewidth + name_ok.getHeight()) {
				flag = true;
				MusicTool.playSound("caidan", VelnoTix.volumn);
			}
			break;
		}
	}

	/**
	 * Acts only when the finger lifts inside the same band tested on press. Lifting elsewhere
	 * leaves any highlight from onkeyDown in place.
	 */
	public void onkeyUp(int x, int y) {
		switch (select) {
		case 0:
			if (x > coordx && x < coordx + overred.getWidth()
					&& y > coordy + overbackground.getHeight() + 10
					&& y < coordy + overred.getHeight() / 3 + 10
							+ overbackground.getHeight() + 10) {
				up = 0;
				mid = 0;
				down = 0;
				GuluView.select = 1;
				Tool.resetAll();
			}
			if (x > coordx
					&& x < coordx + overred.getWidth()
					&& y > coordy + overred.getHeight() / 3 + 10
							+ overbackground.getHeight() + 10
					&& y < coordy + overred.getHeight() * 2 / 3 + 10
							+ overbackground.getHeight() + 10) {
				up = 0;
				mid = 0;
				down = 0;
				GuluView.select = 0;
				// Runs only when VelnoTix.isPlayPlusAd is on; PauseView's bottom button makes the
				// same three calls.
				if(VelnoTix.isPlayPlusAd){
					ExternalMethods.setAdView((byte)0);
					ExternalMethods.setAdAlign(2);
					ExternalMethods.showAdView();
				}
			}
			break;
		case 1:
			if (x > 175 * VelnoTix.scalewidth
					&& x < 175 * VelnoTix.scalewidth + name_ok.getWidth()
					&& y > 247 * VelnoTix.scaleheight + name.getHeight()
							/ 2 + 4 * VelnoTix.scalewidth
					&& y < 247 * VelnoTix.scaleheight + name.getHeight()
							/ 2 + 4 * VelnoTix.scalewidth + name_ok.getHeight()) {
				// Sends message 2, stores the score under the name just typed, then returns this
				// screen to the result state for the next game over.
				velnoTix.myHandler.sendEmptyMessage(2);
				guluView.saveData.dataProcess(velnoTix.editText.getText().toString(),GameView.mark,true);
				select = 0;
				// Clearing flag hides name_ok, so the next prompt starts unpressed.
				flag = false;
			}
			break;
		}
	}
}
