/*
 * Runs one screen of a driving game. It loads the HUD, pause, result and effect bitmaps and builds
 * the per-road NPC arrays. On each tick it scrolls a bridge with a train, flies and explodes a
 * sprite that carries its own energy bar, advances three-digit speed and distance counters, and
 * raises fireworks, record and achievement flags. The constructor calls objectInit and then starts
 * a thread that loops on addDeathNpc to respawn NPCs flagged isDeath, so those objects are touched
 * by that thread and by whoever calls dealNpc and drawNpc. deal() is the per-tick entry. State
 * shared with other classes goes through statics such as count_Hp, plain_index, isInducing,
 * Number, Menu.Speed, Menu.Unlock and the Achievement flags.
 */
package com.belbezo.shougame.action.Imp;

import static com.belbezo.shougame.action.Imp.Achievement.data;
import static com.belbezo.shougame.action.Imp.Achievement.dataph;
import static com.belbezo.shougame.action.Imp.Achievement.ph_Nub1;
import static com.belbezo.shougame.action.Imp.Menu.way_h;
import static com.belbezo.shougame.tools.Utils.getContentH800;
import static com.belbezo.shougame.tools.Utils.getRandom;
import static fennoza.app.MyGameCanvas.SCREEN_HEIGHT;
import static fennoza.app.MyGameCanvas.SCREEN_WIDTH;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

import com.belbezo.shougame.tools.PoolActivity;
import com.belbezo.shougame.tools.Utils;

import fennoza.app.MyGameCanvas;
import fennoza.app.R;

/**
 * 地图层
 */
public class Map {
	/**
	 * Bridge[1] is the image that drawBridge places at (Bridge_x[1], Bridge_y[1]) and that
	 * dealBridge scrolls and recycles.
	 */
	private Bitmap Bridge[] = new Bitmap[2];
	public Bitmap Start_black;
	private Bitmap control_left1, control_left2, control_right1, control_right2;
	private Bitmap Pause_key,Pause_key_e, Hp1, Hp2,Record_e;
	private Bitmap speed_text, route_text, speed_text_e, route_text_e;
	/**
	 * A digit strip shared as a static; each Map construction reassigns it. Callers pass
	 * getWidth()/10 as the cell width, so the strip is cut into ten equal columns.
	 */
	public static Bitmap Number;
	private Bitmap game_goon1, game_goon2, game_return1, game_return2;
	private Bitmap game_goon1_e, game_goon2_e, game_return1_e, game_return2_e;
	private Bitmap Text_Congratulations, Text_Hit, Text_achievement;
	private Bitmap Text_Congratulations_e, Text_Hit_e, Text_achievement_e;
	private Bitmap game_again1, game_again2,game_again1_e, game_again2_e;
	private Bitmap Ranking[] = new Bitmap[2],Ranking_e[] = new Bitmap[2], fireworks[] = new Bitmap[17],Record;
	/**
	 * Tick counters. count_speed and count_route reset when they reach their thresholds in
	 * dealNubSpeed and dealNubRoute. count_fireworks paces firework frames. count_Record times the
	 * record banner up to 65 ticks. count_plain counts up to 20 before the sprite picks a new
	 * direction.
	 */
	private int count_speed, count_route, count_fireworks,
			fireworks_index,count_Record, count_plain;// 计时器
	// 飞机部分
	public static int count_Hp; // 飞机血量
	/**
	 * plain holds 9 flight frames, of which indices 5 to 8 loop while flying. Boom holds 45 slots
	 * that share 9 images, so one index step per tick gives a 45-tick explosion. energy[0] is
	 * drawn once as the bar and energy[1] once for each remaining count_Hp point.
	 */
	private Bitmap[] plain = new Bitmap[9], Boom = new Bitmap[45],
			energy = new Bitmap[2], plain_text = new Bitmap[2];
	/**
	 * Becomes true once the sprite has finished its climb from the bottom; from then on dealBridge
	 * moves it in the wander box instead of upward.
	 */
	public static boolean isInducing;
	/**
	 * isDrawPlain and isDrawBoom are not both true after dealBridge finishes: the plane switches
	 * to the explosion, and the explosion ending resets both to false.
	 */
	private boolean isDrawPlain, isDrawBoom,isText;
	/**
	 * Only index 1 of each array is read or written by the bridge logic.
	 */
	private float[] Bridge_x = new float[2], Bridge_y = new float[2];
	/**
	 * Nub_speed and Nub_route hold decimal digits, with index 0 the hundreds, so [2,5,0] means
	 * 250. Nub_AP is the achievement entry chosen in dealAP. Nub_Hp picks how many HUD hearts
	 * draw() covers.
	 */
	public int Nub_speed[], Nub_route[],Nub_AP, Nub_Hp;
	private float plain_x, plain_y,fire_x,fire_y,car_x,car_y;
	public float black_scaleX, black_scaleY;
	/**
	 * Pressed-state flags. draw and drawDeath read them to choose between the normal and
	 * highlighted button bitmaps.
	 */
	public boolean isOnPause, isOndownleft, isOndownright, isOnGoOn,
			isOnReturn, isOnAgain,isShowAP;
	/**
	 * isBridgeFirst chooses the spawn height in restoreBridge2. isChoogePh limits saving the
	 * distance to once per death. isfireXY latches the fireworks position once. carMove is
	 * recomputed every dealBridge tick. isRecord keeps the record banner visible.
	 */
	private boolean isBridgeFirst,isChoogePh,isFireworks,isfireXY,carMove,isRecord;
	/**
	 * isChangeTrain selects the train direction: true starts it on the right moving left and up,
	 * false starts it off the left edge moving right and down.
	 */
	public boolean isBlack, music, isChangeTrain;
	/**
	 * speed_Nub paces the Menu.Speed decrements in dealUpdate. plainStart holds five speed
	 * readings at which the plane appears.
	 */
	private int speed_Nub,plainStart[] = new int[5];
	public static int plain_index;
	/**
	 * plain_or is the wander direction: 1 means y increases, 2 means y decreases, 3 means x
	 * decreases and 4 means x increases.
	 */
	private int Boom_index, plain_or;

	/**
	 * One array per road. addNpc fills them, dealNpc and drawNpc walk them, and the respawn thread
	 * recycles dead entries in place.
	 */
	public NpcARPG antiNpc[], Road12Npc[], Road11Npc[], Road10Npc[],
			Road9Npc[], Road8Npc[], Road7Npc[], Road6Npc[], Road5Npc[],
			Road4Npc[]; // 各道路npc
	/**
	 * Reused for every matrix draw. It is reset from Utils.m before each translate so that offsets
	 * do not build up across frames.
	 */
	Matrix M = new Matrix();
	Matrix MM = new Matrix();

	public Map(Context context) {
		objectInit(context);
		// Runs for the life of the process, calling addDeathNpc with no pause between passes. It
		// is started only after objectInit, because addDeathNpc iterates the NPC arrays without a
		// null check on the arrays themselves and would throw if addNpc had not filled them yet.
		new Thread(){
			public void run() {
				while (true) {					
					addDeathNpc();
				}
			};
		}.start();
	}

	/** 实例化方法 **/
	public void objectInit(Context context) {
		ImageInit(context);
		ValueInit(context);
	}

