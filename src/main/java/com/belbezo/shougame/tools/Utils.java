/*
 * Shared drawing and layout helpers for a game canvas. They scale bitmaps and sizes from fixed
 * design resolutions to MyGameCanvas.SCREEN_WIDTH and SCREEN_HEIGHT, flip and rotate bitmaps, draw
 * one frame of a sprite sheet through a clip, test rectangle overlap, split scores into digits and
 * map experience to a grade. mm, m, the ROAD and PE constants and R read the screen size once,
 * when the class loads. The screen size must already be set on MyGameCanvas by then, or these
 * fields keep the values seen at that moment.
 */
package com.belbezo.shougame.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import fennoza.app.MyGameCanvas;

import java.io.InputStream;
import java.util.Random;

public final class Utils {
	public static final Paint p = new Paint();
	public static final Matrix mm = new Matrix();
	public static final Matrix m = new Matrix();
	public static final Matrix mmm = new Matrix();
	static {
		// mm maps a 320 by 480 layout onto the screen and m maps a 480 by 800 layout. On a 720 by
		// 1280 screen, m scales by 1.5 and 1.6. mmm is left as the identity matrix.
		p.setAntiAlias(true);
		p.setColor(Color.RED);
		mm.setScale(MyGameCanvas.SCREEN_WIDTH / 320f, MyGameCanvas.SCREEN_HEIGHT / 480f);
		m.setScale(MyGameCanvas.SCREEN_WIDTH / 480f, MyGameCanvas.SCREEN_HEIGHT / 800f);
		System.out.println("SCREEN_WIDTH" + MyGameCanvas.SCREEN_WIDTH + "SCREEN_HEIGHT" + MyGameCanvas.SCREEN_HEIGHT);
	}

	public static int[] getIntS(String[] str) {
		int[] temp = new int[str.length];
		for (int i = 0; i < str.length; i++) {
			// A string that is not a plain integer makes parseInt throw NumberFormatException, and
			// no array is returned.
			temp[i] = Integer.parseInt(str[i]);
		}
		return temp;
	}

	public static Bitmap ImageMat(Bitmap bit) {
		// 创建操作图片用的矩阵对象
		Matrix matrix = new Matrix();
		// 获取图片宽高
		int width = bit.getWidth();
		int height = bit.getHeight();
		// A negative x scale mirrors the bitmap left to right. createBitmap returns a new bitmap
		// of the same size and leaves the source as it was.
		matrix.preScale(-1, 1);
		Bitmap bitmap = Bitmap.createBitmap(bit, 0, 0, width, height, matrix, true);
		return bitmap;
	}

	public static Bitmap ImageMat120(Bitmap bit) {
		// 创建操作图片用的矩阵对象
		Matrix matrix = new Matrix();
		// 获取图片宽高
		int width = bit.getWidth();
		int height = bit.getHeight();
		matrix.preRotate(102);
		Bitmap bitmap = Bitmap.createBitmap(bit, 0, 0, width, height, matrix, true);
		return bitmap;
	}

	public static Bitmap ImageMat300(Bitmap bit) {
		// 创建操作图片用的矩阵对象
		Matrix matrix = new Matrix();
		// 获取图片宽高
		int width = bit.getWidth();
		int height = bit.getHeight();
		matrix.preRotate(282);
		Bitmap bitmap = Bitmap.createBitmap(bit, 0, 0, width, height, matrix, true);
		return bitmap;
	}

	public static Bitmap ImageMatt(Bitmap bit) {
		// 创建操作图片用的矩阵对象
		Matrix matrix = new Matrix();
		// 获取图片宽高
		int width = bit.getWidth();
		int height = bit.getHeight();
		// Mirrors top to bottom, the vertical counterpart of ImageMat.
		matrix.preScale(1, -1);
		Bitmap bitmap = Bitmap.createBitmap(bit, 0, 0, width, height, matrix, true);
		return bitmap;
	}
	
