/*
 * Stand-in for the ad SDK, which is not served here: there is no ad server, so show only logs.
 */
package com.letang.suckad2;

import android.content.Context;
import android.util.Log;

public class SuckAdmob {
	private static SuckAdmob instance;

	public static SuckAdmob getInstance(Context context) {
		if (instance == null) {
			instance = new SuckAdmob();
		}
		return instance;
	}

	public void show() {
		Log.i("SuckAdmob", "show: no ad server, no ad");
	}
}
