/*
 * Runs the animated main menu of a driving game: it loads localized bitmaps, scrolls a road
 * backdrop, slides in a title and four menu buttons, and handles taps for car choice, language,
 * help, settings, start and quit. Each frame the owner calls deal() to advance state and
 * draw(canvas) to render it. Both dispatch on logostate, and the help and settings overlays keep
 * the menu running underneath. Touch events arrive through onDown, which sets press flags and
 * switches logostate. A static frame counter, Nub_sluggish, is shared by the overlays, the lock
 * message and the start sequence, so each of them resets it before the next one reuses it.
 */
package com.belbezo.shougame.action.Imp;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.widget.Toast;

import com.belbezo.shougame.tools.PoolActivity;
import com.belbezo.shougame.tools.Utils;

import fennoza.app.GameState;
import fennoza.app.GameViewActivity;
import fennoza.app.MyGameCanvas;
import fennoza.app.R;
import fennoza.app.SnakeView;

import java.util.Locale;

/**
 * Most fields are static, so every Menu instance shares settings, layout rectangles and bitmaps,
 * and the static drawSet can run without an instance.
 */
public class Menu {
	
public static final byte INIT = 0;
/**
 * Menu states are consecutive bytes counted up from INIT. draw and deal act only on INIT,
 * Menu_SETGAME and Menu_HELP, and render nothing for the other states.
 */
private static final byte WAIT = INIT+1, GameWait = WAIT+1, Menu_SETGAME = GameWait + 1, Menu_HELP = Menu_SETGAME + 1, Menu_ABOUT = Menu_HELP + 1, Menu_QUIT = Menu_ABOUT + 1;
    
	/**
	 * Reused every frame by drawMenu, which copies Utils.m into it and then shifts it to place the
	 * title.
	 */
	public Matrix M  = new Matrix();  //矩阵
	
	public static Bitmap unUse,use,unUse_e,use_e;           //系统设置  :  开和关的按钮logo
	
	public static Bitmap Interface_set,Interface_set_e;   //系统设置界面， 帮助界面
	private Bitmap Interface_help,Interface_help_e;
	
	/**
	 * One tap rectangle serves as the return button on both the help and the settings overlay.
	 * ondown tells them apart by logostate.
	 */
	public static RectF R_return;                        //  帮助界面 - 返回按钮， 系统设置中_返回按钮 - 区域
	public static Bitmap String,String_e; 	 	 // 系统设置 - 描述  （字符串）    String_w,String_h 字符串 宽高
	/**
	 * String_h is one tenth of the String bitmap height. ValueInit derives it, and drawMenu passes
	 * it to Utils.Brush when it draws the lock message.
	 */
	public static float String_w,String_h;
	
    /**
     * Tap areas for the three settings toggles, in order: sound 1, sound 2 and the steering
     * option. Their tops, 190, 254 and 323 on the 480x800 layout, sit close to the y positions
     * where drawSet draws the on/off icons.
     */
    public static RectF[] R_set;    // 系统设置 -  音乐1，音乐2，方向盘 区域

	public static Bitmap RoadBotton;
	public static Bitmap Road1;
	private Bitmap game_help1,game_help2,game_help1_e,game_help2_e;      //为开始加油游戏中，帮助 - 图片
	public  Bitmap  game_set1,game_set2,game_set1_e,game_set2_e ;       //为开始加油游戏中，设置 - 图片
	private Bitmap game_quit1,game_quit2,game_quit1_e,game_quit2_e;      //为开始加油游戏中，退出 - 图片
	/**
	 * Vertical offsets of six copies of the road bitmap, laid out 3/4 of way_h apart. dealWay
	 * moves them down and wraps them back to the top.
	 */
	public static  float way1_y , way2_y, way3_y,way4_y, way5_y, way6_y,way_h;
	/**
	 * Divisor for the road scroll step. It starts at 160 and dealWay lowers it, so the road speeds
	 * up over the first frames.
	 */
	public static int Speed ;
	private Bitmap titleName,titleName_e;
	/**
	 * Starts off screen above the top and slides down in dealMenu until it rests at
	 * getContentH800(35).
	 */
	private float title_y;
	
	/**
	 * Two variants of the more-games button: index 0 is drawn in Chinese mode and index 1 in
	 * English mode.
	 */
	public static  Bitmap moreGame[] = new Bitmap[2];
	
	
	private Bitmap Box_true;
	private Bitmap Box_false;
	/**
	 * Horizontal positions of the three car frames on the 480-wide layout. dealMenu moves the
	 * highlighted frame, Box_true, to the slot of the chosen car.
	 */
	private float Box_x1,Box_x2,Box_x3;
	
	private RectF R_Car1,R_Car2,R_Car3;
	private RectF R_game1,R_game2,R_game3,R_game4;
	
	private Bitmap Model_Car1,Model_Car2,Model_Car3;
	private Bitmap car_Lock ,Explain_car1,Explain_car2,Explain_car3,Explain_car1_e,Explain_car2_e,Explain_car3_e;
	/**
	 * Chosen car, from 1 to 3. The switches in drawMenu and dealMenu handle only these values.
	 */
	public static int Box_choose ;	
	/**
	 * Number of unlocked cars, from 1 to 3. It picks which car previews show and which show a
	 * lock, and afterStart compares the chosen car against it.
	 */
	public static int Unlock; 
	
	private Bitmap game_start1,game_start2,game_start1_e,game_start2_e;
    /**
     * Current x positions of the four buttons while they slide in. Start and set come from the
     * left, help and quit from the right.
     */
    private float start_x,set_x,help_x,quit_x;
    
    /**
     * Becomes true once the buttons finish sliding in. Until then ondown ignores menu taps, and
     * neither the language nor the more-games button is drawn.
     */
    private boolean ischoose;
	
	/**
	 * Settings flags. ondown toggles them, drawSet reflects them, and the constructor sets the
	 * initial values.
	 */
	public static boolean  isAutomatic ;
	public static boolean isMusic1, isMusic2;
	public static boolean isChinese;
	
	/**
	 * One-shot flag so drawMenu plays pool sound 13 only once after ValueInit.
	 */
	public boolean Music;
    public static Bitmap blackLayer ;
	public static Context context;
	