	public static Bitmap ImageMax(Bitmap bit) {
		// Returns the same object unchanged, with no copy and no scaling.
		return bit;
	}
	public static Bitmap ImageMax(Bitmap bit, float x, float y) {
		// 创建操作图片用的矩阵对象 
		Matrix matrix = new Matrix();
		float width = bit.getWidth();
		float height = bit.getHeight();
		// 设置缩放倍数

		matrix.setScale(x, y);
		// Filtering is off, so scaled pixels are not smoothed. A 100 by 50 bitmap with x 2 and y
		// 0.5 comes out 200 by 25.
		Bitmap bitmap = Bitmap.createBitmap(bit, 0, 0, (int) width, (int) height, matrix, false);
		return bitmap;
	}

	public static Bitmap getTosdcardImage(Context context, int id) {
		InputStream is = context.getResources().openRawResource(id);
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first decode only fills options with the image size and returns no bitmap. The
		// resource is opened again below because that pass has read the first stream.
		options.inJustDecodeBounds = true;
		// RGB_565 keeps no alpha and uses two bytes per pixel.
		options.inPreferredConfig = Config.RGB_565;
		options.inInputShareable = true;
		options.inPurgeable = true;
		BitmapFactory.decodeStream(is, null, options);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeStream(context.getResources().openRawResource(id), null, options);
	}

	/**
	 * Draws the src region of the bitmap scaled into dst, clipped to dst. save and restore return
	 * the canvas clip to its earlier state. Any exception, such as drawing a recycled bitmap, is
	 * caught and logged with count.
	 */
	public static void Brush(Canvas canvas, Paint paint, Rect src, Rect dst, Bitmap hero_bit, int count) {
		try {
			canvas.save();
			canvas.clipRect(dst);
			canvas.drawBitmap(hero_bit, src, dst, paint);
			canvas.clipRect(0, 0, MyGameCanvas.SCREEN_WIDTH, MyGameCanvas.SCREEN_HEIGHT);
			canvas.restore();
		} catch (Exception e) {
			System.out.println("hero_bit----------------" + hero_bit + count);
		}
	}

	/**
	 * Draws one hero_w by hero_h frame of a sprite sheet at (hero_x, hero_y). The whole sheet is
	 * shifted left by col frames and up by row frames, so only the chosen frame falls inside the
	 * clip. With 32 by 32 frames, col 2, row 1 and position (100, 50), the sheet is drawn at (36,
	 * 18) and the clip shows its pixels 64 to 96 across and 32 to 64 down.
	 */
	public static void Brush(Canvas canvas, Paint paint, float hero_x, float hero_y, float hero_w, float hero_h, float row, float col, Bitmap hero_bit,
			float count) {
		try {
			canvas.save();
			canvas.clipRect(hero_x, hero_y, hero_x + hero_w, hero_y + hero_h);
			canvas.drawBitmap(hero_bit, hero_x - col * hero_w, hero_y - row * hero_h, paint);
			canvas.clipRect(0, 0, MyGameCanvas.SCREEN_WIDTH, MyGameCanvas.SCREEN_HEIGHT);
			canvas.restore();
		} catch (Exception e) {
			System.out.println("hero_bit----------------" + hero_bit + count);
		}
	}

	public static void BrushMx(Canvas canvas, Paint paint, Matrix m, Bitmap hero_bit, int count) {
		try {
			canvas.save();
			canvas.drawBitmap(hero_bit, m, paint);
			canvas.restore();
		} catch (Exception e) {
			System.out.println("hero_bit----------------" + hero_bit + count);
		}
	}

	private static Random random = new Random();

	public static int getRandom(int min, int max) {

		// Returns a value from min to max inclusive, which needs max at least min. With min 3 and
		// max 5, the remainder of 3 lies from -2 to 2, abs makes it 0 to 2, and the result is 3 to
		// 5. When max is min minus 1, the modulus is zero and the call throws ArithmeticException.
		return Math.abs(random.nextInt() % (max - min + 1)) + min;
	}

	/**
	 * True only when the two rectangles share area. Edges that just touch do not count, because of
	 * the <= and >= tests: a box from x 0 to 10 against one starting at x 10 gives false.
	 */
	private static boolean isRam(float tx, float ty, float tw, float th, float rx, float ry, float rw, float rh) {
		// 终点小于起点或终点大于起点;右    //下
		return !(tx + tw <= rx ||tx >= rx + rw ||ty + th <= ry ||ty >= ry + rh );
	}

