/*
 * Models one traffic vehicle on a scrolling road. Construction loads ten spark frames, then
 * addNewNpc stores type, speed, position and direction, rolls isHit in Reduce and fills the
 * per-type hit box and spark offsets in ValueInit. Each frame deal() moves the vehicle, rebuilds
 * its hit box, tests it against HeroARPG.R_hit and writes the outcome into static state of
 * HeroARPG, MyGameCanvas.map and MyGameCanvas.sv.arpg, while draw() renders the sprite and a
 * looping spark where they touched. Sprites come from the inherited npc array, indexed by the type
 * index.
 */
package com.belbezo.shougame.action.Imp;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;

import com.belbezo.shougame.tools.Utils;

import fennoza.app.MyGameCanvas;
import fennoza.app.R;

public class NpcARPG extends Car_Help {
	
	public NpcARPG(Context context,int npc_index,Float speed, float npc_x,
			float npc_y, boolean isRetrograde) {
		
		// Spark frames are loaded only here, so calling addNewNpc again on an existing instance
		// resets its state without reloading them.
		ImageInit();
		addNewNpc(context, npc_index, speed, npc_x, npc_y,isRetrograde);
	}
	// 车的种类索引
	public static final int NPC1 = 0;
	public static final int NPC2 = 1;
	public static final int NPC3 = 2;
	public static final int NPC4 = 3;
	public static final int NPC5 = 4;
	public static final int NPC6 = 5;
	public static final int NPC7 = 6;
	public static final int NPC8 = 7;
	public static final int NPC9 = 8;
	public static final int NPC10 = 9;
	public static final int NPC11 = 10;
	public static final int NPC12 = 11;
	public static final int NPC13 = 12;
	public static final int NPC14 = 13;
	public static final int NPC15 = 14;
	public static final int NPC16 = 15;
	public static final int NPC17 = 16;
	public static final int NPC18 = 17;
	public float npc_w;
	public float npc_h;
	/**
	 * Top-left corner of the sprite; the hit box and spark offsets are relative to it.
	 */
	public float npc_x;
	public float npc_y;
	
	private Bitmap Npc;
	private Bitmap[] Spark;// 火花
	private float speed;
	private boolean isRetrograde = false;
	private int npc_index;
	private int Spark_index;
	/**
	 * Spark slot 0 to 6 chosen by Position(): 0 means no spark, 1 to 3 are the left half of the
	 * vehicle from top to bottom, 4 to 6 the right half.
	 */
	private int Position;// 火花的位置
	public static boolean musicNpc;
	private float Spark_PEx,Spark_PEx1,Spark_PEx2,Spark_PEx3,Spark_PEx4,Spark_PEx5,Spark_PEx6;
	private float Spark_PEy,Spark_PEy1,Spark_PEy2,Spark_PEy3,Spark_PEy4,Spark_PEy5,Spark_PEy6;
	/**
	 * Hit box offsets for this vehicle's type, copied from the R_ arrays in ValueInit; dealMotoFly
	 * overwrites R_Left.
	 */
	private float R_Left, R_Right, R_Top, R_Bottom;
	private float[] R_left, R_right, R_top, R_bottom;
	public RectF R_Hit;
	public boolean isDeath;
	public boolean music;
	private boolean isMotorcycleFly;//是否摩托车起飞了
	public boolean isHit;
	private boolean isCarStop;//是否车的速度停止
	/**
	 * Upward shift applied when drawing an oncoming vehicle.
	 */
	private float PE15;//Y轴像素
	private Matrix M = new Matrix();
	
