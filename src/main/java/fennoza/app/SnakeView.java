/*
 * Runs the in-game screen: it layers the hero, map and menus onto a canvas, advances map and hero
 * each frame, and turns touches into steering, pause, settings and game-over choices. Touch
 * handlers mostly set flags, here and on MyGameCanvas.map, HeroARPG and Menu. deal, through
 * slow_onKey, carries out pending menu actions after a short frame count kept in
 * Menu.Nub_sluggish. ValueInit must run before the first touch, because it builds the hit
 * rectangles that ondown tests.
 */
package fennoza.app;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.belbezo.shougame.action.Imp.HeroARPG;
import com.belbezo.shougame.action.Imp.Menu;
import com.belbezo.shougame.tools.PoolActivity;

public class SnakeView {
    /**
     * Hit areas for the pause button and the menu buttons; they stay null until ValueInit runs.
     */
    private RectF R_Again;
    private RectF R_GoOn;
    private RectF R_OnPause;
    private RectF R_Return;
    private RectF R_Return2;
    private RectF R_Set;
    /**
     * Pending menu actions set by ondown and consumed, then cleared, by slow_onKey.
     */
    private boolean isGoOn;
    private boolean isReturn;
    private boolean isSet;
    public HeroARPG arpg = new HeroARPG();
    public boolean isplay;
    /**
     * Frames since the last tap sound; deal raises it only while unpaused, and ondown plays the
     * tap sound only once it reaches 30.
     */
    public int Nub_music;
    /**
     * Screen size is read once, when the object is built, so later changes to MyGameCanvas sizes
     * are not picked up.
     */
    private int screen_w = MyGameCanvas.SCREEN_WIDTH;
    private int screen_h = MyGameCanvas.SCREEN_HEIGHT;

    public SnakeView(Context context) {
    }

    public void ValueInit() {
        this.isplay = false;
        this.isGoOn = false;
        this.isReturn = false;
        this.isSet = false;
        // Starting at 40 rather than 0 lets the very first tap play its sound at once.
        this.Nub_music = 40;
        // Rectangles are laid out on a 480 by 800 reference screen and scaled with integer
        // division; for a width of 720, 150 * 720 / 480 gives a right edge of 225.
        this.R_OnPause = new RectF(0.0f, 0.0f, (this.screen_w * 150) / 480, (this.screen_h * 54) / 800);
        this.R_GoOn = new RectF((this.screen_w * 90) / 480, (this.screen_h * 182) / 800, (this.screen_w * 390) / 480, (this.screen_h * 239) / 800);
        this.R_Return = new RectF((this.screen_w * 90) / 480, (this.screen_h * 338) / 800, (this.screen_w * 390) / 480, (this.screen_h * 398) / 800);
        this.R_Set = new RectF((this.screen_w * 90) / 480, (this.screen_h * 498) / 800, (this.screen_w * 390) / 480, (this.screen_h * 555) / 800);
        // R_Again overlaps R_Set vertically, but ondown tests them only in different states (pause
        // menu versus game over).
        this.R_Again = new RectF((this.screen_w * 90) / 480, (this.screen_h * 523) / 800, (this.screen_w * 390) / 480, (this.screen_h * 583) / 800);
        this.R_Return2 = new RectF((this.screen_w * 90) / 480, (this.screen_h * 654) / 800, (this.screen_w * 390) / 480, (this.screen_h * 703) / 800);
    }

    /**
     * Drawing order sets the layers: the path, hero, NPCs, markers, bombs and map parts come
     * first, then the black layer and fireworks, and the settings menu is painted last so it
     * covers everything.
     */
    public void draw(Canvas canvas) {
        if (canvas == null) {
            return;
        }
        if (MyGameCanvas.mn != null) {
            MyGameCanvas.mn.drawWay(canvas);
        }
        if (this.arpg != null) {
            this.arpg.draw(canvas);
        }
        if (MyGameCanvas.map != null) {
            MyGameCanvas.map.drawNpc(canvas);
        }
        if (this.arpg != null) {
            this.arpg.drawMarked(canvas);
        }
        if (this.arpg != null) {
            this.arpg.drawBom(canvas);
        }
        if (MyGameCanvas.map != null) {
            MyGameCanvas.map.drawBridge(canvas);
            MyGameCanvas.map.drawPlain(canvas);
        }
        if (MyGameCanvas.map != null) {
            MyGameCanvas.map.draw(canvas);
            MyGameCanvas.map.drawDeath(canvas);
        }
        if (MyGameCanvas.map != null) {
            MyGameCanvas.map.drawblack(canvas);
        }
        if (MyGameCanvas.map != null) {
            MyGameCanvas.map.drawFireworks(canvas);
        }
        if (this.isSet) {
            Menu.drawSet(canvas);
        }
    }