	public Bitmap[] language = new Bitmap[2];
	
	/**
	 * The two halves of the language[0] bitmap: the left half selects Chinese and the right half
	 * selects English.
	 */
	private RectF[] R_language = new RectF[2];
	
	public RectF R_moreGame = new RectF();
	/**
	 * Current menu state. It is one of the byte constants above and is changed only by ondown.
	 */
	public int logostate = INIT;  // 游戏状态
	
	
	/**
	 * ImageInit must run before ValueInit, because ValueInit reads the sizes of Road1, String,
	 * language[0] and moreGame[0] and would throw on a null bitmap.
	 */
	public Menu(Context ctx) {
	
		ImageInit(ctx);
		ValueInit();
		
		// These run after ValueInit, so they override any value it leaves in these fields.
		Unlock = 1;
		isAutomatic = false;
		isMusic1 =true;  
		isMusic2 = true;
		
		
		// Only a default language of "zh" turns on Chinese. "en" and every other language fall
		// back to English, so the two else branches have the same effect.
		String ss = Locale.getDefault().getLanguage();
		System.out.println("ss  ==" + ss);
		if(  ss.equals("zh") ){
			isChinese = true ;
		}
		else if(ss.equals( "en" )) {
			isChinese = false ;
		}else{
			isChinese = false ;
		}
	}

	/**
	 * Resets layout and animation state to the start of the menu intro. Road, title and button
	 * positions go back off screen, the road Speed goes back to 160, and the press flags, the lock
	 * flags and the shared counter are cleared. Tap rectangles are built by scaling 480x800 design
	 * coordinates by the screen size. For example, R_Car1's left edge on a 960-wide screen is
	 * 960*47/480 = 94.
	 */
	public void ValueInit() {

		way_h = Road1.getHeight();
		String_w    = String.getWidth();
		String_h    = String.getHeight()/10;
		// The first tile starts 3/4 of a tile above the screen. With way_h = 400 the six tops are
		// -300, 0, 300, 600, 900 and 1200, so neighbouring tiles overlap by a quarter of a tile.
		way1_y = -way_h*3/4;
		way2_y = 0;
		way3_y = way_h*3/4;
		way4_y = way_h*3/2;
		way5_y = way_h*9/4;
		way6_y = way_h*3; 
		Speed = 160;
		// Negative, so the title starts above the visible area. dealMenu brings it down by
		// getContentH800(20) per frame.
		title_y =   -Utils.getContentH800(215);
		Box_x1  = 47;    Box_x2 = 188;    Box_x3 = 332;
		// Start and set begin off the left edge at the negative design x of 305. Help and quit
		// begin at 495, just past the right edge of a 480-wide layout.
		start_x = -Utils.getContentW(305); 		set_x  = -Utils.getContentW(305);
		help_x  = Utils.getContentW(480+15); 		quit_x = Utils.getContentW(480+15);
		Box_choose = 1;    Nub_sluggish = 0;	
		isOndownStart = false;   isOndownHelp = false;   isOndownSet = false;  isOndownQuit = false;    ischoose = false;    isPoint2 = false;    isPoint3 = false;  isStart = false;
		Music = true;
		R_Car1 = new RectF(MyGameCanvas.SCREEN_WIDTH*  47/480, MyGameCanvas.SCREEN_HEIGHT* 240/800, MyGameCanvas.SCREEN_WIDTH* 149/480, MyGameCanvas.SCREEN_HEIGHT* 345/800);
		R_Car2 = new RectF(MyGameCanvas.SCREEN_WIDTH* 188/480, MyGameCanvas.SCREEN_HEIGHT* 240/800, MyGameCanvas.SCREEN_WIDTH* 293/480, MyGameCanvas.SCREEN_HEIGHT* 345/800);
		R_Car3 = new RectF(MyGameCanvas.SCREEN_WIDTH* 330/480, MyGameCanvas.SCREEN_HEIGHT* 240/800, MyGameCanvas.SCREEN_WIDTH* 435/480, MyGameCanvas.SCREEN_HEIGHT* 345/800);
		
		R_game1 = new RectF(MyGameCanvas.SCREEN_WIDTH* 93/480 , MyGameCanvas.SCREEN_HEIGHT* 432/800, MyGameCanvas.SCREEN_WIDTH* 401/480, MyGameCanvas.SCREEN_HEIGHT* (490)/800);
		R_game2 = new RectF(MyGameCanvas.SCREEN_WIDTH* 93/480 , MyGameCanvas.SCREEN_HEIGHT* 517/800, MyGameCanvas.SCREEN_WIDTH* 401/480, MyGameCanvas.SCREEN_HEIGHT* (574)/800);
		R_game3 = new RectF(MyGameCanvas.SCREEN_WIDTH* 93/480 , MyGameCanvas.SCREEN_HEIGHT* 607/800, MyGameCanvas.SCREEN_WIDTH* 401/480, MyGameCanvas.SCREEN_HEIGHT* (663)/800);
		R_game4 = new RectF(MyGameCanvas.SCREEN_WIDTH* 93/480 , MyGameCanvas.SCREEN_HEIGHT* 699/800, MyGameCanvas.SCREEN_WIDTH* 401/480, MyGameCanvas.SCREEN_HEIGHT* (756)/800);
		R_return = new RectF(MyGameCanvas.SCREEN_WIDTH* 318/480 , MyGameCanvas.SCREEN_HEIGHT* 561/800, MyGameCanvas.SCREEN_WIDTH* 389/480, MyGameCanvas.SCREEN_HEIGHT* (700)/800);

		// A new array is allocated on every call, so the rectangles always match the current
		// SCREEN_WIDTH and SCREEN_HEIGHT.
		R_set = new RectF[3];
		R_set[0] = new RectF(MyGameCanvas.SCREEN_WIDTH* (260)/480 , MyGameCanvas.SCREEN_HEIGHT* (190)/800, MyGameCanvas.SCREEN_WIDTH* (260+93)/480, MyGameCanvas.SCREEN_HEIGHT* (246-10)/800);
		R_set[1] = new RectF(MyGameCanvas.SCREEN_WIDTH* (260)/480 , MyGameCanvas.SCREEN_HEIGHT* (254)/800, MyGameCanvas.SCREEN_WIDTH* (260+93)/480, MyGameCanvas.SCREEN_HEIGHT* (309-10)/800);
		R_set[2] = new RectF(MyGameCanvas.SCREEN_WIDTH* (260)/480 , MyGameCanvas.SCREEN_HEIGHT* (323)/800, MyGameCanvas.SCREEN_WIDTH* (260+93)/480, MyGameCanvas.SCREEN_HEIGHT* (378-10)/800);
		
	
	
		// The language tap areas are split at half the width of language[0], which must already be
		// loaded by ImageInit.
		R_language[0] = new RectF(Utils.getContentW(289), Utils.getContentH800(10), Utils.getContentW(289) + language[0].getWidth()/2, Utils.getContentH800(10) + language[0].getHeight());
		R_language[1] = new RectF(Utils.getContentW(289) +  language[0].getWidth()/2, Utils.getContentH800(10), Utils.getContentW(289) + language[0].getWidth(), Utils.getContentH800(10) + language[0].getHeight());
		
		// The more-games tap area matches where drawMenu draws moreGame: at the left edge, shifted
		// down by getContentH800(3).
		R_moreGame.set(0, Utils.getContentH800(3), moreGame[0].getWidth(), moreGame[0].getHeight() + Utils.getContentH800(3));
	}