	public static boolean isRect(RectF a, RectF b) {
		return Utils.isRam(a.left, a.top, a.width(), a.height(), b.left, b.top, b.width(), b.height());
	}

	public static void bitmapRecycle(Bitmap bit) {
		// Null and already recycled bitmaps are skipped, so calling this twice on the same bitmap
		// is harmless.
		if (null != bit) {
			if (!bit.isRecycled()) {
				System.out.println("dddddd释放图片资源...........");
				bit.recycle();
			}
		}
	}
	public static void bitmapRecycle(Bitmap[] bit) {
		if (null != bit) {
			for (int i = 0; i < bit.length; i++) {
				if (null != bit[i]) {
					if (!bit[i].isRecycled()) {
						bit[i].recycle();
					}
				}
			}
		}
		System.gc();
	}
	/**
	 * Returns null when either array is null. Otherwise the result holds bit1's entries, then
	 * bit2's, as the same Bitmap references.
	 */
	public static Bitmap[] addBitmaps(Bitmap[] bit1,Bitmap[] bit2){
		Bitmap[] bit = null;
		if(null != bit1 && null != bit2){
			bit = new Bitmap[bit1.length + bit2.length];
			for(int i = 0;i < bit.length;i++){
				if (i < bit1.length) {
					bit[i] = bit1[i];
				} else {
					bit[i] = bit2[i - bit1.length];
				}
			}
		}
		return bit;
	}
	
	public static Bitmap ImageMax(Bitmap bit, int w, int h) {
		// 创建操作图片用的矩阵对象
		Matrix matrix = new Matrix(); // 计算缩放倍数
		float width = bit.getWidth();
		float height = bit.getHeight();
		// width and height are floats, so these divisions are not truncated. A 200 by 100 bitmap
		// sized to 100 by 100 scales by 0.5 across and 1 down.
		float col = w / width;
		float row = h / height;
		// 设置缩放倍数
		System.out.println(col + "=" + row);
		matrix.setScale(col, row);
		Bitmap bitmap = Bitmap.createBitmap(bit, 0, 0, (int) width, (int) height, matrix, true);
		return bitmap;
	}
	public static Matrix ImageMaxMM(Bitmap bit, Float w, Float h) {
		// 创建操作图片用的矩阵对象
		Matrix matrix = new Matrix(); // 计算缩放倍数
		float width = bit.getWidth();
		float height = bit.getHeight();
		// w and h are unboxed here, so a null Float throws NullPointerException. The matrix is
		// returned instead of a bitmap so the caller can draw with it.
		float col = w / width;
		float row = h / height;
		// 设置缩放倍数
		System.out.println(col + "=" + row);
		matrix.setScale(col, row);
		return matrix;
	}

	
	public static Matrix MatrixMax(Bitmap bit) {
		// 创建操作图片用的矩阵对象
		Matrix matrix = new Matrix();
		float width = bit.getWidth();
		float height = bit.getHeight();
		// Stretches the bitmap to fill the whole screen; the two axes scale independently.
		float col = MyGameCanvas.SCREEN_WIDTH / width;
		float row = MyGameCanvas.SCREEN_HEIGHT / height;
		// 设置缩放倍数
		System.out.println(col + "=" + row);
		matrix.setScale(col, row);
		return matrix;
	}

	public static final int getTextWidth(Rect bounds, Paint p, String str) {
		// The caller passes bounds in, and it is overwritten with the text's measured bounds.
		p.getTextBounds(str, 0, str.length(), bounds);
		return bounds.width();
	}

	public static final float getContentSize(float size, float startRelative, float endRelative) {
		return size * startRelative / endRelative;
	}

	public static final float getContentH(float size) {
		// Each of these maps a size from a design screen of the stated width or height to the real
		// screen. On a 960 pixel wide screen, getContentW(410) gives 820.
		return size * MyGameCanvas.SCREEN_HEIGHT / 320;
	}