	/**
	 * 
	 * add new npc car
	 * @param context
	 * @param npc_index 车的种类索引
	 * @param carSpeed 车的速度
	 * @param d_x  车的x座标
	 * @param d_y  车的y座标
	 * @param isRetrograde 车的运动方向
	 */
	public void addNewNpc(Context context,int npc_index,
			Float carSpeed, float d_x, float d_y, boolean isRetrograde) {
		this.isRetrograde = isRetrograde;
		this.npc_index = npc_index;
		this.speed = carSpeed;
		npc_x = d_x;
		npc_y = d_y;
		Reduce();
		objectInit();
	}
	/**
	 * isHit gates both collision in dealHit and drawing in draw, so a vehicle rolled false is
	 * neither shown nor hit. With no map, or Nub_speed[0] above 2, or Nub_speed[0] of 2 with
	 * Nub_speed[1] at 6 or more, it is always true; otherwise it depends on Utils.getRandom(0, 2)
	 * returning 0.
	 */
	public void Reduce(){//随机判断是否与英雄碰撞
		if(MyGameCanvas.map !=null){
			if(MyGameCanvas.map.Nub_speed[0] == 1|| MyGameCanvas.map.Nub_speed[0] == 0){//慢速 普通随机
				if(Utils.getRandom(0, 2)==0 ){
					isHit = false;
				}else{
					isHit = true;
				}
				
			}else if(MyGameCanvas.map.Nub_speed[0] == 2){//中速
				if(MyGameCanvas.map.Nub_speed[1] < 6){
					if(Utils.getRandom(0, 2)==0 ){
						isHit = false;
					}else{
						isHit = true;
					}
				}else{
					isHit = true;
				}
			}else{
				isHit = true;
			}
		}else{
			isHit = true;
		}
	}
	public void objectInit(){
		ValueInit();
	}
	