	/**
	 * Loads every menu bitmap through Utils.getTosdcardImage. Most are also passed through
	 * Utils.scaleToFitXYRatioS, but blackLayer and the two title images are not. Most screens have
	 * a Chinese bitmap and an English variant whose name ends in _e. drawMenu, drawSet and
	 * drawHelp choose between them with isChinese.
	 */
	public void ImageInit(Context ctx) {
		
		language[0] = Utils.scaleToFitXYRatioS( Utils.getTosdcardImage(ctx, R.drawable.language_c)); 
		language[1] = Utils.scaleToFitXYRatioS( Utils.getTosdcardImage(ctx, R.drawable.language_e));    
		
		Road1 = Utils.scaleToFitXYRatioS( Utils.getTosdcardImage(ctx, R.drawable.daolu));  blackLayer = Utils.getTosdcardImage(ctx, R.drawable.black);
		titleName = Utils.getTosdcardImage(ctx, R.drawable.biaoti);  titleName_e = Utils.getTosdcardImage(ctx, R.drawable.biaoti_e);
		Box_true  = Utils.scaleToFitXYRatioS( Utils.getTosdcardImage(ctx, R.drawable.kuang2));  //true
		Box_false = Utils.scaleToFitXYRatioS( Utils.getTosdcardImage(ctx, R.drawable.kuang1)); 	//false	
		Model_Car1 = Utils.scaleToFitXYRatioS( Utils.getTosdcardImage(ctx, R.drawable.yulanche1));  Model_Car2 = Utils.scaleToFitXYRatioS( Utils.getTosdcardImage(ctx, R.drawable.yulanche2));  Model_Car3 = Utils.scaleToFitXYRatioS( Utils.getTosdcardImage(ctx, R.drawable.yulanche3));  
		car_Lock = Utils.scaleToFitXYRatioS( Utils.getTosdcardImage(ctx, R.drawable.suo ));
		Explain_car1 = Utils.scaleToFitXYRatioS( Utils.getTosdcardImage(ctx, R.drawable.explain_car1));   Explain_car2 = Utils.scaleToFitXYRatioS( Utils.getTosdcardImage(ctx, R.drawable.explain_car2));  
		Explain_car3 = Utils.scaleToFitXYRatioS( Utils.getTosdcardImage(ctx, R.drawable.explain_car3));   
		Explain_car1_e = Utils.scaleToFitXYRatioS( Utils.getTosdcardImage(ctx, R.drawable.explain_car1_e));   Explain_car2_e = Utils.scaleToFitXYRatioS( Utils.getTosdcardImage(ctx, R.drawable.explain_car2_e));  
		Explain_car3_e = Utils.scaleToFitXYRatioS( Utils.getTosdcardImage(ctx, R.drawable.explain_car3_e)); 
		
		game_start1 = Utils.scaleToFitXYRatioS( Utils.getTosdcardImage(ctx, R.drawable.kaishiyouxi));   game_start2 = Utils.scaleToFitXYRatioS( Utils.getTosdcardImage(ctx, R.drawable.kaishiyouxi2));  
		game_help1 = Utils.scaleToFitXYRatioS( Utils.getTosdcardImage(ctx, R.drawable.jiashishouce));   game_help2 = Utils.scaleToFitXYRatioS( Utils.getTosdcardImage(ctx, R.drawable.jiashishouce2));  
		game_set1 = Utils.scaleToFitXYRatioS( Utils.getTosdcardImage(ctx, R.drawable.shezhi));   game_set2 = Utils.scaleToFitXYRatioS( Utils.getTosdcardImage(ctx, R.drawable.shezhi2));  
		game_quit1 = Utils.scaleToFitXYRatioS( Utils.getTosdcardImage(ctx, R.drawable.tuichuyouxi));   game_quit2 = Utils.scaleToFitXYRatioS( Utils.getTosdcardImage(ctx, R.drawable.tuichuyouxi2));  
		game_start1_e = Utils.scaleToFitXYRatioS( Utils.getTosdcardImage(ctx, R.drawable.kaishiyouxi_e));   game_start2_e = Utils.scaleToFitXYRatioS( Utils.getTosdcardImage(ctx, R.drawable.kaishiyouxi2_e));  
		game_help1_e = Utils.scaleToFitXYRatioS( Utils.getTosdcardImage(ctx, R.drawable.jiashishouce_e));   game_help2_e = Utils.scaleToFitXYRatioS( Utils.getTosdcardImage(ctx, R.drawable.jiashishouce2_e));  
		game_set1_e = Utils.scaleToFitXYRatioS( Utils.getTosdcardImage(ctx, R.drawable.shezhi_e));   game_set2_e = Utils.scaleToFitXYRatioS( Utils.getTosdcardImage(ctx, R.drawable.shezhi2_e));  
		game_quit1_e = Utils.scaleToFitXYRatioS( Utils.getTosdcardImage(ctx, R.drawable.tuichuyouxi_e));   game_quit2_e = Utils.scaleToFitXYRatioS( Utils.getTosdcardImage(ctx, R.drawable.tuichuyouxi2_e));  
		
		Interface_help = Utils.scaleToFitXYRatioS( Utils.getTosdcardImage(ctx, R.drawable.bangzhu));    Interface_set = Utils.scaleToFitXYRatioS( Utils.getTosdcardImage(ctx, R.drawable.shezhijiemian));
		Interface_help_e = Utils.scaleToFitXYRatioS( Utils.getTosdcardImage(ctx, R.drawable.bangzhu_e));    Interface_set_e = Utils.scaleToFitXYRatioS( Utils.getTosdcardImage(ctx, R.drawable.shezhijiemian_e));
		
		String = Utils.scaleToFitXYRatioS( Utils.getTosdcardImage(ctx, R.drawable.string));  String_e = Utils.scaleToFitXYRatioS( Utils.getTosdcardImage(ctx, R.drawable.string_e));
		
		use = Utils.scaleToFitXYRatioS( Utils.getTosdcardImage(ctx, R.drawable.kaiqu));   unUse = Utils.scaleToFitXYRatioS( Utils.getTosdcardImage(ctx, R.drawable.guanbi));	 
		use_e = Utils.scaleToFitXYRatioS( Utils.getTosdcardImage(ctx, R.drawable.kaiqi_e));   unUse_e = Utils.scaleToFitXYRatioS( Utils.getTosdcardImage(ctx, R.drawable.guanbi_e));	
		
		moreGame[0] = Utils.scaleToFitXYRatioS( Utils.getTosdcardImage(ctx, R.drawable.gd));
		moreGame[1] = Utils.scaleToFitXYRatioS( Utils.getTosdcardImage(ctx, R.drawable.gdb));
		
	}

