/*
 * Keeps achievement flags, an unlocked-car count, a time value and a three-entry leaderboard as
 * static fields shared by the game. dataph inserts a score into the leaderboard. toString turns
 * every field into the 19-value pipe-separated string that AchieveData.readData parses back.
 */
package com.belbezo.shougame.action.Imp;

/**
 * 成就
 * */
public class Achievement {
	/** 300公里时速 */
	public static byte Speed300=0;
	/** 400公里时速 */
	public static byte Speed400=0;
	/** 500公里时速 */
	public static byte Speed500=0;
	/** 行驶了25公里 */
	public static byte Travel25=0;
	/** 行驶了100公里 */
	public static byte Travel100=0;
	/** 行驶了1000公里 */
	public static byte Travel1000=0;
	/** 逆行成就 */
	public static byte CounterRun=0;
	/** 两分钟成就 */
	public static byte TwoMinutes=0;
	/** 解锁车辆 */
	public static byte CarNub=1;
	/** 临时时间 */
	public static int TextTime=0;
	/** 排行榜第一名 */
	public static int [] ph_Nub1=new int[3];
	/** 排行榜第二名 */
	public static int [] ph_Nub2=new int[3];
	/** 排行榜第三名 */
	public static int [] ph_Nub3=new int[3];

	/**
	 * 数据整理
	 */
	public static void data(int Unlock) {
		CarNub = (byte) Unlock;
	}

	/** 数据时间 */
	public static void datatime(int i) {
		TextTime = i;
	}
	/** 更新排行榜前三名 */
	public static void dataph(int[] i) {
		// Scores compare as i[0]*100+i[1]*10+i[2]; for example, with 300, 200 and 100 stored,
		// inserting {2,5,0}=250 fails the first two tests but beats 200, so entry 2 moves to slot
		// 3 and the board becomes 300, 250, 200.
		if(i[0]*100+i[1]*10+i[2]>ph_Nub1[0]*100+ph_Nub1[1]*10+ph_Nub1[2]){
			ph_Nub3[0]=ph_Nub2[0];
			ph_Nub3[1]=ph_Nub2[1];
			ph_Nub3[2]=ph_Nub2[2];
			ph_Nub2[0]=ph_Nub1[0];
			ph_Nub2[1]=ph_Nub1[1];
			ph_Nub2[2]=ph_Nub1[2];
			ph_Nub1[0]=i[0];
			ph_Nub1[1]=i[1];
			ph_Nub1[2]=i[2];
		}else if(i[0]*100+i[1]*10+i[2]==ph_Nub1[0]*100+ph_Nub1[1]*10+ph_Nub1[2]){
			ph_Nub1[0]=i[0];
			ph_Nub1[1]=i[1];
			ph_Nub1[2]=i[2];
		}else if(i[0]*100+i[1]*10+i[2]>ph_Nub2[0]*100+ph_Nub2[1]*10+ph_Nub2[2]){
			ph_Nub3[0]=ph_Nub2[0];
			ph_Nub3[1]=ph_Nub2[1];
			ph_Nub3[2]=ph_Nub2[2];
			ph_Nub2[0]=i[0];
			ph_Nub2[1]=i[1];
			ph_Nub2[2]=i[2];
		}else if(i[0]*100+i[1]*10+i[2]==ph_Nub2[0]*100+ph_Nub2[1]*10+ph_Nub2[2]){
			ph_Nub2[0]=i[0];
			ph_Nub2[1]=i[1];
			ph_Nub2[2]=i[2];
		}else if(i[0]*100+i[1]*10+i[2]>ph_Nub3[0]*100+ph_Nub3[1]*10+ph_Nub3[2]){
			ph_Nub3[0]=i[0];
			ph_Nub3[1]=i[1];
			ph_Nub3[2]=i[2];
		}
	}

	/**
	 * 数据转换
	 */
	@Override
	public String toString() {
		// The field order here must match the slot indices that AchieveData.readData reads.
		return Speed300 + "|" + Speed400 + "|" + Speed500 + "|" + Travel25 + "|"
				+ Travel100 + "|" + Travel1000 + "|" + CounterRun + "|"
				+ TwoMinutes + "|" + CarNub + "|" + TextTime + "|"
				+ ph_Nub1[0] + "|" + ph_Nub1[1] + "|" + ph_Nub1[2] + "|"
				+ ph_Nub2[0] + "|" + ph_Nub2[1] + "|" + ph_Nub2[2] + "|"
				+ ph_Nub3[0] + "|" + ph_Nub3[1] + "|" + ph_Nub3[2] + "|" ;
	}

}