	/**
	 * Loads every bitmap once. Most go through scaleToFitXYRatioS and the bridge images through
	 * scaleToFitXYRatio. The black screen, plane and explosion frames are loaded unscaled and
	 * positioned through the matrix M.
	 */
	public void ImageInit(Context context) {
		Bridge[0] = Utils.scaleToFitXYRatio(Utils.getTosdcardImage(context,
				R.drawable.lu1));
		Bridge[1] = Utils.scaleToFitXYRatio(Utils.getTosdcardImage(context,
				R.drawable.lu2));
		Start_black = Utils.getTosdcardImage(context, R.drawable.hei0001); // 加载黑幕
		control_left1 = Utils.scaleToFitXYRatioS(Utils.getTosdcardImage(
				context, R.drawable.aj3));
		control_left2 = Utils.scaleToFitXYRatioS(Utils.getTosdcardImage(
				context, R.drawable.aj4));
		control_right1 = Utils.scaleToFitXYRatioS(Utils.getTosdcardImage(
				context, R.drawable.aj1));
		control_right2 = Utils.scaleToFitXYRatioS(Utils.getTosdcardImage(
				context, R.drawable.aj2));
		Pause_key = Utils.scaleToFitXYRatioS(Utils.getTosdcardImage(context,
				R.drawable.zhanting));
		Pause_key_e = Utils.scaleToFitXYRatioS(Utils.getTosdcardImage(context,
				R.drawable.zhanting_e));
		
		Hp1 = Utils.scaleToFitXYRatioS(Utils.getTosdcardImage(context,
				R.drawable.xue1));
		Hp2 = Utils.scaleToFitXYRatioS(Utils.getTosdcardImage(context,
				R.drawable.xue2));

		speed_text = Utils.scaleToFitXYRatioS(Utils.getTosdcardImage(context,
				R.drawable.shishu));
		route_text = Utils.scaleToFitXYRatioS(Utils.getTosdcardImage(context,
				R.drawable.lucheng));
		speed_text_e = Utils.scaleToFitXYRatioS(Utils.getTosdcardImage(context,
				R.drawable.shishu_e));
		route_text_e = Utils.scaleToFitXYRatioS(Utils.getTosdcardImage(context,
				R.drawable.lucheng_e));
		Number = Utils.scaleToFitXYRatioS(Utils.getTosdcardImage(context,
				R.drawable.cjshuzi2));

		game_goon1 = Utils.scaleToFitXYRatioS(Utils.getTosdcardImage(context,
				R.drawable.jixuyouxi));
		game_goon2 = Utils.scaleToFitXYRatioS(Utils.getTosdcardImage(context,
				R.drawable.jixuyouxi2));
		game_return1 = Utils.scaleToFitXYRatioS(Utils.getTosdcardImage(context,
				R.drawable.fanhuicaidan));
		game_return2 = Utils.scaleToFitXYRatioS(Utils.getTosdcardImage(context,
				R.drawable.fanhuicaidan2));
		game_goon1_e = Utils.scaleToFitXYRatioS(Utils.getTosdcardImage(context,
				R.drawable.jixuyouxi_e));
		game_goon2_e = Utils.scaleToFitXYRatioS(Utils.getTosdcardImage(context,
				R.drawable.jixuyouxi2_e));
		game_return1_e = Utils.scaleToFitXYRatioS(Utils.getTosdcardImage(context,
				R.drawable.fanhuicaidan_e));
		game_return2_e = Utils.scaleToFitXYRatioS(Utils.getTosdcardImage(context,
				R.drawable.fanhuicaidan2_e));

		Text_Congratulations = Utils.scaleToFitXYRatioS(Utils
				.getTosdcardImage(context, R.drawable.gongxini));
		Text_Hit = Utils.scaleToFitXYRatioS(Utils.getTosdcardImage(context,
				R.drawable.nhczzl));
		Text_achievement = Utils.scaleToFitXYRatioS(Utils.getTosdcardImage(
				context, R.drawable.hdcj));
		Text_Congratulations_e = Utils.scaleToFitXYRatioS(Utils.getTosdcardImage(context,
				R.drawable.gongxini_e));
		Text_Hit_e = Utils.scaleToFitXYRatioS(Utils.getTosdcardImage(context,
				R.drawable.nhczzl_e));
		Text_achievement_e = Utils.scaleToFitXYRatioS(Utils.getTosdcardImage(
				context, R.drawable.hdcj_e));

		game_again1 = Utils.scaleToFitXYRatioS(Utils.getTosdcardImage(
				context, R.drawable.zaiwanyici));
		game_again2 = Utils.scaleToFitXYRatioS(Utils.getTosdcardImage(
				context, R.drawable.zaiwanyici2));
		game_again1_e = Utils.scaleToFitXYRatioS(Utils.getTosdcardImage(
				context, R.drawable.zaiwanyici_e));
		game_again2_e = Utils.scaleToFitXYRatioS(Utils.getTosdcardImage(
				context, R.drawable.zaiwanyici2_e));

		// Ranking[0] is the result panel. Ranking[1] is used as a ten-column digit strip when
		// drawDeath draws the stored ranking rows.
		Ranking[0] = Utils.scaleToFitXYRatioS(Utils.getTosdcardImage(context,
				R.drawable.ph1));
		Ranking[1] = Utils.scaleToFitXYRatioS(Utils.getTosdcardImage(context,
				R.drawable.ph2));
		Ranking_e[0] = Utils.scaleToFitXYRatioS(Utils.getTosdcardImage(context,
				R.drawable.ph1_e));
		Ranking_e[1] = Utils.scaleToFitXYRatioS(Utils.getTosdcardImage(context,
				R.drawable.ph2));
		
		// Seventeen firework frames. dealUpdate advances fireworks_index on every third tick, so
		// the sequence ends about 49 ticks after it starts.
		fireworks[0] = Utils.scaleToFitXYRatioS(Utils.getTosdcardImage(context,
				R.drawable.fire01));
		fireworks[1] = Utils.scaleToFitXYRatioS(Utils.getTosdcardImage(context,
				R.drawable.fire02));
		fireworks[2] = Utils.scaleToFitXYRatioS(Utils.getTosdcardImage(context,
				R.drawable.fire03));
		fireworks[3] = Utils.scaleToFitXYRatioS(Utils.getTosdcardImage(context,
				R.drawable.fire04));
		fireworks[4] = Utils.scaleToFitXYRatioS(Utils.getTosdcardImage(context,
				R.drawable.fire05));
		fireworks[5] = Utils.scaleToFitXYRatioS(Utils.getTosdcardImage(context,
				R.drawable.fire06));
		fireworks[6] = Utils.scaleToFitXYRatioS(Utils.getTosdcardImage(context,
				R.drawable.fire07));
		fireworks[7] = Utils.scaleToFitXYRatioS(Utils.getTosdcardImage(context,
				R.drawable.fire08));
		fireworks[8] = Utils.scaleToFitXYRatioS(Utils.getTosdcardImage(context,
				R.drawable.fire09));
		fireworks[9] = Utils.scaleToFitXYRatioS(Utils.getTosdcardImage(context,
				R.drawable.fire10));
		fireworks[10] = Utils.scaleToFitXYRatioS(Utils.getTosdcardImage(context,
				R.drawable.fire11));
		fireworks[11] = Utils.scaleToFitXYRatioS(Utils.getTosdcardImage(context,
				R.drawable.fire12));
		fireworks[12] = Utils.scaleToFitXYRatioS(Utils.getTosdcardImage(context,
				R.drawable.fire13));
		fireworks[13] = Utils.scaleToFitXYRatioS(Utils.getTosdcardImage(context,
				R.drawable.fire14));
		fireworks[14] = Utils.scaleToFitXYRatioS(Utils.getTosdcardImage(context,
				R.drawable.fire15));
		fireworks[15] = Utils.scaleToFitXYRatioS(Utils.getTosdcardImage(context,
				R.drawable.fire16));
		fireworks[16] = Utils.scaleToFitXYRatioS(Utils.getTosdcardImage(context,
				R.drawable.fire17));
		
		Record =Utils.scaleToFitXYRatioS(Utils.getTosdcardImage(context,
				R.drawable.pojilu));
		Record_e =Utils.scaleToFitXYRatioS(Utils.getTosdcardImage(context,
				R.drawable.pojilu_e));

		// These frames go through drawPlain with the matrix M, translated to (plain_x, plain_y).
		plain[0] = Utils.getTosdcardImage(context, R.drawable.feiji0001);
		plain[1] = Utils.getTosdcardImage(context, R.drawable.feiji0002);
		plain[2] = Utils.getTosdcardImage(context, R.drawable.feiji0003);
		plain[3] = Utils.getTosdcardImage(context, R.drawable.feiji0004);
		plain[4] = Utils.getTosdcardImage(context, R.drawable.feiji0005);
		plain[5] = Utils.getTosdcardImage(context, R.drawable.feiji0006);
		plain[6] = Utils.getTosdcardImage(context, R.drawable.feiji0007);
		plain[7] = Utils.getTosdcardImage(context, R.drawable.feiji0008);
		plain[8] = Utils.getTosdcardImage(context, R.drawable.feiji0009);
		// 每张爆炸图片连续使用5帧
		Boom[0] = Boom[1] = Boom[2] = Boom[3] = Boom[4] = Utils.getTosdcardImage(context, R.drawable.bza0001);
		Boom[5] = Boom[6] = Boom[7] = Boom[8] = Boom[9] = Utils.getTosdcardImage(context, R.drawable.bza0002);
		Boom[10] = Boom[11] = Boom[12] = Boom[13] = Boom[14] = Utils.getTosdcardImage(context, R.drawable.bza0003);
		Boom[15] = Boom[16] = Boom[17] = Boom[18] = Boom[19] = Utils.getTosdcardImage(context, R.drawable.bza0004);
		Boom[20] = Boom[21] = Boom[22] = Boom[23] = Boom[24] = Utils.getTosdcardImage(context, R.drawable.bza0005);
		Boom[25] = Boom[26] = Boom[27] = Boom[28] = Boom[29] = Utils.getTosdcardImage(context, R.drawable.bza0006);
		Boom[30] = Boom[31] = Boom[32] = Boom[33] = Boom[34] = Utils.getTosdcardImage(context, R.drawable.bza0007);
		Boom[35] = Boom[36] = Boom[37] = Boom[38] = Boom[39] = Utils.getTosdcardImage(context, R.drawable.bza0008);
		// Boom.length is therefore 45, and dealBridge uses that length to end the explosion.
		Boom[40] = Boom[41] = Boom[42] = Boom[43] = Boom[44] = Utils.getTosdcardImage(context, R.drawable.bza0009);
		// The bar is drawn at an offset of (getContentW(203), getContentH800(57)) from the plane,
		// so it moves with the sprite.
		energy[0] = Utils.scaleToFitXYRatioS(Utils.getTosdcardImage(context,
				R.drawable.fjxue));
		energy[1] = Utils.scaleToFitXYRatioS(Utils.getTosdcardImage(context,
				R.drawable.fjxuea));

		// Index 0 is used when Menu.isChinese is true and index 1 otherwise. It is shown centered
		// under the plane only while isText is set.
		plain_text[0] = Utils.scaleToFitXYRatioS(Utils.getTosdcardImage(context, R.drawable.tishia));
		plain_text[1] = Utils.scaleToFitXYRatioS(Utils.getTosdcardImage(context, R.drawable.tishib));
	}

