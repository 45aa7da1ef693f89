/*
 * Drives the player's sprite for one run of a lane game, with ValueInit resetting the per-run
 * state first. Each frame, deal() updates the pivot, hit box and explosion frame, then ends any
 * lane change, moves the sprite, counts the marker, hit points and achievements, and manages
 * sound. draw() paints only the sprite, leaving marker, explosion and hit-box drawing to outside
 * callers. Position, direction, hit box, hit count and death flags are static, so other game code
 * reads and writes the same values. After death the sprite slides down, and isBomOver is raised
 * once it passes the bottom of the screen.
 */
package com.belbezo.shougame.action.Imp;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.RectF;

import com.belbezo.shougame.tools.PoolActivity;
import com.belbezo.shougame.tools.Utils;

import fennoza.app.MyGameCanvas;
import fennoza.app.R;

/**
 * Images load once in the constructor, while ValueInit must be called before each run because it
 * fills the arrays and sizes that deal() and the draw methods index.
 */
public class HeroARPG extends Car_Help {

	/**
	 * Captured when the object is built, so a later change to MyGameCanvas sizes does not reach
	 * these.
	 */
	private final float Screen_w = MyGameCanvas.SCREEN_WIDTH;
	private final float Screen_h = MyGameCanvas.SCREEN_HEIGHT;

