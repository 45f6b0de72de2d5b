package velnotix.playplus.hd;

import android.app.Application;

import com.socogame.playplus2.ExternalMethods;

/**
 * As the Application subclass, onCreate runs once per process before any activity, so the PlayPlus
 * set is registered before VelnoTix calls ExternalMethods.init.
 */
public class GuluPlayPlus extends Application{

	/**
	 * 该类只用来初始化6个参数
	 */
	static final String GameID = "YOUR_GAME_ID";
	static final String ProductKey = "YOUR_PRODUCT_KEY";
	static final String FactoryType = "YOUR_FACTORY_TYPE";
	/**
	 * Eight IDs and the eight names below are passed together; keep both arrays the same length
	 * and order.
	 */
	static final String[]AchievementID={"161","162","163","164","165","166","167","168"};
	static final String AppName="咕噜星球";
	static final String[] AchievementName={"小试身手","初露锋芒","眼明手快","超越自我","天外来客","连击小子","连击达人","连击王"};
	@Override
	public void onCreate() {
		super.onCreate();
		ExternalMethods.initPlayPlusSet(AppName,GameID,FactoryType,ProductKey,AchievementID, AchievementName);
	}
	
	
}