	/**
	 * Resets the per-run state that restorePlain does not cover. It allocates fresh digit arrays,
	 * so both counters restart at 000. It also writes Menu.Speed, a value other classes share.
	 */
	public void valueInit() {
		isOnPause = false; // 暂停按下
		isOndownleft = false; // 左边按键震动按下
		isOndownright = false; // 右边按键震动按下
		isOnGoOn = false;
		isOnReturn = false;
		// isBlack is public; this only resets it.
		isBlack = true;
		isShowAP=false;
		isOnAgain=false;
		// Set to true so that the first tick after death saves the distance through dataph exactly
		// once.
		isChoogePh=true;
		music=true;
		isFireworks=false;
		isfireXY=true;
		isRecord=false;
		isBridgeFirst = true;
		isChangeTrain = true;
		isText = false;
		black_scaleX = 1.0f;
		black_scaleY = 1.0f;
		// With 5, draw() covers no heart slots. Each lower value covers one more slot, from the
		// left.
		Nub_Hp = 5;
		count_speed = 0;
		count_route = 0;
		Nub_AP = 0;
		speed_Nub=0;
		count_fireworks=0;
		fireworks_index=0;
		fire_x=0;
		fire_y=0;
		count_Record=0;
		// dealBridge moves the bridge by way_h / Menu.Speed per tick, so lowering Speed speeds up
		// the scroll. dealUpdate lowers it by 2 every 20 ticks at 3xx speed while it is at least
		// 30 (160 reaches 28 after 66 steps) and at 4xx while it is at least 20.
		Menu.Speed = 160;
		Nub_speed = new int[3]; // 速度数字[百位，十位，个位]
		Nub_route = new int[3]; //路程数字[百位，十位，个位]
		// Five non-overlapping, ascending bands. As the speed counter climbs it crosses them in
		// order, and each crossing can launch the plane in dealUpdate. Only a match with
		// plainStart[0] also turns on the hint text.
		plainStart[0]= Utils.getRandom(240, 260);
		plainStart[1]= Utils.getRandom(290, 310);
		plainStart[2]= Utils.getRandom(340, 350);
		plainStart[3]= Utils.getRandom(400, 410);
		plainStart[4]= Utils.getRandom(450, 460);
	}

	/* 值生成算法 */
	public void ValueInit(Context context) {
		// valueInit must come first because it sets isChangeTrain and isBridgeFirst to true, and
		// restoreBridge2 reads them to place the first bridge seven screens up, moving left.
		valueInit();
		restorePlain();
		restoreBridge2();
		// Builds new NPC arrays each time, replacing any previous ones.
		addNpc(context);
	}

	/**
	 * Puts the plane back at its launch state. It is called at startup and again by dealBridge
	 * when an explosion finishes, so the next appearance climbs from the bottom with a full bar.
	 */
	public void restorePlain() {
		isDrawPlain = false;
		isDrawBoom = false;
		isInducing = false;
		// Starts at the first frame of the 5 to 8 flight loop that dealBridge cycles.
		plain_index = 5;
		Boom_index = 0;
		plain_x = 0;
		plain_y = Utils.getContentH800(800);
		// Six energy segments drawn by drawPlain. When this reaches 0 while flying, dealBridge
		// switches to the explosion.
		count_Hp = 6;
		plain_or = 1;
		// Starting at 200 instead of 0 makes the first wander tick skip the <20 branch, reset to 0
		// and pick a random direction at once.
		count_plain = 200;
	}

