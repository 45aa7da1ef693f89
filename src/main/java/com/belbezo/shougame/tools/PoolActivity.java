/*
 * Plays the game's audio from static state: short effects through one shared SoundPool, and three
 * tracks through separate MediaPlayer fields. onCreate must run first. It stores the Context that
 * every later MediaPlayer.create uses and loads the seven effect clips, and until it runs
 * soundPool and context are null. Callers go through playPool, which maps a code to an effect or
 * to a thread that starts a track. sound re-applies the volume fields after they change.
 */
package com.belbezo.shougame.tools;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import fennoza.app.R;

public class PoolActivity {
	private static SoundPool soundPool;
	private static Context context;
	public static MediaPlayer music1,music2,music3;
	/**
	 * Levels from 0 to 1, passed to setVolume and play at the moment of the call. sound_Nub1
	 * drives only music1, while sound_Nub2 drives music2, music3 and every effect.
	 */
	public static float sound_Nub1 = 0.8f,sound_Nub2 = 0.8f;

	public static void onCreate(Context c) {
		context = c;
		// At most three effects sound at once. The play calls below use ids 1 to 7 in the order of
		// these loads, so reordering the loads changes which clip each method plays.
		soundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
		soundPool.load(context, R.raw.start, 0);
		soundPool.load(context, R.raw.zhuanwan, 0);
		soundPool.load(context, R.raw.hit, 0);
		soundPool.load(context, R.raw.nixingche, 0);
		soundPool.load(context, R.raw.impacts, 0);
		soundPool.load(context, R.raw.botton, 0);
		soundPool.load(context, R.raw.feijibaoza, 0);
	}
	private static  void startGame()
	{
		soundPool.play(1, sound_Nub2, sound_Nub2, 0, 0, 1.0f);
	}
	private static  void turn()//转弯
	{
		soundPool.play(2, sound_Nub2, sound_Nub2, 0, 0, 1.0f);
		
	}
	private static  void hit()//撞击
	{
		soundPool.play(3, sound_Nub2, sound_Nub2, 0, 0, 1.0f);
		
	}
	private static  void oncomingCar()//逆行车
	{
		soundPool.play(4, sound_Nub2, sound_Nub2, 0, 0, 1.0f);
		
	}
	private static  void hitcar()//撞车
	{
		soundPool.play(5, sound_Nub2, sound_Nub2, 0, 0, 1.0f);
		
	}
	private static  void button()//按钮
	{
		soundPool.play(6, sound_Nub2, sound_Nub2, 0, 0, 1.0f);
		
	}
	private static  void plainBoom()//飞机炸
	{
		soundPool.play(7, sound_Nub2, sound_Nub2, 0, 0, 1.0f);
		
	}
	
	/**
	 * Synchronized on the class, like plain and mainMusic, so the threads playPool starts for
	 * codes 12 to 14 take turns and cannot swap player fields at the same time.
	 */
	public static synchronized void playing()
	{
		if (music2 == null)// 如果MediaPlayer没有创建，
		{

			music2 = MediaPlayer.create(context, R.raw.speed);// 初始化MediaPlayer
			music2.setLooping(false);// 不循环播放
			music2.start();// 执行这个MediaPlayer对象
			music2.setVolume(sound_Nub2, sound_Nub2);// 设置音量
		} else {
			// Each call stops the running track and starts the speed sound again from the
			// beginning. The stopped player is released once the new one stands in its place.
			music2.stop();// 停止播放
			MediaPlayer stopped = music2;
			music2 = MediaPlayer.create(context, R.raw.speed);// 初始化MediaPlayer
			stopped.release();
			music2.setLooping(false);// 不循环播放
			music2.start();// 执行这个MediaPlayer对象
			music2.setVolume(sound_Nub2, sound_Nub2);// 设置音量
		}  
	}

	public static synchronized void plain() // 背景音乐
	{
		if (music3 == null)// 如果MediaPlayer没有创建，
		{

			music3 = MediaPlayer.create(context, R.raw.plain);// 初始化MediaPlayer
			
			music3.setLooping(true);// 循环播放
			music3.start();// 执行这个MediaPlayer对象
			music3.setVolume(sound_Nub2, sound_Nub2);// 设置音量
		} else {
			// Same restart as in playing, except that this track loops until the next call
			// replaces it.
			music3.stop();// 停止播放
			MediaPlayer stopped = music3;
			music3 = MediaPlayer.create(context, R.raw.plain);// 初始化MediaPlayer
			stopped.release();
			music3.setLooping(true);// 循环播放
			music3.start();// 执行这个MediaPlayer对象
			music3.setVolume(sound_Nub2, sound_Nub2);// 设置音量
		}   
	}

	
	 public static void sound() {
		
			// A player stays null until its start method has run once, so only existing players
			// get the new level.
			if (music1 != null) {
				music1.setVolume(sound_Nub1, sound_Nub1);
			}
			if (music2 != null) {
				music2.setVolume(sound_Nub2, sound_Nub2);
			}
			if (music3 != null) {
				music3.setVolume(sound_Nub2, sound_Nub2);
			}
	}
	 
	



	public static synchronized void mainMusic() {
		if (music1 == null) {
			music1 = MediaPlayer.create(context, R.raw.beijingmusic);// 初始化MediaPlayer
			music1.setLooping(true);// 循环播放
			music1.start();// 执行这个MediaPlayer对象

			music1.setVolume(sound_Nub1, sound_Nub1);// 设置音量
		} else {
			music1.stop();// 停止播放
			MediaPlayer stopped = music1;
			music1 = MediaPlayer.create(context, R.raw.beijingmusic);// 初始化MediaPlayer
			stopped.release();

			music1.setLooping(true);// 循环播放
			music1.start();// 执行这个MediaPlayer对象
			music1.setVolume(sound_Nub1, sound_Nub1);// 设置音量
		}
	}



	/**
	 * Codes 0 to 6 play effect ids 1 to 7 on the caller's thread. Codes 12, 13 and 14 each start a
	 * new thread, so the caller does not wait for MediaPlayer.create. Any other code does nothing.
	 */
	public static void playPool(int count){
		switch(count){
		case 0: startGame();
		break;
		case 1: turn();
		break;
		case 2: hit();
		break;
		case 3: oncomingCar();
		break;
		case 4: hitcar();
		break;
		case 5: button();
		break;
		case 6: plainBoom();
		break;
		case 12:Thread thread = new Thread(new Runnable() {
			
			@Override
			public void run() {
				playing();
			}
		});
		thread.start();    
		break;
		case 13:Thread zhuthread = new Thread(new Runnable() {
			
			@Override
			public void run() {
				
				mainMusic();
			}
		});
		zhuthread.start();    
		break;
		
		case 14:Thread plain = new Thread(new Runnable() {
			
			@Override
			public void run() {
			plain();
			}
		});
		plain.start();    
		break;
		}
	}
	
}