	public static final float getContentW(float size) {
		return size * MyGameCanvas.SCREEN_WIDTH / 480;
	}
	public static final float getContentH800(float size) {
		return size * MyGameCanvas.SCREEN_HEIGHT / 800;
	}
	public static final float getContentWW(float size) {
		return size * MyGameCanvas.SCREEN_WIDTH / 800;
	}
	public static final float getContentHH(float size) {
		return size * MyGameCanvas.SCREEN_HEIGHT / 400;
	}
	public static final float getContentWM(float size) {
		return size * MyGameCanvas.SCREEN_WIDTH / 960;
	}
	public static final float getContentW_(float size) {
		return size * MyGameCanvas.SCREEN_WIDTH / 533;
	}
	
	/**
	 * These values are scaled from a 480 wide layout once, at class load. ROAD1 is one scaled unit
	 * left of zero.
	 */
	public static final float ROAD12 = Utils.getContentW(410);
	public static final float ROAD11 = Utils.getContentW(374);
	public static final float ROAD10 = Utils.getContentW(337);
	public static final float ROAD9 = Utils.getContentW(300);
	public static final float ROAD8 = Utils.getContentW(264);
	public static final float ROAD7 = Utils.getContentW(228);
	public static final float ROAD6 = Utils.getContentW(190);
	public static final float ROAD5 = Utils.getContentW(153);
	public static final float ROAD4 = Utils.getContentW(115);
	public static final float ROAD3 = Utils.getContentW(75);
	public static final float ROAD2 = Utils.getContentW(37);
	public static final float ROAD1 = -Utils.getContentW(1);


	public static final float PE1 = Utils.getContentW(1);
	public static final float PE2 = Utils.getContentW(8);

	// 整个屏幕区域
	public static final RectF R = new RectF(0, 0, MyGameCanvas.SCREEN_WIDTH, MyGameCanvas.SCREEN_HEIGHT);


	/**
	 * Scales from a 320 by 480 layout without filtering and leaves bm untouched.
	 */
	public static final Bitmap scaleToFitXYRatio(Bitmap bm) {
		// 得到图片的宽，高

		float width = bm.getWidth();

		float height = bm.getHeight();

		// 取得想要缩放的matrix参数

		Matrix m1 = new Matrix();

		float w = MyGameCanvas.SCREEN_WIDTH / 320f;

		float h = MyGameCanvas.SCREEN_HEIGHT / 480f;

		m1.postScale(w, h);

		Bitmap bmResult = Bitmap.createBitmap(bm, 0, 0, (int) width, (int) height, m1, false);

		return bmResult;

	}
	/**
	 * Scales from a 480 by 800 layout with filtering and then recycles bm when a new bitmap came
	 * back, so callers must not use bm after this call.
	 */
	public static final Bitmap scaleToFitXYRatioS(Bitmap bm) {
		// 得到图片的宽，高

		float width = bm.getWidth();

		float height = bm.getHeight();

		// 取得想要缩放的matrix参数

		Matrix m1 = new Matrix();

		float w = MyGameCanvas.SCREEN_WIDTH / 480f;

		float h = MyGameCanvas.SCREEN_HEIGHT / 800f;

		m1.postScale(w, h);
		System.out.println("fsss" + w + "ddd" + h);

		// 得到新的图片

		Bitmap bmResult = Bitmap.createBitmap(bm, 0, 0, (int) width, (int) height, m1, true);
		// At a scale of 1 createBitmap hands back bm itself, which must then stay.
		if (bmResult != bm && !bm.isRecycled()) {
			bm.recycle();
		}

		return bmResult;

	}

	/**
	 * Only runs the garbage collector; the array comes back as passed, with no scaling.
	 */
	public static final Bitmap[] bitmapMax(Bitmap... bitmaps) {

		System.gc();

		return bitmaps;
	}

