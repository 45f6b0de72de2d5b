/*
 * Animates wangHole rising by 7 a frame to y 10, opens random eye holes among its seven, and sinks
 * it back to y 210 once enough rounds of them have all reached status 2. drawGuluWang advances
 * this state on each call and then draw paints the background and each eye by its three-state
 * value. The hole objects and the ground holes come from the caller and are changed in place
 * through Tool and GroundHoleTool. Static flags limit each music change to once per appearance or
 * once per level.
 */
package velnotix.playplus.hd;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

public class GuluWang {
	
	GuluHole[] guluWangHole;
	GuluHole wangHole;
	GroundHoleTool groundHoleTool;
	GuluHole[] groundGuluHole;
	VelnoTix velnoTix;
	
	Bitmap[] bitmap;
	
	/**
	 * Static: 0 until wangHole first climbs to 500*scalewidth-excursion, then 1 so that music
	 * switch happens once; reset to 0 when wangHole has sunk back.
	 */
	static int select=0;
	
	Bitmap guluWangBackground,xiaoyan,zhongyan,dayan;
	
	/**
	 * Static and only ever set to 1 here, so each level's music change happens at most once while
	 * the class stays loaded.
	 */
	static int one=0,two=0,three=0;

	public GuluWang(VelnoTix velnoTix ,GuluHole[] guluWangHole,
			GuluHole wangHole, GuluHole[] groundGuluHole) {
		
		this.velnoTix=velnoTix;
		this.guluWangHole = guluWangHole;
		groundHoleTool = new GroundHoleTool();
		this.wangHole = wangHole;
		this.groundGuluHole = groundGuluHole;
		
		initBitmap();
	}
	
	public  void initBitmap(){
		 guluWangBackground=Tool.resizeImage(BitmapFactory.decodeResource(velnoTix.getResources(),R.drawable.guluwang));
		 xiaoyan=Tool.resizeImage(BitmapFactory.decodeResource(velnoTix.getResources(), R.drawable.xiaoyan));
		 zhongyan=Tool.resizeImage(BitmapFactory.decodeResource(velnoTix.getResources(), R.drawable.zhongyan));
		 dayan=Tool.resizeImage(BitmapFactory.decodeResource(velnoTix.getResources(), R.drawable.dayan));
		 
		 // Index order matters to draw: 0 dayan, 1 zhongyan, 2 xiaoyan, 3 background.
		 bitmap=new Bitmap[]{dayan,zhongyan,xiaoyan,guluWangBackground};
	}

