/*
 * Runs the game's screens on one SurfaceView, driven by a single loop thread started on the first
 * surface creation. Each frame, run takes the holder lock, replays queued touch runnables through
 * runquery, then calls logic and draw. Touch-down and touch-up become runnables that read select
 * only when they run, so a screen change made by one event takes effect for the next. Pause, over
 * and exit objects are built lazily, and touch-up drops the ones not in use.
 */
package velnotix.playplus.hd;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Surface view that runs its own loop thread. The static select picks the screen (0 to 5), and
 * both draw and logic switch on it. Touch input is queued in events and replayed on the loop
 * thread, and a move runs under the loop's lock on holder, so screen objects are changed by one
 * thread at a time.
 */
public class GuluView extends SurfaceView implements Runnable,SurfaceHolder.Callback{
        
		SurfaceHolder holder;
		/**
		 * Screen 1 logic and drawing run only while this is true; it is static, so every instance
		 * shares it.
		 */
		static boolean pauseGame = true;
		Figure figure;
		VelnoTix velnoTix;
		long system_time;
		boolean flag=true;
		Bitmap logo;
		
		Bitmap ch, en,menuBackground;
		
		/**
		 * Filled from the UI thread by onTouchEvent and drained on the loop thread by runquery.
		 */
		Queue<Runnable> events=new ConcurrentLinkedQueue<Runnable>();
		Thread gameThread;
		Canvas canvas;
		MenuView menuView;
		GameView gameView;
		PauseView pauseView;
		OverView overView;
		ExitView exitView;
		
		SaveData saveData;
		
		/**
		 * Starts at 5, the language choice; the touch-up after a choice moves it to 0.
		 */
		static int select=5; 
	
		public GuluView(Context context, AttributeSet attSet) {
			super(context, attSet);
			// The hosting Context must be a VelnoTix, or this cast throws ClassCastException.
			velnoTix=(VelnoTix) context;
			init();
		} 