	public void ImageInit(){
		Spark = new Bitmap[10];
		Spark[0] = Utils.getTosdcardImage(MyGameCanvas.context,
				R.drawable.brizgi_01);
		Spark[1] = Utils.getTosdcardImage(MyGameCanvas.context,
				R.drawable.brizgi_02);
		Spark[2] = Utils.getTosdcardImage(MyGameCanvas.context,
				R.drawable.brizgi_03);
		Spark[3] = Utils.getTosdcardImage(MyGameCanvas.context,
				R.drawable.brizgi_04);
		Spark[4] = Utils.getTosdcardImage(MyGameCanvas.context,
				R.drawable.brizgi_05);
		Spark[5] = Utils.getTosdcardImage(MyGameCanvas.context,
				R.drawable.brizgi_06);
		Spark[6] = Utils.getTosdcardImage(MyGameCanvas.context,
				R.drawable.brizgi_07);
		Spark[7] = Utils.getTosdcardImage(MyGameCanvas.context,
				R.drawable.brizgi_08);
		Spark[8] = Utils.getTosdcardImage(MyGameCanvas.context,
				R.drawable.brizgi_09);
		Spark[9] = Utils.getTosdcardImage(MyGameCanvas.context,
				R.drawable.brizgi_10);
	}
	public void ValueInit(){
		Spark_index = 0;
		// npc_index must be a valid index into npc and below 18, the length of the R_ arrays
		// filled below, or the array reads throw.
		Npc = npc[npc_index];
		npc_w = npc[npc_index].getWidth();
		npc_h = npc[npc_index].getHeight();
		Position = 0;
		Spark_PEx=0;
		Spark_PEy=0;
		
		// Spark offsets per slot: slots 1 to 3 share one x offset and slots 4 to 6 another, and
		// within each group y steps down by half the sprite height, so the spark lines up with the
		// quarter the hero touched.
		Spark_PEx1=-Utils.getContentW(40);
		Spark_PEy1=-Utils.getContentH800(50);
		Spark_PEx2=-Utils.getContentW(40);
		Spark_PEy2=-Utils.getContentH800(50)+npc_h/2;
		Spark_PEx3=-Utils.getContentW(40);
		Spark_PEy3=-Utils.getContentH800(50)+npc_h;
		Spark_PEx4=-Utils.getContentW(10);
		Spark_PEy4=-Utils.getContentH800(50);
		Spark_PEx5=-Utils.getContentW(10);
		Spark_PEy5=-Utils.getContentH800(50)+npc_h/2;
		Spark_PEx6=-Utils.getContentW(10);
		Spark_PEy6=-Utils.getContentH800(50)+npc_h;
		
		musicNpc = true;
		isDeath = false;
		music = true;
		PE15 = Utils.getContentH800(15);
		R_Hit = new RectF();
		isMotorcycleFly = false;
		isCarStop = false;
		
		// One hit box per vehicle type, as screen-scaled insets from the sprite's top-left corner.
		R_left = new float[18];
		R_top = new float[18];
		R_right = new float[18];
		R_bottom = new float[18];
		R_left[0] =  Utils.getContentW(4);
		R_top[0] =  Utils.getContentH800(4);
		R_right[0] =  Utils.getContentW(33);
		R_bottom[0] =  Utils.getContentH800(51);
		R_left[1] =  Utils.getContentW(5);
		R_top[1] =  Utils.getContentH800(5);
		R_right[1] =  Utils.getContentW(32);
		R_bottom[1] =  Utils.getContentH800(54);
		R_left[2] =  Utils.getContentW(6);
		R_top[2] =  Utils.getContentH800(1);
		R_right[2] =  Utils.getContentW(31);
		R_bottom[2] =  Utils.getContentH800(47);
		R_left[3] =  Utils.getContentW(6);
		R_top[3] =  Utils.getContentH800(4);
		R_right[3] =  Utils.getContentW(31);
		R_bottom[3] =  Utils.getContentH800(55);
		R_left[4] =  Utils.getContentW(4);
		R_top[4] =  Utils.getContentH800(6);
		R_right[4] =  Utils.getContentW(34);
		R_bottom[4] =  Utils.getContentH800(91);
		R_left[5] =  Utils.getContentW(3);
		R_top[5] =  Utils.getContentH800(1);
		R_right[5] =  Utils.getContentW(34);
		R_bottom[5] =  Utils.getContentH800(92);
		R_left[6] =  Utils.getContentW(6);
		R_top[6] =  Utils.getContentH800(2);
		R_right[6] =  Utils.getContentW(30);
		R_bottom[6] =  Utils.getContentH800(50);
		R_left[7] =  Utils.getContentW(4);
		R_top[7] =  Utils.getContentH800(1);
		R_right[7] =  Utils.getContentW(33);
		R_bottom[7] =  Utils.getContentH800(53);
		R_left[8] =  Utils.getContentW(8);
		R_top[8] =  Utils.getContentH800(2);
		R_right[8] =  Utils.getContentW(29);
		R_bottom[8] =  Utils.getContentH800(49);
		R_left[9] =  Utils.getContentW(7);
		R_top[9] =  Utils.getContentH800(1);
		R_right[9] =  Utils.getContentW(32);
		R_bottom[9] =  Utils.getContentH800(51);
		R_left[10] =  Utils.getContentW(5);
		R_top[10] =  Utils.getContentH800(1);
		R_right[10] =  Utils.getContentW(32);
		R_bottom[10] =  Utils.getContentH800(63);
		R_left[11] =  Utils.getContentW(5);
		R_top[11] =  Utils.getContentH800(0);
		R_right[11] =  Utils.getContentW(33);
		R_bottom[11] =  Utils.getContentH800(36);
		R_left[12] =  Utils.getContentW(5);
		R_top[12] =  Utils.getContentH800(4);
		R_right[12] =  Utils.getContentW(31);
		R_bottom[12] =  Utils.getContentH800(52);
		R_left[13] =  Utils.getContentW(5);
		R_top[13] =  Utils.getContentH800(2);
		R_right[13] =  Utils.getContentW(32);
		R_bottom[13] =  Utils.getContentH800(59);
		R_left[14] =  Utils.getContentW(5);
		R_top[14] =  Utils.getContentH800(2);
		R_right[14] =  Utils.getContentW(33);
		R_bottom[14] =  Utils.getContentH800(58);
		R_left[15] =  Utils.getContentW(11);
		R_top[15] =  Utils.getContentH800(7);
		R_right[15] =  Utils.getContentW(27);
		R_bottom[15] =  Utils.getContentH800(62);
		R_left[16] =  Utils.getContentW(9);
		R_top[16] =  Utils.getContentH800(4);
		R_right[16] =  Utils.getContentW(28);
		R_bottom[16] =  Utils.getContentH800(56);
		R_left[17] =  Utils.getContentW(11);
		R_top[17] =  Utils.getContentH800(4);
		R_right[17] =  Utils.getContentW(27);
		R_bottom[17] =  Utils.getContentH800(56);
		R_Left = R_left[npc_index];
		R_Top = R_top[npc_index];
		R_Right = R_right[npc_index];
		R_Bottom = R_bottom[npc_index];
	}
	/**
	 * A stopped vehicle skips this and moves only in dealCarsStop.
	 */
	public void dealSpeed(){
		if(!isCarStop){
			if (isRetrograde) {//逆行
				npc_y += speed;
			} else {
				// Same-direction traffic moves down by the road step minus its own speed, so a
				// slower vehicle drifts down the screen; with a road step of 10 and speed 4 it
				// moves 6 per frame.
				npc_y += (Menu.way_h/Menu.Speed)- speed;
			}
		}
	}
	public void dealUpdate() {
		if (isRetrograde) {// 逆行
			R_Hit.set(npc_x + R_Left, npc_y + R_Top,
					npc_x + R_Right, npc_y + R_Bottom);
		} else {
			R_Hit.set(npc_x + R_Left, npc_y + R_Top,
					npc_x + R_Right, npc_y + R_Bottom);
		}
		
		// The vehicle is flagged isDeath only after it has passed below the bottom edge of the
		// screen.
		if (npc_y > MyGameCanvas.SCREEN_HEIGHT) {
			isDeath = true;
		}
		// Case 0 parks the offset far away; drawSpark also draws nothing while Position is 0.
		switch (Position) {
		case 0:
			Spark_PEx=50000;
			Spark_PEy=50000;
			break;
		case 1:
			Spark_PEx = Spark_PEx1;
			Spark_PEy = Spark_PEy1;
			break;
		case 2:
			Spark_PEx = Spark_PEx2;
			Spark_PEy = Spark_PEy2;
			break;
		case 3:
			Spark_PEx = Spark_PEx3;
			Spark_PEy = Spark_PEy3;
			break;
		case 4:
			Spark_PEx = Spark_PEx4;
			Spark_PEy = Spark_PEy4;
			break;
		case 5:
			Spark_PEx = Spark_PEx5;
			Spark_PEy = Spark_PEy5;
			break;
		case 6:
			Spark_PEx = Spark_PEx6;
			Spark_PEy = Spark_PEy6;
			break;
		default:
			break;
		}
		// Cycles through the ten spark frames: after index 9 it returns to 0.
		if (Spark_index < Spark.length - 1) {
			Spark_index++;
		} else {
			Spark_index = 0;
		}
	}
	/**
	 * 摩托车碰撞都会飞除去
	 */
	public void dealMotoFly(){
		// R_Left is pushed far right so later hit tests no longer use the vehicle's normal box.
		// The sprite of types 15, 16 and 17 is swapped to npc entries 18, 19 and 20, and the
		// vehicle moves 5 right and 8 up each frame while still on screen.
		if(isMotorcycleFly && npc_x <= MyGameCanvas.SCREEN_WIDTH){
			R_Left = 5000;
			if(Npc == npc[15]){
				Npc = npc[18];
			}else if(Npc == npc[16]){
				Npc = npc[19];
			}else if(Npc == npc[17]){
				Npc = npc[20];
			}
			npc_x+=5;
			npc_y -=8;
		}
	}
	