	public static float[] shiftRect(float w, float h) {
		// shiftRect scales from a 480 by 320 design and shiftRects from 800 by 480, returning
		// width then height.
		float w1 = MyGameCanvas.SCREEN_WIDTH * w / 480f;
		float h1 = MyGameCanvas.SCREEN_HEIGHT * h / 320f;
		return new float[] { w1, h1 };
	}
	public static float[] shiftRects(float w, float h) {
		float w1 = MyGameCanvas.SCREEN_WIDTH * w / 800F;
		float h1 = MyGameCanvas.SCREEN_HEIGHT * h / 480f;
		return new float[] { w1, h1 };
	}
	public static final Bitmap bitmapRotate(Bitmap bitmap, int rotateSize) {

		// 获取图片的w，高

		int w = bitmap.getWidth();

		int h = bitmap.getHeight();

		// 取得想要旋转的matrix参数

		Matrix matrix = new Matrix();

		matrix.preRotate(rotateSize);

		// 得到新的图片

		Bitmap bmResult = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
		return bmResult;

	}

	public static boolean isOnXy(float y, float y1, float on) {
		// True when y1 lies within on of y. For y 10, y1 12 and on 2, the result is true.
		return y + on >= y1 && y - on <= y1;
	}
	public static int[] getPoint(int point) {
		int[] is;
		// Returns five digits, most significant first, padded with leading zeros: 345 gives {0, 0,
		// 3, 4, 5}. Values from 99999 up give all nines, and a negative point lands whole in the
		// last slot.
		if (point < 10) {
			is = new int[] { 0, 0, 0, 0, point };
		} else if (point >= 10 && point < 100) {
			int one = point / 10;
			int two = point % 10;
			is = new int[] { 0, 0, 0, one, two };
		} else if (point >= 100 && point < 1000) {
			int one = point / 100;
			int two = point % 100 / 10;
			int th = point % 10;
			is = new int[] { 0, 0, one, two, th };
		} else if (point >= 1000 && point < 10000) {
			int one = point / 1000;
			int two = point % 1000 / 100;
			int th = point % 100 / 10;
			int four = point % 10;
			is = new int[] { 0, one, two, th, four };
		} else if (point >= 10000 && point < 99999) {
			int one = point / 10000;
			int two = point % 10000 / 1000;
			int th = point % 1000 / 100;
			int four = point % 100 / 10;
			int five = point % 10;

			is = new int[] { one, two, th, four, five };

		} else {
			is = new int[] { 9, 9, 9, 9, 9 };
		}
		return is;
	}
	
	public static int[] getPoints(int point) {
		int[] is;
		// Returns only as many digits as the number has, least significant first: 345 gives {5, 4,
		// 3}. Values from 99999 up give five nines.
		if (point < 10) {
			is = new int[] {  point };
		} else if (point >= 10 && point < 100) {
			int one = point / 10;
			int two = point % 10;
			is = new int[] { two, one };
		} else if (point >= 100 && point < 1000) {
			int one = point / 100;
			int two = point % 100 / 10;
			int th = point % 10;
			is = new int[] { th, two, one };
		} else if (point >= 1000 && point < 10000) {
			int one = point / 1000;
			int two = point % 1000 / 100;
			int th = point % 100 / 10;
			int four = point % 10;
			is = new int[] { four, th, two, one };
		} else if (point >= 10000 && point < 99999) {
			int one = point / 10000;
			int two = point % 10000 / 1000;
			int th = point % 1000 / 100;
			int four = point % 100 / 10;
			int five = point % 10;

			is = new int[] { five, four, th, two, one };

		} else {
			is = new int[] { 9, 9, 9, 9, 9 };
		}
		return is;
	}

	/**
	 * 等级
	 */
	public static final byte getGrade(int exp) {
		// Below 10 gives 0. The thresholds 10, 30, 60, 100 and 150 give grades 1 to 5, so 59 gives
		// 2 and anything from 150 up gives 5.
		byte grade = 0;
		if (exp >= 150) {
			grade = 5;
		} else if (exp >= 100) {
			grade = 4;
		} else if (exp >= 60) {
			grade = 3;
		} else if (exp >= 30) {
			grade = 2;
		} else if (exp >= 10) {
			grade = 1;
		}
		return grade;
	}
}
