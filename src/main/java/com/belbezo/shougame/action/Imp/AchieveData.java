/*
 * Saves game progress as one pipe-separated string under a single key in a private
 * SharedPreferences file, and loads it back. writeData stores the toString text of
 * MyGameCanvas.am. readData splits the stored text and converts it with Utils.getIntS. It then
 * copies 19 values into static fields of Achievement, MyGameCanvas and Menu, in the order
 * Achievement.toString writes them.
 */
package com.belbezo.shougame.action.Imp;

import android.content.Context;
import android.content.SharedPreferences;

import com.belbezo.shougame.tools.Utils;

import fennoza.app.MyGameCanvas;

/**
 * 读取/保存成就——信息存档
 * 
 */
public class AchieveData {
	/* 游戏保存对象名字 */
	private final static String gamename = "Car";
	/* 游戏保存键名字 */
	private final static String gamedata = "Date";

	// 获得读SharedPreferences
	private static final SharedPreferences getSharedRead(Context context) {
		return context.getSharedPreferences(gamename, Context.MODE_PRIVATE);
	}

	// 获得写SharedPreferences
	private static final SharedPreferences getSharedWrite(Context context) {
		return context.getSharedPreferences(gamename, Context.MODE_PRIVATE);
	}

	/**
	 * 写入数据
	 * 
	 * @param context
	 *            Context上下文
	 */
	public final static void writeData(Context context) {
		String value = MyGameCanvas.am.toString();
		getSharedWrite(context).edit().putString(gamedata, value).commit();
	}

	/**
	 * 读取数据
	 * 
	 *@param context
	 *            Context上下文
	 */
	public final static void readData(Context context) {
		String data = getSharedRead(context).getString(gamedata, "");
		// On first run getString returns its empty default, so nothing is loaded and the static
		// defaults stay in place.
		if (data != null && data.trim() != "" && data.length() != 0) {
			// The trailing "|" that Achievement.toString appends adds no extra element, because
			// split drops trailing empty strings, so a full save gives exactly 19 parts.
			String[] name = data.split("\\|");
			int[] tdata = Utils.getIntS(name);
			// If getIntS returns null or fewer than 19 values, the save is ignored as a whole and
			// every field keeps its prior value.
			if (tdata == null || tdata.length < 19) {
				return;
			}
			Achievement.Speed300 = (byte) tdata[0];
			Achievement.Speed400 = (byte) tdata[1];
			Achievement.Speed500 = (byte) tdata[2];
			Achievement.Travel25 = (byte) tdata[3];
			Achievement.Travel100 = (byte) tdata[4];
			Achievement.Travel1000 = (byte) tdata[5];
			Achievement.CounterRun = (byte) tdata[6];
			Achievement.TwoMinutes = (byte) tdata[7];
			Achievement.CarNub = (byte) tdata[8];
			Achievement.TextTime = tdata[9];
			MyGameCanvas.TextTime = tdata[9];
			// Slot 8 sets both CarNub and Menu.Unlock, so both start from the same stored car
			// count.
			Menu.Unlock = (byte) tdata[8];
			Achievement.ph_Nub1[0] = tdata[10];
			Achievement.ph_Nub1[1] = tdata[11];
			Achievement.ph_Nub1[2] = tdata[12];
			Achievement.ph_Nub2[0] = tdata[13];
			Achievement.ph_Nub2[1] = tdata[14];
			Achievement.ph_Nub2[2] = tdata[15];
			Achievement.ph_Nub3[0] = tdata[16];
			Achievement.ph_Nub3[1] = tdata[17];
			Achievement.ph_Nub3[2] = tdata[18];

		}
	}
}