	/**
	 * 车停止后随路面移动
	 */
	public void dealCarsStop(){
		if(isCarStop){
			npc_y += Menu.way_h / Menu.Speed;
		}
	}
	/**
	 * Runs after dealSpeed in deal(), so it tests a box built before this frame's move.
	 */
	public void dealHit() {
		if(isHit){
			if (R_Hit != null && HeroARPG.R_hit != null) {
				// RectF.intersects leaves R_Hit whole, so draw still turns an oncoming car about
				// its own box.
				if ((R_Hit.contains(HeroARPG.R_hit) || RectF
						.intersects(R_Hit, HeroARPG.R_hit))) {
					// Any contact resets Nub_NoLoss in the game state.
					MyGameCanvas.sv.arpg.Nub_NoLoss = 0;
					Position();
					// If the hero's right edge is left of Utils.ROAD4 at impact, the hero is
					// marked dead.
					if(HeroARPG.hero_x+HeroARPG.hero_w<Utils.ROAD4){//压实线
							HeroARPG.isDeath = true;
						}
					// Types 15 to 17 fly off and cost one Nub_Hp instead of adding to Nub_hit.
					if (Npc == npc[15] || Npc == npc[16] || Npc == npc[17]) {//如果碰撞了摩托车
						
						isMotorcycleFly = true;
						MyGameCanvas.map.Nub_Hp -= 1;//摩托车碰撞次数较多 扣除血
					}else{
						if(HeroARPG.isDeath){//英雄死亡
							isCarStop = true;
						}
						// A glancing hit adds one to Nub_hit, a head-on hit sets it to 6. With
						// hero_w 40, npc_x 100 and hero_x 130 the gap of 30 exceeds 20, so Nub_hit
						// rises by one.
						if (Math.abs(npc_x - HeroARPG.hero_x) > HeroARPG.hero_w / 2) {
							HeroARPG.Nub_hit += 1;
						} else {
							HeroARPG.Nub_hit = 6;
						}
					}
				}else{
					// Leaving contact clears the spark slot.
					Position = 0;
				}
			}
		}
	}
	/**
	 * 判断火花的位置
	 */
	public void Position() {
		// Hero's right edge in the vehicle's left half selects slots 1 to 3; hero's left edge in
		// the right half selects 4 to 6. Within each, the hero's bottom edge in the top half gives
		// the top slot, the hero's top edge in the bottom half gives the bottom slot, and anything
		// else the middle.
		if (HeroARPG.hero_x + HeroARPG.hero_w > npc_x
				&& HeroARPG.hero_x + HeroARPG.hero_w < npc_x + npc_w / 2) {
			if (HeroARPG.hero_y + HeroARPG.hero_h > npc_y
					&& HeroARPG.hero_y + HeroARPG.hero_h < npc_y + npc_h / 2) {
				Position = 1;
			} else if (HeroARPG.hero_y > npc_y + npc_h / 2
					&& HeroARPG.hero_y < npc_y + npc_h) {
				Position = 3;
			} else {
				Position = 2;
			}
		} else if (HeroARPG.hero_x > npc_x + npc_w / 2
				&& HeroARPG.hero_x < npc_x + npc_w) {
			if (HeroARPG.hero_y + HeroARPG.hero_h > npc_y
					&& HeroARPG.hero_y + HeroARPG.hero_h < npc_y + npc_h / 2) {
				Position = 4;
			} else if (HeroARPG.hero_y > npc_y + npc_h / 2
					&& HeroARPG.hero_y < npc_y + npc_h) {
				Position = 6;
			} else {
				Position = 5;
			}
		} else {
			// When neither horizontal test matches, Position keeps its previous value; a vehicle
			// other than types 15 to 17 also sets Nub_hit to 6.
			if (Npc == npc[15] || Npc == npc[16] || Npc == npc[17]) {
				
			}else{
				HeroARPG.Nub_hit=6;
			}
			
		}
	}
	/**
	 * 碰撞的火花
	 * @param canvas
	 */
	public void drawSpark(Canvas canvas){
		if (Position > 0) {
			if (!HeroARPG.isDeath) {
				// The matrix starts from the shared base Utils.mm each frame, then is moved to the
				// vehicle plus the slot offset.
				M.set(Utils.mm);
				M.postTranslate(npc_x + Spark_PEx, npc_y
						+ Spark_PEy);
				canvas.drawBitmap(Spark[Spark_index], M, Utils.p);
			}
		}
	}
	public void dealmusic(){}
	
	public void deal(){
		// dealUpdate must run before dealHit so the hit box is rebuilt from the current position.
		dealUpdate();
		dealmusic();
		dealSpeed();
		dealHit();
		dealMotoFly();
		dealCarsStop();
	}
	public void draw(Canvas canvas){
		if(isHit){
			Utils.p.setColor(Color.BLUE);
			if(isRetrograde){
				Matrix m = new Matrix();
				m.postTranslate(npc_x, npc_y-PE15);
				// An oncoming vehicle is turned 180 degrees about the centre of its hit box, after
				// the upward shift.
				m.postRotate(180, R_Hit.centerX(), R_Hit.centerY());
				canvas.drawBitmap(Npc,m,Utils.p);
			}else{
				canvas.drawBitmap(Npc, npc_x, npc_y, Utils.p);
			}
			drawSpark(canvas);
		}
	}
}