    public void deal() {
        // slow_onKey runs before the pause check, so a pending resume still counts down while the
        // game is paused.
        slow_onKey();
        if (!MyGameCanvas.map.isOnPause) {
            if (MyGameCanvas.map != null) {
                MyGameCanvas.map.deal();
                MyGameCanvas.map.dealNpc();
            }
            if (this.arpg != null) {
                this.arpg.deal();
            }
            // Counts frames toward the 30-frame gap between tap sounds.
            this.Nub_music++;
        }
    }

    // Delays the pending menu action (resume, return, replay) by a few frames.
    public void slow_onKey() {
        // Only one pending action runs per call, checked in the order resume, return, replay.
        if (this.isGoOn) {
            Menu.Nub_sluggish++;
            // On the tenth call the three music players restart, and the pause flag clears.
            if (Menu.Nub_sluggish >= 10) {
                if (PoolActivity.music2 != null) {
                    PoolActivity.music2.start();
                }
                if (PoolActivity.music1 != null) {
                    PoolActivity.music1.start();
                }
                if (PoolActivity.music3 != null) {
                    PoolActivity.music3.start();
                }
                MyGameCanvas.map.isOnPause = false;
                this.isGoOn = false;
                Menu.Nub_sluggish = 0;
                return;
            }
            return;
        }
        if (this.isReturn) {
            Menu.Nub_sluggish++;
            // Calls one to eight return early; on the ninth the menu is reset and the code falls
            // through to switch to the main state in the same call.
            if (Menu.Nub_sluggish == 9) {
                MyGameCanvas.mn.ValueInit();
            } else if (Menu.Nub_sluggish < 10) {
                return;
            }
            MyGameCanvas.gameState = GameState.GS_MAIN;
            this.isReturn = false;
            Menu.Nub_sluggish = 0;
            return;
        }
        if (this.isplay) {
            Menu.Nub_sluggish++;
            // After ten frames the view, map and hero are all reinitialised for a new run, and the
            // flag clears so this happens once.
            if (Menu.Nub_sluggish >= 10) {
                MyGameCanvas.sv.ValueInit();
                MyGameCanvas.map.ValueInit(MyGameCanvas.context);
                this.arpg.ValueInit();
                Menu.Nub_sluggish = 0;
                this.isplay = false;
            }
        }
    }

    public void onMove(MotionEvent ev) {
        float x = ev.getX();
        // In manual mode a drag steers by which half of the screen the finger is on; in automatic
        // mode moves are ignored.
        if (x <= this.screen_w / 2 && !Menu.isAutomatic) {
            MyGameCanvas.map.isOndownleft = true;
            MyGameCanvas.map.isOndownright = false;
            HeroARPG.Direction = HeroARPG.LEFT;
            return;
        }
        if (x > this.screen_w / 2 && !Menu.isAutomatic) {
            MyGameCanvas.map.isOndownleft = false;
            MyGameCanvas.map.isOndownright = true;
            HeroARPG.Direction = HeroARPG.RIGHT;
        }
    }

