/*
 * Loads and scales the game's vehicle bitmaps into static arrays that other code draws from.
 * NpcLoading fetches each drawable through Utils.getTosdcardImage using MyGameCanvas.context,
 * scales it, and stores it in npc or Train.
 */
package com.belbezo.shougame.action.Imp;

import android.graphics.Bitmap;

import com.belbezo.shougame.tools.Utils;

import fennoza.app.MyGameCanvas;
import fennoza.app.R;

public class Car_Help {

	/** 非车辆 */
	public static Bitmap[] npc = new Bitmap[21];
	/** 主英雄 */
	public static Bitmap[] hero = new Bitmap[3];
	/** 火车 */
	public static Bitmap Train;

	/**
	 * NPC加载
	 */
	public static void NpcLoading() {
		npc[0] = Utils.scaleToFitXYRatioS(Utils.getTosdcardImage(
				MyGameCanvas.context, R.drawable.npc_1));
		npc[1] = Utils.scaleToFitXYRatioS(Utils.getTosdcardImage(
				MyGameCanvas.context, R.drawable.npc_2));
		npc[2] = Utils.scaleToFitXYRatioS(Utils.getTosdcardImage(
				MyGameCanvas.context, R.drawable.npc_3));
		npc[3] = Utils.scaleToFitXYRatioS(Utils.getTosdcardImage(
				MyGameCanvas.context, R.drawable.npc_4));
		npc[4] = Utils.scaleToFitXYRatioS(Utils.getTosdcardImage(
				MyGameCanvas.context, R.drawable.npc_5));
		npc[5] = Utils.scaleToFitXYRatioS(Utils.getTosdcardImage(
				MyGameCanvas.context, R.drawable.npc_6));
		// Slot 6 takes wj_2, so from slot 7 to 17 each slot k holds npc_(k+1); for example, npc[7]
		// holds npc_8.
		npc[6] = Utils.scaleToFitXYRatioS(Utils.getTosdcardImage(
				MyGameCanvas.context, R.drawable.wj_2));
		npc[7] = Utils.scaleToFitXYRatioS(Utils.getTosdcardImage(
				MyGameCanvas.context, R.drawable.npc_8));
		npc[8] = Utils.scaleToFitXYRatioS(Utils.getTosdcardImage(
				MyGameCanvas.context, R.drawable.npc_9));
		npc[9] = Utils.scaleToFitXYRatioS(Utils.getTosdcardImage(
				MyGameCanvas.context, R.drawable.npc_10));
		npc[10] = Utils.scaleToFitXYRatioS(Utils.getTosdcardImage(
				MyGameCanvas.context, R.drawable.npc_11));
		npc[11] = Utils.scaleToFitXYRatioS(Utils.getTosdcardImage(
				MyGameCanvas.context, R.drawable.npc_12));
		npc[12] = Utils.scaleToFitXYRatioS(Utils.getTosdcardImage(
				MyGameCanvas.context, R.drawable.npc_13));
		npc[13] = Utils.scaleToFitXYRatioS(Utils.getTosdcardImage(
				MyGameCanvas.context, R.drawable.npc_14));
		npc[14] = Utils.scaleToFitXYRatioS(Utils.getTosdcardImage(
				MyGameCanvas.context, R.drawable.npc_15));
		npc[15] = Utils.scaleToFitXYRatioS(Utils.getTosdcardImage(
				MyGameCanvas.context, R.drawable.npc_16));
		npc[18] = Utils.scaleToFitXYRatioS(Utils.getTosdcardImage(
				MyGameCanvas.context, R.drawable.npc_16_2));
		npc[16] = Utils.scaleToFitXYRatioS(Utils.getTosdcardImage(
				MyGameCanvas.context, R.drawable.npc_17));
		npc[19] = Utils.scaleToFitXYRatioS(Utils.getTosdcardImage(
				MyGameCanvas.context, R.drawable.npc_17_2));
		npc[17] = Utils.scaleToFitXYRatioS(Utils.getTosdcardImage(
				MyGameCanvas.context, R.drawable.npc_18));
		npc[20] = Utils.scaleToFitXYRatioS(Utils.getTosdcardImage(
				MyGameCanvas.context, R.drawable.npc_18_2));
		// Train is scaled with scaleToFitXYRatio, a different helper from the S variant used for
		// every npc slot.
		Train = Utils.scaleToFitXYRatio(Utils.getTosdcardImage(
				MyGameCanvas.context, R.drawable.lu2a));
	}
}
