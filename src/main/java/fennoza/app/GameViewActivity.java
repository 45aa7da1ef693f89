package fennoza.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.chartboost.sdk.ChartBoost;
import com.chartboost.sdk.ChartBoostDelegate;
import com.letang.biz.PostBehavior;
import com.letang.suckad2.SuckAdmob;
import com.belbezo.shougame.action.Imp.HeroARPG;
import com.belbezo.shougame.action.Imp.Map;
import com.belbezo.shougame.action.Imp.Menu;
import com.belbezo.shougame.tools.PoolActivity;

/**
 * Hosts the game surface, runs the ad SDK callbacks and turns accelerometer shakes into in-game
 * actions while Map.isInducing is set.
 */
public class GameViewActivity extends Activity implements SensorEventListener {
	private MyGameCanvas mg;
	private float x;
	private float y;
	private float z;
	private float last_x;
	private float last_y;
	private float last_z;
	private long lastUpdate;
	private static final int SHAKE_THRESHOLD = 1000;
	private static final String TAG = "ChartBoost";
	public static ChartBoost cb;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(null==mg){
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			// The canvas constructor starts the draw and logic threads at once, so this is where
			// the game loop begins running.
			mg=new MyGameCanvas(this,this, getWindowManager().getDefaultDisplay());
			setContentView(mg);
			// Start up the ChartBoost sdk, ready to be called upon to show ads or the more apps page at any time
			cb = ChartBoost.getSharedChartBoost(this);
			// The delegate, app id and signature are all set before install so the SDK starts with
			// them in place.
			cb.setDelegate(chartBoostDelegate);
			setOrientation(getResources().getConfiguration());
			cb.install();
		}
		// SENSOR_DELAY_GAME delivers events faster than the 100 ms shake window, so
		// onSensorChanged drops most of them.
		SensorManager sensorMgr = (SensorManager) getSystemService(SENSOR_SERVICE);
		Sensor sensor = sensorMgr.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		sensorMgr.registerListener(this, sensor,
				SensorManager.SENSOR_DELAY_GAME);
		onLoadButtonClick();
		SuckAdmob.getInstance(this).show();
    	PostBehavior.postData(this);
		SuckAdmob.getInstance(this).show();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// True lets both game loops run again; onPause sets it false. The shake sensor, which
		// onPause lets go, is listened to again (onCreate's own registration counts once).
		mg.setMoving(true);
		SensorManager sensorMgr = (SensorManager) getSystemService(SENSOR_SERVICE);
		sensorMgr.registerListener(this, sensorMgr.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_GAME);
	}
	
	PowerManager powerManager = null;
	PowerManager.WakeLock wakeLock = null;
	
	// Shows an interstitial ad
		public void onLoadButtonClick() {
			// Only this ad entry point guards against a null cb; the other click handlers need
			// onCreate to have run first.
			if(cb!=null){
				ChartBoost.getSharedChartBoost(this);
				Log.i(TAG, "Load!");
				String toastStr = "Loading Interstitial";

				if (cb.hasCachedInterstitial())
					toastStr += " From Cache";

				Toast.makeText(GameViewActivity.this, toastStr, Toast.LENGTH_SHORT).show();

				cb.showInterstitial();
			}
		}

		// Shows the more apps page
		public void onMoreButtonClick() {
			Log.i(TAG, "More!");
			String toastStr = "Loading More Apps";
			
			if (cb.hasCachedMoreApps())
				toastStr += " From Cache";

			Toast.makeText(GameViewActivity.this, toastStr, Toast.LENGTH_SHORT).show();
			
			cb.showMoreApps();
		} 

		// Preloads an interstitial ad
		public void onPreloadClick() {
			Log.i(TAG, "Preloading Interstitial Ad");
			cb.cacheInterstitial();
			Toast.makeText(GameViewActivity.this, "Preloading Interstitial", Toast.LENGTH_SHORT).show();
		}

		// Preloads the more apps page
		public void onPreloadMoreAppsClick() {
			Log.i(TAG, "Preloading Interstitial Ad");
			cb.cacheMoreApps();
			Toast.makeText(GameViewActivity.this, "Preloading More Apps", Toast.LENGTH_SHORT).show();
		} 
		
		@Override
		protected void onPause() {
			// False stops both loops from drawing or ticking while the activity is hidden, and the
			// shake sensor is let go until onResume.
			mg.setMoving(false);
			((SensorManager) getSystemService(SENSOR_SERVICE)).unregisterListener(this);
			// In a run: mark the map paused and pause every music player that exists.
			if(MyGameCanvas.gameState==GameState.GS_PLAY){
				if(!MyGameCanvas.map.isOnPause){
					MyGameCanvas.map.isOnPause = true;
				}
				if (PoolActivity.music2 != null) {
					PoolActivity.music2.pause();
				}
				if (PoolActivity.music1 != null) {
					PoolActivity.music1.pause();
				}
				if (PoolActivity.music3 != null) {
					PoolActivity.music3.pause();
				}
			}else if(MyGameCanvas.gameState==GameState.GS_MAIN){
				if (PoolActivity.music1 != null) {
					PoolActivity.sound_Nub1 = 0;
					PoolActivity.sound();
					Menu.isMusic1=false;
				}
			}
			super.onPause();
		}
		@Override
		protected void onStop() {
			super.onStop();
		}
		@Override
		protected void onRestart() {
			super.onRestart();
			onLoadButtonClick();
		}
		@Override
		public void onConfigurationChanged(Configuration newConfig) {
			super.onConfigurationChanged(newConfig);
			// Any requested orientation other than landscape is forced back to landscape.
			if(getRequestedOrientation()!=ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			}
			onLoadButtonClick();
			mg.setMoving(true);
		}
		public void setDVM() {
		}
		@Override
		protected void onDestroy() {
			super.onDestroy();
		}
		/**
		 * Sets the id and signature only for landscape or portrait; any other orientation value
		 * leaves them as they were.
		 */
		private void setOrientation(Configuration newConfig) {
			if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
				cb.setAppId("YOUR_CHARTBOOST_APP_ID");
				cb.setAppSignature("YOUR_CHARTBOOST_APP_SIGNATURE");
			} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
				cb.setAppId("YOUR_CHARTBOOST_APP_ID");
				cb.setAppSignature("YOUR_CHARTBOOST_APP_SIGNATURE");
			}
		}

		/**
		 * Every should* callback returns true, so the SDK always requests and shows interstitials
		 * and more-apps pages when asked.
		 */
		private ChartBoostDelegate chartBoostDelegate = new ChartBoostDelegate() {
			// Called before Interstitial content will be loaded from the Chartboost servers
			@Override
			public boolean shouldRequestInterstitial() {
				Log.i(TAG, "SHOULD REQUEST INSTERSTITIAL?");
				return true;
			}

			// Called before Interstitial content will be displayed on screen
			@Override
			public boolean shouldDisplayInterstitial(View interstitialView) {
				Log.i(TAG, "SHOULD DISPLAY INTERSTITIAL?");
				return true;
			}

			// Called after Interstitial content has failed to load
			@Override
			public void didFailToLoadInterstitial() {
				Log.i(TAG, "INTERSTITIAL REQUEST FAILED");
				Toast.makeText(GameViewActivity.this, "Interstitial Load Failed", Toast.LENGTH_SHORT).show();
			}

			// Called when an Interstitial is dismissed
			@Override
			public void didDismissInterstitial(View interstitialView) {
				Log.i(TAG, "INTERSTITIAL DISMISSED");
			}

			// Called when an Interstitial is closed
			@Override
			public void didCloseInterstitial(View interstitialView) {
				Log.i(TAG, "INSTERSTITIAL CLOSED");
				Toast.makeText(GameViewActivity.this, "Closed Interstitial", Toast.LENGTH_SHORT).show();
			}

			// Called when an Interstitial is clicked
			public void didClickInterstitial(View interstitialView) {
				Log.i(TAG, "DID CLICK INTERSTITIAL");
				Toast.makeText(GameViewActivity.this, "Clicked Interstitial", Toast.LENGTH_SHORT).show();
			}

			// Called before a Loading View will be shown before More Apps has loaded
			public boolean shouldDisplayLoadingViewForMoreApps() {
				return true;
			}

			// Called before More Apps content will be loaded from the Chartboost API
			public boolean shouldRequestMoreApps() {
				return true;
			}

			// Called before a requested MoreApps view is displayed
			public boolean shouldDisplayMoreApps(View interstitialView) {
				Log.i(TAG, "SHOULD DISPLAY MORE APPS?");
				return true;
			}

			// Called after MoreApps info has failed to load
			public void didFailToLoadMoreApps() {
				Log.i(TAG, "MORE APPS REQUEST FAILED");
				Toast.makeText(GameViewActivity.this, "More Apps Load Failed", Toast.LENGTH_SHORT).show();
			}

			// Called after a MoreApps view has been dismissed
			public void didDismissMoreApps(View moreAppsView) {
				Log.i(TAG, "MORE APPS DISMISSED");
			}

			// Called after a MoreApps view has been closed
			public void didCloseMoreApps(View interstitialView) {
				Log.i(TAG, "MORE APPS CLOSED");
				Toast.makeText(GameViewActivity.this, "Closed More Apps", Toast.LENGTH_SHORT).show();
			}

			// Called after a click in the moreApps view
			@Override
			public void didClickMoreApps(View moreAppsView) {
				Log.i(TAG, "MORE APPS CLICKED");
				Toast.makeText(GameViewActivity.this, "Clicked More Apps", Toast.LENGTH_SHORT).show();
			}

		};
		/**
		 * 屏蔽退出
		 */
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			// On the main menu the back or other keys ask for confirmation; Yes sets GS_EXITGAME,
			// which the logic thread turns into a process exit.
			if(MyGameCanvas.gameState==GameState.GS_MAIN){
				if(Menu.isChinese){
					new AlertDialog.Builder(MyGameCanvas.context).setMessage("您是否确定退出 ? ").setPositiveButton("是", new DialogInterface.OnClickListener() {

	                    @Override
	                    public void onClick(DialogInterface dialog, int which) {
	                            MyGameCanvas.gameState=GameState.GS_EXITGAME;
	                    }
	            }).setNegativeButton("取消", null).show();
				}else{
					new AlertDialog.Builder(MyGameCanvas.context).setMessage(" Are you sure exit ? ").setPositiveButton("Yes", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							MyGameCanvas.gameState=GameState.GS_EXITGAME;
						}
					}).setNegativeButton("No", null).show();
				}
			}else if(MyGameCanvas.gameState==GameState.GS_PLAY){
				if(!HeroARPG.isDeath){
					if(!MyGameCanvas.map.isOnPause){
						MyGameCanvas.map.isOnPause = true;
						if(PoolActivity.music2!=null){
							PoolActivity.music2.pause();
						}
						if(PoolActivity.music1!=null){
							PoolActivity.music1.pause();
						}
					}
				} 
			}
			// Returning false leaves the key unconsumed, so the system's default handling for it
			// still runs.
			return false;
		}
		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {}
		
		@Override
		public void onSensorChanged(SensorEvent event) {
			// Shakes count only while the map has inducing mode on.
			if(Map.isInducing){
				long curTime = System.currentTimeMillis();
				// only allow one update every 100ms.
				if ((curTime - lastUpdate) > 100) {
					long diffTime = (curTime - lastUpdate);
					lastUpdate = curTime;
					x = event.values[SensorManager.DATA_X];
					y = event.values[SensorManager.DATA_Y];
					z = event.values[SensorManager.DATA_Z];
					// Sum of the axis changes per ms, scaled by 10000. Example: a change of 15
					// over 100 ms gives 15 / 100 * 10000 = 1500, above the threshold of 1000.
					float speed = Math.abs(x + y + z - last_x - last_y - last_z) / diffTime * 10000;
					if (speed > SHAKE_THRESHOLD) {
						// Each counted shake takes one from count_Hp, never below zero and never
						// after the hero dies.
						if(Map.count_Hp>0&&!HeroARPG.isDeath){
							Map.count_Hp--;
							Map.plain_index=0;
						}
					}
					// The previous reading is stored only for events that passed the 100 ms
					// window.
					last_x = x;
					last_y = y;
					last_z = z;
				}
			}
		}
}
