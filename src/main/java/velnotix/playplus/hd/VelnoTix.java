/*
 * Starts the game as a fullscreen activity and fixes screen-dependent static values first: pixel
 * size and scale factors against a 480 by 854 baseline. It registers the named sound resources,
 * then runs a timed splash sequence (PlusLogo, then Logo after 3 s, then the game layout with its
 * ad banner after 3 s more). Timer threads and other callers never touch views directly; they post
 * numeric codes to myHandler, which does the work on the UI thread. Pause, resume and the back key
 * save and restore the static GuluView.select and MenuView.menu values, so screen state survives
 * leaving and returning to the app.
 */
package velnotix.playplus.hd;

import android.app.Activity;
import android.app.ActivityManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.admogo.AdMogoLayout;
import com.admogo.AdMogoListener;
import com.cnzz.mobile.android.sdk.MobileProbe;
import com.socogame.playplus2.ChallengeListener;
import com.socogame.playplus2.ExternalMethods;
import com.socogame.playplus2.Library;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class VelnoTix extends Activity implements ChallengeListener,AdMogoListener{
	
	
	/**
	 * 全局参数，是否开关音效
	 */
	boolean issound=true;
	public static boolean isPlayPlusAd=false;
	static float scaleheight;
	static float scalewidth;
	EditText editText;
	Map<String,Integer> resources=new HashMap<String,Integer>();
	public static int widthPixels;
	public static int heightPixels;
	static float excursion;
	static boolean isFirstThread=true;
	static int musicVolumn=70;
	static int volumn=70;
	static int HOME_SELECT=0;
	static int HOME_MENU=0;
	String name="zlc"+System.currentTimeMillis();
	String language="zh";
	ActivityManager activityManager;
	Bitmap menuBackground;
	boolean pause;
	GuluView guluView;
	boolean tiaozhan;
	boolean gotomenu;
	int noexit;
	/**
	 * 广告
	 */
	public static boolean isMogoAd=true;
	AdMogoLayout mogo;
	static int mogoStatus;
	/**
	 * Built during construction on the UI thread, so it runs on that thread's looper. Each code is
	 * tested in its own if, so one message runs only the branch for its number. Codes 10 and 11
	 * use mogo, which exists only after togame has run with isMogoAd set.
	 */
	Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
		if(msg.what==1){
			setEditText();
		}
		if(msg.what==2){
			getEditText();
		}
		if(msg.what==3){
			togame();
		}
		if(msg.what==4){
		    MMlogo();
		}
		if(msg.what==5){
			GameLogo();
		}
		if(msg.what==6){
			ExternalMethods.gotoChallenge();
		}
		if(msg.what==7){
			ExternalMethods.showAdView();
		}
		if(msg.what==8){
			ExternalMethods.showCenterAdView();
		}
		if(msg.what==9){
			ExternalMethods.stopAd();
		}
		if(msg.what==10){
			mogo.setVisibility(View.INVISIBLE);
		}
		if(msg.what==11){
			mogo.setVisibility(View.VISIBLE);
		}
		}
	};
	/**
	 * Final, so it must be assigned exactly once, which the constructor does.
	 */
	private final String mogoID;
	
	public VelnoTix() {
		mogoID = "YOUR_ADMOGO_APP_ID";
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		MobileProbe.onCreate(this);
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// The static size and scale fields are filled here, before any view of this activity is
		// created.
		pixels();
		music();
	    setContentView(new PlusLogo(this));
		activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		// Message 5 calls GameLogo, which schedules message 3 three seconds later, so togame runs
		// about six seconds after onCreate.
		Timer t=new Timer();
		t.schedule(new TimerTask() {
			
			@Override
			public void run() {
				myHandler.sendEmptyMessage(5);
			}
		}, 3000);
		ExternalMethods.init(this);
		// Registering this activity as the listener is what routes challenge events to
		// openGameModel.
		ExternalMethods.setChallengeListener(this);
		ExternalMethods.setDownLoadServiceName(Library.getCurrentPackageName(this));
		ExternalMethods.insetWelcome();
	}
	
	public void togame(){
		if(isPlayPlusAd){
			// This GuluView is only passed to initAdView; it is not set as the content view here.
			guluView=new GuluView(this, null);
			ExternalMethods.initAdView(this,guluView, widthPixels, heightPixels);
			ExternalMethods.setAdView((byte) 0);
			ExternalMethods.setAdAlign(2);
			ExternalMethods.showAdView();
		}
		if(isMogoAd){
			setContentView(R.layout.game);
			// editText is assigned only here, so messages 1 and 2 need this branch to have run
			// first.
			editText=(EditText)findViewById(R.id.editText);
			mogo=new AdMogoLayout(this, mogoID, false);
			// The banner is a fixed 320 by 50 pixels, not scaled by scalewidth, and addContentView
			// lays it over the game layout at top center.
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(320, 50);
			params.topMargin = 0;
			mogo.setAdMogoListener(this);
			
			params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP; 
			addContentView(mogo, params);
		}
	}
	
	public void MMlogo() {
		setContentView(new Logo(this));
	}
	
	/**
	 * Unlike MMlogo, this also schedules the next step of the splash sequence.
	 */
	public void GameLogo() {
		setContentView(new Logo(this));
		Timer t=new Timer();
		t.schedule(new TimerTask() {
			
			@Override
			public void run() {
				myHandler.sendEmptyMessage(3);
			}
		}, 3000);
	}
	
	public void setEditText(){
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) editText.getLayoutParams();
		// On a 480 by 854 screen this gives a top margin of 280 and a width of 230; on 720 by 1280
		// it gives (int) 419.67 = 419 and 345.
		params.setMargins(0,(int)(280*scaleheight), 0, 0);
		params.width = (int) (scalewidth * 230);
		editText.setFocusable(true);
		editText.setLayoutParams(params);
		editText.setVisibility(View.VISIBLE);
	}
	public void getEditText(){
		// Until this runs, name keeps its initial value built from the start time.
		name = editText.getText().toString();
		editText.setText("");
		editText.setVisibility(View.INVISIBLE);
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}
	
	public void pixels() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		widthPixels = dm.widthPixels;
		heightPixels = dm.heightPixels;
	    scalewidth=(float)(widthPixels/480.0);
	    scaleheight=(float)(heightPixels/854.0);
	    // The divisions use doubles, so no integer truncation occurs. Example: 480 by 800 gives
	    // scalewidth 1.0, scaleheight about 0.9368, and excursion (1.0 - 0.9368) * 800 / 2, about
	    // 25.3.
	    excursion=(float)((widthPixels/480.0-heightPixels/854.0)*heightPixels)/2;
	    Log.i("Info", "widthPixels="+widthPixels+"heightPixels="+heightPixels+"excursion="+excursion);
	  }
	
	public void music(){
		menuBackground=Tool.resizeImage(((BitmapDrawable)getResources().getDrawable(R.drawable.menubackground)).getBitmap());
		resources.put("common", R.raw.common);
		resources.put("black", R.raw.black);
		resources.put("blackgroundSound", R.raw.blackground);
		resources.put("baihe", R.raw.baihe);
		// caidan maps to the same raw resource as common.
		resources.put("caidan",R.raw.common);
		resources.put("gululu",R.raw.gululu);
		resources.put("guluwang", R.raw.guluwang);
		resources.put("close", R.raw.close);
		resources.put("many", R.raw.many);
		resources.put("backgroundtwo", R.raw.backgroundtwo);
		resources.put("backgroundthree", R.raw.backgroundthree);
		resources.put("backgroundfour", R.raw.backgroundfour);
		MusicTool.init(this, resources);
		// The key must match one put into the map above.
		MusicTool.setBackgroundMusic("blackgroundSound");
	}
	
	@Override
	protected void onPause() {
		MobileProbe.onPause(this);
		super.onPause();
		// onResume restores state only when this flag is set, so the first onResume after onCreate
		// leaves the screen values alone.
		pause=true;
		MusicTool.stopAllSound();
		// Both values are saved before select is overwritten below.
		HOME_SELECT=GuluView.select;
		HOME_MENU=MenuView.menu;
		// This is the same stop sequence as in onKeyDown; changing one without the other makes
		// pause and back behave differently during play.
		if(HOME_SELECT==1&&GuluView.pauseGame){
			GuluView.pauseGame=false;
			KeyDown.beforePausetime=System.currentTimeMillis();
			Tool.recordGulu(GameView.groundGuluHole,GameView.wangHole,true);
			if(GameView.afterPauseSystem!=0){
				GameView.afterPauseSystem=0;
			}
		}
		GuluView.select=10;//暂停即为logo界面
		ExternalMethods.GameQuitRequest();
	}

	@Override
	protected void onResume() {
		MobileProbe.onResume(this);
		super.onResume();
		if(pause){
			GuluView.select=HOME_SELECT;
			MenuView.menu=HOME_MENU;
			if(GuluView.select==1){
				// A saved select of 1 comes back as 2, not 1.
				GuluView.select=2;
			}
			MusicTool.setBackgroundVolumn(musicVolumn);
			MusicTool.playBackgroundMusic();
			     // Checked after the restore so it overrides it; gotomenu is checked last, so if
			     // both flags are set, select ends at 0.
			     if(tiaozhan){
			    	 GuluView.select=1;
			    	 Tool.resetAll();
			    	 tiaozhan=false;
			     }
			     if(gotomenu){
			    	 GuluView.select=0;
			    	 MenuView.menu=0;
			    	 gotomenu=false;
			     }
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		System.gc();
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(GuluView.select!=4){
				// A back press while select is already 4 skips this, so noexit keeps the screen
				// shown before the first press.
				noexit=GuluView.select;
				if(GuluView.select==1&&GuluView.pauseGame){
					GuluView.pauseGame=false;
					KeyDown.beforePausetime=System.currentTimeMillis();
					Tool.recordGulu(GameView.groundGuluHole,GameView.wangHole,true);
					if(GameView.afterPauseSystem!=0){
						GameView.afterPauseSystem=0;
					}
				}
			}
			GuluView.select=4;
			// The banner's visibility is saved before message 11 makes it visible. Before the game
			// screen there is no banner yet.
			if(mogo!=null){
				// The banner's current visibility is saved in mogoStatus before message 11 shows
				// it.
				mogoStatus=mogo.getVisibility();
				myHandler.sendEmptyMessage(11);
			}
		}
		// Returns false without calling super, so the key is reported as not handled.
		return false;
	}
	
	@Override
	protected void onDestroy() {	
		MobileProbe.onExit(this);
		super.onDestroy();
		MusicTool.stopAllSound();
		if(isPlayPlusAd){
			ExternalMethods.closeAd();
		}
		ExternalMethods.quitInfo();
		activityManager.restartPackage(this.getPackageName());
	}

	@Override
	public void openGameModel(String gameModel) {
		Log.i("info", "gameModel=" + gameModel);
		// Only code 52 acts; any other code is just logged.
		if(gameModel.equals("52")){
			tiaozhan=true;
			if(isPlayPlusAd){
				ExternalMethods.stopAd();
			}
		}
	}

	/**
	 * This and the other empty callbacks below exist only to satisfy the AdMogoListener interface.
	 */
	@Override
	public void onClickAd() {
		
	}

	@Override
	public void onCloseAd() {
		
	}

	@Override
	public void onCloseMogoDialog() {
	}

	@Override
	public void onFailedReceiveAd() {
	}

	@Override
	public void onReceiveAd() {
	}

	@Override
	public void onRequestAd() {
		
	}
	

}
