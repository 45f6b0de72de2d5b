/*
 * Runs one timed round of a tap-the-creature game: init loads the bitmaps and builds the hole
 * positions, draw paints each frame, and logic moves the clock forward, queues spawns and removes
 * creatures whose time is up. Spawns go through the static queue gulukey. logic adds integer codes
 * on timers for each type, then takes at most one code per call and places it in a free ground
 * hole or sets the jump, flash or fly hole. afterClick recounts the filled ground holes into
 * count, which is checked against HOLE_COUNT before each dequeue, and resets expired holes. Most
 * round state is static, so it is shared by all instances and outlives any one GameView. When
 * SHOWTIME reaches zero, logic switches to the game-over screen and saves the score.
 */
package velnotix.playplus.hd;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import com.socogame.playplus2.ExternalMethods;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Queue;

public class GameView {
	
	GuluView guluView;
	VelnoTix velnoTix;
	/**
	 * t is whole seconds elapsed since timeold; tt keeps the previous t while the boss is up, so
	 * the code can tell when a new second has started.
	 */
	long t=0;
	long tt=0;
	float scaleheight;
	float scalewidth;
	/**
	 * FIFO of spawn codes: 0 to 5 are ground types in the same order as groundbitmap, 6 is the
	 * jump hole, 7 the flash hole and 8 the fly hole; the watch code 10 is set on a hole directly
	 * and never queued.
	 */
	static Queue<Integer> gulukey = new LinkedList<Integer>();

	Bitmap background_up;
	Bitmap background;
	static Bitmap common;
	Bitmap close;
	Bitmap many;
	Bitmap manyaway;
	Bitmap close_open;
	Bitmap manybig;
	Bitmap stop;
	Bitmap black;
	Bitmap baihe;
	Bitmap gululu;
	Bitmap fly;
	Bitmap flyone;
	Bitmap flytwo;
	Bitmap flyflash;
	Bitmap awayblack;
	Bitmap baihegrow;
	Bitmap gululusmall;
	Bitmap xiaoyan;
	Bitmap zhongyan;
	Bitmap meteor;
	Bitmap dayan;
	Bitmap nianye;
	Bitmap gameover;
	Bitmap watch;
	Bitmap jumpBitmap;
	Bitmap help_tap;
	Bitmap guluWangBackground;
	Bitmap menu;
	/**
	 * Number of ground holes holding a creature, recomputed in afterClick as the sum of
	 * getHaveGulu over groundGuluHole.
	 */
	static int count=0;
	int com_2;
	/**
	 * Score; the unhit type-4 penalty clamps it so it never drops below 0.
	 */
	static int mark=0;
	/**
	 * Seconds since record_timeold by the wall clock; unlike SHOWTIME it is not moved by the
	 * timeold shifts in afterClick, so stage thresholds ignore time bonuses and penalties.
	 */
	static int RECORDTIME=0;
	/**
	 * Cap that count must stay under before logic dequeues another code; the stage blocks in logic
	 * raise it from 1 to 5.
	 */
	static int HOLE_COUNT=3;
	boolean wathch;
	/**
	 * Seconds left in the round, derived as 180 - tup - t; zero or less ends the round.
	 */
	static int SHOWTIME = 180;
	/**
	 * A watch is placed once this reaches 30 while none is out; afterClick clears it to 0 when the
	 * watch leaves.
	 */
	static int WATCHCOUNT=0;
	static int HAVEWATCH=0;
	GroundGulu groundGulu;
	FlyGulu flyGulu;
	KeyDown keyDown;
	static int GULUWANG_SETWATCH=0;
	/**
	 * Cleared to 0 whenever an unhit creature of types 0 to 4 leaves its hole.
	 */
	static int COMBO=0;
	/**
	 * Extra seconds taken off SHOWTIME, two for each second the boss is up.
	 */
	static int tup =0;
	