	/**      画menu                                                                                                                                                                               **/
	public void drawMenu(Canvas canvas) {
		
		// drawMenu paints back to front: backdrop, language toggle, title, car frames, car
		// previews or locks, the chosen car's description, then the buttons. Resetting M from
		// Utils.m every frame stops the title offset from piling up across frames.
		M.set(Utils.m);
		canvas.drawBitmap(blackLayer, M, Utils.p);
		
		// The language toggle appears only after the buttons finish sliding, which is when ondown
		// starts accepting taps on it.
		if(ischoose){
			if(isChinese){
				canvas.drawBitmap(language[0], Utils.getContentW(289), Utils.getContentH800(10), Utils.p); 
			}else{
				canvas.drawBitmap(language[1], Utils.getContentW(289), Utils.getContentH800(10), Utils.p); 
			}
		}
		// The title is drawn with the base matrix shifted down by title_y, so it moves as dealMenu
		// changes title_y.
		M.postTranslate(0, title_y );   
		if(isChinese){
			canvas.drawBitmap(titleName, M, Utils.p);  
		}else{
			canvas.drawBitmap(titleName_e, M, Utils.p);
		}

		// Box_true is drawn at Box_x1 and the two Box_false frames at Box_x2 and Box_x3. For
		// example, with Box_choose = 2 dealMenu sets 186, 49 and 332, so the highlight sits on the
		// middle slot and plain frames fill the left and right slots.
		canvas.drawBitmap(Box_true, MyGameCanvas.SCREEN_WIDTH*Box_x1/480, MyGameCanvas.SCREEN_HEIGHT*238/800,Utils.p);
		canvas.drawBitmap(Box_false, MyGameCanvas.SCREEN_WIDTH*Box_x2/480, MyGameCanvas.SCREEN_HEIGHT*240/800,Utils.p); 
		canvas.drawBitmap(Box_false, MyGameCanvas.SCREEN_WIDTH*Box_x3/480, MyGameCanvas.SCREEN_HEIGHT*240/800,Utils.p); 
		
		// Unlock = 1 shows car 1 and two locks, 2 shows cars 1 and 2 and one lock, and 3 shows all
		// three cars. Any other value draws neither cars nor locks.
		switch ( Unlock ){
		case 1 :   
			canvas.drawBitmap(Model_Car1, MyGameCanvas.SCREEN_WIDTH*80/480, MyGameCanvas.SCREEN_HEIGHT*260/800, Utils.p);   //  左
			canvas.drawBitmap(car_Lock, MyGameCanvas.SCREEN_WIDTH*216/480, MyGameCanvas.SCREEN_HEIGHT*258/800, Utils.p); 
			canvas.drawBitmap(car_Lock, MyGameCanvas.SCREEN_WIDTH*359/480, MyGameCanvas.SCREEN_HEIGHT*258/800, Utils.p); 

			break;
		case 2 : 
			canvas.drawBitmap(Model_Car1, MyGameCanvas.SCREEN_WIDTH*80/480, MyGameCanvas.SCREEN_HEIGHT*260/800, Utils.p);   //  左
			canvas.drawBitmap(Model_Car2, MyGameCanvas.SCREEN_WIDTH*220/480, MyGameCanvas.SCREEN_HEIGHT*258/800, Utils.p); 
			canvas.drawBitmap(car_Lock, MyGameCanvas.SCREEN_WIDTH*359/480, MyGameCanvas.SCREEN_HEIGHT*258/800, Utils.p); 
			
			break;
		case 3 :  
			canvas.drawBitmap(Model_Car1, MyGameCanvas.SCREEN_WIDTH*80/480, MyGameCanvas.SCREEN_HEIGHT*260/800, Utils.p);   //  左
			canvas.drawBitmap(Model_Car2, MyGameCanvas.SCREEN_WIDTH*220/480, MyGameCanvas.SCREEN_HEIGHT*258/800, Utils.p); 
			canvas.drawBitmap(Model_Car3, MyGameCanvas.SCREEN_WIDTH*362/480, MyGameCanvas.SCREEN_HEIGHT*253/800, Utils.p); 
			
			break;
		}
		
		// The description drawn is the one for the chosen car, not for an unlocked car, so a
		// locked car's text can still appear.
		if(isChinese){
            switch ( Box_choose ){
			case 1 :
				 canvas.drawBitmap(Explain_car1, MyGameCanvas.SCREEN_WIDTH*138/480, MyGameCanvas.SCREEN_HEIGHT*357/800, Utils.p); 
				break;
			case 2 :
				canvas.drawBitmap(Explain_car2, MyGameCanvas.SCREEN_WIDTH*138/480, MyGameCanvas.SCREEN_HEIGHT*357/800, Utils.p); 
				break;
			case 3 :
				canvas.drawBitmap(Explain_car3, MyGameCanvas.SCREEN_WIDTH*138/480, MyGameCanvas.SCREEN_HEIGHT*357/800, Utils.p); 
				break;
			}
        }else{
        	switch ( Box_choose ){
			case 1 :
				 canvas.drawBitmap(Explain_car1_e, MyGameCanvas.SCREEN_WIDTH*138/480, MyGameCanvas.SCREEN_HEIGHT*357/800, Utils.p);
				break;
			case 2 :
				canvas.drawBitmap(Explain_car2_e, MyGameCanvas.SCREEN_WIDTH*138/480, MyGameCanvas.SCREEN_HEIGHT*357/800, Utils.p); 
				break;
			case 3 :
				canvas.drawBitmap(Explain_car3_e, MyGameCanvas.SCREEN_WIDTH*138/480, MyGameCanvas.SCREEN_HEIGHT*357/800, Utils.p);
				break;
			}
        }
		
	
		
		if(isChinese){				
			if(ischoose){
				canvas.drawBitmap(moreGame[0], 0,Utils.getContentH800(3), Utils.p);
			}
			// While a button is not pressed it is drawn at its sliding x. When pressed, the second
			// bitmap is drawn at the resting x of 95 on the 480-wide layout.
			if( !isOndownStart ){
				canvas.drawBitmap(game_start1, start_x,MyGameCanvas.SCREEN_HEIGHT* 432/800, Utils.p);
			}else{
				canvas.drawBitmap(game_start2, MyGameCanvas.SCREEN_WIDTH*(94+1)/480,MyGameCanvas.SCREEN_HEIGHT* 432/800, Utils.p);
			}
			if( !isOndownHelp ){
				canvas.drawBitmap(game_help1, help_x ,MyGameCanvas.SCREEN_HEIGHT* 517/800, Utils.p);
			}else{
				canvas.drawBitmap(game_help2, MyGameCanvas.SCREEN_WIDTH*(94+1)/480,MyGameCanvas.SCREEN_HEIGHT* 517/800, Utils.p);
			}
			if( !isOndownSet ){
				canvas.drawBitmap(game_set1, set_x,MyGameCanvas.SCREEN_HEIGHT* (606)/800, Utils.p);
			}else{
				canvas.drawBitmap(game_set2, MyGameCanvas.SCREEN_WIDTH*(94+1)/480,MyGameCanvas.SCREEN_HEIGHT* (606)/800, Utils.p);
			}
			if( !isOndownQuit ){
				canvas.drawBitmap(game_quit1, quit_x,MyGameCanvas.SCREEN_HEIGHT* (699)/800, Utils.p);
			}else{
				canvas.drawBitmap(game_quit2, MyGameCanvas.SCREEN_WIDTH*(94+1)/480,MyGameCanvas.SCREEN_HEIGHT* (699)/800, Utils.p);
			}

		}else{
			
			if(ischoose){
				canvas.drawBitmap(moreGame[1],0 ,Utils.getContentH800(3), Utils.p);
			}

			if( !isOndownStart ){
				canvas.drawBitmap(game_start1_e, start_x,MyGameCanvas.SCREEN_HEIGHT* 432/800, Utils.p);
			}else{
				canvas.drawBitmap(game_start2_e, MyGameCanvas.SCREEN_WIDTH*(94+1)/480,MyGameCanvas.SCREEN_HEIGHT*432/800, Utils.p);
			}
			if( !isOndownHelp ){
				canvas.drawBitmap(game_help1_e, help_x,MyGameCanvas.SCREEN_HEIGHT* 517/800, Utils.p);
			}else{
				canvas.drawBitmap(game_help2_e, MyGameCanvas.SCREEN_WIDTH*(94+1)/480,MyGameCanvas.SCREEN_HEIGHT* 517/800, Utils.p);
			}
			if( !isOndownSet ){
				canvas.drawBitmap(game_set1_e, set_x,MyGameCanvas.SCREEN_HEIGHT* 606/800, Utils.p);
			}else{
				canvas.drawBitmap(game_set2_e, MyGameCanvas.SCREEN_WIDTH*(94+1)/480,MyGameCanvas.SCREEN_HEIGHT* 606/800, Utils.p);
			}
			if( !isOndownQuit ){
				canvas.drawBitmap(game_quit1_e, quit_x,MyGameCanvas.SCREEN_HEIGHT* (699)/800, Utils.p);
			}else{
				canvas.drawBitmap(game_quit2_e, MyGameCanvas.SCREEN_WIDTH*(94+1)/480,MyGameCanvas.SCREEN_HEIGHT* (699)/800, Utils.p);
			}
			

		}

  // 车型解锁
		
		if(isChinese){
			// When a locked car was chosen, each frame raises the shared counter, and the early
			// return skips the message and the Music check for the first 9 frames. From the 10th
			// frame on, Utils.Brush draws part of the String bitmap with argument 8 for car 2 or 9
			// for car 3. A tap clears the flags and the counter.
			if(isPoint2){
				Nub_sluggish++;
				if (Nub_sluggish < 10) {return;}
				Utils.Brush(canvas,Utils.p, 0, MyGameCanvas.SCREEN_HEIGHT*354/800, String_w, String_h, 8, 0, String, 0);
	    		
	    	}else if(isPoint3){
	    		Nub_sluggish++;
	    		if (Nub_sluggish <  10) {return;}
	    		Utils.Brush(canvas,Utils.p, 0, MyGameCanvas.SCREEN_HEIGHT*354/800, String_w, String_h, 9, 0, String, 0);
	    		
	    	}
		}else{
			if(isPoint2){
				Nub_sluggish++;
				if (Nub_sluggish < 10) {return;}
				Utils.Brush(canvas,Utils.p, 0, MyGameCanvas.SCREEN_HEIGHT*354/800, String_w, String_h, 8, 0, String_e, 0);
	    		
	    	}else if(isPoint3){
	    		Nub_sluggish++;
	    		if (Nub_sluggish <  10) {return;}
	    		Utils.Brush(canvas,Utils.p, 0, MyGameCanvas.SCREEN_HEIGHT*354/800, String_w, String_h, 9, 0, String_e, 0);
	    		
	    	}
		}
		
		// Reached only when the lock-message branch above did not return early, so the sound may
		// come a few frames late.
		if(Music){
			PoolActivity.playPool(13); 
			Music = false; 
		}
	
		
		
	}
	