	/**
	 * count holds the haveGulu sum from the previous frame, since it is recomputed only after the
	 * spawn check; number counts rounds in which all seven holes reached status 2.
	 */
	int count;
	int number;
	public  void drawGuluWang(Canvas canvas) {
		
		if(wangHole.getY()<=((int)(500*VelnoTix.scalewidth-VelnoTix.excursion))&&select==0){
			MusicTool.setBackgroundMusic("guluwang");
	  		MusicTool.playBackgroundMusic();
	  		select=1;
		}
		
		if(!wangHole.isGrowfinish() && wangHole.isTimeToUp()) {
			// When Tool.backTime reports more than 1000 and push is 0, the eyes are reset and the
			// grow time restarted.
			if(Tool.backTime(wangHole)>1000){
				if(wangHole.getPush()==0){
					//重置狐狸眼睛
					
					resetWangeyes();
					
					wangHole.setGrowTime(System.currentTimeMillis());
				}
			}
			
			int wangcoordY=wangHole.getY();
			// Rises 7 per frame, clamped at 10: from 15 the next step would be 8, so y becomes 10.
			if (wangcoordY - 7 <= 10) {
				wangHole.setY(10);
			} else {
				wangHole.setY(wangcoordY-7);
			}
			
			if(wangHole.getY()==10){
				
				Tool.recordGulu(groundGuluHole, wangHole, false);
				
				// At most one hole opens per frame, and only while fewer than three were open last
				// frame; a random pick of a hole whose status is not 0 opens nothing.
				if(count<3){
					int x =Tool.random(7);
					//表示不是gulu
					if(guluWangHole[x].getThreestatus()==0){
						guluWangHole[x].setHaveGulu(1);
						guluWangHole[x].setThreestatus(1);
						guluWangHole[x].setGrowTime(System.currentTimeMillis());
					}
				}
			}
			
			// Indexes 0 to 6 are fixed, so guluWangHole needs at least seven entries.
			count=guluWangHole[0].getHaveGulu()+
			guluWangHole[1].getHaveGulu()+
			guluWangHole[2].getHaveGulu()+
			guluWangHole[3].getHaveGulu()+
			guluWangHole[4].getHaveGulu()+
			guluWangHole[5].getHaveGulu()+
			guluWangHole[6].getHaveGulu();

			if(guluWangHole[0].getThreestatus()==2&&
					guluWangHole[1].getThreestatus()==2&&
					guluWangHole[2].getThreestatus()==2&&
					guluWangHole[3].getThreestatus()==2&&
					guluWangHole[4].getThreestatus()==2&&
					guluWangHole[5].getThreestatus()==2&&
					guluWangHole[6].getThreestatus()==2){
				
				number++;
				//判断number==狐狸王是否打掉足够的咕噜
				if(wangHole.getHaveGulu()==2&&number==1||
					wangHole.getHaveGulu()==3&&(number==1||number==2)){
					resetWangeyes();
				}
			}
			
			// Example: with haveGulu 2, the first full round resets the eyes, and the second makes
			// number 2 and starts the descent.
			if(number==wangHole.getHaveGulu()){
				
				Tool.releaseScaleGulu(groundGuluHole,wangHole);
				
				GameView.GULUWANG_SETWATCH=1;
				wangHole.setGrowfinish(true);
				wangHole.setOnce(false);
				
			}

		}
		if(wangHole.isGrowfinish()){
			
			int wangcoord=wangHole.getY();
			// Sinks 7 per frame; from 206 the next step is 213, over 210, so y snaps to 210 and
			// the sequence ends.
			if(wangcoord+7>210){
				wangHole.setY(210);
				wangHole.setTimeToUp(false);
				wangHole.setGrowfinish(false);
				
				// Ending adds 25 to GameView.mark, resets the eyes, changes music by level, and
				// clears select and number for the next appearance.
				GameView.mark+=25;
				resetWangeyes();
				
				
				if(wangHole.getHaveGulu()==1&&one==0){
					MusicTool.setBackgroundMusic("backgroundtwo");
			  		MusicTool.playBackgroundMusic();
			  		one=1;
				}else if(wangHole.getHaveGulu()==2&&two==0){
					MusicTool.setBackgroundMusic("backgroundthree");
			  		MusicTool.playBackgroundMusic();
			  		two=1;
				}else if(wangHole.getHaveGulu()==3&&three==0){
					MusicTool.setBackgroundMusic("backgroundfour");
			  		MusicTool.playBackgroundMusic();
			  		three=1;
				}
				
				select=0;
				number=0;
				
			}else{
				wangHole.setY(wangcoord+7);
				wangHole.setPush(0);
			}
		}
		
		draw(canvas);
	}
	
	public void draw(Canvas canvas){
		
		// Everything is drawn relative to wangHole's y, so the eyes move with the background.
		canvas.drawBitmap(bitmap[3], 0f, wangHole.getY(), null);
		for(int i=0;i<guluWangHole.length;i++){
			
			Bitmap eyesBitmap;
			
			// Holes 0 and 1 use dayan, 2 and 3 zhongyan, the rest xiaoyan, and each hole's key is
			// set to match.
			if(i==0||i==1){
				eyesBitmap=bitmap[0];
				guluWangHole[i].setKey(0);
			}else if(i==2||i==3){
				eyesBitmap=bitmap[1];
				guluWangHole[i].setKey(1);
			}else{
				eyesBitmap=bitmap[2];
				guluWangHole[i].setKey(2);
			}
			
			if(guluWangHole[i].getThreestatus()==0){
				  //画一个闭着的眼睛 
				groundHoleTool.guluWangClose(guluWangHole[i], canvas, eyesBitmap,wangHole.getY(),3);
			}
			  //狐狸眼打开出现画
			if(guluWangHole[i].getThreestatus()==1){
				 groundHoleTool.openWangEyes(guluWangHole[i], canvas, eyesBitmap,wangHole.getY(),0);
			}
			  //咕噜闭着的眼睛
			if(guluWangHole[i].getThreestatus()==2){
				 groundHoleTool.closeWangEyes(guluWangHole[i], canvas, eyesBitmap,wangHole.getY(),0);
				 // A hole at status 2 has its haveGulu cleared here, which lowers the next frame's
				 // count and lets drawGuluWang open more holes.
				 guluWangHole[i].setHaveGulu(0);
			}
		}
	}
	
	public void resetWangeyes(){
		for(int i=0;i<guluWangHole.length;i++){
			Tool.reset(guluWangHole[i]);
		}
	}
	
}