	static ArrayList<Bitmap> groundbitmap = new ArrayList<Bitmap>();
	static GuluHole[] guluWangHole=new GuluHole[0];
	static GuluHole[] groundGuluHole;
	static GuluHole flyHole;
	static GuluHole flashHole;
	static GuluHole jumpHole;
	GuluWang guluWang;
	static boolean pauseGame=true;
	static Bitmap away;
	static GuluHole wangHole;
	/**
	 * Base of the round clock; 0 means not yet started. afterClick moves it back to shorten the
	 * round.
	 */
	static long timeold=0;
	static long afterPauseSystem=0;
	static long systemTime=0;
	static long record_timeold=0;
	
	GroundHoleTool groundHoleTool;
	
	//各种地鼠出现的计时与计数
	static long common_time;
	/**
	 * For each type, *_time is when the current wait began (0 means start it on the next logic
	 * call), *_first is 0 until the first spawn so that wait is 0 ms, and *_count is the number of
	 * spawns so far, each shortening the interval by 5 ms.
	 */
	static int common_first;
	static int common_count;
	static long close_time;
	static int close_first;
	static int close_count;
	static long many_time;
	static int many_first;
	static int many_count;
	static long baihe_time;
	static int baihe_first;
	static int baihe_count;
	static long jinse_time;
	static int jinse_first;
	static int jinse_count;
	static long black_time;
	static int black_first;
	static int black_count;
	static long tantiao_time;
	static int tantiao_first;
	static int tantiao_count;
	static long flash_time;
	static int flash_first;
	static int flash_count;
	static long fly_time;
	static int fly_first;
	static int fly_count;
	
	public GameView(GuluView guluView,VelnoTix velnoTix) {
		super();
		this.guluView = guluView;
		this.velnoTix = velnoTix;
		// The scale factors must be copied before init, because every hole position in init is
		// multiplied by them.
		scalewidth = VelnoTix.scalewidth;
		scaleheight = VelnoTix.scaleheight;
		init();
	}