	/**      画       Way									路面     										                 						**/
	public void drawWay( Canvas canvas ) {
		// The six tiles share one bitmap and x = 0. Only their y offsets differ, and dealWay
		// advances and wraps those offsets.
		canvas.drawBitmap(Road1,0,way1_y, Utils.p);
		canvas.drawBitmap(Road1,0,way2_y, Utils.p);
		canvas.drawBitmap(Road1,0,way3_y, Utils.p);
		canvas.drawBitmap(Road1,0,way4_y, Utils.p);
		canvas.drawBitmap(Road1,0,way5_y, Utils.p);
		canvas.drawBitmap(Road1,0,way6_y, Utils.p);
	}
	
	/**      画       Set 						系统设置 ，音量， 方向盘设置   																							**/
	public static void drawSet (Canvas canvas){
		
		// Each call raises the shared counter and draws nothing for the first 9 frames. ondown
		// resets the counter to 0 when leaving the overlay, so the delay repeats on each visit.
		Nub_sluggish++;
		if (Nub_sluggish <  10) {return;}
		
		// The dark layer and the settings panel are drawn over the menu that draw() has just
		// painted.
		canvas.drawBitmap(blackLayer, Utils.m, Utils.p);
		if(isChinese){
			canvas.drawBitmap(Interface_set, 0,Utils.getContentH800(50), Utils.p);   
		}else{
			canvas.drawBitmap(Interface_set_e, 0,Utils.getContentH800(50), Utils.p); 
		}
		
		
		// Each toggle shows the on or off icon from its flag. The y values 190, 254 and 324
		// roughly line up with the R_set tap areas.
		if( isChinese ){
			
			if(isMusic1){
				canvas.drawBitmap(use, Utils.getContentW(260),Utils.getContentH800(190), Utils.p);    	    // 音效
			}else{
				canvas.drawBitmap(unUse, Utils.getContentW(260),Utils.getContentH800(190), Utils.p); 
			}
			
			if(isMusic2){
				canvas.drawBitmap(use, Utils.getContentW(260),Utils.getContentH800(254), Utils.p);	       // 音乐
			}else{
				canvas.drawBitmap(unUse, Utils.getContentW(260),Utils.getContentH800(254), Utils.p); 
			}
			
			if( isAutomatic){
				canvas.drawBitmap(use, Utils.getContentW(260),Utils.getContentH800(324), Utils.p);         // 方向盘
			}else{
				canvas.drawBitmap(unUse, Utils.getContentW(260),Utils.getContentH800(324), Utils.p);  
			}
		}else{
			
			if(isMusic1){
				canvas.drawBitmap(use_e, Utils.getContentW(260),Utils.getContentH800(190), Utils.p);         // 音效
			}else{
				canvas.drawBitmap(unUse_e, Utils.getContentW(260),Utils.getContentH800(190), Utils.p);  
			}
			
			if(isMusic2){
				canvas.drawBitmap(use_e, Utils.getContentW(260),Utils.getContentH800(254), Utils.p);         // 音乐
				
			}else{
				canvas.drawBitmap(unUse_e, Utils.getContentW(260),Utils.getContentH800(254), Utils.p);  
				
			}
			
			if( isAutomatic){
				canvas.drawBitmap(use_e, Utils.getContentW(260),Utils.getContentH800(324), Utils.p);       // 方向盘
				
			}else{
				canvas.drawBitmap(unUse_e, Utils.getContentW(260),Utils.getContentH800(324), Utils.p);  
				
			}
		}
		
		  
    	                                                       
	}
	
