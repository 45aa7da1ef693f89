/*
 * A full-screen SurfaceView runs the game on two threads: one draws frames and the other runs the
 * logic for the current state. Both pace themselves to SLEEP_TIME and stop working while ismove is
 * false. They share static fields, above all gameState, map, mn and sv, with the activity and
 * touch handling. The constructor builds the menu, map and achievements, then starts both threads
 * in GS_INIT. Setting GS_EXITGAME makes the logic thread stop both loops and end the process.
 */
package fennoza.app;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.Display;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import com.belbezo.shougame.action.Imp.AchieveData;
import com.belbezo.shougame.action.Imp.Achievement;
import com.belbezo.shougame.action.Imp.Car_Help;
import com.belbezo.shougame.action.Imp.Map;
import com.belbezo.shougame.action.Imp.Menu;
import com.belbezo.shougame.tools.PoolActivity;
import com.belbezo.shougame.tools.Utils;

public class MyGameCanvas extends SurfaceView implements Runnable,
		SurfaceHolder.Callback {
	public static Thread thread;
	public static Activity context;
	public static byte gameState;
	public static SnakeView sv;
	public static GameViewActivity mg;
	public static Achievement am;
	private boolean isRunning;
	public static Map map;
	public static Menu mn;
	/**
	 * Volatile because setMoving is called from the activity's thread while both loop threads read
	 * it.
	 */
	private volatile boolean ismove=true;
	public static int SCREEN_WIDTH, SCREEN_HEIGHT; // 屏幕的宽高
	/**
	 * Frame budget in milliseconds, shared by both loops because it is static; drawMain lowers it
	 * to 5.
	 */
	public static int SLEEP_TIME = 140; // 线程睡眠时间
	public static boolean isPause = false;
	public static boolean iscome = true;
	public static boolean isBack = true;
	private SurfaceHolder holder;
	public static int TextTime = 0;
	public static boolean isTT = true;
	public MyGameCanvas(GameViewActivity mg, Activity context,Display d) {
		super(context);
		MyGameCanvas.mg = mg;
		MyGameCanvas.context = context;
		this.setKeepScreenOn(true); // 不灭屏
		init(d);
		PoolActivity.onCreate(context);
		thread = new Thread(this);
		// The thread has to exist before startThread, which starts it.
		startThread();
	}

	public void init(Display d) {
		holder = this.getHolder();
		holder.addCallback(this);
		MyGameCanvas.SCREEN_WIDTH = d.getWidth();
		MyGameCanvas.SCREEN_HEIGHT = d.getHeight();
		Car_Help.NpcLoading();
		mn = new Menu(context);
		map = new Map(context);
		am=new Achievement();
		AchieveData.readData(context);
	}

	public void startThread() {
		// isRunning and GS_INIT are set before either thread starts, so each thread's first pass
		// sees them.
		isRunning = true;
		gameState = GameState.GS_INIT;
		thDeal.start();
		thread.start();
	}

	protected void paint(Canvas canvas) {
		Paint p=Utils.p;
		p.setColor(Color.RED);
		canvas.drawText("测试时间："+TextTime+"", 0, 0, p);
		System.out.println(TextTime);
		// States with no case here, such as GS_FALSH, get only the black background that draw
		// paints.
		switch (gameState) {
		case GameState.GS_INIT:
			drawInit(canvas);
			break;
		case GameState.GS_LOGO:
			drawLogo(canvas);
			break;
		case GameState.GS_MAIN:
			drawMain(canvas);
			break;
		case GameState.GS_PLAY:
			drawPlay(canvas);
			break;
		case GameState.GS_PAUSE:
			drawPause(canvas);
			break;
		case GameState.GS_EXITGAME:
			drawExitGame(canvas);
			break;
		case GameState.GS_GAMEOVER:
			drawGameOver(canvas);
			break;
		}
	}
	
	@Override
	public void run() {
		while (isRunning) {
			long time = System.currentTimeMillis();
			if(ismove) {
				draw();
				// Sleeps only for what is left of the budget: with SLEEP_TIME 140, a 30 ms draw
				// sleeps 110 ms, and a draw over 140 ms does not sleep.
				long Time = (SLEEP_TIME - (System.currentTimeMillis() - time));
				if (Time > 0) {
					sleep(Time);
				}
			}
		}
	}

	public void sleep(long time) {
		try {
			Thread.sleep(time);
		} catch (InterruptedException e) {
			Toast.makeText(context, "线程出现问题了", Toast.LENGTH_SHORT).show();
		}
	}

	public boolean onTouchEvent(MotionEvent e) {
		lister(e);
		// Returning true keeps the view receiving the rest of each gesture (moves and lifts).
		return true;
	}

	public void lister(MotionEvent e) {
		switch (gameState) {
		case GameState.GS_MAIN:
			mn.onDown(e);
			break;
		case GameState.GS_PLAY:
			// During play, touches are dropped until sv is set.
			if (sv != null)
				sv.onDown(e);
			break;
		}
	}

	public void draw() {
		// lockCanvas gives null when no surface is ready, and that frame is then skipped.
		Canvas canvas = holder.lockCanvas(null);
		if (canvas != null) {
			canvas.drawColor(Color.BLACK);
			paint(canvas);
			holder.unlockCanvasAndPost(canvas);
		}
	}
	
	public void setMoving(boolean is){
		ismove=is;
	}

	private final Thread thDeal = new Thread() {
		public void run() {
			while (isRunning) {
				long time = System.currentTimeMillis();
				if(ismove) {
					switch (gameState) {
					case GameState.GS_INIT:
						dealInit();
						break;
					case GameState.GS_LOGO:
						dealLogo();
						break;
					case GameState.GS_MAIN:
						dealMain();
						break;
					case GameState.GS_PLAY:
						dealPlay();
						break;
					case GameState.GS_PAUSE:
						dealPause();
						break;
					case GameState.GS_EXITGAME:
						dealExitGame();
						break;
					case GameState.GS_GAMEOVER:
						dealGameOver();
						break;
					}
					long Time = (SLEEP_TIME - (System.currentTimeMillis() - time));
					if (Time > 0) {
						MyGameCanvas.this.sleep(Time);
					}
				}
			}
		}
	};

	void drawInit(Canvas canvas) {
	}

	void dealInit() {
		// The first logic tick moves straight from GS_INIT to the main menu.
		gameState = GameState.GS_MAIN;
	}

	void drawLogo(Canvas canvas) {
	}

	void dealLogo() {
	}

	void drawMain(Canvas canvas) {
		// Set on every menu frame, so both loops run about 5 ms apart from then on.
		SLEEP_TIME = 5;
		if (mn != null)
			mn.drawWay(canvas);
		if (map != null) {
			// On the menu screen, the NPC and menu logic runs here on the draw thread, because
			// dealMain does nothing.
			map.dealNpc();
			map.drawNpc(canvas);
		}
		if (mn != null) {
			mn.deal();
			mn.draw(canvas);
		}
	}

	void dealMain() {
	}

	void drawExitGame(Canvas canvas) {
	}

	void dealExitGame() {
		// Both while loops end after their current pass.
		isRunning = false;
		clearResource();
	}

	void drawPlay(Canvas canvas) {
		if (sv != null) {
			sv.draw(canvas);
			// In play, sv is drawn before it is ticked, so each frame shows the state from the
			// previous tick.
			sv.deal();
		}
	}

	void dealPlay() {
	}

	void drawPause(Canvas canvas) {
	}

	void dealPause() {
	}

	void drawGameOver(Canvas canvas) {
	}

	void dealGameOver() {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		System.out.println("推出游戏释放资源了.....");
	}

	public void clearResource() {
		// Sets GS_EXITGAME so that any further pass sees the exit state, then System.exit(0) ends
		// the process, and no code after it runs.
		gameState = GameState.GS_EXITGAME;
		if (sv != null) {
			sv.exitGame();
		}
		if(context.isFinishing()){
			context.finish();
		}
		context = null;
		sv = null;
		System.gc();
		System.exit(0);
		
	}

}
