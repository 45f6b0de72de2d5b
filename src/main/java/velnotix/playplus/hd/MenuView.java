/*
 * Draws and drives the front-end screens: a sound on/off prompt, a main menu of five moving button
 * images, and the about, help, high-score and options screens. The static menu field picks the
 * screen. draw renders it, onkeyDown, onkeyUp and musicmove turn touches into state changes, and
 * logic advances timed transitions each frame. A tapped button is marked pushed and animated away,
 * and logic acts on it only once it has been pushed for over 600 ms. The play button sets teach,
 * which shows the help image for 3 seconds before GuluView.select is set to 1. The options screen
 * keeps each volume as a knob pixel position, which logic turns into a 0..1 scale and onkeyUp
 * saves to SharedPreferences.
 */
package velnotix.playplus.hd;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.KeyEvent;

import com.socogame.playplus2.ExternalMethods;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class MenuView {
	Bitmap[] bitmap;
	/**
	 * Per-button factor, matched by index to hole[] and bitmap[], passed to Tool.menuupordown to
	 * get each button's vertical offset on the main menu.
	 */
	float[] number = { 0.5f, 0.3f, 0.7f, 0.6f, 0.4f };
	GuluHole[] hole;
	GroundHoleTool groundHoleTool;
	Bitmap scores;
	Bitmap play;
	Bitmap help;
	Bitmap about;
	Bitmap option;
	Bitmap menuBackground;
	Bitmap returnmenu;
	Bitmap help_tap;
	Bitmap sound;
	Bitmap yes;
	Bitmap no;
	Bitmap scoresbackground;
	/**
	 * Current screen: 0 main menu, 1 about, 2 help, 3 scores, 4 options, 5 sound prompt. It starts
	 * at 5, so the sound prompt comes first. Being static, it is shared by every instance.
	 */
	static int menu = 5;
	/**
	 * Set to 1 while the yes or no button of the sound prompt is held down, so draw shows that
	 * button pressed; at most one of the pair is 1.
	 */
	int yes_sound = 0;
	int no_sound = 0;
	Bitmap inoption;
	Bitmap inhelp;
	Bitmap inabout;
	Bitmap allRanking;// 全球排行
	Bitmap moreGame;// 更多游戏
	Bitmap tiaoblack;
	Bitmap tiao;
	Bitmap yuan;
	Bitmap exitmenu;
	Bitmap in_option_menu;
	/**
	 * The x pixel position of the music knob. Because it is static,
	 * VelnoTix.scalewidth must be set before this class is first loaded. The knob stays between
	 * scalewidth*106 and scalewidth*106 + tiao width - yuan width.
	 */
	static float MUSIC_KNOB = VelnoTix.scalewidth * 225;
	float scale = 0.7f;
	float scale_sound = 0.7f;
	static float SOUND_KNOB = VelnoTix.scalewidth * 225;
	boolean click;
	boolean click_sound;
	/**
	 * Same pressed-state flags as yes_sound/no_sound, for the OK and cancel halves of
	 * in_option_menu on the options screen.
	 */
	int yes_option = 0;
	int no_option = 0;
	/**
	 * Set only by choosing yes on the sound prompt; onkeyUp saves the option volumes only when it
	 * is true.
	 */
	static boolean havesound;
	SaveData saveData;
	Paint paint;
	VelnoTix velnoTix;
	GuluView guluView;
	Bitmap logo;
	/**
	 * Multipliers that turn a 0..1 scale into an integer volume; yes on the sound prompt raises
	 * musicvolum to 100, while soundvolum stays 99.
	 */
	int musicvolum = 99;
	int soundvolum = 99;
	/**
	 * Scores read from SaveData, loaded lazily by draw on the scores screen; null means read again
	 * on the next draw, which is why leaving that screen clears it. infoIds holds the same entries
	 * sorted by score, highest first.
	 */
	Map<String, Integer> map;
	List<Entry<String, Integer>> infoIds;
	/**
	 * teach is true while the help image covers the main menu after play is chosen; time is when
	 * that started, 0 when not running.
	 */
	boolean teach;
	long time;

	public MenuView(GuluView guluView, VelnoTix velnoTix) {
		this.velnoTix = velnoTix;
		this.guluView = guluView;
		this.init();
	}

	public void init() {
		// 更多游戏
		moreGame = Tool.resizeImage(BitmapFactory.decodeResource(
				velnoTix.getResources(), R.drawable.playplus_more));
		// 全球排行
		allRanking = Tool.resizeImage(BitmapFactory.decodeResource(
				velnoTix.getResources(), R.drawable.playplus_score));

		exitmenu = Tool
				.resizeImage(((BitmapDrawable) (velnoTix.getResources()
						.getDrawable(R.drawable.exit_ch))).getBitmap());
		// Only "zh" and "en" load the localized bitmaps; any other language leaves logo, play,
		// inhelp and the rest null.
		if (velnoTix.language.equals("zh")) {
			logo = Tool.resizeImage((((BitmapDrawable) velnoTix.getResources()
					.getDrawable(R.drawable.ch_logo)).getBitmap()));
			about = Tool.resizeImage((((BitmapDrawable) velnoTix.getResources()
					.getDrawable(R.drawable.ch_menuabout)).getBitmap()));
			help = Tool.resizeImage((((BitmapDrawable) velnoTix.getResources()
					.getDrawable(R.drawable.ch_menuhelp)).getBitmap()));
			option = Tool.resizeImage((((BitmapDrawable) velnoTix.getResources()
					.getDrawable(R.drawable.ch_menuoption)).getBitmap()));
			play = Tool.resizeImage((((BitmapDrawable) velnoTix.getResources()
					.getDrawable(R.drawable.ch_menupaly)).getBitmap()));
			scores = Tool.resizeImage((((BitmapDrawable) velnoTix.getResources()
					.getDrawable(R.drawable.ch_menuscores)).getBitmap()));
			inabout = Tool.resizeImage((((BitmapDrawable) velnoTix
					.getResources().getDrawable(R.drawable.ch_about))
					.getBitmap()));
			inhelp = Tool.resizeImage((((BitmapDrawable) velnoTix.getResources()
					.getDrawable(R.drawable.ch_help)).getBitmap()));
			inoption = Tool.resizeImage((((BitmapDrawable) velnoTix
					.getResources().getDrawable(R.drawable.ch_options))
					.getBitmap()));
			in_option_menu = Tool.resizeImage((((BitmapDrawable) velnoTix
					.getResources().getDrawable(R.drawable.ch_options_menu))
					.getBitmap()));
			scoresbackground = Tool.resizeImage(BitmapFactory.decodeResource(
					velnoTix.getResources(), R.drawable.ch_scores));
			sound = Tool.resizeImage(BitmapFactory.decodeResource(
					velnoTix.getResources(), R.drawable.ch_sound));
			yes = Tool.resizeImage(BitmapFactory.decodeResource(
					velnoTix.getResources(), R.drawable.ch_yes));
			no = Tool.resizeImage(BitmapFactory.decodeResource(
					velnoTix.getResources(), R.drawable.ch_no));
			help_tap = Tool.resizeImage(((BitmapDrawable) velnoTix
					.getResources().getDrawable(R.drawable.ch_helptap))
					.getBitmap());
			returnmenu = Tool.resizeImage(((BitmapDrawable) velnoTix
					.getResources().getDrawable(R.drawable.ch_return))
					.getBitmap());
		} else if (velnoTix.language.equals("en")) {
			logo = Tool.resizeImage((((BitmapDrawable) velnoTix.getResources()
					.getDrawable(R.drawable.en_logo)).getBitmap()));
			about = Tool.resizeImage((((BitmapDrawable) velnoTix.getResources()
					.getDrawable(R.drawable.en_menuabout)).getBitmap()));
			help = Tool.resizeImage((((BitmapDrawable) velnoTix.getResources()
					.getDrawable(R.drawable.en_menuhelp)).getBitmap()));
			option = Tool.resizeImage((((BitmapDrawable) velnoTix.getResources()
					.getDrawable(R.drawable.en_menuoption)).getBitmap()));
			play = Tool.resizeImage((((BitmapDrawable) velnoTix.getResources()
					.getDrawable(R.drawable.en_menupaly)).getBitmap()));
			scores = Tool.resizeImage((((BitmapDrawable) velnoTix.getResources()
					.getDrawable(R.drawable.en_menuscores)).getBitmap()));
			inabout = Tool.resizeImage((((BitmapDrawable) velnoTix
					.getResources().getDrawable(R.drawable.en_about))
					.getBitmap()));
			inhelp = Tool.resizeImage((((BitmapDrawable) velnoTix.getResources()
					.getDrawable(R.drawable.en_help)).getBitmap()));
			inoption = Tool.resizeImage((((BitmapDrawable) velnoTix
					.getResources().getDrawable(R.drawable.en_options))
					.getBitmap()));
			in_option_menu = Tool.resizeImage((((BitmapDrawable) velnoTix
					.getResources().getDrawable(R.drawable.en_options_menu))
					.getBitmap()));
			scoresbackground = Tool.resizeImage(BitmapFactory.decodeResource(
					velnoTix.getResources(), R.drawable.en_scores));
			sound = Tool.resizeImage(BitmapFactory.decodeResource(
					velnoTix.getResources(), R.drawable.en_sound));
			yes = Tool.resizeImage(BitmapFactory.decodeResource(
					velnoTix.getResources(), R.drawable.en_yes));
			no = Tool.resizeImage(BitmapFactory.decodeResource(
					velnoTix.getResources(), R.drawable.en_no));
			help_tap = Tool.resizeImage(((BitmapDrawable) velnoTix
					.getResources().getDrawable(R.drawable.en_helptap))
					.getBitmap());
			returnmenu = Tool.resizeImage(((BitmapDrawable) velnoTix
					.getResources().getDrawable(R.drawable.en_return))
					.getBitmap());
		}
		// The background bitmap is shared from the activity rather than decoded here.
		menuBackground = velnoTix.menuBackground;
		tiaoblack = Tool.resizeImage(BitmapFactory.decodeResource(
				velnoTix.getResources(), R.drawable.tiaoblack));
		tiao = Tool.resizeImage(BitmapFactory.decodeResource(
				velnoTix.getResources(), R.drawable.tiao));
		yuan = Tool.resizeImage(BitmapFactory.decodeResource(
				velnoTix.getResources(), R.drawable.yuan));
		// This order must match hole[] and the switch in logic(): index 0 about, 1 play, 2 help, 3
		// option, 4 scores. Reordering one without the others sends taps to the wrong screen.
		bitmap = new Bitmap[] { about, play, help, option, scores };
		// 设置洞的位置
		hole = new GuluHole[] {
				new GuluHole((int) (velnoTix.scalewidth * 3),
						(int) (velnoTix.scalewidth * 392 - velnoTix.excursion)),
				new GuluHole((int) (velnoTix.scalewidth * 128),
						(int) (velnoTix.scalewidth * 345 - velnoTix.excursion)),
				new GuluHole((int) (velnoTix.scalewidth * 296),
						(int) (velnoTix.scalewidth * 378 - velnoTix.excursion)),
				new GuluHole((int) (velnoTix.scalewidth * 56),
						(int) (velnoTix.scalewidth * 474 - velnoTix.excursion)),
				new GuluHole((int) (velnoTix.scalewidth * 250),
						(int) (velnoTix.scalewidth * 490 - velnoTix.excursion)) };
		groundHoleTool = new GroundHoleTool();
		saveData = new SaveData(velnoTix);
		paint = new Paint();
		paint.setColor(Color.WHITE);
		paint.setTextSize(25);
	}

	public void draw(Canvas canvas) {

		if (canvas != null) {
			// Every screen is drawn shifted up by velnoTix.excursion, and the hit tests subtract
			// the same amount so touches line up with the images.
			canvas.drawBitmap(menuBackground, 0, -velnoTix.excursion, null);
			// While teach is set, the help image replaces whatever screen menu names.
			if (teach)
				canvas.drawBitmap(inhelp, 0, -velnoTix.scalewidth * 30
						- velnoTix.excursion, null);
			else
				switch (menu) {
				case 0:
					canvas.drawBitmap(logo,
							velnoTix.scalewidth * 38, velnoTix.scalewidth * 48
									- velnoTix.excursion, null);
					for (int i = 0; i < hole.length; i++) {
						// A pushed button plays the away animation from GameView.away instead of
						// its own image. The last two arguments are half the gap between a quarter
						// of away's width, or its full height, and the button's size. For example,
						// a 400-px-wide sheet and a 60-px button give (100 - 60) / 2 = 20.
						if (hole[i].getPush() == 1) {
							groundHoleTool.jumpGuluAway(
									hole[i],
									canvas,
									GameView.away,
									null,
									0,
									true,
									(GameView.away.getWidth() / 4 - bitmap[i].getWidth()) / 2,
									(GameView.away.getHeight() - bitmap[i].getHeight()) / 2);
						} else {
							float x = Tool.menuupordown(hole[i], number[i]);
							// 蛋移动绘制
							canvas.drawBitmap(bitmap[i], hole[i].getX(), hole[i]
									.getY() + x, null);
						}
					}
					// The exit image sits at the bottom left; ranking and more-games sit at the
					// bottom right, with a 10-px gap between them.
					canvas.drawBitmap(exitmenu, 0, VelnoTix.heightPixels - 2
							- exitmenu.getHeight(), null);
					canvas.drawBitmap(allRanking, VelnoTix.widthPixels - 2
							- moreGame.getWidth() - allRanking.getWidth() - 10,
							VelnoTix.heightPixels - 2 - moreGame.getHeight(),
							null);
					canvas.drawBitmap(moreGame, VelnoTix.widthPixels - 2
							- moreGame.getWidth(), VelnoTix.heightPixels - 2
							- moreGame.getHeight(), null);
					break;
				case 1:
					canvas.drawBitmap(inabout, 0, -velnoTix.excursion, null);
					canvas.drawBitmap(returnmenu, velnoTix.scalewidth * 370,
							velnoTix.scalewidth * 520 - velnoTix.excursion,
							null);
					break;
				case 2:
					canvas.drawBitmap(inhelp, 0, -velnoTix.scalewidth * 30
							- velnoTix.excursion, null);
					canvas.drawBitmap(returnmenu, velnoTix.scalewidth * 370,
							velnoTix.scalewidth * 630 - velnoTix.excursion,
							null);
					break;
				case 3:
					canvas.drawBitmap(scoresbackground, 0,
							-velnoTix.scalewidth * 30 - velnoTix.excursion,
							null);
					// The saved scores are read and sorted once per visit rather than every frame.
					if (map == null) {
						map = saveData.read();
						if (map != null) {
							infoIds = new ArrayList<Map.Entry<String, Integer>>(
									map.entrySet());
							Collections
									.sort(infoIds,
											new Comparator<Map.Entry<String, Integer>>() {
												public int compare(
														Entry<String, Integer> o1,
														Entry<String, Integer> o2) {
													// Descending order: scores 120 and 300 are listed
													// 300 first, then 120.
													return o2.getValue()
															- o1.getValue();
												}
											});
						}
					}
					if (infoIds != null)
						for (int i = 0; i < infoIds.size(); i++) {
							if (infoIds != null) {
								// Rows are 30 units apart, starting at 115; with scaleheight 1 the
								// first row lands at 115 * 854 / 480 ≈ 204.6 px. The x factor 480
								// / 320 puts the name at 60 * scalewidth.
								canvas.drawText((i + 1) + ".  "
										+ infoIds.get(i).getKey(),
										velnoTix.scalewidth * 40 * 480 / 320,
										velnoTix.scaleheight * (i * 30 + 115) * 854 / 480,
										paint);
								canvas.drawText(""
										+ infoIds.get(i).getValue(),
										velnoTix.scalewidth * 220 * 480 / 320,
										velnoTix.scaleheight * (i * 30 + 115) * 854 / 480,
										paint);
							}
						}
					canvas.drawBitmap(returnmenu, velnoTix.scalewidth * 370,
							velnoTix.scalewidth * 630 - velnoTix.excursion,
							null);
					break;
				case 4:
					canvas.drawBitmap(inoption, 0, -velnoTix.excursion, null);
					// 绘制第一个调音量
					canvas.drawBitmap(tiaoblack, velnoTix.scalewidth * 106,
							velnoTix.scalewidth * 300 - velnoTix.excursion,
							null);
					// The bar is drawn using the scale that logic last derived from MUSIC_KNOB, so
					// it matches the knob drawn on top of it.
					groundHoleTool.music(canvas, tiao, (int) (velnoTix.scalewidth * 106), (int) (velnoTix.scalewidth * 300 - velnoTix.excursion), scale);
					canvas.drawBitmap(yuan, MUSIC_KNOB, velnoTix.scalewidth * 287
							- velnoTix.excursion, null);
					// 绘制第二个调音量
					canvas.drawBitmap(tiaoblack, velnoTix.scalewidth * 106,
							velnoTix.scalewidth * 365 - velnoTix.excursion,
							null);
					groundHoleTool.music(canvas, tiao, (int) (velnoTix.scalewidth * 106), (int) (velnoTix.scalewidth * 365 - velnoTix.excursion), scale_sound);
					canvas.drawBitmap(yuan, SOUND_KNOB,
							velnoTix.scalewidth * 352 - velnoTix.excursion,
							null);
					// Highlights one half of in_option_menu: index 0 for OK, index 1 for cancel,
					// while that button is held down.
					if (yes_option == 1)
						ViewTool.divisionTwoBitmap(
								(int) (velnoTix.scalewidth * 94),
								(int) (velnoTix.scalewidth * 394 - velnoTix.excursion),
								canvas, in_option_menu, 0);
					else if (no_option == 1)
						ViewTool.divisionTwoBitmap(
								(int) (velnoTix.scalewidth * 266),
								(int) (velnoTix.scalewidth * 394 - velnoTix.excursion),
								canvas, in_option_menu, 1);
					break;
				case 5:
					canvas.drawBitmap(sound, velnoTix.scalewidth * 60,
							velnoTix.scalewidth * 190 - velnoTix.excursion,
							null);
					if (yes_sound == 1)
						canvas.drawBitmap(yes, velnoTix.scalewidth * 85,
								velnoTix.scalewidth * 430 - velnoTix.excursion,
								null);
					else if (no_sound == 1)
						canvas.drawBitmap(no, velnoTix.scalewidth * 252,
								velnoTix.scalewidth * 431 - velnoTix.excursion,
								null);
					break;
				}
		}
	}

	public void logic() {
		switch (menu) {
		case 0:
			for (int i = 0; i < hole.length; i++) {
				// Only pushed buttons are checked. The local time hides the field this.time inside
				// this block.
				if (hole[i].getPush() == 1) {
					long time = Tool.backTime(hole[i]);
					// The 600 ms delay lets the away animation play before the screen changes.
					if (time > 600) {
						switch (i) {
						case 0:// 关于
							menu = 1;
							break;
						case 1:// 开始游戏
							// Play does not change menu; the field time is set only once, so
							// repeated ticks do not restart the 3-second wait.
							if (!teach)
								teach = true;
							if (this.time == 0)
								this.time = System.currentTimeMillis();
							break;
						case 2:// 帮助
							menu = 2;
							break;
						case 3:// 设置
							menu = 4;
							break;
						case 4:// 分数
							menu = 3;
							break;
						}
						// Clearing every push stops the animation and keeps the same button from
						// firing again on the next tick.
						for (int x = 0; x < hole.length; x++)
							hole[x].setPush(0);
					}
				}
			}
			break;
		case 4:
			// Converts the knob position to a 0..1 volume scale over the knob's travel. With
			// scalewidth 1, a 200-px bar and a 20-px knob, a knob at 225 gives (225 - 106) / 180 ≈
			// 0.66.
			scale = (MUSIC_KNOB - velnoTix.scalewidth * 106)
					/ (tiao.getWidth() - yuan.getWidth());
			scale_sound = (SOUND_KNOB - velnoTix.scalewidth * 106)
					/ (tiao.getWidth() - yuan.getWidth());
			break;
		}
		
		// Runs whatever screen is showing: 3 seconds after play was chosen, control passes to
		// GuluView.select = 1, game state is reset through Tool.resetAll, and the help overlay is
		// cleared.
		if(this.time!=0&&System.currentTimeMillis()-this.time>=3000){
			GuluView.select = 1;
			Tool.resetAll();
			teach = false;
			this.time = 0;
		}
	}

	public void onkeyDown(int x, int y) {
		switch (menu) {
		case 0:
			// A pushed button ignores further taps until logic clears it.
			for (int i = 0; i < hole.length; i++)
				if (hole[i].getPush() == 0) {
					if (x > hole[i].getX()
							&& x < hole[i].getX() + bitmap[i].getWidth()
							&& y > hole[i].getY()
							&& y < hole[i].getY() + bitmap[i].getHeight()) {
						hole[i].setPush(1);
						hole[i].setGrowTime(System.currentTimeMillis());
						// The tap sound is skipped while the help overlay from a previous play tap
						// is showing.
						if (!teach)
							MusicTool.playSound("caidan", VelnoTix.volumn);
						if (VelnoTix.isMogoAd && i == 1){
							velnoTix.myHandler.sendEmptyMessage(10);
						}
						if (VelnoTix.isPlayPlusAd && i == 1){
							ExternalMethods.stopAd();
						}
							
					}

				}
			// The exit hit area is twice the exit image's width and height, so it is larger than
			// what is drawn. A tap there is passed to the activity as a back key with no event
			// object.
			if (x < exitmenu.getWidth() * 2
					&& y > VelnoTix.heightPixels - 2 - exitmenu.getHeight() * 2) {
				velnoTix.onKeyDown(KeyEvent.KEYCODE_BACK, null);
			}
			if (x >= VelnoTix.widthPixels - 2 - moreGame.getWidth()
					&& x <= VelnoTix.widthPixels
					&& y >= VelnoTix.heightPixels - 2 - moreGame.getHeight()
					&& y <= VelnoTix.heightPixels) {
				Log.i("VelnoTix", "更多游戏");
				ExternalMethods.gotoMoreGame("52", 1, (byte) 1);
			}
			// The ranking hit area is measured from the right edge, 12 px in, using both the
			// ranking and more-games widths.
			if (x >= VelnoTix.widthPixels - 12 - moreGame.getWidth()
					- allRanking.getWidth()
					&& x <= VelnoTix.widthPixels - 12 - allRanking.getWidth()
					&& y >= VelnoTix.heightPixels - 2 - allRanking.getHeight()
					&& y <= VelnoTix.heightPixels) {
				Log.i("VelnoTix", "全球排行");
				ExternalMethods.gotoRanker("52", 1, (byte) 1);
			}
			break;
		case 1:
			// The return button ends the about, help and scores screens; only the scores screen
			// also clears map so the scores are read again next time.
			if (x > velnoTix.scalewidth * 370
					&& x < velnoTix.scalewidth * 370 + returnmenu.getWidth()
					&& y > velnoTix.scalewidth * 520 - velnoTix.excursion
					&& y < velnoTix.scaleheight * 750 - velnoTix.excursion
							+ returnmenu.getHeight()) {
				menu = 0;
				MusicTool.playSound("caidan", VelnoTix.volumn);
			}
			break;
		case 2:
			if (x > velnoTix.scalewidth * 370
					&& x < velnoTix.scalewidth * 370 + returnmenu.getWidth()
					&& y > velnoTix.scalewidth * 630 - velnoTix.excursion
					&& y < velnoTix.scaleheight * 750 - velnoTix.excursion
							+ returnmenu.getHeight()) {
				menu = 0;
				MusicTool.playSound("caidan", VelnoTix.volumn);
			}
			break;
		case 3:
			if (x > velnoTix.scalewidth * 370
					&& x < velnoTix.scalewidth * 370 + returnmenu.getWidth()
					&& y > velnoTix.scalewidth * 630 - velnoTix.excursion
					&& y < velnoTix.scaleheight * 750 - velnoTix.excursion
							+ returnmenu.getHeight()) {
				menu = 0;
				map = null;
				MusicTool.playSound("caidan", VelnoTix.volumn);
			}
			break;
		case 4:
			// Only the top half of in_option_menu counts as a hit. On press, cancel plays the tap
			// sound at once, while OK plays it on release in onkeyUp.
			if (x > velnoTix.scalewidth * 94
					&& x < velnoTix.scalewidth * 94 + in_option_menu.getWidth()
					&& y > velnoTix.scalewidth * 394 - velnoTix.excursion
					&& y < velnoTix.scalewidth * 394 - velnoTix.excursion
							+ in_option_menu.getHeight() / 2) {
				yes_option = 1;
				no_option = 0;
			} else if (x > velnoTix.scalewidth * 266
					&& x < velnoTix.scalewidth * 266 + in_option_menu.getWidth()
					&& y > velnoTix.scalewidth * 394 - velnoTix.excursion
					&& y < velnoTix.scalewidth * 394 - velnoTix.excursion
							+ in_option_menu.getHeight() / 2) {
				no_option = 1;
				yes_option = 0;
				MusicTool.playSound("caidan", VelnoTix.volumn);
			}
			break;
		case 5:
			if (x > velnoTix.scalewidth * 85
					&& x < velnoTix.scalewidth * 85 + yes.getWidth()
					&& y > velnoTix.scalewidth * 430 - velnoTix.excursion
					&& y < velnoTix.scalewidth * 430 - velnoTix.excursion
							+ yes.getHeight()) {
				yes_sound = 1;
				no_sound = 0;
			} else if (x > velnoTix.scalewidth * 252
					&& x < velnoTix.scalewidth * 252 + yes.getWidth()
					&& y > velnoTix.scalewidth * 430 - velnoTix.excursion
					&& y < velnoTix.scalewidth * 430 - velnoTix.excursion
							+ yes.getHeight()) {
				no_sound = 1;
				yes_sound = 0;
			}
			break;
		}
	}

	public void onkeyUp(int x, int y) {
		switch (menu) {
		case 4:
			if (x > velnoTix.scalewidth * 94
					&& x < velnoTix.scalewidth * 94 + in_option_menu.getWidth()
					&& y > velnoTix.scalewidth * 394 - velnoTix.excursion
					&& y < velnoTix.scalewidth * 394 - velnoTix.excursion
							+ in_option_menu.getHeight() / 2) {
				// havesound is static, so this.havesound reads the shared flag.
				if (this.havesound == true) {
					SharedPreferences.Editor sharedata = velnoTix.getSharedPreferences(
							"data", 0).edit();
					// A scale of 0 is stored as 0.001 because the sound prompt treats a stored 0
					// as unset and replaces it with 0.7. With 0.001 a muted choice stays muted:
					// (int) (0.001 * 100) = 0.
					if (this.scale == 0)
						this.scale = 0.001f;
					if (this.scale_sound == 0)
						this.scale_sound = 0.001f;
					sharedata.putFloat("volum", this.scale);
					sharedata.putFloat("sound", this.scale_sound);
					sharedata.commit();
					MusicTool.players = new HashMap<>();
				}
				MusicTool.playSound("caidan", VelnoTix.volumn);
				yes_option = 0;
				no_option = 0;
				menu = 0;
			} else if (x > velnoTix.scalewidth * 266
					&& x < velnoTix.scalewidth * 266 + in_option_menu.getWidth()
					&& y > velnoTix.scalewidth * 394 - velnoTix.excursion
					&& y < velnoTix.scalewidth * 394 - velnoTix.excursion
							+ in_option_menu.getHeight() / 2) {
				menu = 0;
				yes_option = 0;
				no_option = 0;
			}
			break;
		case 5:
			if (x > velnoTix.scalewidth * 85
					&& x < velnoTix.scalewidth * 85 + yes.getWidth()
					&& y > velnoTix.scalewidth * 430 - velnoTix.excursion
					&& y < velnoTix.scalewidth * 430 - velnoTix.excursion
							+ yes.getHeight()) {
				// Yes loads the saved scales and falls back to 0.7 when a key is missing or 0. It
				// then places each knob at scale * travel + 106 * scalewidth and applies the
				// volumes. For example, scales of 0.5 give a music volume of (int) (0.5 * 100) =
				// 50 and an effect volume of (int) (0.5 * 99) = 49.
				musicvolum = 100;
				menu = 0;
				havesound = true;
				SharedPreferences sharedata = velnoTix
						.getSharedPreferences("data", 0);
				scale = sharedata.getFloat("volum", 0f);
				scale_sound = sharedata.getFloat("sound", 0f);
				if (scale == 0.0)
					scale = 0.7f;
				if (scale_sound == 0.0)
					scale_sound = 0.7f;
				MUSIC_KNOB = scale * (tiao.getWidth() - yuan.getWidth())
						+ velnoTix.scalewidth * 106;
				VelnoTix.musicVolumn = (int) (scale * musicvolum);
				MusicTool.setBackgroundVolumn(VelnoTix.musicVolumn);
				MusicTool.playBackgroundMusic();
				SOUND_KNOB = scale_sound
						* (tiao.getWidth() - yuan.getWidth()) + velnoTix.scalewidth
						* 106;
				VelnoTix.volumn = (int) (scale_sound * soundvolum);
				MusicTool.players = new HashMap<>();
				MusicTool.playSound("caidan", VelnoTix.volumn);
			} else if (x > velnoTix.scalewidth * 252
					&& x < velnoTix.scalewidth * 252 + yes.getWidth()
					&& y > velnoTix.scalewidth * 430 - velnoTix.excursion
					&& y < velnoTix.scalewidth * 430 - velnoTix.excursion
							+ yes.getHeight()) {
				// No sets both scales to 0, so both knobs go to the left end and both volumes
				// become 0. Background music is still started at volume 0, and havesound stays
				// false, so the options screen will not save later.
				menu = 0;
				scale = 0f;
				scale_sound = 0f;
				MUSIC_KNOB = scale * (tiao.getWidth() - yuan.getWidth())
						+ velnoTix.scalewidth * 106;
				VelnoTix.musicVolumn = (int) (scale * musicvolum);
				MusicTool.setBackgroundVolumn(VelnoTix.musicVolumn);
				MusicTool.playBackgroundMusic();
				SOUND_KNOB = scale_sound
						* (tiao.getWidth() - yuan.getWidth()) + velnoTix.scalewidth
						* 106;
				VelnoTix.volumn = (int) (scale_sound * soundvolum);
				MusicTool.players = new HashMap<>();
			}
			break;
		}
	}

	public void musicmove(int x, int y) {

		// Knob centre x positions, used to decide which way the finger is pulling the knob.
		int space = (int) MUSIC_KNOB + yuan.getWidth() / 2;
		int space_sound = (int) SOUND_KNOB + yuan.getWidth() / 2;
		switch (menu) {
		case 4:
			// The knob moves only while the finger is over it; the vertical hit band starts at 290
			// * scalewidth, while the knob is drawn from 287.
			if (x > MUSIC_KNOB
					&& x < MUSIC_KNOB + yuan.getWidth()
					&& y > velnoTix.scalewidth * 290 - velnoTix.excursion
					&& y < velnoTix.scalewidth * 290 - velnoTix.excursion
							+ yuan.getHeight()) {
				click = true;
			} else
				click = false;
			if (click) {
				// Each move event steps the knob 8 px toward the finger when the finger is more
				// than 4 px from the knob centre. The position is clamped between 106 * scalewidth
				// and 106 * scalewidth plus the bar width minus the knob width.
				int i = 8;
				if ((x - space) > 4) {
					if (MUSIC_KNOB + i <= velnoTix.scalewidth * 106
							+ tiao.getWidth() - yuan.getWidth()) {
						MUSIC_KNOB += i;
					} else
						MUSIC_KNOB = velnoTix.scalewidth * 106 + tiao.getWidth() - yuan.getWidth();
				} else if ((x - space) < -4) {
					if (MUSIC_KNOB - i >= velnoTix.scalewidth * 106){
						MUSIC_KNOB -= i;
					}else
						MUSIC_KNOB = velnoTix.scalewidth * 106;
				}
			}
			if (x > SOUND_KNOB
					&& x < SOUND_KNOB + yuan.getWidth()
					&& y > velnoTix.scalewidth * 355 - velnoTix.excursion
					&& y < velnoTix.scalewidth * 355 - velnoTix.excursion
							+ yuan.getHeight()) {
				click_sound = true;
			} else
				click_sound = false;
			if (click_sound) {
				int i = 8;
				if ((x - space_sound) > 4) {
					if (SOUND_KNOB + i <= velnoTix.scalewidth * 106
							+ tiao.getWidth() - yuan.getWidth()) {
						SOUND_KNOB += i;
					} else
						SOUND_KNOB = velnoTix.scalewidth * 106 + tiao.getWidth() - yuan.getWidth();
				} else if ((x - space_sound) < -4) {
					if (SOUND_KNOB - i >= velnoTix.scalewidth * 106){
						SOUND_KNOB -= i;
					}else
						SOUND_KNOB = velnoTix.scalewidth * 106;
				}
			}
			// The volumes use scale and scale_sound as last computed by logic, so they follow the
			// knob one logic tick behind.
			VelnoTix.volumn = (int) (scale_sound * soundvolum);
			MusicTool.players = new HashMap<>();
			VelnoTix.musicVolumn = (int) (scale * musicvolum);
			MusicTool.setBackgroundVolumn(VelnoTix.musicVolumn);
			break;
		}
	}

}