	/**      画        Help							            		帮助							**/
	
	public void drawHelp( Canvas canvas ) {                     // 提示信息  
		
		// Uses the same 10-frame delay on the shared counter as drawSet.
		Nub_sluggish++;
		if (Nub_sluggish <  10) {return;}
		
		// The dark layer is drawn with a fresh 2x scale matrix rather than Utils.m, and with no
		// Paint.
		Matrix m = new Matrix();
		m.setScale(2, 2);
		canvas.drawBitmap(blackLayer, m, null);
        
		if(isChinese){
           canvas.drawBitmap(Interface_help,0, MyGameCanvas.SCREEN_HEIGHT*100/800, Utils.p);
        }else {
           canvas.drawBitmap(Interface_help_e,0, MyGameCanvas.SCREEN_HEIGHT*100/800, Utils.p);
        }

	}
	
	/**      处理     Menu                                                                                                                                                                                    **/
	public void dealMenu() {	

		// dealMenu advances the road and the pending start before the slide animations, so the
		// start sequence keeps counting even after the buttons have settled.
		dealWay();
		gameStart();          // 处理  startGame()   游戏开始
		
		// Title example, if the helper returns 215, 20 and 35 for those arguments: the title
		// starts at -215 and rises by 20 while it is below 15. After 12 steps it is at 25, and the
		// next frame clamps it to 35.
		if (title_y < Utils.getContentH800(35) - Utils.getContentH800(20) ) {
			title_y +=Utils.getContentH800(20);
		}else{
			title_y = Utils.getContentH800(35);
		}
		
		// Start and set slide right by W*30/480 per frame. On a 480-wide layout they go from -305
		// to 85 in 13 steps, then clamp to 95 and set ischoose.
		if (start_x < MyGameCanvas.SCREEN_WIDTH* (94+1)/480 -MyGameCanvas.SCREEN_WIDTH* (30)/480 ) {
			start_x +=MyGameCanvas.SCREEN_WIDTH* (30)/480;
			set_x +=MyGameCanvas.SCREEN_WIDTH* (30)/480;
			}else{
				start_x =MyGameCanvas.SCREEN_WIDTH* (94+1)/480;
				set_x =MyGameCanvas.SCREEN_WIDTH* (94+1)/480;
				ischoose = true ;
				}
		
		// Help and quit slide left by the same step. On a 480-wide layout they go from 495 to 105
		// in 13 steps, then clamp to 95.
		if (help_x > MyGameCanvas.SCREEN_WIDTH* (94+1)/480 + MyGameCanvas.SCREEN_WIDTH* (30)/480 ) {
		help_x -=MyGameCanvas.SCREEN_WIDTH* (30)/480;
		quit_x -=MyGameCanvas.SCREEN_WIDTH* (30)/480;
		   }else{
			   help_x =MyGameCanvas.SCREEN_WIDTH* (94+1)/480;
			   quit_x =MyGameCanvas.SCREEN_WIDTH* (94+1)/480;
			   ischoose = true ;
			  }			

		// Box_choose picks which slot gets the highlighted frame. The two other positions keep the
		// plain frames on the remaining slots.
		switch( Box_choose ){
		case 1:
			Box_x1  = 47;   Box_x2 = 188;   Box_x3 = 332;
			break;
		case 2:
			Box_x1  = 186;   Box_x2 = 49;   Box_x3 = 332; 
			break;
		case 3:
			Box_x1  = 329;   Box_x2 = 188;   Box_x3 = 49;
			break;
		}

	}
	
