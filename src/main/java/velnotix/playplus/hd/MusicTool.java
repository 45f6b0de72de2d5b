/*
 * Plays named sound effects and one looping background track through MediaPlayer, mapping each
 * name to a resource id with the map given to init. Call init first, because players are built
 * from the stored context and that map. Effects are cached in players by name and rewound on
 * reuse. The background player is built anew on each play. Volumes are divided by gameMaxVolumn
 * (100) to get MediaPlayer's 0–1 range.
 */
package velnotix.playplus.hd;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class MusicTool {
	
	static Context context = null;
	static Map<String, Integer> resources = new HashMap<String, Integer>();
	static Map<String, MediaPlayer> players = new HashMap<String, MediaPlayer>();
	static int gameMaxVolumn = 100;
	static int systemMaxVolumn = 20;
	static String gameBackgroundMusic = "";
	static MediaPlayer bgPlayer;
	/**
	 * -1 means no background volume has been set, so a new background player keeps MediaPlayer's
	 * default volume.
	 */
	static float bgVolumn = -1;
	static int TIME = 0;
	/**
	 * playBackgroundMusic posts to this handler, so the background player starts on the thread
	 * whose looper was current when MusicTool was first loaded.
	 */
	static Handler handler = new Handler();
	
	public static void init(Context context,Map<String, Integer> res) {
	if ( MusicTool.context != context )
		MusicTool.context = context;
	// The whole map is replaced, so names that were only in an earlier map stop resolving.
	resources = res;
	AudioManager audio = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);  
    systemMaxVolumn = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
}

	public static void playSound(String fileName, int volumn) {
		playSound(fileName, volumn, false);
	}
	

	public static void setBackgroundMusic(String fileName) {
		gameBackgroundMusic = fileName;
	}

	public static void playBackgroundMusic() {
			Runnable r = new Runnable() {
				
				@Override
				public void run() {
					_playBackgroundMusic();
				}
			};
			
			handler.post(r);
			
		}

	/**
	 * Stops any current background player before creating one for gameBackgroundMusic, and applies
	 * the stored bgVolumn when one has been set.
	 */
	public static void _playBackgroundMusic() {
		stopBackgroundMusic();
		try 
		{			
			int resid = resources.get(gameBackgroundMusic);
				bgPlayer = MediaPlayer.create(context, resid);
				if ( bgVolumn != -1 )
					bgPlayer.setVolume(bgVolumn, bgVolumn);
				bgPlayer.prepare();
			
		}catch (Exception e) {}
		if ( bgPlayer != null )
		{
			try {
				bgPlayer.setLooping(true);
				bgPlayer.start();
			} catch (Exception e) {
			}
		}
	 }
	
	/**
	 * Stops, resets and releases; bgPlayer stays non-null until the next _playBackgroundMusic.
	 */
	public static void stopBackgroundMusic() {
		if ( bgPlayer != null )
		{
			try 
			{
				bgPlayer.stop();
				bgPlayer.reset();
				bgPlayer.release();
			} 
			catch (Exception e) 
			{
		}
	  }
    }
	
	 public static void playSound(String fileName, int volumn, boolean looping) {
			// Pausing first makes a sound that is already playing restart from the beginning
			// rather than overlap itself.
			stopSound(fileName);
	
			MediaPlayer player = players.get(fileName);
			if (null == player) {
	
				try {
					int resid = resources.get(fileName);
					player = MediaPlayer.create(context, resid);
	
					// The volume is only set when a player is created, so later calls with another
					// volume for a cached name keep the first one. For example, 50 / 100 = 0.5.
					float _volumn = (float) volumn / gameMaxVolumn;
	
					if (player != null)
						player.setVolume(_volumn, _volumn);
	
					players.put(fileName, player);
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					if (player != null)
						player.prepare();
				} catch (Exception e) {
				}	
				} else {
				try {
					// A cached player is rewound to 0 instead of being created again.
					player.seekTo(0);				
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		
			if (player != null) {
				try {
					player.setLooping(looping);
					player.start();
					player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
		
							@Override
							public boolean onError(MediaPlayer mp, int what, int extra) {
								// Any playback error releases and discards the whole cache, so every
								// sound is created anew on its next play.
								for (MediaPlayer cached : players.values()) {
									try {
										cached.release();
									} catch (Exception e) {
									}
								}
								players = new HashMap<String, MediaPlayer>();
								return true;
							}
						});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
		}
		
		public static void stopSound(String fileName) {		
			MediaPlayer player = null;
			try {
				player = players.get(fileName);
			} catch (Exception e) {
			}
	
			try {
				// Pauses rather than stops, so the cached player can be rewound and started again.
				if (player != null && player.isPlaying())
					player.pause();
			} catch (Exception e) {
				
			}
		}
	
		public static void setBackgroundVolumn(int volumn) {
			AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
			systemMaxVolumn = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
	
			// For example, 80 gives 0.8. The value is kept and applied to later background players
			// as well.
			bgVolumn = (float) volumn / gameMaxVolumn;
			try {
				// Before any background play bgPlayer may be null, and the catch absorbs the
				// failed call.
				bgPlayer.setVolume(bgVolumn, bgVolumn);
			} catch (Exception e) {			
			}
	
		}
	
		public static void stopAllSound() {
			stopBackgroundMusic();
			Collection<MediaPlayer> all = players.values();
			Iterator<MediaPlayer> it = all.iterator();
			while (it.hasNext()) 
			{
				MediaPlayer player = it.next();
				try
				{
					player.stop();
					player.release();
				}
				catch (Exception e) {}
			}
			// The players are released, and clearing the map makes the next playSound for each name
			// create a fresh player.
			players.clear();
		}
	}
