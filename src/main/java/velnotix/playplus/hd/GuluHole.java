/*
 * Holds the mutable state of one hole on the playing field: its screen position, the bitmap
 * currently drawn there, growth and hit progress, pause and timing values, alpha fading, and score
 * values. There is no logic here; every field is read and written through a plain getter and
 * setter pair. Other code drives the hole and decides what each value means. Setters store what
 * they are given with no range or null checks, so any rule on these values is kept by the callers.
 */
package velnotix.playplus.hd;

import android.graphics.Bitmap;

/**
 * A caller may build one object per hole and keep it, since all later changes go through the
 * setters on the same object.
 */
public class GuluHole {

	   private int x;
	   private int y;
	   private int grow;
	   private boolean exist;
	   private Bitmap guluBitmap;   //地鼠动画
	   /**
	    * Starts at 0. Callers set other values with setHaveGulu, so 0 is the value a new hole
	    * reports until then.
	    */
	   private int haveGulu=0;  //地鼠的种类
	   private boolean growfinish;  //是否长完地鼠
	   private boolean groundGulu;
	   private int push;
	   /*记录锤地鼠的坐标点*/
	   private int key;
	   /**
	    * Starts true, unlike every other boolean here, which starts false.
	    */
	   private boolean speed=true;
	   /**
	    * Starts at 1.0, while pausetime and the other numeric fields start at zero.
	    */
	   private double scaletime=1.0;
	   private double pausetime;
	   private boolean isclose;
	

	   /*游戏3扩展*/
	   private long growTime;
	   private boolean timeToUp;
	   private boolean up;
	   private int number;

		private boolean haveSound;
		private boolean flyHole;
		private boolean alphaUp;
		private int alpha;
		private boolean once;
		/*游戏升级系统*/
	    private float num;
	    private float upscore;
		private boolean haveCoord;
		private int threestatus;
	
	
	/**
	 * Only position is set; flyHole stays false and every other field keeps its declared default.
	 */
	public GuluHole(int x,int y){
		this.x=x;
		this.y=y;
	}
	


	
	/**
	 * Same as the two-argument constructor except that flyHole is taken from the argument instead
	 * of staying false.
	 */
	public GuluHole(int x,int y,boolean flyHole){
		this.x=x;
		this.y=y;
		this.flyHole=flyHole;
	}
	

	
	public float getUpscore() {
		return upscore;
	}


	public void setUpscore(float upscore) {
		this.upscore = upscore;
	}


	public float getNum() {
		return num;
	}


	public void setNum(float num) {
		this.num = num;
	}


	public boolean isHaveCoord() {
		return haveCoord;
	}


	public void setHaveCoord(boolean haveCoord) {
		this.haveCoord = haveCoord;
	}


	public boolean isOnce() {
		return once;
	}


	public void setOnce(boolean once) {
		this.once = once;
	}


	public boolean isAlphaUp() {
		return alphaUp;
	}

	public void setAlphaUp(boolean alphaUp) {
		this.alphaUp = alphaUp;
	}

	public int getAlpha() {
		return alpha;
	}

	public void setAlpha(int alpha) {
		this.alpha = alpha;
	}

	public boolean isHaveSound() {
		return haveSound;
	}


	public void setHaveSound(boolean haveSound) {
		this.haveSound = haveSound;
	}

	public double getPausetime() {
		return pausetime;
	}


	public void setPausetime(double pausetime) {
		this.pausetime = pausetime;
	}


	public boolean isIsclose() {
		return isclose;
	}


	public void setIsclose(boolean isclose) {
		this.isclose = isclose;
	}


	public double getScaletime() {
		return scaletime;
	}

	public void setScaletime(double scaletime) {
		this.scaletime = scaletime;
	}

	public boolean isSpeed() {
		return speed;
	}

	public void setSpeed(boolean speed) {
		this.speed = speed;
	}

	public int getThreestatus() {
		return threestatus;
	}


	public void setThreestatus(int threestatus) {
		this.threestatus = threestatus;
	}
	

	public boolean isFlyHole() {
		return flyHole;
	}


	public void setFlyHole(boolean flyHole) {
		this.flyHole = flyHole;
	}
	
	public boolean isTimeToUp() {
		return timeToUp;
	}


	public void setTimeToUp(boolean timeToUp) {
		this.timeToUp = timeToUp;
	}


	public boolean isUp() {
		return up;
	}


	public void setUp(boolean up) {
		this.up = up;
	}


	public int getNumber() {
		return number;
	}


	public void setNumber(int number) {
		this.number = number;
	}


	public long getGrowTime() {
		return growTime;
	}


	public void setGrowTime(long growTime) {
		this.growTime = growTime;
	}


	public int getPush() {
		return push;
	}



	public void setPush(int push) {
		this.push = push;
	}


	public int getKey() {
		return key;
	}

	public void setKey(int key) {
		this.key = key;
	}

	public boolean isGroundGulu() {
		return groundGulu;
	}


	public void setGroundGulu(boolean groundGulu) {
		this.groundGulu = groundGulu;
	}


	public boolean isGrowfinish() {
		return growfinish;
	}


	public void setGrowfinish(boolean growfinish) {
		this.growfinish = growfinish;
	}


	public int getHaveGulu() {
		return haveGulu;
	}


	public void setHaveGulu(int haveGulu) {
		this.haveGulu = haveGulu;
	}


	public int getX() {
		return x;
	}


	public void setX(int x) {
		this.x = x;
	}


	public int getY() {
		return y;
	}


	public void setY(int y) {
		this.y = y;
	}


	public int getGrow() {
		return grow;
	}


	public void setGrow(int grow) {
		this.grow = grow;
	}


	public boolean isExist() {
		return exist;
	}


	public void setExist(boolean exist) {
		this.exist = exist;
	}


	/**
	 * Returns the stored reference itself, so the caller and this hole share one Bitmap object.
	 */
	public Bitmap getGuluBitmap() {
		return guluBitmap;
	}


	/**
	 * Keeps the reference as given, with no copy; passing null simply clears it.
	 */
	public void setGuluBitmap(Bitmap guluBitmap) {
		this.guluBitmap = guluBitmap;
	}

	
	
	
	
	
	
}