	/**      处理     Set
	 */
	public void dealSet(){}
	/**      处理     Help
	 */
	public void dealHelp() {}	
	/**      处理     路面                                                                                                                                                         **/
	public void dealWay(){
		
		// At most one tile wraps per frame: the first one, in order, whose top has passed the
		// screen height by a quarter tile. It is moved back to -3/4 of way_h.
		if (way1_y >= MyGameCanvas.SCREEN_HEIGHT + way_h/4) {
			way1_y = -way_h*3/4;
		}else if( way2_y >= MyGameCanvas.SCREEN_HEIGHT + way_h/4 ){
			way2_y = -way_h*3/4;
		}else if( way3_y >= MyGameCanvas.SCREEN_HEIGHT + way_h/4 ){
			way3_y = -way_h*3/4;
		}else if( way4_y >= MyGameCanvas.SCREEN_HEIGHT + way_h/4 ){
			way4_y = -way_h*3/4;
		}else if( way5_y >= MyGameCanvas.SCREEN_HEIGHT + way_h/4 ){
			way5_y = -way_h*3/4;
		}else if( way6_y >= MyGameCanvas.SCREEN_HEIGHT + way_h/4 ){
			way6_y = -way_h*3/4;
		} 
		// Speed drops by 2 per frame while it is at least 35, so it goes from 158 on the first
		// frame down to 34 and then stays there. With way_h = 400 the step grows from about 2.5 to
		// about 11.8 pixels per frame.
		if( Speed >= 35 ){
			Speed -= 2;
		}
		// way_h is a float, so this is float division and the step keeps its fraction.
		way1_y += way_h / Speed;
		way2_y += way_h / Speed; 
		way3_y += way_h / Speed; 
		way4_y += way_h / Speed; 
		way5_y += way_h / Speed; 
		way6_y += way_h / Speed; 
		
	}
	
	/**      Mune draw 							    																													                            	       									**/
	public void draw(Canvas canvas) {
		// In the overlay states the menu is drawn first and the overlay on top of it.
		switch (logostate) {
		case INIT:
			drawMenu(canvas);
			break;
		case Menu_SETGAME: 
			drawMenu(canvas);
			drawSet (canvas);
			break;
		case Menu_HELP : 
			drawMenu(canvas);
			drawHelp (canvas);
			break;
		case Menu_ABOUT:
			break;
		case Menu_QUIT:
			break;
		case GameWait:
			break;
		}
	}
	
	 /**      Mune deal 							    																								             																		**/			
	public void deal() {
		// In the overlay states the menu keeps its animations and start handling running through
		// dealMenu.
		switch (logostate) {
		case INIT:
			dealMenu();
			break;

		case Menu_SETGAME: 
			dealMenu();
			dealSet ();
			break;
		case Menu_HELP : 
			dealMenu();
			dealHelp ();
			break;
		case Menu_ABOUT:
			break;
		case Menu_QUIT:
			break;
		case GameWait:
			break;
		}
	}
	
	private boolean  isOndownStart ;
	private boolean  isOndownHelp   ;
	public static int Nub_sluggish;
	public boolean isOndownSet;
	private boolean  isOndownQuit ;
	private boolean isPoint2;
	private boolean isPoint3;
	
	private boolean isStart;
	/**
	 * dealMenu calls this on every frame. It does nothing until afterStart sets isStart.
	 */
	public void gameStart() {
		
		if(isStart){
			Nub_sluggish ++;
			// Nub_sluggish is a single static counter shared with the overlays and the lock
			// message. After a start tap, frame 9 resets the game objects and frame 10 switches
			// gameState to GS_PLAY and zeroes the counter for the next use.
			if(Nub_sluggish == 9){
				MyGameCanvas.sv.ValueInit();
				MyGameCanvas.sv.arpg.ValueInit();
				MyGameCanvas.map.ValueInit(MyGameCanvas.context);
				
			}else if (Nub_sluggish >= 10) {
				MyGameCanvas.gameState = GameState.GS_PLAY;
				isStart = false;
				Nub_sluggish = 0; 
			}
		}
	}
	