	/***
	 * 重置桥和火车的位置.
	 */
	public void restoreBridge2() {
		// The bridge spawns 7 screen heights above the top for the first bridge and 15 for later
		// ones. The train is placed relative to that. On 480x800 with the first left-moving
		// bridge: car_x = 300, Bridge_y[1] = -5600, car_y = 114 - 5600 = -5486.
		if (isChangeTrain) {// 如果是往左方向
			if(isBridgeFirst){// 如果是第一张桥梁										
				car_x = SCREEN_WIDTH * 300 / 480;
				car_y = SCREEN_HEIGHT * 114 / 800 - SCREEN_HEIGHT * 7;
				Bridge_y[1] = -SCREEN_HEIGHT * 7;
				Bridge_x[1] = 0;
			}
			else{
				car_x = SCREEN_WIDTH * 300 / 480;
				car_y = SCREEN_HEIGHT * 114 / 800 - SCREEN_HEIGHT * 15;
				Bridge_y[1] = -SCREEN_HEIGHT * 15;			
				Bridge_x[1] = 0;
			}			
		} else {// 如果是往右方向
			if(isBridgeFirst){// 如果是第一张桥梁										
				// -465/480 of the width starts the train almost a full screen to the left. On
				// 480x800 that is x = -465, and car_y sits 48 below the bridge top.
				car_x = SCREEN_WIDTH * -465 / 480;
				car_y = SCREEN_HEIGHT * 48 / 800 - SCREEN_HEIGHT * 7;
				Bridge_y[1] = -SCREEN_HEIGHT * 7;
				Bridge_x[1] = 0;
			}
			else{
				car_x = SCREEN_WIDTH * -465 / 480;
				car_y = SCREEN_HEIGHT * 48 / 800 - SCREEN_HEIGHT * 15;
				Bridge_y[1] = -SCREEN_HEIGHT * 15;			
				Bridge_x[1] = 0;
			}
		}
	}
	//初始化添加npc的几个方法
	public void addNpc(Context context) {
		// Roads 1-3 share antiNpc, the only array created with true as the last argument. Roads 12
		// and 11 get three cars each and the others two. The third argument rises from 1 on road
		// 12 to 5 on road 4, with 10-16 on roads 1-3. The fifth argument staggers cars on the same
		// road; on road 12 they are 400 apart.
		antiNpc = new NpcARPG[3];
		Road12Npc = new NpcARPG[3];
		Road11Npc = new NpcARPG[3];
		Road10Npc = new NpcARPG[2];
		Road9Npc = new NpcARPG[2];
		Road8Npc = new NpcARPG[2];
		Road7Npc = new NpcARPG[2];
		Road6Npc = new NpcARPG[2];
		Road5Npc = new NpcARPG[2];
		Road4Npc = new NpcARPG[2];
		//道路1-3添加车辆
		antiNpc[0]=new NpcARPG(context, getRandom(0, 2),Utils.getContentH800(10) , Utils.ROAD1, Utils.getContentH800(-100), true);
		antiNpc[1]=new NpcARPG(context, getRandom(6, 9),Utils.getContentH800(12) , Utils.ROAD2,  Utils.getContentH800(300), true);
		antiNpc[2]=new NpcARPG(context, getRandom(11, 14),Utils.getContentH800(16) , Utils.ROAD3, Utils.getContentH800(100), true);
		Road12Npc[0]=new NpcARPG(context, getRandom(15, 17), Utils.getContentH800(1),Utils.ROAD12, Utils.getContentH800(-270), false);
		Road12Npc[1]=new NpcARPG(context, getRandom(15, 17),Utils.getContentH800(1) ,Utils.ROAD12,  Utils.getContentH800(-670), false);
		Road12Npc[2]=new NpcARPG(context, getRandom(15, 17),Utils.getContentH800(1) ,Utils.ROAD12,  Utils.getContentH800(-1070), false);
		
		// CarRandom11 rerolls until the type is outside its excluded set, so road 11 only gets the
		// types it allows.
		Road11Npc[0]=new NpcARPG(context, CarRandom11(),  Utils.getContentH800(1.5f),Utils.ROAD11, Utils.getContentH800(-260), false);
		Road11Npc[1]=new NpcARPG(context, CarRandom11(), Utils.getContentH800(1.5f) ,Utils.ROAD11, Utils.getContentH800(-710), false);
		Road11Npc[2]=new NpcARPG(context, CarRandom11(), Utils.getContentH800(1.5f) ,Utils.ROAD11, Utils.getContentH800(-1160), false);
		
		Road10Npc[0]=new NpcARPG(context, getRandom(3, 7), Utils.getContentH800(2)  ,Utils.ROAD10,  Utils.getContentH800(-138), false);
		Road10Npc[1]=new NpcARPG(context, getRandom(3, 7),Utils.getContentH800(2) , Utils.ROAD10, Utils.getContentH800(462), false);
		
		Road9Npc[0]=new NpcARPG(context, getRandom(4, 10), Utils.getContentH800(2.5f)  ,Utils.ROAD9,  Utils.getContentH800(-153), false);
		Road9Npc[1]=new NpcARPG(context, getRandom(4, 10), Utils.getContentH800(2.5f) ,Utils.ROAD9,  Utils.getContentH800(397), false);

		Road8Npc[0]=new NpcARPG(context, getRandom(4, 10), Utils.getContentH800(3)  ,Utils.ROAD8,  Utils.getContentH800(-215), false);	
		Road8Npc[1]=new NpcARPG(context, getRandom(4, 10), Utils.getContentH800(3) , Utils.ROAD8, Utils.getContentH800(485), false);
		
		Road7Npc[0]=new NpcARPG(context, getRandom(6, 14), Utils.getContentH800(3.5f)  ,Utils.ROAD7,  Utils.getContentH800(-200), false);	
		Road7Npc[1]=new NpcARPG(context, getRandom(6, 14), Utils.getContentH800(3.5f) ,Utils.ROAD7,  Utils.getContentH800(250), false);
		
		Road6Npc[0]=new NpcARPG(context, getRandom(10, 14), Utils.getContentH800(4)  ,Utils.ROAD6,  Utils.getContentH800(-160), false);	
		Road6Npc[1]=new NpcARPG(context, getRandom(10, 14), Utils.getContentH800(4) ,Utils.ROAD6, Utils.getContentH800(540), false);
		
		Road5Npc[0]=new NpcARPG(context, getRandom(0, 2), Utils.getContentH800(4.5f)  ,Utils.ROAD5,  Utils.getContentH800(-200), false);	
		Road5Npc[1]=new NpcARPG(context, getRandom(0, 2), Utils.getContentH800(4.5f) ,Utils.ROAD5,  Utils.getContentH800(250), false);
		
		Road4Npc[0]=new NpcARPG(context, getRandom(6, 9), Utils.getContentH800(5)  ,Utils.ROAD4,  Utils.getContentH800(-300), false);	
		Road4Npc[1]=new NpcARPG(context, getRandom(6, 9), Utils.getContentH800(5) ,Utils.ROAD4,  Utils.getContentH800(-800), false);
	}
	/**
	 * 重新生成已死亡的npc
	 */
	public void addDeathNpc(){
		// Dead NPCs are reinitialised in place through addNewNpc rather than replaced. Cars on
		// roads 1-3 get a random type from CarRandom, a random lane from RoadRandom, a third
		// argument of 20 and a fifth argument drawn from -8000..-500, so they come back at varied
		// distances.
		for (NpcARPG a: antiNpc) {	//道路1-3 Npc
			if (a!=null) {
				if (a.isDeath) {
					a.addNewNpc(MyGameCanvas.context, CarRandom(), Utils.getContentH800(20), RoadRandom(), getRandom(-8000, -500), true);
				}
			}
		}
		// Roads 4-12 respawn with the same type rule and third argument as in addNpc, and a fixed
		// fifth argument per road.
		for (NpcARPG a: Road12Npc) {	//道路12 Npc
			if (a!=null) {
				if (a.isDeath) {
					a.addNewNpc(MyGameCanvas.context, getRandom(15, 17), Utils.getContentH800(1),Utils.ROAD12,Utils.getContentH800(-400), false);
				}
			}
		}
		for (NpcARPG a: Road11Npc) {	//道路11 Npc
			if (a!=null) {
				if (a.isDeath) {
					a.addNewNpc(MyGameCanvas.context, CarRandom11(), Utils.getContentH800(1.5f),Utils.ROAD11,Utils.getContentH800(-550), false);
				}
			}
		}
		for (NpcARPG a: Road10Npc) {	//道路10 Npc
			if (a!=null) {
				if (a.isDeath) {
					a.addNewNpc(MyGameCanvas.context, getRandom(3, 7), Utils.getContentH800(2),Utils.ROAD10, Utils.getContentH800(-400), false);
				}
			}
		}
		for (NpcARPG a: Road9Npc) {	//道路9 Npc
			if (a!=null) {
				if (a.isDeath) {
					a.addNewNpc(MyGameCanvas.context, getRandom(4, 10), Utils.getContentH800(2.5f),Utils.ROAD9, Utils.getContentH800(-300), false);
				}			
		}
		}
		for (NpcARPG a: Road8Npc) {	//道路8 Npc
			if (a!=null) {
				if (a.isDeath) {
					a.addNewNpc(MyGameCanvas.context, getRandom(4, 10), Utils.getContentH800(3), Utils.ROAD8,Utils.getContentH800(-600), false);
				}
			}
		}
		for (NpcARPG a: Road7Npc) {	//道路7 Npc
			if (a!=null) {
				if (a.isDeath) {
					a.addNewNpc(MyGameCanvas.context, getRandom(6, 14), Utils.getContentH800(3.5f),Utils.ROAD7,Utils.getContentH800(-100), false);
				}
			}
		}
		for (NpcARPG a: Road6Npc) {	//道路6 Npc
			if (a!=null) {
				if (a.isDeath) {
					a.addNewNpc(MyGameCanvas.context, getRandom(10, 14), Utils.getContentH800(4),Utils.ROAD6, Utils.getContentH800(-600), false);
				}
			}
		}		
		for (NpcARPG a: Road5Npc) {	//道路5 Npc
			if (a!=null) {
				if (a.isDeath) {
					a.addNewNpc(MyGameCanvas.context, getRandom(0, 2), Utils.getContentH800(4.5f),Utils.ROAD5, Utils.getContentH800(-100), false);
				}
			}
		}
		for (NpcARPG a: Road4Npc) {	//道路4 Npc
			if (a!=null) {
				if (a.isDeath) {
					a.addNewNpc(MyGameCanvas.context, getRandom(6, 9), Utils.getContentH800(5),Utils.ROAD4,  Utils.getContentH800(-200), false);
				}
			}
		}
	}
	/**
	 * Rejection sampling by recursion. Any draw equal to 6, 7, 8, 9, 11 or 12 triggers a fresh
	 * call, so the result is never one of them. Each retry adds a stack frame.
	 */
	public int CarRandom11(){ //车型在4-13中除去6,7,8,9,11,12
		int car = getRandom(4, 13);
		if(car==6||car==7||car==8||car==9||car==11||car==12){
			car=CarRandom11();
		}
		return car;
	}
	/**
	 * Works the same way as CarRandom11: draws equal to 4, 5, 15, 16 or 17 are redrawn, so road
	 * 1-3 cars never use those types.
	 */
	public int CarRandom(){ //车型在0-17中除去4,5,15,16,17
		int car = getRandom(0, 17);
		if(car==4||car==5||car==15||car==16||car==17){
			car=CarRandom();
		}
		return car;
	}
	/**
	 * Maps 1, 2 and 3 to Utils.ROAD1..ROAD3. Any other draw leaves the result at 0f, because the
	 * switch has no default.
	 */
	public float RoadRandom(){ //道路随机1,2,3
		int Road = getRandom(1, 3);
		float road=0;
		switch (Road) {
		case 1:
			road=Utils.ROAD1;
			break;
		case 2:
			road=Utils.ROAD2;
			break;
		case 3:
			road=Utils.ROAD3;
			break;
		}
		return road;
	}
	//火车移动逻辑
	public void dealBridge() {
		// The bridge is recycled once its top reaches getContentH800(1000), past the bottom edge.
		// isBridgeFirst stays false until valueInit runs again, so later bridges spawn 15 screens
		// up. The direction is redrawn before restoreBridge2, because that method reads both
		// flags.
		if (Bridge_y[1] >= getContentH800(1000)) {// 如果超出屏幕下方
			isBridgeFirst = false;		
			if (getRandom(1, 2)==1) {
				isChangeTrain = false;
			} else {
				isChangeTrain = true;
			}
			restoreBridge2();
		} else {
			// The bridge and the train scroll by the same step, so the train keeps its offset on
			// the bridge. A smaller Menu.Speed gives a larger step.
			Bridge_y[1] += way_h / Menu.Speed;
			car_y += way_h / Menu.Speed;
		}
		
		// The train moves along the bridge only while the bridge top is between
		// getContentH800(-400) and getContentH800(800), that is, near the visible area.
		if (Bridge_y[1] >= Utils.getContentH800(-400)&&Bridge_y[1] <= Utils.getContentH800(800)) {
			carMove=true;
		}else {
			carMove=false;
		}
		// On 480x800 a left-moving train goes 3.4 left and 0.8 up per tick on top of the scroll; a
		// right-moving train goes the other way.
		if (carMove) {
			if (isChangeTrain) {// 如果是左边
				car_x -= (SCREEN_WIDTH * 3.4f/ 480);
				car_y -= (SCREEN_HEIGHT*0.8/ 800);
			} else {// 如果是右边
				car_x += (SCREEN_WIDTH * 3.4f/ 480);
				car_y += (SCREEN_HEIGHT*0.8/ 800);
			}
		}
		// Cycles the flight frames 5, 6, 7, 8, 5, and so on.
		if (isDrawPlain) {
			if (plain_index < plain.length - 1) {
				plain_index++;
			} else {
				plain_index = 5;
			}
			// Plays sound 6, stops music3 and switches to the explosion. The remaining steps of
			// this branch still run this tick.
			if (count_Hp == 0) {
				PoolActivity.playPool(6);//死亡音效
				PoolActivity.music3.stop();
				isDrawPlain = false;
				isDrawBoom = true;
			}
			
			// Climb phase: plain_y drops by getContentH800(20) per tick until it is no longer
			// above getContentH800(300). With the start of getContentH800(800) and a linear
			// helper, that takes 25 ticks. After that isInducing stays true until restorePlain.
			if (plain_y > Utils.getContentH800(300)&&!isInducing) {
				plain_y -= Utils.getContentH800(20);
			}else {
				isInducing=true;
			}
			if(isInducing){				
				// count_plain goes from 0 up to 20 and then resets, so a new random direction from
				// 1 to 4 is drawn every 21 ticks.
				if(count_plain<20){
					count_plain++;
				}else{
					count_plain = 0;
					plain_or = getRandom(1, 4);
				}
				// Wander box: x between getContentW(-100) and getContentW(100), y between 0 and
				// getContentH800(320). Steps are 5 raw pixels, not scaled.
				if (plain_x > Utils.getContentW(-100)&& plain_x < Utils.getContentW(100)
						&& plain_y > 0&& plain_y < Utils.getContentH800(320) &&!isDrawBoom) {
					
					switch (plain_or) {
					case 1:
						plain_y += 5;
						break;
					case 2:
						plain_y -= 5;
						break;
					case 3:
						plain_x -= 5;
						break;
					case 4:
						plain_x += 5;
						break;
					default:
						break;
					}
				}else{
					// Outside the box, each edge check moves the plane 5 pixels back in and sets
					// plain_or to point inward, so on the next tick it heads back into the box.
					if (plain_x <= Utils.getContentW(-100)) {
						plain_x += 5;
						plain_or = 4;
					}
					if (plain_x >= Utils.getContentW(100)) {
						plain_x -= 5;
						plain_or = 3;
					}
					if (plain_y <= 0) {
						plain_y += 5;
						plain_or = 1;
					}
					if (plain_y >= Utils.getContentH800(320)) {
						plain_y -= 5;
						plain_or = 2;
					}
				}
			}
				
		}
		// Boom_index steps from 0 to 44, one step per tick. On the tick after it reaches 44,
		// restorePlain puts the plane back at its start, and the next launch waits for dealUpdate.
		if (isDrawBoom) {
			if (Boom_index < Boom.length - 1) {
				Boom_index++;
			} else {
				isDrawBoom = false;
				isDrawPlain = false;
				isText = false;
				restorePlain();				
			}
		}
	}

