/*
 * Shows a yes/no exit confirmation over the shared menu background and turns taps on its two
 * buttons into actions. A touch-down inside a button only marks it for highlighting in draw and
 * plays a sound. The matching touch-up acts: yes finishes the activity, and no restores the paused
 * game's timers when velnoTix.noexit is 1 and then posts a handler message. Both hit regions are
 * scaled by VelnoTix.scalewidth and shifted up by VelnoTix.excursion, the same offsets draw uses,
 * so taps land on the drawn buttons.
 */
package velnotix.playplus.hd;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

public class ExitView {
	Bitmap background;
	Bitmap exit;
	Bitmap yes;
	Bitmap no;
	/**
	 * Highlight flags: draw shows yes when exit_yes is 1, otherwise no when exit_no is 1; the
	 * touch handlers keep at most one of them at 1.
	 */
	int exit_yes = 0;
	int exit_no = 0;
	GameView gameView;
	VelnoTix velnoTix;

	public ExitView(VelnoTix velnoTix) {
		this.velnoTix = velnoTix;
		init();
	}

	/**
	 * Images are loaded only when language is "zh" or "en"; background reuses
	 * velnoTix.menuBackground instead of decoding its own.
	 */
	public void init() {
		if (velnoTix.language.equals("zh")) {
			exit = Tool.resizeImage(
					BitmapFactory.decodeResource(velnoTix.getResources(),
							R.drawable.ch_exit));

			yes = Tool.resizeImage(
					BitmapFactory.decodeResource(velnoTix.getResources(),
							R.drawable.ch_yes));
			no = Tool.resizeImage(BitmapFactory.decodeResource(velnoTix
					.getResources(), R.drawable.ch_no));
		} else if(velnoTix.language.equals("en")){
			exit = Tool.resizeImage(
					BitmapFactory.decodeResource(velnoTix.getResources(),
							R.drawable.en_exit));

			yes = Tool.resizeImage(
					BitmapFactory.decodeResource(velnoTix.getResources(),
							R.drawable.en_yes));
			no = Tool.resizeImage(BitmapFactory.decodeResource(velnoTix
					.getResources(), R.drawable.en_no));
		}
		background = velnoTix.menuBackground;
	}

	public void draw(Canvas canvas) {
		canvas.drawBitmap(background, 0, -VelnoTix.excursion, null);
		canvas.drawBitmap(exit, 60f * VelnoTix.scalewidth, 250f
				* VelnoTix.scalewidth - VelnoTix.excursion, null);
		if (exit_yes == 1) {
			canvas.drawBitmap(yes, 93f * VelnoTix.scalewidth, 337f
					* VelnoTix.scalewidth - VelnoTix.excursion, null);
		} else if (exit_no == 1) {
			canvas.drawBitmap(no, 263f * VelnoTix.scalewidth, 337f
					* VelnoTix.scalewidth - VelnoTix.excursion, null);
		}
	}

	public void onkeyDown(int x, int y) {
		// Strict comparisons, and yes's size is used for both boxes. With scalewidth 1.5 and
		// excursion 0, the yes box starts just past x 139.5 and y 505.5.
		if (x > 93f * VelnoTix.scalewidth
				&& x < 93f * VelnoTix.scalewidth + yes.getWidth()
				&& y > 337f * VelnoTix.scalewidth - VelnoTix.excursion
				&& y < 337f * VelnoTix.scalewidth - VelnoTix.excursion
						+ yes.getHeight()) {
			exit_yes = 1;
			exit_no = 0;
			MusicTool.playSound("caidan", VelnoTix.volumn);
		} else if (x > 263f * VelnoTix.scalewidth
				&& x < 263f * VelnoTix.scalewidth + yes.getWidth()
				&& y > 337f * VelnoTix.scalewidth - VelnoTix.excursion
				&& y < 337f * VelnoTix.scalewidth - VelnoTix.excursion
						+ yes.getHeight()) {

			exit_no = 1;
			exit_yes = 0;
			MusicTool.playSound("caidan", VelnoTix.volumn);
		}
	}

	public void onkeyUp(int x, int y) {
		if (x > 93f * VelnoTix.scalewidth
				&& x < 93f * VelnoTix.scalewidth + yes.getWidth()
				&& y > 337f * VelnoTix.scalewidth - VelnoTix.excursion
				&& y < 337f * VelnoTix.scalewidth - VelnoTix.excursion
						+ yes.getHeight()) {
			velnoTix.finish();
			exit_no = 0;
			exit_yes = 0;
		} else if (x > 263f * VelnoTix.scalewidth
				&& x < 263f * VelnoTix.scalewidth + yes.getWidth()
				&& y > 337f * VelnoTix.scalewidth - VelnoTix.excursion
				&& y < 337f * VelnoTix.scalewidth - VelnoTix.excursion
						+ yes.getHeight()) {
			// With noexit 1, both timers move forward by the time since KeyDown.beforePausetime,
			// for example 3000 ms if that was 3000 ms ago; afterPauseSystem is stamped only while
			// still 0.
			if (velnoTix.noexit == 1) {
				GuluView.pauseGame = true;
				if (GameView.afterPauseSystem == 0)
					GameView.afterPauseSystem = System.currentTimeMillis();
				GameView.timeold = GameView.timeold
						+ System.currentTimeMillis() - KeyDown.beforePausetime;
				GameView.record_timeold= GameView.record_timeold
						+ System.currentTimeMillis() - KeyDown.beforePausetime;
			}
			GuluView.select = velnoTix.noexit;
			exit_no = 0;
			exit_yes = 0;
			// Message 10 is sent only when isMogoAd is set and mogoStatus is 4; otherwise 11.
			if (VelnoTix.isMogoAd&&VelnoTix.mogoStatus==4) {
				velnoTix.myHandler.sendEmptyMessage(10);
			} else {
				velnoTix.myHandler.sendEmptyMessage(11);
			}
		}
	}
}