	/**
	 * Called on a start tap. A car beyond Unlock raises a lock flag, checking car 2 before car 3,
	 * so drawMenu shows the lock message and the game does not start. Otherwise it makes sure
	 * MyGameCanvas.sv exists, creating it with the static context field if needed, plays pool
	 * sound 0 and lets gameStart count toward play.
	 */
	public void afterStart(){                    //车型解锁
		if(Unlock < 2 && Box_choose == 2){
			isPoint2 = true;
		}else if (Unlock < 3 && Box_choose == 3 ){
			isPoint3 = true;
		}else{
			if (MyGameCanvas.sv == null) {
				System.out.println("Boxchoose Menu===" + Box_choose);
				MyGameCanvas.sv = new SnakeView(context);
				
			}
			PoolActivity.playPool(0);
			isStart = true;           
		}
	}
	
	
	/**                  			触屏             																																							**/
	public void ondown (MotionEvent e) {   // start
		
		// Taps are handled in a fixed order of priority. Menu taps need the INIT state, finished
		// slides and no lock message. If a lock message is showing, any tap dismisses it.
		// Otherwise the help or settings overlay handles its own areas. Within the menu the checks
		// go more-games, language, cars, then buttons, and only the first match acts.
		float x = e.getX();
		float y = e.getY();   
		
		if(logostate == INIT && ischoose && !isPoint2 && !isPoint3){
			// The more-games button calls GameViewActivity.cb and shows a toast, choosing the
			// cached text when hasCachedInterstitial returns true.
			if (R_moreGame.contains(x, y)){
				
				PoolActivity.playPool(5);
				String toastStr = "Loading Interstitial";
				if (GameViewActivity.cb.hasCachedInterstitial()) {
					toastStr = "Loading Interstitial From Cache";
				}
				Toast.makeText(MyGameCanvas.context, toastStr, Toast.LENGTH_SHORT).show();
				GameViewActivity.cb.showMoreApps();
			}else if ( R_language[0].contains(x,y)) {
				PoolActivity.playPool(5);
				isChinese = true;
			} else if ( R_language[1].contains(x,y)){
				PoolActivity.playPool(5);
				isChinese = false;
			}else if ( R_Car1.contains(x,y)){
				PoolActivity.playPool(5);
				Box_choose = 1;
			}else  if ( R_Car2.contains(x,y)){
				PoolActivity.playPool(5);
				Box_choose = 2; 
			}else  if (R_Car3.contains(x,y)){
				PoolActivity.playPool(5);
				Box_choose = 3;
			}else  if (R_game1.contains(x,y)){
			     // The start button also sets isOndownStart, so drawMenu shows the pressed bitmap
			     // until onUp clears it.
			     MyGameCanvas.mg.onLoadButtonClick();
				 PoolActivity.playPool(5);
				 isOndownStart = true;
				 afterStart();
			}else  if (R_game2.contains(x,y)){
				// Changing logostate makes draw and deal add the help overlay from the next frame.
				PoolActivity.playPool(5);
				 isOndownHelp = true;
				 logostate = Menu_HELP;
			}else  if (R_game3.contains(x,y)){
				PoolActivity.playPool(5);
				 isOndownSet = true;
				 logostate = Menu_SETGAME;
			}else  if (R_game4.contains(x,y)){
				MyGameCanvas.mg.onLoadButtonClick();
				PoolActivity.playPool(5);
				isOndownQuit = true;
				if(isChinese){
					 // Only the positive button sets GS_EXITGAME. The negative button has a
					 // null listener, so it just closes the dialog.
					 new AlertDialog.Builder(MyGameCanvas.context).setMessage("您是否确定退出 ? ").setPositiveButton("是",new DialogInterface.OnClickListener() {
			                @Override
			                public void onClick(DialogInterface dialog, int which) {
			                    MyGameCanvas.gameState = GameState.GS_EXITGAME;
			                }}).setNegativeButton("取消", null).show();	
				}else{
					 new AlertDialog.Builder(MyGameCanvas.context).setMessage(" Are you sure exit ? ").setPositiveButton("Yes",new DialogInterface.OnClickListener() {
			                @Override
			                public void onClick(DialogInterface dialog, int which) {
			                    MyGameCanvas.gameState = GameState.GS_EXITGAME;
			                }}).setNegativeButton("No", null).show();	
				}
			}
		}else if(isPoint2 || isPoint3){
			Nub_sluggish = 0;
			isPoint2 = false;
			isPoint3 = false;
		}
		// Returning to INIT zeroes the shared counter, so the next overlay again waits 10 frames
		// before drawing. The else keeps the tap that opens an overlay from also returning.
		else if (logostate == Menu_HELP&& R_return.contains(x, y)) {          //    帮助界面  -  返回按钮
			PoolActivity.playPool(5);
			Nub_sluggish = 0;
			logostate =  INIT;
		}
		else if( logostate == Menu_SETGAME){
			if (R_return.contains(x, y)) {              // 返回
				PoolActivity.playPool(5);
				Nub_sluggish = 0;
				logostate =  INIT;
			}else if (R_set[0].contains(x,y)){         // 音效
				PoolActivity.playPool(5);
				if(isMusic1){
					isMusic1 = false;
					PoolActivity.sound_Nub1  = 0;
					PoolActivity.sound();
                }else{
                	isMusic1 = true;
                	PoolActivity.sound_Nub1 = 0.8f;
                	PoolActivity.sound();
                }
			}else if (R_set[1].contains(x,y)){         //  音乐
				PoolActivity.playPool(5);
				if(isMusic2){
					isMusic2 = false;
					PoolActivity.sound_Nub2  = 0;
    				PoolActivity.sound();
                }else
                {
                	isMusic2 = true;
                	PoolActivity.sound_Nub2 = 0.8f;
                	PoolActivity.sound();
                }
			}else if (R_set[2].contains(x,y)){       // 方向盘
				PoolActivity.playPool(5);
				if(isAutomatic){
					isAutomatic = false;                 // 方向盘
                }else
                {
                	isAutomatic = true;
                }
			}
		
		}
		
	}
	/**
	 * Clears all four press flags on any release, so each button goes back to its normal bitmap
	 * whichever one was pressed.
	 */
	public void onUp(MotionEvent e){
		isOndownStart =false;
		isOndownHelp = false;
		isOndownSet = false;
		isOndownQuit = false;
	}

	/**
	 * Routes only down and up events. ACTION_UP falls through into the ACTION_CANCEL case, which
	 * only breaks, and move events are ignored.
	 */
	public void onDown(MotionEvent e) {
		int action = e.getAction(); //手势触屏动作：
		switch (action) {
		case MotionEvent.ACTION_DOWN: // 动作按下屏幕
			ondown(e);
			break;
		case MotionEvent.ACTION_MOVE:
			break;
		case MotionEvent.ACTION_UP:
			onUp(e);
		case MotionEvent.ACTION_CANCEL:
			break;
		}
	}
	
	
	
	
}