	/**
	 * The train is drawn after the bridge so it appears on top.
	 */
	public void drawBridge(Canvas canvas) {
			canvas.drawBitmap(Bridge[1], Bridge_x[1], Bridge_y[1], Utils.p);
		canvas.drawBitmap(Car_Help.Train, car_x, car_y, Utils.p);
	}
	
	public void drawPlain(Canvas canvas) {
		if (isDrawPlain) {
			M.set(Utils.m);
			M.postTranslate(plain_x, plain_y);
			canvas.drawBitmap(plain[plain_index], M, Utils.p);
			// Centered horizontally: on a 480-wide screen, a 300-wide hint is drawn at x = 90.
			if (isText) {
				if (Menu.isChinese) {					
						canvas.drawBitmap(
								plain_text[0],
								(MyGameCanvas.SCREEN_WIDTH - plain_text[0].getWidth()) / 2,
								Utils.getContentH800(700), Utils.p);
				  }
				  else {
					canvas.drawBitmap(
							plain_text[1],
							(MyGameCanvas.SCREEN_WIDTH - plain_text[1]
									.getWidth()) / 2,
							Utils.getContentH800(700), Utils.p);
				}			
			}
		}
		// The explosion is drawn at the plane's last position, which restorePlain does not reset
		// until the animation ends.
		if (isDrawBoom) {
			M.set(Utils.m);
			M.postTranslate(plain_x, plain_y);
			canvas.drawBitmap(Boom[Boom_index], M, Utils.p);
		}
		// The nested checks draw one energy[1] segment per remaining count_Hp point, up to six.
		// Each segment is shifted by energy[1].getWidth() + getContentW(2) from the previous one;
		// with count_Hp 3, segments 0, 1 and 2 are drawn.
		if (isDrawPlain) {
			canvas.drawBitmap(energy[0], plain_x + Utils.getContentW(203),
					plain_y + Utils.getContentH800(57), Utils.p);
			if (count_Hp > 0) {
				canvas.drawBitmap(energy[1], plain_x + Utils.getContentW(203),
						plain_y + Utils.getContentH800(57), Utils.p);
				if (count_Hp > 1) {
					canvas.drawBitmap(energy[1]
							, plain_x + Utils.getContentW(203) + (energy[1].getWidth()+ Utils.getContentW(2))
							, plain_y + Utils.getContentH800(57), Utils.p);
					if (count_Hp > 2) {
						canvas.drawBitmap(energy[1], plain_x + Utils.getContentW(203)
										+ (energy[1].getWidth()+ Utils.getContentW(2)) * 2,
								plain_y + Utils.getContentH800(57), Utils.p);
						if (count_Hp > 3) {
							canvas.drawBitmap(energy[1],
									plain_x + Utils.getContentW(203)
											+ (energy[1].getWidth()+ Utils.getContentW(2)) * 3,
									plain_y + Utils.getContentH800(57), Utils.p);
							if (count_Hp > 4) {
								canvas.drawBitmap(energy[1],
										plain_x + Utils.getContentW(203)
												+ (energy[1].getWidth()+ Utils.getContentW(2)) * 4,
										plain_y + Utils.getContentH800(57),
										Utils.p);
								if (count_Hp > 5) {
									canvas.drawBitmap(energy[1],
											plain_x + Utils.getContentW(203)
													+ (energy[1].getWidth()+ Utils.getContentW(2)) * 5,
											plain_y + Utils.getContentH800(57), Utils.p);
								}
							}
						}
					}
				}
			}
		}
	}
	/**
	 * fire_x and fire_y are fixed once when the fireworks start, so the effect stays put even if
	 * the hero moves.
	 */
	public void drawFireworks(Canvas canvas){
		if (isFireworks) {
			canvas.drawBitmap(fireworks[fireworks_index], fire_x, fire_y, Utils.p);    //烟花
		}
		if (isRecord) {
			if (Menu.isChinese) {
				canvas.drawBitmap(Record, SCREEN_WIDTH*200/480, SCREEN_HEIGHT*240/800, Utils.p);
			}else {
				canvas.drawBitmap(Record_e, SCREEN_WIDTH*200/480, SCREEN_HEIGHT*240/800, Utils.p);
			}
		}
	}
	/** 画全局方法 **/
	public void draw(Canvas canvas) {
		// Bottom controls sit at 750/800 of the height: left at x 0, right at 238/480 of the
		// width. Each shows its pressed image while the matching flag is set.
		if (!isOndownleft) {
			canvas.drawBitmap(control_left1, 0, SCREEN_HEIGHT * 750 / 800,Utils.p);
		} else {
			canvas.drawBitmap(control_left2, 0,SCREEN_HEIGHT * 750 / 800 , Utils.p);
		}
		if (!isOndownright) {
			canvas.drawBitmap(control_right1,SCREEN_WIDTH * 238 / 480, SCREEN_HEIGHT * 750 / 800,Utils.p);
		} else {
			canvas.drawBitmap(control_right2,SCREEN_WIDTH * 238 / 480, SCREEN_HEIGHT * 750 / 800,Utils.p);
		}
		// 各种UI参数
		if(Menu.isChinese){
			canvas.drawBitmap(Pause_key, 0, 0, Utils.p);
		}else{
			canvas.drawBitmap(Pause_key_e, 0, 0, Utils.p);
		}

		// Hp1 is the full row of hearts. Hp2 is drawn over the lost slots from the left at x 377,
		// 393, 410, 427 and 443 (out of 480). Nub_Hp 3 covers two slots, and 5 or any value
		// outside 0-4 covers none.
		canvas.drawBitmap(Hp1, SCREEN_WIDTH * 376 / 480,SCREEN_HEIGHT * 60 / 800, Utils.p);
		switch (Nub_Hp) {
		case 0:
			canvas.drawBitmap(Hp2, SCREEN_WIDTH * 377 / 480,SCREEN_HEIGHT * 60 / 800, Utils.p);
			canvas.drawBitmap(Hp2, SCREEN_WIDTH * 393 / 480,SCREEN_HEIGHT * 60 / 800, Utils.p);
			canvas.drawBitmap(Hp2, SCREEN_WIDTH * 410 / 480,SCREEN_HEIGHT * 60 / 800, Utils.p);
			canvas.drawBitmap(Hp2, SCREEN_WIDTH * 427 / 480,SCREEN_HEIGHT * 60 / 800, Utils.p);
			canvas.drawBitmap(Hp2, SCREEN_WIDTH * 443 / 480,SCREEN_HEIGHT * 60 / 800, Utils.p);
			break;
		case 1:
			canvas.drawBitmap(Hp2, SCREEN_WIDTH * 377 / 480,SCREEN_HEIGHT * 60 / 800, Utils.p);
			canvas.drawBitmap(Hp2, SCREEN_WIDTH * 393 / 480,SCREEN_HEIGHT * 60 / 800, Utils.p);
			canvas.drawBitmap(Hp2, SCREEN_WIDTH * 410 / 480,SCREEN_HEIGHT * 60 / 800, Utils.p);
			canvas.drawBitmap(Hp2, SCREEN_WIDTH * 427 / 480,SCREEN_HEIGHT * 60 / 800, Utils.p);
			break;
		case 2:
			canvas.drawBitmap(Hp2, SCREEN_WIDTH * 377 / 480,SCREEN_HEIGHT * 60 / 800, Utils.p);
			canvas.drawBitmap(Hp2, SCREEN_WIDTH * 393 / 480,SCREEN_HEIGHT * 60 / 800, Utils.p);
			canvas.drawBitmap(Hp2, SCREEN_WIDTH * 410 / 480,SCREEN_HEIGHT * 60 / 800, Utils.p);
			break;
		case 3:
			canvas.drawBitmap(Hp2, SCREEN_WIDTH * 377 / 480,SCREEN_HEIGHT * 60 / 800, Utils.p);
			canvas.drawBitmap(Hp2, SCREEN_WIDTH * 393 / 480,SCREEN_HEIGHT * 60 / 800, Utils.p);
			break;
		case 4:
			canvas.drawBitmap(Hp2, SCREEN_WIDTH * 377 / 480,SCREEN_HEIGHT * 60 / 800, Utils.p);
			break;
		default:
			break;
		}
		
		// 速度和哩程数据输出
		if(Menu.isChinese){
			canvas.drawBitmap(speed_text, SCREEN_WIDTH * 143 / 480,SCREEN_HEIGHT * 10 / 800, Utils.p);
			canvas.drawBitmap(route_text, SCREEN_WIDTH * 310 / 480,SCREEN_HEIGHT * 10 / 800, Utils.p);
		}else{
			canvas.drawBitmap(speed_text_e, SCREEN_WIDTH * 143 / 480,SCREEN_HEIGHT * 10 / 800, Utils.p);
			canvas.drawBitmap(route_text_e, SCREEN_WIDTH * 307 / 480,SCREEN_HEIGHT * 10 / 800, Utils.p);
		}
		
		// The speed digits start at 210/480 of the width. Each next digit is shifted by one cell
		// width less an extra 2 pixels (-2, -4, -6), so neighbouring digits overlap slightly.
		Utils.Brush(canvas, Utils.p, SCREEN_WIDTH * 210 / 480 - 2,
				SCREEN_HEIGHT * 8 / 800, Number.getWidth() / 10,
				Number.getHeight(), 0, Nub_speed[0], Number, 0);// 速度数字1
		Utils.Brush(canvas, Utils.p, SCREEN_WIDTH * 210 / 480
				+ Number.getWidth() / 10 - 4, SCREEN_HEIGHT * 8 / 800,
				Number.getWidth() / 10, Number.getHeight(), 0, Nub_speed[1],
				Number, 0);// 速度数字2
		Utils.Brush(canvas, Utils.p, SCREEN_WIDTH * 210 / 480
				+ Number.getWidth() / 10 * 2 - 6, SCREEN_HEIGHT * 8 / 800,
				Number.getWidth() / 10, Number.getHeight(), 0, Nub_speed[2],
				Number, 0);// 速度数字3
		// The distance counter uses the same spacing, starting at 375/480 of the width.
		Utils.Brush(canvas, Utils.p, SCREEN_WIDTH * 375 / 480 - 2,
				SCREEN_HEIGHT * 8 / 800, Number.getWidth() / 10,
				Number.getHeight(), 0, Nub_route[0], Number, 0);// 哩程数字1
		Utils.Brush(canvas, Utils.p, SCREEN_WIDTH * 375 / 480
				+ Number.getWidth() / 10 - 4, SCREEN_HEIGHT * 8 / 800,
				Number.getWidth() / 10, Number.getHeight(), 0, Nub_route[1],
				Number, 0);// 哩程数字2
		Utils.Brush(canvas, Utils.p, SCREEN_WIDTH * 375 / 480
				+ Number.getWidth() / 10 * 2 - 6, SCREEN_HEIGHT * 8 / 800,
				Number.getWidth() / 10, Number.getHeight(), 0, Nub_route[2],
				Number, 0);// 哩程数字3

		// 菜单界面层
		if (isOnPause) {
			// The pause overlay darkens the screen with Menu.blackLayer through M. Its three
			// buttons sit at heights 182, 338 and 498 (out of 800), in the language chosen by
			// Menu.isChinese.
			M.set(Utils.m);
			canvas.drawBitmap(Menu.blackLayer, M, Utils.p);
			if (Menu.isChinese) {				
				if (!isOnGoOn) {
					canvas.drawBitmap(game_goon1,SCREEN_WIDTH * 90 / 480, SCREEN_HEIGHT * 182 / 800, Utils.p);
				} else {
					canvas.drawBitmap(game_goon2,SCREEN_WIDTH * 90 / 480, SCREEN_HEIGHT * 182 / 800, Utils.p);
				}
				if (!isOnReturn) {
					canvas.drawBitmap(game_return1,SCREEN_WIDTH * 90 / 480, SCREEN_HEIGHT * 338 / 800, Utils.p);
				} else {
					canvas.drawBitmap(game_return2,SCREEN_WIDTH * 90 / 480, SCREEN_HEIGHT * 338 / 800, Utils.p);
				}
				if (!MyGameCanvas.mn.isOndownSet){
					canvas.drawBitmap(MyGameCanvas.mn.game_set1,SCREEN_WIDTH * 90 / 480, SCREEN_HEIGHT * 498 / 800, Utils.p);
				}
				else {
					canvas.drawBitmap(MyGameCanvas.mn.game_set2,SCREEN_WIDTH * 90 / 480, SCREEN_HEIGHT * 498 / 800, Utils.p);
				}
			}
			else {
				if (!isOnGoOn) {
					canvas.drawBitmap(game_goon1_e,SCREEN_WIDTH * 90 / 480, SCREEN_HEIGHT * 182 / 800, Utils.p);
				} else {
					canvas.drawBitmap(game_goon2_e,SCREEN_WIDTH * 90 / 480, SCREEN_HEIGHT * 182 / 800, Utils.p);
				}
				if (!isOnReturn) {
					canvas.drawBitmap(game_return1_e,SCREEN_WIDTH * 90 / 480, SCREEN_HEIGHT * 338 / 800, Utils.p);
				} else {
					canvas.drawBitmap(game_return2_e,SCREEN_WIDTH * 90 / 480, SCREEN_HEIGHT * 338 / 800, Utils.p);
				}
				if (!MyGameCanvas.mn.isOndownSet){
					canvas.drawBitmap(MyGameCanvas.mn.game_set1_e,SCREEN_WIDTH * 90 / 480, SCREEN_HEIGHT * 498 / 800, Utils.p);
				}
				else {
					canvas.drawBitmap(MyGameCanvas.mn.game_set2_e,SCREEN_WIDTH * 90 / 480, SCREEN_HEIGHT * 498 / 800, Utils.p);
				}
			}
			
		}
	}
	