		public void init() {
			holder=getHolder();
			holder.addCallback(this);
			
			ch=Tool.resizeImage(BitmapFactory.decodeResource(velnoTix.getResources(),R.drawable.ch));
			en=Tool.resizeImage(BitmapFactory.decodeResource(velnoTix.getResources(),R.drawable.en));
			
			menuBackground=velnoTix.menuBackground;
			
			saveData=new SaveData(velnoTix);
			
			gameView=new GameView(this,velnoTix);
			menuView=new MenuView(this,velnoTix);
			figure=new Figure(velnoTix);
			
			if(VelnoTix.isPlayPlusAd){
				// Sends message 7 to the activity's handler, but only when the ad flag is set.
				velnoTix.myHandler.sendEmptyMessage(7);
			}
		}

		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width,
				int height) {
			
		}

		@Override
		public void surfaceCreated(SurfaceHolder holder) {
			
			// The flag is static on VelnoTix, so only the first surface creation starts the loop;
			// later recreations keep the running thread.
			if(VelnoTix.isFirstThread){
				gameThread=new Thread(this);
				gameThread.start();
				VelnoTix.isFirstThread=false;
			}
		}

		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {
	
			
		}
		
		public void draw(){
			
			// Called from run under the holder lock; the canvas is locked here and posted in the
			// finally block.
			canvas = holder.lockCanvas();
			try{
			switch(select){
			case 0:menuView.draw(canvas);break;
			case 1:
				if(pauseGame){
					gameView.draw(canvas);
				}
				break;
				case 2:
					// For screens 2 to 4 the first frame only builds the object and draws nothing;
					// drawing starts on the next frame.
					if(pauseView==null){
						pauseView=new PauseView(this,velnoTix);
					}else{
						pauseView.draw(canvas);
					}
					break;
				case 3:
					if(overView==null){
						overView=new OverView(this,velnoTix);
					}else{
						overView.draw(canvas);
					}
					break;	
				case 4:
					if(exitView==null){
						exitView=new ExitView(velnoTix);
					}else{
						exitView.draw(canvas);
					}
					break;	
				case 5:
					canvas.drawBitmap(menuBackground, 0, -VelnoTix.excursion, null);
					// Between a choice and its ACTION_UP the choices are gone.
					if(ch==null)break;
					// Example: with scalewidth 1, excursion 0 and ch 40 high, ch is drawn at y 190
					// and en at 210+40 = 250, so the two sit 20 apart.
					canvas.drawBitmap(ch, 130*VelnoTix.scalewidth, 190*VelnoTix.scalewidth-VelnoTix.excursion, null);
					canvas.drawBitmap(en, 130*VelnoTix.scalewidth, 210*VelnoTix.scalewidth-VelnoTix.excursion+ch.getHeight(), null);
					break;
					
			}
			
			}finally{
			// Only a canvas that was actually locked is posted back, even when drawing failed.
			if (canvas != null) {
				holder.unlockCanvasAndPost(canvas);
			}
			}
			
		}
		
		/**
		 * Only the menu and the game have per-frame logic; the other screens change only through
		 * touch.
		 */
		public void logic(){
			switch (select) {
			case 0:menuView.logic();break;
			case 1:if(pauseGame){
				gameView.logic();
				}break;
			}
			
		}
		
		@Override
		public boolean onTouchEvent(final MotionEvent event) {
			// Coordinates are truncated to int once and captured by the runnables below.
			final int x=(int)event.getX();
			final int y=(int)event.getY();
			switch(event.getAction()){
			case MotionEvent.ACTION_DOWN:
				Runnable r=new Runnable(){

					@Override
					public void run() {
						// select is read when the loop runs this, not at touch time.
						switch (select) {
						case 0:menuView.onkeyDown(x, y);break;
						case 1:gameView.onkeyDown(x, y);break;
						case 2:
							if(pauseView==null){
								pauseView=new PauseView(GuluView.this,velnoTix);
							}else{
								pauseView.onkeyDown(x, y);
							}break;
						case 3:
							if(overView==null){
								overView=new OverView(GuluView.this,velnoTix);
							}else{
									overView.onkeyDown(x, y);
							}break;
						case 4:
							if(exitView==null){
								exitView=new ExitView(velnoTix);							
							}else{
								exitView.onkeyDown(x, y);
							}break;
						case 5:
							// Both choices are hit-tested with ch's width and height, and the
							// English row is one ch height tall. A touch outside both rows leaves
							// the screen unchanged.
							if(x>130*VelnoTix.scalewidth&&x<130*VelnoTix.scalewidth+ch.getWidth()&&y>190*VelnoTix.scalewidth-VelnoTix.excursion&&y<190*VelnoTix.scalewidth-VelnoTix.excursion+ch.getHeight()){
								//表示选中中文
								velnoTix.language="zh";
							}else if(x>130*VelnoTix.scalewidth&&x<130*VelnoTix.scalewidth+ch.getWidth()&&y>210*VelnoTix.scalewidth-VelnoTix.excursion+ch.getHeight()&&y<210*VelnoTix.scalewidth-VelnoTix.excursion+ch.getHeight()*2){
								//表示选中英文
								velnoTix.language="en";
							}else{
								break;
							}
							
							MusicTool.playSound("caidan", VelnoTix.volumn);
							// Clearing ch marks that a choice was made: draw stops drawing the
							// choices, and the following touch-up switches to the menu.
							ch=null;
							en=null;
							
							System.gc();
							
							// The menu and figure are rebuilt after the language is set, replacing
							// those made in init.
							menuView=new MenuView(GuluView.this, velnoTix);
							figure=new Figure(velnoTix);
							
						}
						
					}
					
				};
				synchronized(events){
					events.add(r);
				}
				break;
			case MotionEvent.ACTION_UP:
				Runnable r_up=new Runnable(){

					@Override
					public void run() {
						switch (select) {
						case 0:System.gc();
							menuView.onkeyUp(x, y);break;
						// Each touch-up drops the objects of the screens other than the current
						// one, so at most one of pause, over and exit is kept.
						case 1:  pauseView=null; 
							overView=null;
							exitView=null;
							System.gc(); 
							break;
						case 2:overView=null;
							exitView=null;
							System.gc();
							if(pauseView==null){
								pauseView=new PauseView(GuluView.this,velnoTix);
							}else{ 
								pauseView.onkeyUp(x, y);
							}break;
						case 3:	pauseView=null;
							exitView=null;
							System.gc();
								  if(overView==null){
									  overView=new OverView(GuluView.this,velnoTix);
									}else{
										overView.onkeyUp(x, y);
									} break;
						case 4:
							pauseView=null;
							overView=null;
							System.gc();
							if(exitView==null){
								exitView=new ExitView(velnoTix);
							}else{
								exitView.onkeyUp(x, y);
							}
							break;
						case 5:
							// Only a press on one of the choices leads on to the menu.
							if(ch==null){
								select=0;
							}
							break;
						}
						
					}
				};
				synchronized(events){
					events.add(r_up);
				}
				
				break;
			case MotionEvent.ACTION_MOVE:
				switch(select){
				// Moves run at once on the UI thread; the holder lock keeps them from overlapping
				// a frame of the loop.
				case 0:synchronized(holder){
					menuView.musicmove(x, y);
				}break;
				}

				
				break;
			}
			// Returning true keeps the view receiving the rest of each gesture.
			return true;	
		}
		
	    
		
		
		public void runquery(){
			Runnable r;
			// Drains until the queue is empty; a runnable added after the last poll waits for the
			// next frame.
			while((r=events.poll())!=null){
				r.run();
			}
		}
		
		
		@Override
		public void run() {
			// flag starts true and is not cleared in this class, so the loop runs for the life of
			// the thread.
			while (flag) {
					long temptime = System.currentTimeMillis();
					synchronized (holder) {
						runquery();
						try{		
						logic();
						draw();
						}catch (Exception e) {
							e.printStackTrace();
						}
					}
					temptime = System.currentTimeMillis() - temptime;
					// Frames are paced to 40 ms, about 25 per second: a frame that took 15 ms
					// sleeps 25 ms, and one that took 40 ms or more does not sleep.
					if (temptime < 40) {
						try {
							Thread.sleep(40 - temptime);
						} catch (InterruptedException e) {
						}
					}
				}
		}

}