	public void init(){
		
		// Seven boss holes; both coordinates are scaled by scalewidth, so the layout keeps the
		// width ratio even on screens with a different aspect.
		guluWangHole = new GuluHole[]{
				new GuluHole((int)(246*scalewidth) ,(int)(7*scalewidth)),
				new GuluHole((int)(55*scalewidth) ,(int)(64*scalewidth)),  
				new GuluHole((int)(217*scalewidth), (int)(120*scalewidth)), 
				new GuluHole((int)(309*scalewidth), (int)(98*scalewidth)),  
				new GuluHole((int)(161*scalewidth), (int)(72*scalewidth)),  
				new GuluHole((int)(45*scalewidth), (int)(167*scalewidth)),  
				new GuluHole((int)(358*scalewidth), (int)(167*scalewidth)) };
	
		//大地上的洞 10
		groundGuluHole = new GuluHole[]{
				new GuluHole((int)(149*scalewidth), (int)(423*scalewidth-VelnoTix.excursion)), 
				new GuluHole((int)(74*scalewidth) ,(int)(440*scalewidth-VelnoTix.excursion)), 
				new GuluHole((int)(375*scalewidth) ,(int)(464*scalewidth-VelnoTix.excursion)),  
				new GuluHole((int)(261*scalewidth), (int)(501*scalewidth-VelnoTix.excursion)),   
				new GuluHole((int)(44*scalewidth), (int)(582*scalewidth-VelnoTix.excursion)),   
				new GuluHole((int)(360*scalewidth), (int)(584*scalewidth-VelnoTix.excursion)),  
				new GuluHole((int)(126*scalewidth), (int)(623*scalewidth-VelnoTix.excursion)), 
				new GuluHole((int)(273*scalewidth), (int)(681*scalewidth-VelnoTix.excursion)), 
				new GuluHole((int)(360*scalewidth), (int)(705*scalewidth-VelnoTix.excursion)), 
				new GuluHole((int)(59*scalewidth), (int)(705*scalewidth-VelnoTix.excursion)) 
				};
	
		//飞地鼠洞
		flyHole = new GuluHole((int)(320*scalewidth*480f/320), (int)(scalewidth*1.414*320*480f/320),true);
		//闪现地鼠洞
		flashHole = new GuluHole(
				(int)(320*scalewidth*480f/320), 
				(int)(160*scaleheight*854f/480),
				true);
		
		//捣蛋跳地鼠洞
		jumpHole = new GuluHole(
				(int)(160*scalewidth*480f/320),
				(int)(480*scaleheight*854f/480));
		
		// Like the ground holes, this Y is shifted up by VelnoTix.excursion to match the
		// backgrounds drawn at -excursion.
		wangHole = new GuluHole(0, (int)(540*scalewidth-VelnoTix.excursion));
		
		// Each image is decoded from resources and passed through Tool.resizeImage before use;
		// init must finish before draw, which reads these fields.
		background_up = Tool.resizeImage(BitmapFactory.decodeResource(
				velnoTix.getResources(), R.drawable.background_up));
		background = Tool.resizeImage(BitmapFactory.decodeResource(
				velnoTix.getResources(), R.drawable.background));
		common = Tool.resizeImage(BitmapFactory.decodeResource(
				velnoTix.getResources(), R.drawable.common));
		close = Tool.resizeImage(BitmapFactory.decodeResource(
				velnoTix.getResources(), R.drawable.close));
		many = Tool.resizeImage(BitmapFactory.decodeResource(
				velnoTix.getResources(), R.drawable.many));
		manyaway = Tool.resizeImage(BitmapFactory.decodeResource(
				velnoTix.getResources(), R.drawable.manyaway));
		close_open = Tool.resizeImage(BitmapFactory.decodeResource(
				velnoTix.getResources(), R.drawable.close_open));
		manybig = Tool.resizeImage(BitmapFactory.decodeResource(
				velnoTix.getResources(), R.drawable.manybig));
		away = Tool.resizeImage(BitmapFactory.decodeResource(
				velnoTix.getResources(), R.drawable.away));
		stop = Tool.resizeImage(BitmapFactory.decodeResource(
				velnoTix.getResources(), R.drawable.stop));
		black = Tool.resizeImage(BitmapFactory.decodeResource(
				velnoTix.getResources(), R.drawable.black));
		baihe = Tool.resizeImage(BitmapFactory.decodeResource(
				velnoTix.getResources(), R.drawable.baihe));
		baihegrow = Tool.resizeImage(BitmapFactory.decodeResource(
				velnoTix.getResources(), R.drawable.baihegrow));
		gululu = Tool.resizeImage(BitmapFactory.decodeResource(
				velnoTix.getResources(), R.drawable.gululu));
		gululusmall = Tool.resizeImage(BitmapFactory.decodeResource(
				velnoTix.getResources(), R.drawable.gululusmall));
		fly = Tool.resizeImage(BitmapFactory.decodeResource(
				velnoTix.getResources(), R.drawable.fly));
		flyone = Tool.resizeImage(BitmapFactory.decodeResource(
				velnoTix.getResources(), R.drawable.flyone));
		flytwo = Tool.resizeImage(BitmapFactory.decodeResource(
				velnoTix.getResources(), R.drawable.flytwo));
		flyflash = Tool.resizeImage(BitmapFactory.decodeResource(
				velnoTix.getResources(), R.drawable.falshfly));
		awayblack = Tool.resizeImage(BitmapFactory.decodeResource(
				velnoTix.getResources(), R.drawable.awayblack));
		nianye = Tool.resizeImage(BitmapFactory.decodeResource(
				velnoTix.getResources(), R.drawable.nianye));
		gameover = Tool.resizeImage(BitmapFactory.decodeResource(
				velnoTix.getResources(), R.drawable.gameover));
		watch = Tool.resizeImage(BitmapFactory.decodeResource(velnoTix.getResources(),R.drawable.watch));
		jumpBitmap = Tool.resizeImage(BitmapFactory.decodeResource(
				velnoTix.getResources(), R.drawable.jumpbitmap));
		
		// The list order matches ground codes 0 to 5, so a hole key can index it directly.
		groundbitmap.add(common);
		groundbitmap.add(close);
		groundbitmap.add(many);
		groundbitmap.add(baihe);
		groundbitmap.add(gululu);
		groundbitmap.add(black);
		groundHoleTool = new GroundHoleTool();
		// guluWang receives the hole arrays built above, and keyDown needs guluWang.bitmap, so
		// these two must come last.
		guluWang = new GuluWang(velnoTix, guluWangHole,wangHole,groundGuluHole);
		keyDown = new KeyDown(this,guluWang.bitmap);
	}
	public void draw(Canvas canvas){
		// groundGulu and flyGulu are created lazily on the first frame; flyGulu takes the bitmaps
		// and holes made in init.
		if(groundGulu==null){
			groundGulu = new GroundGulu(this,guluView);
		}
		if(flyGulu==null){
			flyGulu = new FlyGulu(this,flyone,flytwo,fly,flyflash,away,flyHole,flashHole,jumpHole,jumpBitmap,
					groundHoleTool);
		}
		if(help_tap==null){
			help_tap = guluView.menuView.help_tap;
		}
		// The boss is drawn between the two background layers, so background partly covers it.
		canvas.drawBitmap(background_up, 0,-VelnoTix.excursion, null);
		if(wangHole.isTimeToUp())guluWang.drawGuluWang(canvas);
		canvas.drawBitmap(background,0, -VelnoTix.excursion, null);
		
		//时间板背景
		canvas.drawBitmap(stop, 275*scalewidth*480/320f, 9*scaleheight*854/480f, null);
		//画时间
		guluView.figure.drawTimeOrScore("time",canvas, SHOWTIME);
		//画分数
		guluView.figure.drawTimeOrScore("score",canvas, mark);
		// Ground creatures are drawn after the timer and score, and the jump, fly and flash
		// creatures are drawn on top of them.
		groundGulu.draw(canvas);
		//捣蛋跳地鼠
		if(jumpHole.isExist()){
			flyGulu.drawJumpGulu(canvas);
		}
		//飞地鼠
		if(flyHole.isExist()){
			flyGulu.drawFlyGulu(canvas);
		}
		//闪现地鼠
		if(flashHole.isExist()){
			flyGulu.drawFlashGulu(canvas);
		}
	}
	public void onkeyDown(int x,int y){
		keyDown.onKeyDown(x, y);
	}
	public void logic(){
		Tool.achievement();
		// This branch does not change SHOWTIME, so it runs again on every call until something
		// else leaves the round-over state.
		if(SHOWTIME<=0){
			MusicTool.setBackgroundMusic("blackgroundSound");
			MusicTool.playBackgroundMusic();
			GuluView.select=3;
			// A round whose score makes the top ten asks for a name first.
			OverView.select=guluView.saveData.dataProcess(velnoTix.name,mark,false)<10?1:0;
			if(OverView.select==1){
				velnoTix.myHandler.sendEmptyMessage(1);
			}
			// Only a positive score is uploaded, under the id "52".
			if(mark>0){
				ExternalMethods.upScoreData("52", mark);
			}
		}else{
			// On the first call both clocks start together, so RECORDTIME and t begin at 0.
			if(timeold<=0){
				timeold = System.currentTimeMillis();
				record_timeold = System.currentTimeMillis();
			}
			 systemTime = System.currentTimeMillis();
			
			 if(!wangHole.isTimeToUp()){  //大鼠王不出现时
				 t = (systemTime - timeold) / 1000;
			 }else{
				 // While the boss is up, t advances only when a full second has passed since tt,
				 // and each step also adds 2 to tup, so SHOWTIME falls 3 per second; for example,
				 // t going from 40 to 41 with tup at 4 gives 180-6-41 = 133.
				 if((systemTime - timeold) / 1000-tt>=1){
					 t = (systemTime - timeold) / 1000;
					 tup+=2;
				 }
				 tt=t;
			 }
			 
			SHOWTIME = (int)(180-tup-t);
			RECORDTIME = (int)((systemTime-record_timeold)/1000);
			
			// No new codes are queued while more than 10 are waiting, but queued codes are still
			// dequeued below.
			if (gulukey.size() <= 10) {

				//普通地鼠  1 个洞  0s开始
				if(HOLE_COUNT!=1) HOLE_COUNT = 1;
				if (common_time == 0)
					common_time = System.currentTimeMillis();
				// The first spawn waits 0 ms because common_first is 0; after that the wait is 800
				// - 5n ms, floored at 599, so after 20 spawns it is 700 ms.
				com_2 = common_first * 800 - common_count * 5;
				if(com_2<599 && common_first==1) com_2=599;
				if (systemTime - common_time >= com_2) {
					common_first = 1;
					common_count++;
					common_time = 0;
					gulukey.add(0);
				}
				
				//关闭地鼠  2 个洞  30s开始
				if(RECORDTIME>=30){
					if(HOLE_COUNT!=2) HOLE_COUNT = 2;
					if (close_time == 0)
						close_time = System.currentTimeMillis();
					// After the first spawn this gives 1000 - 5 = 995, which the floor raises to
					// 999, so close spawns settle at 999 ms.
					int clo = close_first * 1000 - close_count * 5;
					if(clo<999 && close_first==1) clo=999;
					if (systemTime - close_time >= clo) {
						close_first = 1;
						close_count++;
						close_time = 0;
						gulukey.add(1);
					}
				}
				
				//很多  3 个洞  70s开始
				if(RECORDTIME>=70){
					if(HOLE_COUNT!=3) HOLE_COUNT = 3;
					if(com_2!=1500) com_2 = 1500;
					if (many_time == 0)
						many_time = System.currentTimeMillis();
					// Starts at 1300 ms and reaches the 999 floor after about 61 spawns.
					int ma = many_first * 1300 - many_count * 5;
					if(ma<999 && many_first==1) ma=999;
					if (systemTime - many_time >= ma) {
						many_first = 1;
						many_count++;
						many_time = 0;
						gulukey.add(2);
					}
				}
				
				//白鹤 50s开始
				if(RECORDTIME>=50){
					if (baihe_time == 0)
						baihe_time = System.currentTimeMillis();
					int bai = baihe_first * 1500 - baihe_count * 5;
					if(bai<999 && baihe_first==1) bai=999;
					if (systemTime - baihe_time >= bai) {
						baihe_first = 1;
						baihe_count++;
						baihe_time = 0;
						gulukey.add(3);
					}
				}
				
				//金丝猴 110s开始  4 个洞
				if(RECORDTIME>=110){
					if(com_2!=2500) com_2 = 2500;
					if(HOLE_COUNT!=4) HOLE_COUNT = 4;
					if (jinse_time == 0)
						jinse_time = System.currentTimeMillis();
					int jin = jinse_first * 1600 - jinse_count * 5;
					if(jin<999 && jinse_first==1) jin=999;
					if (systemTime - jinse_time >= jin) {
						jinse_first = 1;
						jinse_count++;
						jinse_time = 0;
						gulukey.add(4);
					}
				}
				
				//炸弹猴 90s开始
				if(RECORDTIME>=90){
					if (black_time == 0)
						black_time = System.currentTimeMillis();
					int bla = black_first * 2000 - black_count * 5;
					if(bla<999 && black_first==1) bla=999;
					if (systemTime - black_time >= bla) {
						black_first = 1;
						black_count++;
						black_time = 0;
						gulukey.add(5);
					}
				}
				
				//捣蛋跳地鼠 0s开始
				if (tantiao_time == 0)
					tantiao_time = System.currentTimeMillis();
				// Jump spawns run from the start of the round, at 3250 - 5n ms.
				int jum = tantiao_first * 3250 - tantiao_count * 5;
				if(jum<999 && tantiao_first==1) jum=999;
				if (systemTime - tantiao_time >= jum) {
					tantiao_first = 1;
					tantiao_count++;
					tantiao_time = 0;
					gulukey.add(6);
				}
				
				//闪现地鼠 10s开始
				if(RECORDTIME>=10){
					if (flash_time == 0)
						flash_time = System.currentTimeMillis();
					int sha = flash_first * 2750 - flash_count * 5;
					if(sha<999 && flash_first==1) sha=999;
					if (systemTime - flash_time >= sha) {
						flash_first = 1;
						flash_count++;
						flash_time = 0;
						gulukey.add(7);
					}
				}
				
				//160s后 5 个洞
				if(RECORDTIME>=160){
					if(HOLE_COUNT!=5) HOLE_COUNT = 5;
				}
				
				//飞地鼠 130s开始
				if(RECORDTIME>=130){
					if (fly_time == 0)
						fly_time = System.currentTimeMillis();
					int fl = fly_first * 4000 - fly_count * 5;
					if(fl<999 && fly_first==1) fl=999;
					if (systemTime - fly_time >= fl) {
						fly_first = 1;
						fly_count++;
						fly_time = 0;
						gulukey.add(8);
					}
				}
			}
			// At most one code is used per call, and only while the counted ground occupancy is
			// below HOLE_COUNT.
			if (count < HOLE_COUNT) {
				if (!(gulukey.size() == 0)) {
					int hole;
					int x = gulukey.poll();
					if(x<=5){
						// Random holes are drawn until one is not marked as existing.
						do {
								hole = Tool.random(groundGuluHole.length);
						}while(groundGuluHole[hole].isExist());
							groundGuluHole[hole].setKey(x);
							groundGuluHole[hole].setExist(true);
							// setHaveGulu(1) makes the next afterClick count this hole toward
							// count.
							groundGuluHole[hole].setHaveGulu(1);
						
					}else if(x == 6){
						// Codes 6 to 8 only mark their single hole as existing; its position is
						// handled by flyGulu and by the resets in afterClick.
						jumpHole.setExist(true);
					}else if(x == 7){
						flashHole.setExist(true);
					}else if(x == 8){
						flyHole.setExist(true);
					}
					
				}
			}
			
			if(!wangHole.isTimeToUp()){
				// The boss rises at RECORDTIME 60, 120 and 180; getHaveGulu records how many times
				// it has risen (0 to 3), so each threshold fires once.
				if(RECORDTIME>=60&&wangHole.getHaveGulu()==0){
					wangHole.setTimeToUp(true);
					wangHole.setHaveGulu(1);
					wangHole.setGrowTime(System.currentTimeMillis());
				}
				if(RECORDTIME>=120&&wangHole.getHaveGulu()==1){
					wangHole.setTimeToUp(true);
					wangHole.setHaveGulu(2);
					wangHole.setGrowTime(System.currentTimeMillis());
				}
				if(RECORDTIME>=180&&wangHole.getHaveGulu()==2){
					wangHole.setTimeToUp(true);
					wangHole.setHaveGulu(3);
					wangHole.setGrowTime(System.currentTimeMillis());
				}
			}
			
			// A watch is placed when WATCHCOUNT reaches 30 and none is out, or when
			// GULUWANG_SETWATCH is 1. It takes the first empty hole in array order. The flags
			// change only when a hole is found, so with every hole full the request is tried again
			// on the next call.
			if((WATCHCOUNT>=30&&HAVEWATCH==0)||GULUWANG_SETWATCH==1){
				for (int i=0;i< groundGuluHole.length;i++){
					if (!groundGuluHole[i].isExist()) {
						groundGuluHole[i].setExist(true);
						groundGuluHole[i].setKey(10);
						HAVEWATCH = 1;
						GULUWANG_SETWATCH=0 ;
						break;
					}
				}
			}
			// afterClick runs last, so count and expired holes are up to date for the next call.
			afterClick();
		}
	}