    public boolean ondown(MotionEvent ev) {
        float zx = ev.getX();
        float zy = ev.getY();
        // While paused or dead, taps only hit menu buttons and never steer the hero.
        if (MyGameCanvas.map.isOnPause || HeroARPG.isDeath) {
            // Pause menu with settings closed: resume, return or open settings.
            if (MyGameCanvas.map.isOnPause && !this.isSet) {
                if (this.R_GoOn.contains(zx, zy)) {
                    PoolActivity.playPool(5);
                    MyGameCanvas.map.isOnGoOn = true;
                    this.isGoOn = true;
                } else if (this.R_Return.contains(zx, zy)) {
                    PoolActivity.playPool(5);
                    MyGameCanvas.map.isOnReturn = true;
                    this.isReturn = true;
                } else if (this.R_Set.contains(zx, zy)) {
                    PoolActivity.playPool(5);
                    MyGameCanvas.mn.isOndownSet = true;
                    this.isSet = true;
                }
            } else if (MyGameCanvas.map.isOnPause && this.isSet) {
                // Settings open: the return button closes settings, and the next three buttons
                // toggle the two sound channels and automatic mode.
                if (Menu.R_return.contains(zx, zy)) {
                    this.isSet = false;
                    Menu.Nub_sluggish = 0;
                } else if (Menu.R_set[0].contains(zx, zy)) {
                    PoolActivity.playPool(5);
                    if (Menu.isMusic1) {
                        Menu.isMusic1 = false;
                        // Volume is stored as 0 for off and 0.8 for on, and sound() is called to
                        // apply it.
                        PoolActivity.sound_Nub1 = 0.0f;
                        PoolActivity.sound();
                    } else {
                        Menu.isMusic1 = true;
                        PoolActivity.sound_Nub1 = 0.8f;
                        PoolActivity.sound();
                    }
                } else if (Menu.R_set[1].contains(zx, zy)) {
                    PoolActivity.playPool(5);
                    if (Menu.isMusic2) {
                        Menu.isMusic2 = false;
                        PoolActivity.sound_Nub2 = 0.0f;
                        PoolActivity.sound();
                    } else {
                        Menu.isMusic2 = true;
                        PoolActivity.sound_Nub2 = 0.8f;
                        PoolActivity.sound();
                    }
                } else if (Menu.R_set[2].contains(zx, zy)) {
                    PoolActivity.playPool(5);
                    if (Menu.isAutomatic) {
                        Menu.isAutomatic = false;
                    } else {
                        Menu.isAutomatic = true;
                    }
                }
            } else if (HeroARPG.isBomOver) {
                if (this.R_Return2.contains(zx, zy)) {
                    PoolActivity.playPool(5);
                    MyGameCanvas.map.isOnReturn = true;
                    this.isReturn = true;
                } else if (this.R_Again.contains(zx, zy)) {
                    PoolActivity.playPool(5);
                    MyGameCanvas.map.isOnAgain = true;
                    PoolActivity.playPool(0);
                    this.isplay = true;
                }
            }
        } else if (this.R_OnPause.contains(zx, zy)) {
            MyGameCanvas.mg.onLoadButtonClick();
            PoolActivity.playPool(5);
            MyGameCanvas.map.isOnPause = true;
            if (PoolActivity.music2 != null) {
                PoolActivity.music2.pause();
            }
            if (PoolActivity.music1 != null) {
                PoolActivity.music1.pause();
            }
            if (PoolActivity.music3 != null) {
                PoolActivity.music3.pause();
            }
        } else if (zx <= this.screen_w / 2) {
            if (this.Nub_music >= 30) {
                PoolActivity.playPool(1);
                this.Nub_music = 0;
            }
            MyGameCanvas.map.isOndownleft = true;
            if (HeroARPG.hero_x > 0.0f) {
                if (!Menu.isAutomatic) {
                    HeroARPG.Direction = HeroARPG.LEFT;
                }
                // In automatic mode a tap changes lane only when the hero is going straight
                // (UP), and it recomputes Road so the move follows a lane.
                if (Menu.isAutomatic && HeroARPG.Direction == HeroARPG.UP) {
                    HeroARPG.Direction = HeroARPG.LEFT;
                    this.arpg.Road = this.arpg.Road();
                    this.arpg.isChange = true;
                }
            }
        } else if (zx > this.screen_w / 2) {
            if (this.Nub_music >= 30) {
                PoolActivity.playPool(1);
                this.Nub_music = 0;
            }
            MyGameCanvas.map.isOndownright = true;
            // The right limit is 448/480 of the width, so on a 480-wide screen the hero turns
            // right only while its right edge is below 448.
            if (HeroARPG.hero_x + HeroARPG.hero_w < (this.screen_w * 448) / 480) {
                if (!Menu.isAutomatic) {
                    HeroARPG.Direction = HeroARPG.RIGHT;
                }
                if (Menu.isAutomatic && HeroARPG.Direction == HeroARPG.UP) {
                    HeroARPG.Direction = HeroARPG.RIGHT;
                    this.arpg.Road = this.arpg.Road();
                    this.arpg.isChange = true;
                }
            }
        }
        // Always reports the touch as handled.
        return true;
    }

    public void onUp(MotionEvent ev) {
        // Lifting the finger clears every press highlight, and in manual mode sets the direction
        // back to UP, so the hero turns only while a finger is held.
        MyGameCanvas.map.isOnAgain = false;
        MyGameCanvas.map.isOndownleft = false;
        MyGameCanvas.map.isOndownright = false;
        MyGameCanvas.map.isOnGoOn = false;
        MyGameCanvas.map.isOnReturn = false;
        if (!Menu.isAutomatic) {
            HeroARPG.Direction = HeroARPG.UP;
        }
        MyGameCanvas.mn.isOndownSet = false;
    }

    // Dispatches touch actions: down, up and move.
    public void onDown(MotionEvent event) {
        switch (event.getAction()) {
            // Multi-touch pointer actions fall to the default case and are ignored.
            case MotionEvent.ACTION_DOWN:
                ondown(event);
                return;
            case MotionEvent.ACTION_UP:
                onUp(event);
                return;
            case MotionEvent.ACTION_MOVE:
                onMove(event);
                return;
            default:
                return;
        }
    }

    public void exitGame() {
    }
}
