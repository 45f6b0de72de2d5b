/*
 * Shows a two-button pause menu over the menu background and handles touches on it. onkeyDown
 * highlights the touched half through up/down and plays a sound. onkeyUp acts: the top button sets
 * GuluView.select to 1, sets the pause flag and shifts the game's time baselines. The bottom
 * button sets GuluView.select to 0 and may show an ad.
 */
package velnotix.playplus.hd;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import com.socogame.playplus2.ExternalMethods;

public class PauseView {
	VelnoTix velnoTix;
	GuluView guluView;
	Bitmap background;
	Bitmap pauseblack;
	Bitmap pausered;
	int up = 0;
	int down = 0;
	static int coordx = (int) (125 * VelnoTix.scalewidth);
	/**
	 * Fixed when the class is initialized, so VelnoTix.scalewidth and excursion must be set before
	 * PauseView is first used.
	 */
	static int coordy = (int) (300 * VelnoTix.scalewidth - VelnoTix.excursion);

	public PauseView(GuluView guluView,
			VelnoTix velnoTix) {
		this.velnoTix = velnoTix;
		this.guluView = guluView;
		init();
	}

	public void init() {
		background = velnoTix.menuBackground;
		if (velnoTix.language.equals("zh")) {
			pauseblack = BitmapFactory.decodeResource(velnoTix.getResources(),
					R.drawable.pauseblack_zh);
			pauseblack = Tool.resizeImage(pauseblack);
			pausered = BitmapFactory.decodeResource(velnoTix.getResources(),
					R.drawable.pausered_zh);
			pausered = Tool.resizeImage(pausered);
		} else if (velnoTix.language.equals("en")) {
			pauseblack = BitmapFactory.decodeResource(velnoTix.getResources(),
					R.drawable.pauseblack_en);
			pauseblack = Tool.resizeImage(pauseblack);
			pausered = BitmapFactory.decodeResource(velnoTix.getResources(),
					R.drawable.pausered_en);
			pausered = Tool.resizeImage(pausered);
		}
	}

	/**
	 * Each button is one half of pauseblack or pausered: index 0 is the top half and 1 is the
	 * bottom. The bottom button is drawn half the image height plus 10 pixels lower.
	 */
	public void draw(Canvas canvas) {
		canvas.drawBitmap(background, 0, -VelnoTix.excursion, null);
		if (up == 0) {
			ViewTool.divisionTwoBitmap(coordx, coordy, canvas, pauseblack, 0);
		} else if (up == 1) {
			ViewTool.divisionTwoBitmap(coordx, coordy, canvas, pausered, 0);
		}
		if (down == 0) {
			ViewTool.divisionTwoBitmap(coordx, coordy + pausered.getHeight() / 2
					+ 10, canvas, pauseblack, 1);
		} else if (down == 1) {
			ViewTool.divisionTwoBitmap(coordx, coordy + pausered.getHeight() / 2
					+ 10, canvas, pausered, 1);
		}
	}

	public void logic() {
	}

	public void onkeyDown(int x, int y) {
		// With coordy 300 and pausered 200 high, the top band is y in (300, 400) and the bottom is
		// (410, 510). The 10-pixel gap hits neither.
		if (x > coordx && x < coordx + pausered.getWidth() && y > coordy
				&& y < coordy + pausered.getHeight() / 2) {
			up = 1;
			down = 0;
			MusicTool.playSound("caidan", VelnoTix.volumn);
		}
		if (x > coordx && x < coordx + pausered.getWidth()
				&& y > coordy + pausered.getHeight() / 2 + 10
				&& y < coordy + pausered.getHeight() + 10) {
			up = 0;
			down = 1;
			MusicTool.playSound("caidan", VelnoTix.volumn);
		}
	}

	public void onkeyUp(int x, int y) {
		if (x > coordx && x < coordx + pausered.getWidth() && y > coordy
				&& y < coordy + pausered.getHeight() / 2) {
			GuluView.select = 1;
			GuluView.pauseGame=true;
			// Recorded only while still 0, so a value from an earlier pause is kept.
			if(GameView.afterPauseSystem==0){
				GameView.afterPauseSystem=System.currentTimeMillis();
			}
			// Both baselines move forward by the time elapsed since KeyDown.beforePausetime, so
			// any difference taken against them shrinks by that span.
			GameView.timeold=GameView.timeold+System.currentTimeMillis()-KeyDown.beforePausetime;
			GameView.record_timeold=GameView.record_timeold+System.currentTimeMillis()-KeyDown.beforePausetime;
			up = 0;
			down = 0;
			if(VelnoTix.isMogoAd){
				velnoTix.myHandler.sendEmptyMessage(10);
			}
		} else if (x > coordx && x < coordx + pausered.getWidth()
				&& y > coordy + pausered.getHeight() / 2 + 10
				&& y < coordy + pausered.getHeight() + 10) {
			// Because of the else-if, one release triggers at most one button.
			GuluView.select = 0;
			up = 0;
			down = 0;
			if(VelnoTix.isPlayPlusAd){
				ExternalMethods.setAdView((byte)0);
				ExternalMethods.setAdAlign(2);
				ExternalMethods.showAdView();
			}
		}
	}
}