	/**
	 * Recounts ground occupancy and resets each existing hole whose time, from Tool.backTime,
	 * passes a multiple of its getScaletime: 600 after a hit, or a per-type limit if it was not
	 * hit.
	 */
	public void afterClick() {
		count = 0;
		for (int i = 0; i < groundGuluHole.length; i++) {
			count+=groundGuluHole[i].getHaveGulu();
			if (groundGuluHole[i].isExist()) {

				switch (groundGuluHole[i].getKey()) {
				case 0:
					/*
					 * 常见地鼠 未被打的消失时间为2.3s 击打后的消失时间为 0.6s
					 */
					if (groundGuluHole[i].getPush() == 1
							&& Tool.backTime(groundGuluHole[i]) > groundGuluHole[i].getScaletime() * 600.0) {
						Tool.reset(groundGuluHole[i]);
					} else if (groundGuluHole[i].getPush() == 0
							&& (Tool.backTime(groundGuluHole[i]) > groundGuluHole[i].getScaletime() * 10000.0 || Tool
									.backTime(groundGuluHole[i]) > groundGuluHole[i].getScaletime() * 2300.0)) {
						Tool.reset(groundGuluHole[i]);
						COMBO=0;
					}
					
					break;
				case 1:
					/*
					 * 关闭地鼠 未被打的消失时间为3s 击打后的消失时间为 0.6s
					 */
					if (groundGuluHole[i].getPush() == 1
							&& Tool.backTime(groundGuluHole[i]) > groundGuluHole[i].getScaletime() * 600.0) {
						Tool.reset(groundGuluHole[i]);
					} else if (groundGuluHole[i].getPush() == 0
							&& (Tool.backTime(groundGuluHole[i]) > groundGuluHole[i].getScaletime() * 10000.0 || Tool
									.backTime(groundGuluHole[i]) > groundGuluHole[i].getScaletime() * 3000.0)) {
						Tool.reset(groundGuluHole[i]);
						COMBO=0;
					}
					break;
				// This type needs at least 3 hits to count as hit; fewer than 3 means it leaves
				// after 3800 and clears the combo.
				case 2:
					/*
					 * 很多地鼠 未被打的消失时间为3.8s 击打后的消失时间为 0.6s
					 */
					if (groundGuluHole[i].getPush() >= 3
							&& Tool.backTime(groundGuluHole[i]) > groundGuluHole[i].getScaletime() * 600.0) {
						Tool.reset(groundGuluHole[i]);
					} else if (groundGuluHole[i].getPush() < 3
							&& (Tool.backTime(groundGuluHole[i]) > groundGuluHole[i].getScaletime() * 10000.0 || Tool
									.backTime(groundGuluHole[i]) > groundGuluHole[i].getScaletime() * 3800.0)) {
						Tool.reset(groundGuluHole[i]);
						COMBO=0;
					}
					break;
				case 3:

					if (Tool.backTime(groundGuluHole[i]) > groundGuluHole[i].getScaletime() * 2800.0
							&& groundGuluHole[i].getPush() == 0) {
						// An unhit type 3 moves timeold back 5000 ms, which adds 5 to t and so
						// takes 5 seconds off SHOWTIME without changing RECORDTIME.
						MusicTool.playSound("baihe", VelnoTix.volumn);
						timeold -= 5000;
						Tool.reset(groundGuluHole[i]);
						COMBO=0;
					} else if (groundGuluHole[i].getPush() == 1
							&& Tool.backTime(groundGuluHole[i]) > groundGuluHole[i].getScaletime() * 600.0) {
						Tool.reset(groundGuluHole[i]);
					}

					break;
				case 4:
					/*
					 * 金丝猴 2.2s内未被打则扣分
					 */
					if (Tool.backTime(groundGuluHole[i]) > groundGuluHole[i].getScaletime() * 2200.0
							&& groundGuluHole[i].getPush() == 0) {
						MusicTool.playSound("gululu", VelnoTix.volumn);
						Tool.reset(groundGuluHole[i]);
						COMBO=0;
						// The penalty is clamped at 0: a score of 10 becomes 0, and 40 becomes 25.
						if(mark-15<=0){
						mark=0;
						}else{
						mark -= 15;
						}
					} else if (groundGuluHole[i].getPush() == 1
							&& Tool.backTime(groundGuluHole[i]) > groundGuluHole[i].getScaletime() * 600.0) {
						Tool.reset(groundGuluHole[i]);
					} else if (Tool.backTime(groundGuluHole[i]) > groundGuluHole[i].getScaletime() * 10000.0
							&& groundGuluHole[i].getPush() == 0) {
						Tool.reset(groundGuluHole[i]);
					}
					break;
				case 5:
					/*
					 * 炸弹 被打后游戏结束
					 */
					if (groundGuluHole[i].getPush() == 1
							&& Tool.backTime(groundGuluHole[i]) > 800L) {
						Tool.reset(groundGuluHole[i]);
						// Hitting this type ends the round 800 ms later: timeold moves back 180 s
						// and SHOWTIME is set to 0, so the next logic call takes the game-over
						// branch. An unhit one leaves without clearing the combo.
						timeold -= 180000L;
						SHOWTIME=0;
					} else if (groundGuluHole[i].getPush() == 0
							&& (Tool.backTime(groundGuluHole[i]) > groundGuluHole[i].getScaletime() * 10000.0 || Tool
									.backTime(groundGuluHole[i]) > groundGuluHole[i].getScaletime() * 2300.0)) {
						Tool.reset(groundGuluHole[i]);
					}
					break;
				case 10:
					/*
					 * 钻石手表
					 */
					if ((groundGuluHole[i].getPush() == 1
							&& Tool.backTime(groundGuluHole[i]) > groundGuluHole[i].getScaletime() * 600.0)
							|| Tool.backTime(groundGuluHole[i]) > groundGuluHole[i].getScaletime() * 6300.0) {
						// The watch leaves 600 after a hit or 6300 in any case; clearing
						// WATCHCOUNT and HAVEWATCH lets logic start counting toward the next
						// watch.
						Tool.reset(groundGuluHole[i]);
						WATCHCOUNT=0;
						HAVEWATCH=0;
					} else if (groundGuluHole[i].getPush() == 0
							&& (Tool.backTime(groundGuluHole[i]) > groundGuluHole[i].getScaletime() * 10000.0)) {
						Tool.reset(groundGuluHole[i]);
					}
					break;
				default:
					break;
				}
			}
			
		}
		
		// After a hit, the jump hole's Y goes back to the same expression init uses for flyHole's
		// Y, and setHaveCoord(false) marks its position as not yet set.
		if (jumpHole.getPush()==1&&Tool.backTime(jumpHole) > jumpHole.getScaletime() * 600.0) {
			jumpHole.setY((int)(scalewidth*1.414*320*480f/320));
			Tool.reset(jumpHole);
			jumpHole.setHaveCoord(false);
		}
		
		if (flyHole.getPush()==1&&Tool.backTime(flyHole) > flyHole.getScaletime() * 600.0) {
			// After a hit, the fly hole is reset to X based on 380 rather than the 320 that init
			// uses, and to the same Y as in init.
			flyHole.setX((int)(380*scalewidth*480f/320));
			flyHole.setY((int)(scalewidth*1.414*320*480f/320));
			Tool.reset(flyHole);
		}
		if (flashHole.getPush()==1&&Tool.backTime(flashHole) > flashHole.getScaletime() * 600.0) {
			// After a hit, the flash hole's X goes back to its init value; its Y is left
			// unchanged.
			flashHole.setX((int)(320*scalewidth*480f/320));
			Tool.reset(flashHole);
		}
	}

}