	/**
	 * Reused by drawBom so that drawing an explosion frame does not allocate a new matrix every
	 * frame.
	 */
	Matrix M = new Matrix();
	/**
	 * Installed on the canvas in drawMove so the 10 degree rotated sprite is drawn anti-aliased
	 * and with bitmap filtering.
	 */
	PaintFlagsDrawFilter pfd = new PaintFlagsDrawFilter(0,
			Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

	/**
	 * Only bitmaps are loaded here, and ValueInit later reads their widths and heights.
	 */
	public HeroARPG() {
		ImageInit();
	}

	/**
	 * Sets every run-scoped value back to its start. Menu.Box_choose must be 1, 2 or 3, since it
	 * picks one of the three hero bitmaps and one of the three entries in each offset and hit-box
	 * array.
	 */
	public void ValueInit() {
		deathMusic = true;
		Music = true;
		isChange = false;
		isDeath = false;
		isBomOver = false;

		// Three slots each, one per selectable hero, matching hero[0..2].
		Offset_y = new float[3];
		R_left = new float[3];
		R_top = new float[3];
		R_right = new float[3];
		R_bottom = new float[3];

		// Starts in lane ROAD12 at 500/800 of the screen height, so on an 800-pixel-tall screen
		// hero_y is 500.
		hero_x = Utils.ROAD12;
		hero_y = Screen_h * 500 / 800;

		// Marker bob offsets scaled from a 480-wide reference, so a 960-wide screen gives 20 and
		// 40.
		MarkPE1 = Screen_w * 10 / 480;
		MarkPE2 = Screen_w * 20 / 480;
		PE2 = Utils.getContentH800(2);
		PE90 = Utils.getContentH800(90);
		PE70 = Utils.getContentW(70);

		// Needs ImageInit to have run, and dealEdge uses this width to find the right edge.
		hero_w = hero[Menu.Box_choose - 1].getWidth();
		hero_h = hero[Menu.Box_choose - 1].getHeight();

		Bom_index = 0;
		Nub_bom = 0;

		counterRun = 0;
		Nub_NoLoss = 0;
		Road = 0;

		Marked_w = Marked.getWidth();
		Nub_mark = 0;

		Nub_hit = 0;

		Direction = UP;

		// Pivot offsets for the tilt in drawMove, with a vertical offset per hero because the
		// three bitmaps differ in height.
		Offset_x = Utils.getContentWW(19);
		Offset_y[0] = Utils.getContentHH(24);
		Offset_y[1] = Utils.getContentHH(26);
		Offset_y[2] = Utils.getContentHH(29);

		R_hit = new RectF();

		// Hit-box edges relative to the sprite's top-left corner for hero 1; the boxes for heroes
		// 2 and 3 differ only in top, right and bottom.
		R_left[0] = Utils.getContentW(6);
		R_top[0] = Utils.getContentH800(1);
		R_right[0] = Utils.getContentW(32);
		R_bottom[0] = Utils.getContentH800(46);

		R_left[1] = Utils.getContentW(6);
		R_top[1] = Utils.getContentH800(2);
		R_right[1] = Utils.getContentW(30);
		R_bottom[1] = Utils.getContentH800(50);

		R_left[2] = Utils.getContentW(6);
		R_top[2] = Utils.getContentH800(1);
		R_right[2] = Utils.getContentW(32);
		R_bottom[2] = Utils.getContentH800(56);

		// Copies the chosen hero's box edges so dealUpdate does not index the arrays every frame.
		R_Left = R_left[Menu.Box_choose - 1];
		R_Top = R_top[Menu.Box_choose - 1];
		R_Right = R_right[Menu.Box_choose - 1];
		R_Bottom = R_bottom[Menu.Box_choose - 1];
	}

	/**
	 * The hero and marker bitmaps go through scaleToFitXYRatioS, while the 15 explosion frames are
	 * used as loaded and scaled at draw time through Utils.mm in drawBom.
	 */
	private void ImageInit() {
		hero[0] = Utils.scaleToFitXYRatioS(Utils.getTosdcardImage(MyGameCanvas.context,
				R.drawable.sj_1));
		hero[1] = Utils.scaleToFitXYRatioS(Utils.getTosdcardImage(MyGameCanvas.context,
				R.drawable.npc_7));
		hero[2] = Utils.scaleToFitXYRatioS(Utils.getTosdcardImage(MyGameCanvas.context,
				R.drawable.wj_3));
		Marked = Utils.scaleToFitXYRatioS(Utils.getTosdcardImage(MyGameCanvas.context,
				R.drawable.h8));
		Bom = new Bitmap[15];
		Bom[0] = Utils.getTosdcardImage(MyGameCanvas.context,
				R.drawable.baoza_01);
		Bom[1] = Utils.getTosdcardImage(MyGameCanvas.context,
				R.drawable.baoza_02);
		Bom[2] = Utils.getTosdcardImage(MyGameCanvas.context,
				R.drawable.baoza_03);
		Bom[3] = Utils.getTosdcardImage(MyGameCanvas.context,
				R.drawable.baoza_04);
		Bom[4] = Utils.getTosdcardImage(MyGameCanvas.context,
				R.drawable.baoza_05);
		Bom[5] = Utils.getTosdcardImage(MyGameCanvas.context,
				R.drawable.baoza_06);
		Bom[6] = Utils.getTosdcardImage(MyGameCanvas.context,
				R.drawable.baoza_07);
		Bom[7] = Utils.getTosdcardImage(MyGameCanvas.context,
				R.drawable.baoza_08);
		Bom[8] = Utils.getTosdcardImage(MyGameCanvas.context,
				R.drawable.baoza_09);
		Bom[9] = Utils.getTosdcardImage(MyGameCanvas.context,
				R.drawable.baoza_10);
		Bom[10] = Utils.getTosdcardImage(MyGameCanvas.context,
				R.drawable.baoza_11);
		Bom[11] = Utils.getTosdcardImage(MyGameCanvas.context,
				R.drawable.baoza_12);
		Bom[12] = Utils.getTosdcardImage(MyGameCanvas.context,
				R.drawable.baoza_13);
		Bom[13] = Utils.getTosdcardImage(MyGameCanvas.context,
				R.drawable.baoza_14);
		Bom[14] = Utils.getTosdcardImage(MyGameCanvas.context,
				R.drawable.baoza_15);
	}


	/**
	 * Each frame a LEFT or RIGHT direction shifts hero_x by the scaled width of 2, and UP leaves
	 * it unchanged.
	 */
	public void dealMove() {
		switch (Direction) {
		case LEFT:
			hero_x -= Utils.getContentW(2);
			break;
		case RIGHT:
			hero_x += Utils.getContentW(2);
			break;
		}
		// After death the sprite slides down by way_h / Speed per frame until dealUpdate sees it
		// leave the screen.
		if (isDeath) {
			hero_y += Menu.way_h / Menu.Speed;
		}
	}

	// While changing lanes automatically, stop as soon as the hero reaches a
	// lane other than the one it started from.
	public void dealRoad() {
		if (Menu.isAutomatic) {
			if (isChange) {
				// Case k tests every lane centre except ROADk. A Road of 0, as set by ValueInit,
				// matches no case and leaves the change running.
				switch (Road) {
				case 1:
					if ((Math.abs(hero_x - Utils.ROAD12) <= Utils.PE1)
							|| (Math.abs(hero_x - Utils.ROAD2) <= Utils.PE1)
							|| (Math.abs(hero_x - Utils.ROAD3) <= Utils.PE1)
							|| (Math.abs(hero_x - Utils.ROAD4) <= Utils.PE1)
							|| (Math.abs(hero_x - Utils.ROAD5) <= Utils.PE1)
							|| (Math.abs(hero_x - Utils.ROAD6) <= Utils.PE1)
							|| (Math.abs(hero_x - Utils.ROAD7) <= Utils.PE1)
							|| (Math.abs(hero_x - Utils.ROAD8) <= Utils.PE1)
							|| (Math.abs(hero_x - Utils.ROAD9) <= Utils.PE1)
							|| (Math.abs(hero_x - Utils.ROAD10) <= Utils.PE1)
							|| (Math.abs(hero_x - Utils.ROAD11) <= Utils.PE1)) {
						Direction = UP;
						isChange = false;
					}
					break;
				case 2:
					if ((Math.abs(hero_x - Utils.ROAD1) <= Utils.PE1)
							|| (Math.abs(hero_x - Utils.ROAD12) <= Utils.PE1)
							|| (Math.abs(hero_x - Utils.ROAD3) <= Utils.PE1)
							|| (Math.abs(hero_x - Utils.ROAD4) <= Utils.PE1)
							|| (Math.abs(hero_x - Utils.ROAD5) <= Utils.PE1)
							|| (Math.abs(hero_x - Utils.ROAD6) <= Utils.PE1)
							|| (Math.abs(hero_x - Utils.ROAD7) <= Utils.PE1)
							|| (Math.abs(hero_x - Utils.ROAD8) <= Utils.PE1)
							|| (Math.abs(hero_x - Utils.ROAD9) <= Utils.PE1)
							|| (Math.abs(hero_x - Utils.ROAD10) <= Utils.PE1)
							|| (Math.abs(hero_x - Utils.ROAD11) <= Utils.PE1)) {
						Direction = UP;
						isChange = false;
					}
					break;
				case 3:
					if ((Math.abs(hero_x - Utils.ROAD1) <= Utils.PE1)
							|| (Math.abs(hero_x - Utils.ROAD2) <= Utils.PE1)
							|| (Math.abs(hero_x - Utils.ROAD12) <= Utils.PE1)
							|| (Math.abs(hero_x - Utils.ROAD4) <= Utils.PE1)
							|| (Math.abs(hero_x - Utils.ROAD5) <= Utils.PE1)
							|| (Math.abs(hero_x - Utils.ROAD6) <= Utils.PE1)
							|| (Math.abs(hero_x - Utils.ROAD7) <= Utils.PE1)
							|| (Math.abs(hero_x - Utils.ROAD8) <= Utils.PE1)
							|| (Math.abs(hero_x - Utils.ROAD9) <= Utils.PE1)
							|| (Math.abs(hero_x - Utils.ROAD10) <= Utils.PE1)
							|| (Math.abs(hero_x - Utils.ROAD11) <= Utils.PE1)) {
						Direction = UP;
						isChange = false;
					}
					break;
				case 4:
					if ((Math.abs(hero_x - Utils.ROAD1) <= Utils.PE1)
							|| (Math.abs(hero_x - Utils.ROAD2) <= Utils.PE1)
							|| (Math.abs(hero_x - Utils.ROAD3) <= Utils.PE1)
							|| (Math.abs(hero_x - Utils.ROAD12) <= Utils.PE1)
							|| (Math.abs(hero_x - Utils.ROAD5) <= Utils.PE1)
							|| (Math.abs(hero_x - Utils.ROAD6) <= Utils.PE1)
							|| (Math.abs(hero_x - Utils.ROAD7) <= Utils.PE1)
							|| (Math.abs(hero_x - Utils.ROAD8) <= Utils.PE1)
							|| (Math.abs(hero_x - Utils.ROAD9) <= Utils.PE1)
							|| (Math.abs(hero_x - Utils.ROAD10) <= Utils.PE1)
							|| (Math.abs(hero_x - Utils.ROAD11) <= Utils.PE1)) {
						Direction = UP;
						isChange = false;
					}
					break;
				case 5:
					if ((Math.abs(hero_x - Utils.ROAD1) <= Utils.PE1)
							|| (Math.abs(hero_x - Utils.ROAD2) <= Utils.PE1)
							|| (Math.abs(hero_x - Utils.ROAD3) <= Utils.PE1)
							|| (Math.abs(hero_x - Utils.ROAD4) <= Utils.PE1)
							|| (Math.abs(hero_x - Utils.ROAD12) <= Utils.PE1)
							|| (Math.abs(hero_x - Utils.ROAD6) <= Utils.PE1)
							|| (Math.abs(hero_x - Utils.ROAD7) <= Utils.PE1)
							|| (Math.abs(hero_x - Utils.ROAD8) <= Utils.PE1)
							|| (Math.abs(hero_x - Utils.ROAD9) <= Utils.PE1)
							|| (Math.abs(hero_x - Utils.ROAD10) <= Utils.PE1)
							|| (Math.abs(hero_x - Utils.ROAD11) <= Utils.PE1)) {
						Direction = UP;
						isChange = false;
					}
					break;
				case 6:
					if ((Math.abs(hero_x - Utils.ROAD1) <= Utils.PE1)
							|| (Math.abs(hero_x - Utils.ROAD2) <= Utils.PE1)
							|| (Math.abs(hero_x - Utils.ROAD3) <= Utils.PE1)
							|| (Math.abs(hero_x - Utils.ROAD4) <= Utils.PE1)
							|| (Math.abs(hero_x - Utils.ROAD5) <= Utils.PE1)
							|| (Math.abs(hero_x - Utils.ROAD12) <= Utils.PE1)
							|| (Math.abs(hero_x - Utils.ROAD7) <= Utils.PE1)
							|| (Math.abs(hero_x - Utils.ROAD8) <= Utils.PE1)
							|| (Math.abs(hero_x - Utils.ROAD9) <= Utils.PE1)
							|| (Math.abs(hero_x - Utils.ROAD10) <= Utils.PE1)
							|| (Math.abs(hero_x - Utils.ROAD11) <= Utils.PE1)) {
						Direction = UP;
						isChange = false;
					}
					break;
				case 7:
					if ((Math.abs(hero_x - Utils.ROAD1) <= Utils.PE1)
							|| (Math.abs(hero_x - Utils.ROAD2) <= Utils.PE1)
							|| (Math.abs(hero_x - Utils.ROAD3) <= Utils.PE1)
							|| (Math.abs(hero_x - Utils.ROAD4) <= Utils.PE1)
							|| (Math.abs(hero_x - Utils.ROAD5) <= Utils.PE1)
							|| (Math.abs(hero_x - Utils.ROAD6) <= Utils.PE1)
							|| (Math.abs(hero_x - Utils.ROAD12) <= Utils.PE1)
							|| (Math.abs(hero_x - Utils.ROAD8) <= Utils.PE1)
							|| (Math.abs(hero_x - Utils.ROAD9) <= Utils.PE1)
							|| (Math.abs(hero_x - Utils.ROAD10) <= Utils.PE1)
							|| (Math.abs(hero_x - Utils.ROAD11) <= Utils.PE1)) {
						Direction = UP;
						isChange = false;
					}
					break;
				case 8:
					if ((Math.abs(hero_x - Utils.ROAD1) <= Utils.PE1)
							|| (Math.abs(hero_x - Utils.ROAD2) <= Utils.PE1)
							|| (Math.abs(hero_x - Utils.ROAD3) <= Utils.PE1)
							|| (Math.abs(hero_x - Utils.ROAD4) <= Utils.PE1)
							|| (Math.abs(hero_x - Utils.ROAD5) <= Utils.PE1)
							|| (Math.abs(hero_x - Utils.ROAD6) <= Utils.PE1)
							|| (Math.abs(hero_x - Utils.ROAD7) <= Utils.PE1)
							|| (Math.abs(hero_x - Utils.ROAD12) <= Utils.PE1)
							|| (Math.abs(hero_x - Utils.ROAD9) <= Utils.PE1)
							|| (Math.abs(hero_x - Utils.ROAD10) <= Utils.PE1)
							|| (Math.abs(hero_x - Utils.ROAD11) <= Utils.PE1)) {
						Direction = UP;
						isChange = false;
					}
					break;
				case 9:
					if ((Math.abs(hero_x - Utils.ROAD1) <= Utils.PE1)
							|| (Math.abs(hero_x - Utils.ROAD2) <= Utils.PE1)
							|| (Math.abs(hero_x - Utils.ROAD3) <= Utils.PE1)
							|| (Math.abs(hero_x - Utils.ROAD4) <= Utils.PE1)
							|| (Math.abs(hero_x - Utils.ROAD5) <= Utils.PE1)
							|| (Math.abs(hero_x - Utils.ROAD6) <= Utils.PE1)
							|| (Math.abs(hero_x - Utils.ROAD7) <= Utils.PE1)
							|| (Math.abs(hero_x - Utils.ROAD8) <= Utils.PE1)
							|| (Math.abs(hero_x - Utils.ROAD12) <= Utils.PE1)
							|| (Math.abs(hero_x - Utils.ROAD10) <= Utils.PE1)
							|| (Math.abs(hero_x - Utils.ROAD11) <= Utils.PE1)) {
						Direction = UP;
						isChange = false;
					}
					break;
				case 10:
					if ((Math.abs(hero_x - Utils.ROAD1) <= Utils.PE1)
							|| (Math.abs(hero_x - Utils.ROAD2) <= Utils.PE1)
							|| (Math.abs(hero_x - Utils.ROAD3) <= Utils.PE1)
							|| (Math.abs(hero_x - Utils.ROAD4) <= Utils.PE1)
							|| (Math.abs(hero_x - Utils.ROAD5) <= Utils.PE1)
							|| (Math.abs(hero_x - Utils.ROAD6) <= Utils.PE1)
							|| (Math.abs(hero_x - Utils.ROAD7) <= Utils.PE1)
							|| (Math.abs(hero_x - Utils.ROAD8) <= Utils.PE1)
							|| (Math.abs(hero_x - Utils.ROAD9) <= Utils.PE1)
							|| (Math.abs(hero_x - Utils.ROAD12) <= Utils.PE1)
							|| (Math.abs(hero_x - Utils.ROAD11) <= Utils.PE1)) {
						Direction = UP;
						isChange = false;
					}
					break;
				case 11:
					if ((Math.abs(hero_x - Utils.ROAD1) <= Utils.PE1)
							|| (Math.abs(hero_x - Utils.ROAD2) <= Utils.PE1)
							|| (Math.abs(hero_x - Utils.ROAD3) <= Utils.PE1)
							|| (Math.abs(hero_x - Utils.ROAD4) <= Utils.PE1)
							|| (Math.abs(hero_x - Utils.ROAD5) <= Utils.PE1)
							|| (Math.abs(hero_x - Utils.ROAD6) <= Utils.PE1)
							|| (Math.abs(hero_x - Utils.ROAD7) <= Utils.PE1)
							|| (Math.abs(hero_x - Utils.ROAD8) <= Utils.PE1)
							|| (Math.abs(hero_x - Utils.ROAD9) <= Utils.PE1)
							|| (Math.abs(hero_x - Utils.ROAD10) <= Utils.PE1)
							|| (Math.abs(hero_x - Utils.ROAD12) <= Utils.PE1)) {
						Direction = UP;
						isChange = false;
					}
					break;
				case 12:
					if ((Math.abs(hero_x - Utils.ROAD1) <= Utils.PE1)
							|| (Math.abs(hero_x - Utils.ROAD2) <= Utils.PE1)
							|| (Math.abs(hero_x - Utils.ROAD3) <= Utils.PE1)
							|| (Math.abs(hero_x - Utils.ROAD4) <= Utils.PE1)
							|| (Math.abs(hero_x - Utils.ROAD5) <= Utils.PE1)
							|| (Math.abs(hero_x - Utils.ROAD6) <= Utils.PE1)
							|| (Math.abs(hero_x - Utils.ROAD7) <= Utils.PE1)
							|| (Math.abs(hero_x - Utils.ROAD8) <= Utils.PE1)
							|| (Math.abs(hero_x - Utils.ROAD9) <= Utils.PE1)
							|| (Math.abs(hero_x - Utils.ROAD10) <= Utils.PE1)
							|| (Math.abs(hero_x - Utils.ROAD11) <= Utils.PE1)) {
						Direction = UP;
						isChange = false;
					}
					break;
				}
			}
		}
	}

	/**
	 * Maps hero_x to a lane number from 1 to 12. Lane k covers points within PE1 of ROADk plus the
	 * open gap up to PE1 before ROADk+1, and lane 12 covers everything to its right. For example,
	 * hero_x at ROAD3 + 2*PE1 fails the band test for lane 3 but lies in the gap before ROAD4, so
	 * it gives 3 if that gap is wider than 2*PE1.
	 */
	public int Road() {
		int temp = 0;
		if (Math.abs(hero_x - Utils.ROAD1) <= Utils.PE1
				|| (hero_x > Utils.ROAD1 + Utils.PE1 && hero_x < Utils.ROAD2 - Utils.PE1)) {
			temp = 1;
		} else if (Math.abs(hero_x - Utils.ROAD2) <= Utils.PE1
				|| (hero_x > Utils.ROAD2 + Utils.PE1 && hero_x < Utils.ROAD3 - Utils.PE1)) {
			temp = 2;
		} else if (Math.abs(hero_x - Utils.ROAD3) <= Utils.PE1
				|| (hero_x > Utils.ROAD3 + Utils.PE1 && hero_x < Utils.ROAD4 - Utils.PE1)) {
			temp = 3;
		} else if (Math.abs(hero_x - Utils.ROAD4) <= Utils.PE1
				|| (hero_x > Utils.ROAD4 + Utils.PE1 && hero_x < Utils.ROAD5 - Utils.PE1)) {
			temp = 4;
		} else if (Math.abs(hero_x - Utils.ROAD5) <= Utils.PE1
				|| (hero_x > Utils.ROAD5 + Utils.PE1 && hero_x < Utils.ROAD6 - Utils.PE1)) {
			temp = 5;
		} else if (Math.abs(hero_x - Utils.ROAD6) <= Utils.PE1
				|| (hero_x > Utils.ROAD6 + Utils.PE1 && hero_x < Utils.ROAD7 - Utils.PE1)) {
			temp = 6;
		} else if (Math.abs(hero_x - Utils.ROAD7) <= Utils.PE1
				|| (hero_x > Utils.ROAD7 + Utils.PE1 && hero_x < Utils.ROAD8 - Utils.PE1)) {
			temp = 7;
		} else if (Math.abs(hero_x - Utils.ROAD8) <= Utils.PE1
				|| (hero_x > Utils.ROAD8 + Utils.PE1 && hero_x < Utils.ROAD9 - Utils.PE1)) {
			temp = 8;
		} else if (Math.abs(hero_x - Utils.ROAD9) <= Utils.PE1
				|| (hero_x > Utils.ROAD9 + Utils.PE1 && hero_x < Utils.ROAD10 - Utils.PE1)) {
			temp = 9;
		} else if (Math.abs(hero_x - Utils.ROAD10) <= Utils.PE1
				|| (hero_x > Utils.ROAD10 + Utils.PE1 && hero_x < Utils.ROAD11 - Utils.PE1)) {
			temp = 10;
		} else if (Math.abs(hero_x - Utils.ROAD11) <= Utils.PE1
				|| (hero_x > Utils.ROAD11 + Utils.PE1 && hero_x < Utils.ROAD12 - Utils.PE1)) {
			temp = 11;
		} else if (Math.abs(hero_x - Utils.ROAD12) <= Utils.PE1
				|| hero_x > Utils.ROAD12 + Utils.PE1) {
			temp = 12;
		}
		// Stays 0 when hero_x lies left of ROAD1 - PE1.
		return temp;
	}

	/**
	 * Paints the current hit box in blue, which shows where R_hit sits after dealUpdate.
	 */
	public void drawRectF(Canvas g) {
		Utils.p.setColor(Color.BLUE);
		g.drawRect(R_hit, Utils.p);
	}

	/**
	 * Draws nothing while alive. The frame is placed PE70 left of and PE90 above the sprite's
	 * corner and scaled by the shared Utils.mm matrix.
	 */
	public void drawBom(Canvas g) {
		if (isDeath) {
			M.set(Utils.mm);
			M.postTranslate(hero_x - PE70, hero_y - PE90);
			g.drawBitmap(Bom[Bom_index], M, Utils.p);
		}
	}

	/**
	 * Shown only for the first 200 frames of a run, drawn left of the sprite and bobbing between
	 * the two offsets chosen in dealMarked.
	 */
	public void drawMarked(Canvas g) {
		if (Nub_mark < 200) {
			g.drawBitmap(Marked,
					hero_x - Marked_w - Marked_PE, hero_y + Screen_h * 10
							/ 800, Utils.p);
		}
	}

	/**
	 * A fresh matrix is built each call. For LEFT and RIGHT, postRotate then preTranslate means
	 * the bitmap is first moved to the hero position and then turned about the pivot set in
	 * dealUpdate.
	 */
	public void drawMove(Canvas g) {
		g.setDrawFilter(pfd);
		Matrix m = new Matrix();
		switch (Direction) {
		case UP:
			m.postTranslate(hero_x, hero_y);
			g.drawBitmap(hero[Menu.Box_choose - 1], m, Utils.p);
			break;
		case LEFT:
			// 350 degrees tilts the sprite 10 degrees the other way from the RIGHT case.
			m.postRotate(350, hero_Mx, hero_My);
			m.preTranslate(hero_x, hero_y);
			g.drawBitmap(hero[Menu.Box_choose - 1], m, Utils.p);
			break;
		case RIGHT:
			// The right tilt also lifts the sprite by PE2, unlike the left tilt.
			m.postRotate(10, hero_Mx, hero_My);
			m.preTranslate(hero_x, hero_y - PE2);
			g.drawBitmap(hero[Menu.Box_choose - 1], m, Utils.p);
			break;
		}
	}

	public void dealUpdate() {
		// Computed before dealMove in deal(), so the pivot uses the position from before this
		// frame's step.
		hero_Mx = hero_x + Offset_x;
		hero_My = hero_y + Offset_y[Menu.Box_choose - 1];
		// The box shifts by Utils.PE2 toward the lean drawn in drawMove. Direction 0 leaves R_hit
		// as it was.
		switch (Direction) {
		case UP:
			R_hit.set(hero_x + R_Left, hero_y + R_Top, hero_x + R_Right,
					hero_y + R_Bottom);
			break;
		case LEFT:
			R_hit.set(hero_x + R_Left - Utils.PE2, hero_y + R_Top, hero_x
					+ R_Right - Utils.PE2, hero_y + R_Bottom);
			break;
		case RIGHT:
			R_hit.set(hero_x + R_Left + Utils.PE2, hero_y + R_Top, hero_x
					+ R_Right + Utils.PE2, hero_y + R_Bottom);
			break;
		}
		// One explosion frame lasts 5 calls, so the index reaches the last of the 15 frames after
		// 70 frames of death and then stays there.
		if (isDeath) {
			Nub_bom++;
			if (Nub_bom == 5) {
				Nub_bom = 0;
				if (Bom_index < Bom.length - 1) {
					Bom_index++;
				}
			}
		}
		// Gives the signal that the death slide from dealMove has carried the sprite fully off
		// screen.
		if (hero_y > MyGameCanvas.SCREEN_HEIGHT) {
			isBomOver = true;
		}
		// Counts frames spent alive at or left of ROAD3. The count is never reset when the sprite
		// moves back right, so it adds up over the run.
		if (hero_x <= Utils.ROAD3 && !isDeath && Achievement.CounterRun == 0) {
			counterRun++;
		}
		// The isShowAP test lets only one popup show at a time, so an earned award waits until the
		// current popup is gone. Setting the achievement flag to 1 keeps it from firing twice.
		if (Achievement.CounterRun == 0 && !MyGameCanvas.map.isShowAP
				&& counterRun > 2500) {
			Achievement.CounterRun = 1;
			MyGameCanvas.map.isShowAP = true;
			MyGameCanvas.map.Nub_AP = 5;
			AchieveData.writeData(MyGameCanvas.context);
		}
		// Counts every frame alive, and the award below needs more than 12000 of them.
		if (!isDeath) {
			Nub_NoLoss++;
		}
		if (Achievement.TwoMinutes == 0 && !MyGameCanvas.map.isShowAP
				&& Nub_NoLoss > 12000) {
			Achievement.TwoMinutes = 1;
			MyGameCanvas.map.isShowAP = true;
			MyGameCanvas.map.Nub_AP = 6;
			AchieveData.writeData(MyGameCanvas.context);
		}
	}

	/**
	 * Nub_mark counts up to 201 and then stops. Marked_PE uses MarkPE1 while Nub_mark % 16 is 0 to
	 * 7 and MarkPE2 for 8 to 15, so each offset holds for 8 frames.
	 */
	public void dealMarked() {
		if (Nub_mark <= 200) {
			Nub_mark++;
			if (Nub_mark % 16 < 8) {
				Marked_PE = MarkPE1;
			} else {
				Marked_PE = MarkPE2;
			}
		}
	}

	/**
	 * Stops a sideways move at the left edge or when the sprite's right side reaches 448/480 of
	 * the screen width, for example 448 on a 480-wide screen.
	 */
	public void dealEdge() {
		if (Direction == LEFT && hero_x <= 0) {
			Direction = UP;
		} else if (Direction == RIGHT && hero_x + hero_w >= Screen_w * 448
				/ 480) {
			Direction = UP;
		}
	}

	/**
	 * Only an exact count of 6 costs a hit point, and the count goes back to 0. The map's Nub_Hp
	 * is never lowered below 0.
	 */
	public void dealHp() {
		if (Nub_hit == 6) {
			Nub_hit = 0;
			if (MyGameCanvas.map.Nub_Hp > 0) {
				MyGameCanvas.map.Nub_Hp--;
			}
		}
		// Death is checked every frame, so hit points set to 0 elsewhere also end the run here.
		if (MyGameCanvas.map.Nub_Hp <= 0) {
			isDeath = true;
		}
	}

	/**
	 * Sound 12 plays once per run, guarded by the Music flag that ValueInit sets.
	 */
	public void dealMusic() {
		if (Music) {
			PoolActivity.playPool(12);
			Music = false;
		}
		if (PoolActivity.music2 != null) {
			// Loops the tail of music2: once its position is within 1000 of the end, it jumps back
			// to 12000 before the end.
			if (PoolActivity.music2.getCurrentPosition() >= PoolActivity.music2
					.getDuration() - 1000) {
				PoolActivity.music2.seekTo(PoolActivity.music2.getDuration()
						- 12000);
			}
		}
	}

	/**
	 * Runs once per death because deathMusic is cleared. Background music pauses and sound 2 plays
	 * in its place.
	 */
	public void dealDeathMusic() {
		if (deathMusic && isDeath) {
			if (PoolActivity.music2 != null) {
				PoolActivity.music2.pause();
			}
			PoolActivity.playPool(2);
			deathMusic = false;
		}
	}

	/**
	 * The order matters: the pivot and hit box use the position from before this frame's move, and
	 * the edge check and lane arrival run before dealMove so the direction is settled before the
	 * step. Death from dealHp triggers its sound in the same frame.
	 */
	public void deal() {
		dealUpdate();
		dealEdge();
		dealRoad();
		dealMove();
		dealMarked();
		dealHp();
		dealDeathMusic();
		dealMusic();
	}

	/**
	 * Only the sprite is drawn here.
	 */
	public void draw(Canvas g) {
		drawMove(g);
	}
	
	private Bitmap Marked;
	private float MarkPE1, MarkPE2, PE70, PE90, PE2;
	private float Marked_w;
	private float Marked_PE;
	private int Nub_mark;
	private Bitmap[] Bom;
	private int Bom_index;
	private int Nub_bom;
	private float hero_Mx, hero_My;
	private float R_Left, R_Top, R_Right, R_Bottom;
	private float[] R_left, R_top, R_right, R_bottom;
	private float[] Offset_y;
	public float Offset_x;
	public boolean Music;
	public boolean deathMusic;
	/**
	 * Counted up elsewhere and turned into hit-point loss by dealHp.
	 */
	public static int Nub_hit;
	public static RectF R_hit;
	public static float hero_x, hero_y, hero_w, hero_h;
	/**
	 * Starts at 0, which matches none of UP, LEFT or RIGHT, so the direction switches do nothing
	 * until ValueInit sets UP.
	 */
	public static byte Direction = 0;
	public static boolean isDeath;
	/**
	 * Raised by dealUpdate once the dead sprite has slid below the screen, and cleared by
	 * ValueInit.
	 */
	public static boolean isBomOver;
	public static final byte UP = 1, LEFT = 2, RIGHT = 3;
	public boolean isChange;
	public int Road;
	public int Nub_NoLoss;
	public int counterRun;
}