	/**
	 * Drawn only once HeroARPG.isBomOver is set. It shows three stored ranking rows at heights
	 * 107, 144 and 182, each digit cell Ranking[1].getWidth()/10 wide with a 2/480-width gap, then
	 * this run's distance at height 309.
	 */
	public void drawDeath(Canvas canvas){ //画死亡界面
		if (HeroARPG.isBomOver) {
			M.set(Utils.m);
			canvas.drawBitmap(Menu.blackLayer, M, Utils.p);
			if (Menu.isChinese) {				
			canvas.drawBitmap(Ranking[0], SCREEN_WIDTH*63/480, SCREEN_HEIGHT*57/800, Utils.p);
			}else {
				canvas.drawBitmap(Ranking_e[0], SCREEN_WIDTH*63/480, SCREEN_HEIGHT*57/800, Utils.p);
			}
			for (int i = 0; i < Achievement.ph_Nub1.length; i++) {
				Utils.Brush(canvas, Utils.p, SCREEN_WIDTH*200/480 + (Ranking[1].getWidth()/10+SCREEN_WIDTH*2/480)*i, SCREEN_HEIGHT*107/800, Ranking[1].getWidth()/10f, Ranking[1].getHeight(), 0f, Achievement.ph_Nub1[i], Ranking[1], 0f);
			}
			for (int i = 0; i < Achievement.ph_Nub2.length; i++) {
				Utils.Brush(canvas, Utils.p, SCREEN_WIDTH*200/480 + (Ranking[1].getWidth()/10+SCREEN_WIDTH*2/480)*i, SCREEN_HEIGHT*144/800, Ranking[1].getWidth()/10f, Ranking[1].getHeight(), 0f, Achievement.ph_Nub2[i], Ranking[1], 0f);
			}
			for (int i = 0; i < Achievement.ph_Nub2.length; i++) {
				Utils.Brush(canvas, Utils.p, SCREEN_WIDTH*200/480 + (Ranking[1].getWidth()/10+SCREEN_WIDTH*2/480)*i, SCREEN_HEIGHT*182/800, Ranking[1].getWidth()/10f, Ranking[1].getHeight(), 0f, Achievement.ph_Nub3[i], Ranking[1], 0f);
			}
			if (Menu.isChinese) {
				canvas.drawBitmap(Text_Congratulations, SCREEN_WIDTH*177/480, SCREEN_HEIGHT*240/800, Utils.p);
				canvas.drawBitmap(Text_Hit, SCREEN_WIDTH*59/480, SCREEN_HEIGHT*309/800, Utils.p);
			}else {
				canvas.drawBitmap(Text_Congratulations_e, SCREEN_WIDTH*177/480, SCREEN_HEIGHT*240/800, Utils.p);
				canvas.drawBitmap(Text_Hit_e, SCREEN_WIDTH*59/480, SCREEN_HEIGHT*309/800, Utils.p);
			}
			
			Utils.Brush(canvas, Utils.p, SCREEN_WIDTH * 300 / 480 - 2, SCREEN_HEIGHT * 309 / 800, Number.getWidth() / 10, Number.getHeight(), 0, Nub_route[0], Number, 0);// 哩程数字1
			Utils.Brush(canvas, Utils.p, SCREEN_WIDTH * 300 / 480+ Number.getWidth() / 10 - 4, SCREEN_HEIGHT * 309 / 800,Number.getWidth() / 10, Number.getHeight(), 0, Nub_route[1], Number, 0);// 哩程数字2
			Utils.Brush(canvas, Utils.p, SCREEN_WIDTH * 300 / 480 + Number.getWidth() / 10 * 2 - 6, SCREEN_HEIGHT * 309 / 800,Number.getWidth() / 10, Number.getHeight(), 0, Nub_route[2], Number, 0);// 哩程数字3
			// Nub_AP, chosen in dealAP, is passed to Utils.Brush with the Menu text strip for the
			// current language.
			if (isShowAP) {
				if (Menu.isChinese) {
					canvas.drawBitmap(Text_achievement, SCREEN_WIDTH*164/480, SCREEN_HEIGHT*377/800, Utils.p);
					Utils.Brush(canvas, Utils.p, 0, SCREEN_HEIGHT*430/800, Menu.String_w, Menu.String_h, Nub_AP, 0, Menu.String, 0);
				}else {
					canvas.drawBitmap(Text_achievement_e, SCREEN_WIDTH*164/480, SCREEN_HEIGHT*377/800, Utils.p);
					Utils.Brush(canvas, Utils.p, 0, SCREEN_HEIGHT*430/800, Menu.String_w, Menu.String_h, Nub_AP, 0, Menu.String_e, 0);
				}
			}
			// The again and return buttons sit at heights 523 and 645, and each shows its pressed
			// image while its flag is set.
			if (Menu.isChinese) {
				if (!isOnAgain) {
					canvas.drawBitmap(game_again1, SCREEN_WIDTH*90/480, SCREEN_HEIGHT*523/800, Utils.p);
				}else {
					canvas.drawBitmap(game_again2, SCREEN_WIDTH*90/480, SCREEN_HEIGHT*523/800, Utils.p);
				}
				if (!isOnReturn) {
					canvas.drawBitmap(game_return1, SCREEN_WIDTH*90/480, SCREEN_HEIGHT*645/800, Utils.p);
				}else {
					canvas.drawBitmap(game_return2, SCREEN_WIDTH*90/480, SCREEN_HEIGHT*645/800, Utils.p);
				}			
			} else {
				if (!isOnAgain) {
					canvas.drawBitmap(game_again1_e, SCREEN_WIDTH*90/480, SCREEN_HEIGHT*523/800, Utils.p);
				}else {
					canvas.drawBitmap(game_again2_e, SCREEN_WIDTH*90/480, SCREEN_HEIGHT*523/800, Utils.p);
				}
				if (!isOnReturn) {
					canvas.drawBitmap(game_return1_e, SCREEN_WIDTH*90/480, SCREEN_HEIGHT*645/800, Utils.p);
				}else {
					canvas.drawBitmap(game_return2_e, SCREEN_WIDTH*90/480, SCREEN_HEIGHT*645/800, Utils.p);
				}
			}
			
		}
	}
	public void drawblack(Canvas canvas) {
	}
	public void dealUpdate(){		
		// music3 is null-checked here before stopping it on the hero's death.
		if (HeroARPG.isDeath&&PoolActivity.music3!=null) {
			PoolActivity.music3.stop();
		}
		System.out.println("plainStart[0] = " + plainStart[0]);
		System.out.println("plainStart[1] = " + plainStart[1]);
		System.out.println("plainStart[2] = " + plainStart[2]);
		System.out.println("plainStart[3] = " + plainStart[3]);
		System.out.println("plainStart[4] = " + plainStart[4]);
		System.out.println(Nub_speed[0] * 100 + Nub_speed[1] * 10 + Nub_speed[2]);
		// Rebuilds the speed from its digits: [3,4,0] gives 340. At 300 and above, the speed stays
		// on one value for 60 ticks, so the isDrawPlain guard below keeps the plane sound from
		// replaying and a plane already in flight from restarting.
		int speed =Nub_speed[0] * 100 + Nub_speed[1] * 10 + Nub_speed[2];
		if (speed ==plainStart[0]||speed ==plainStart[1]||speed ==plainStart[2]||speed ==plainStart[3]||speed ==plainStart[4]) {
			if (speed ==plainStart[0]) {
				isText = true;
			}
			if (!isDrawPlain) {
				isDrawPlain=true;			
				PoolActivity.playPool(14);//飞机音效
			}				
		}
		// The position is fixed at the hero's position minus getContentW(100) on both axes, on the
		// first tick only. Frames advance on ticks 3, 6, ... 48; when the index reaches 16, the
		// next tick clears isFireworks.
		if (isFireworks) { 						//烟花出现
			if (isfireXY) {
				fire_x=HeroARPG.hero_x-Utils.getContentW(100);
				fire_y=HeroARPG.hero_y-Utils.getContentW(100);
				isfireXY=false;
			}
			if (fireworks_index < fireworks.length - 1) {
				count_fireworks++;
				if (count_fireworks%3==0) {
					fireworks_index++;
				}
				
			} else {
				isFireworks = false;
			}
		}
		// Speeds up the bridge as the hundreds digit reaches 3 and then 4. Nothing here changes
		// Menu.Speed at 5xx or below 300.
		if (Nub_speed[0] == 3&&Menu.Speed>=30) {
			speed_Nub++;
			if (speed_Nub%20==0) {
				speed_Nub=0;
				Menu.Speed-=2;
			}
		}else if (Nub_speed[0] == 4&&Menu.Speed >= 20) {
			speed_Nub++;
			if (speed_Nub%20==0) {
				speed_Nub=0;
				Menu.Speed -= 2;
			}
		}
		// Unlock level 2 is saved on death at 350 or more, and level 3 on death at 400 or more,
		// but only if level 2 was already held. Because the second check needs Unlock == 2 and a
		// hundreds digit of at least 4, a single run can raise the level by at most one step.
		if (Nub_speed[0] == 3 &&Nub_speed[1]>=5&& Menu.Unlock == 1) {
			if (HeroARPG.isDeath) {
				Menu.Unlock = 2;
				data(Menu.Unlock);
				AchieveData.writeData(MyGameCanvas.context);
			}
		}
		if (Nub_speed[0] >= 4 && Menu.Unlock == 2) {
			if (HeroARPG.isDeath) {				
				Menu.Unlock = 3;
				data(Menu.Unlock);
				AchieveData.writeData(MyGameCanvas.context);
			}
		}
		// A stored best of 000 never triggers this. Otherwise, beating the best starts the
		// fireworks and banner. Since fireworks_index stays at 16 after the animation until
		// valueInit, it fires once per run.
		if ((ph_Nub1[0]!=0)||(ph_Nub1[1]!=0)||(ph_Nub1[2]!=0)) {
			if ( (Nub_route[0] * 100 + Nub_route[1] * 10 + Nub_route[2]>
				(ph_Nub1[0] * 100 + ph_Nub1[1] * 10 + ph_Nub1[2]))  
				&&fireworks_index==0) {
				isFireworks=true;
				isRecord=true;
			}
		}
		// Hides the banner after 65 ticks.
		if (isRecord) {
			count_Record++;
			if (count_Record==65) {
				isRecord=false;
				count_Record=0;
			}
		}
	}
	/**
	 * On death, dataph receives the final distance digits and they are saved once. While alive,
	 * the distance goes up by 1 every 60 ticks with decimal carry: [0,9,9] becomes [0,9,10], then
	 * [0,10,0], then [1,0,0]. The first check stops it at 999.
	 */
	public void dealNubRoute(){
		if (HeroARPG.isDeath) {
			if (isChoogePh) {
				dataph(Nub_route);
				AchieveData.writeData(MyGameCanvas.context);
				isChoogePh=false;
			}		
		} else {
			count_route++;
			if (count_route == 60&&(Nub_route[0]!=9||Nub_route[1]!=9||Nub_route[2]!=9)) {
				Nub_route[2]++;
				count_route = 0;
			}
			if (Nub_route[2] == 10) {
				Nub_route[2] = 0;
				Nub_route[1]++;
			}
			if (Nub_route[1] == 10) {
				Nub_route[1] = 0;
				Nub_route[0]++;
			}
		}
	}
	/**
	 * Growth rate depends on the hundreds digit: below 200 it rises by 1 every tick, from 200 to
	 * 299 every 30 ticks, and from 300 on every 60 ticks. Reaching 200 from 0 takes 200 ticks; 200
	 * to 300 takes 3000. It stops when speedMax() is true or the hero is dead.
	 */
	public void dealNubSpeed(){
		if (!speedMax()&&!HeroARPG.isDeath) {
			count_speed++;
			if (Nub_speed[0]>=3) {
				if (count_speed == 60) {
					Nub_speed[2]++;
					count_speed = 0;
				}
			}else if(Nub_speed[0]>=2){
				if (count_speed == 30) {
					Nub_speed[2]++;
					count_speed = 0;
				}
			}else {
				if (count_speed == 1) {
					Nub_speed[2]++;
					count_speed = 0;
				}
			}
			if (Nub_speed[2] == 10) {
				Nub_speed[2] = 0;
				Nub_speed[1]++;
			}
			if (Nub_speed[1] == 10) {
				Nub_speed[1] = 0;
				Nub_speed[0]++;
			}
		}
	}
	/**
	 * Each branch needs isShowAP to be false and sets it, so at most one achievement is awarded
	 * per run, in the order listed. Each sets its Achievement flag, picks the Nub_AP entry
	 * drawDeath shows, and saves through AchieveData.
	 */
	public void dealAP(){
		if (!isShowAP&&Achievement.Travel25==0&&Nub_route[1]>=2&&Nub_route[2]>=5) {
			isShowAP = true;//显示成就
			Achievement.Travel25=1;
			Nub_AP = 1;
			AchieveData.writeData(MyGameCanvas.context);
		}else if (!isShowAP&&Achievement.Travel100==0&&Nub_route[0]>=1) {
			isShowAP=true;
			Achievement.Travel100=1;
			Nub_AP = 2;
			AchieveData.writeData(MyGameCanvas.context);
		}else if (!isShowAP&&Achievement.Travel1000==0&&Nub_route[0]==9&&Nub_route[1]==9&&Nub_route[2]==9) {
			isShowAP=true;
			Achievement.Travel1000=1;
			Nub_AP = 4;
			AchieveData.writeData(MyGameCanvas.context);
		}else if (!isShowAP&&Achievement.Speed300==0&&Nub_speed[0]>=3) {		
			isShowAP=true;
			Achievement.Speed300=1;
			Nub_AP = 0;
			AchieveData.writeData(MyGameCanvas.context);
		}else if (!isShowAP&&Achievement.Speed400==0&&Nub_speed[0]>=4) {			
			isShowAP=true;
			Achievement.Speed400=1;
			Nub_AP = 3;
			AchieveData.writeData(MyGameCanvas.context);
		}else if (!isShowAP&&Achievement.Speed500==0&&Nub_speed[0]>=5) {		
			isShowAP=true;
			Achievement.Speed500=1;
			Nub_AP = 7;
			AchieveData.writeData(MyGameCanvas.context);
		}
	}
	/**
	 * The cases fall through on purpose. If the current tier's cap is not reached, the next tier's
	 * test is tried, and default returns false. With Box_choose 2, speed 400 breaks in case 2 and
	 * returns true, while 399 falls through case 3 to false. Box_choose 1 caps at 350, 4xx or 5xx.
	 * Values other than 1-3 never cap.
	 */
	public boolean speedMax(){ //判断最大速度
		boolean isSpeedMax=true;
		// 未达到本档最高速度时继续判断下一档
		switch (Menu.Box_choose) {
		case 1:
			if (Nub_speed[0]==3&&Nub_speed[1]==5) {
				break;
			}
		case 2:
			if (Nub_speed[0]==4) {
				break;
			}
		case 3:
			if (Nub_speed[0]==5) {
				break;
			}
		default:
			isSpeedMax=false;
			break;
		}
		return isSpeedMax;
	}	
	/**
	 * Calls deal on every present NPC, roads 1-3 first. The respawn thread may call addNewNpc on
	 * the same objects at the same time.
	 */
	public void dealNpc(){
		if (antiNpc!= null) {
			for (NpcARPG a: antiNpc) {
				if (a!=null) {
					a.deal();
				}
			}
		}
		if (Road12Npc!= null) {
			for (NpcARPG a: Road12Npc) {
				if (a!=null) {
					a.deal();
				}
			}
		}
		if (Road11Npc!= null) {
			for (NpcARPG a: Road11Npc) {
				if (a!=null) {
					a.deal();
				}
			}
		}
		if (Road10Npc!= null) {
			for (NpcARPG a: Road10Npc) {
				if (a!=null) {
					a.deal();
				}
			}
		}
		if (Road9Npc!= null) {
			for (NpcARPG a: Road9Npc) {
				if (a!=null) {
					a.deal();
				}
			}
		}
		if (Road8Npc!= null) {
			for (NpcARPG a: Road8Npc) {
				if (a!=null) {
					a.deal();
				}
			}
		}			
		if (Road7Npc!= null) {
			for (NpcARPG a: Road7Npc) {
				if (a!=null) {
					a.deal();
				}
			}
		}
		if (Road6Npc!= null) {
			for (NpcARPG a: Road6Npc) {
				if (a!=null) {
					a.deal();
				}
			}
		}
		if (Road5Npc!= null) {
			for (NpcARPG a: Road5Npc) {
				if (a!=null) {
					a.deal();
				}
			}
		}
		if (Road4Npc!= null) {
			for (NpcARPG a: Road4Npc) {
				if (a!=null) {
					a.deal();
				}
			}
		}
	}
	/**
	 * Draws in the same order as dealNpc, so NPCs later in the list (road 4 last) appear on top of
	 * earlier ones.
	 */
	public void drawNpc(Canvas canvas){
		if (antiNpc != null) {
			for (NpcARPG a : antiNpc) {
				if (a!=null) {
					a.draw(canvas);
				}
			}
		}
		if (Road12Npc != null) {
			for (NpcARPG a : Road12Npc) {
				if (a!=null) {
					a.draw(canvas);
				}
			}
		}
		if (Road11Npc != null) {
			for (NpcARPG a : Road11Npc) {
				if (a!=null) {
					a.draw(canvas);
				}
			}
		}
		if (Road10Npc != null) {
			for (NpcARPG a : Road10Npc) {
				if (a!=null) {
					a.draw(canvas);
				}
			}
		}
		if (Road9Npc != null) {
			for (NpcARPG a : Road9Npc) {
				if (a!=null) {
					a.draw(canvas);
				}
			}
		}
		
		if (Road8Npc != null) {
			for (NpcARPG a : Road8Npc) {
				if (a!=null) {
					a.draw(canvas);
				}
			}
		}
		if (Road7Npc != null) {
			for (NpcARPG a : Road7Npc) {
				if (a!=null) {
					a.draw(canvas);
				}
			}
		}
		if (Road6Npc != null) {
			for (NpcARPG a : Road6Npc) {
				if (a!=null) {
					a.draw(canvas);
				}
			}
		}
		if (Road5Npc != null) {
			for (NpcARPG a : Road5Npc) {
				if (a!=null) {
					a.draw(canvas);
				}
			}
		}
		if (Road4Npc != null) {
			for (NpcARPG a : Road4Npc) {
				if (a!=null) {
					a.draw(canvas);
				}
			}
		}
	}
	/** 本类中的公共方法 **/
	public void deal() {
		System.out.println("plain_index = " + plain_index);
		// Order matters. The bridge moves with the Menu.Speed left from the previous tick, and
		// dealUpdate then adjusts it. The plane and unlock checks see the speed from before
		// dealNubSpeed increments it. dealAP runs after dealNubRoute so it sees this tick's
		// distance. dealNpc and the draw methods are not called from here.
		MyGameCanvas.mn.dealWay();
		dealBridge();
		dealUpdate();
		dealNubSpeed();
		dealNubRoute();
		dealAP();
	}
}
